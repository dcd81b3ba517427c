/*
 * Reads an XML instance with a SAX parser into a flat list of XMLTagBean entries, each holding an
 * element's name, text and attributes. When a tag list is set, only those tags plus the context
 * tags are captured, and attributes are limited to the attribute list plus the context attributes;
 * otherwise every element and attribute is kept. Context elements and their children are built
 * into Context objects through ContextPreparer and stored by id rather than listed. After parsing,
 * each listed bean whose contextRef attribute names a stored context gets that Context attached.
 */
package com.valrotra.xbrlInstanceProcessing.bean;

import com.valrotra.util.Validations;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReadXMLSAX implements Serializable {
	
	
	private static final long serialVersionUID = 3028150572037807596L;

	// Mandatory
	private String fileName;
	
	/**
	 * When true, formatTag keeps only the part of each element name after the last tagPrefixVal
	 * before the name is compared with tagList or the context tag names.
	 */
	private boolean tagPrefix; // if there is tag prefix instead of xmlns:xxx
	private String tagPrefixVal; // corresponding to tagPrefix=TRUE 
	
	/**
	 * Rebuilt on each readXML call; the handler appends beans to it and setContextToTag then adds
	 * their contexts.
	 */
	private List<XMLTagBean> xmlTagList;
	
	/**
	 * Bean under construction, shared by startElement, characters and endElement; it is appended
	 * to xmlTagList at the next start or end tag unless a context is open.
	 */
	private XMLTagBean xmlTagBean;
	/**
	 * Set only by readXML: after contextAttributePreparer the attribute list always has entries,
	 * so this ends up true exactly when tagInfo is true.
	 */
	private boolean attInfo; // capture only the attributes of attList
	private boolean tagInfo; // capture only the tags of tagList (set when a tagList is given)
	// capture Tag & Att specific data
	private List<String> tagList; //optional
	private List<String> attList; //optional
	/**
	 * Name of the last matched tag, cleared at every end tag, so in filtered mode text is captured
	 * only between a matched start tag and the next end tag.
	 */
	private String currentTagNam;
	/**
	 * Recreated at each start tag and holds every character chunk received since then.
	 */
	private StringBuilder strBuilder;
	public static final String HREF_ATTR = "xlink:href";
	public static final String SCHEMA_REF_TAG = "schemaRef";
	public static final String XBRL_TAG = "xbrl";
	
	/*
	 * <xbrl_tag id=X>
	 * 		<xbrl_tag1 contextRef=X>
	 * 		<xbrl_tag2 contextRef=X>
	 * </xbrl_tag>
	 * 
	 * <context id = X>
	 * 		<identifier scheme="X"></identifier>
	 * 		<period>
	 * 			<startDate></startDate>
	 * 			<endDate></endDate>
	 *		</period>	
	 *		<explicitMember dimension ="X">X</explicitMember>
	 *		<typedMember></typedMember>
	 *	</context>
	 * 
	 */
	private Map<String, Context> contextMap;
	
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = Validations.trimInput(fileName);
	}

	public boolean isTagPrefix() {
		return tagPrefix;
	}

	public void setTagPrefix(boolean tagPrefix) {
		this.tagPrefix = tagPrefix;
	}

	public String getTagPrefixVal() {
		return tagPrefixVal;
	}

	public void setTagPrefixVal(String tagPrefixVal) {
		this.tagPrefixVal = Validations.trimInput(tagPrefixVal);
	}

	public List<XMLTagBean> getXmlTagList() {
		return xmlTagList;
	}

	public void setXmlTagList(List<XMLTagBean> xmlTagList) {
		this.xmlTagList = xmlTagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public void setAttList(List<String> attList) {
		this.attList = attList;
	}

	/*
	 * Read the complete XML instance but transform only the valid tags / attributes values
	 */
	public List<XMLTagBean> readXML() {
		
		SAXParserFactory factory = null;
		SAXParser saxParser = null;
		xmlTagList = new ArrayList<XMLTagBean>();
		xmlTagBean = null;
		// Contexts keyed by their id attribute, filled when each context element closes.
		contextMap = new HashMap<String, Context>();

        try {
        	// add the context tags and context attributes that are always needed
			ContextPreparer cntxtPreparer = new ContextPreparer();
        	// contextRef, id, scheme and dimension are always added, even to a null list, because
        	// filtered attribute capture would otherwise drop the contextRef that setContextToTag
        	// matches and the attributes initializeObj reads.
        	attList = cntxtPreparer.contextAttributePreparer(attList);
        	attInfo = false;
        	tagInfo = false;
        	// The filtered branch stores the extended list in tagList, so the caller's list is
        	// modified. Without a tag list every tag is captured and tagList is left as it is.
        	if (tagList != null && !tagList.isEmpty()) {
        		// Context tags must be in tagList so filtered mode still creates beans for
        		// context, identifier, the dates and explicitMember, which initializeObj reads.
        		tagList = cntxtPreparer.contextTagPreparer(tagList);
        		tagInfo = true;
        		if (attList != null && !attList.isEmpty()) {
        			attInfo = true;
        		}
        	}
        	
			factory = SAXParserFactory.newInstance();
			// external entities and DTDs are not loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxParser = factory.newSAXParser();
            
            DefaultHandler handler = new DefaultHandler() {
              
            	 // Counts start tags, so nothing is flushed before the first element.
            	 private int counter = 0;
            	 private ContextPreparer contextPreparer = new ContextPreparer();
            	 // Context being filled between the context start and end tags; contextStart marks
            	 // that window, during which beans are not added to xmlTagList.
            	 private Context context;
            	 private boolean contextStart;
 
              	/* Trigger when start tag is encountered by SAX parser */
            	@Override
            	public void startElement(String uri, String localName, String qName, Attributes attributes) {
            		
            		
            		strBuilder = new StringBuilder();
            		// previous tagBean is complete, so add into the list
            		if (counter > 0 && xmlTagBean != null && !contextStart) {
            			// When a child opens before its parent closes, the parent is listed here,
            			// ahead of its children.
            			xmlTagList.add(xmlTagBean);
            			xmlTagBean = null;
            		}
            			
            		qName = formatTag(qName); // remove prefix for comparison
            		
            		if (tagInfo) {
            			// Tags outside tagList create no bean and leave xmlTagBean unchanged.
            			if (tagList.contains(qName)) {
                 			currentTagNam = qName;
                 			xmlTagBean = new XMLTagBean();
                 			xmlTagBean.setTagName(currentTagNam);
                 			// save valid attribute as List
                 			if (attInfo) {
                 				xmlTagBean.setAttributeList(getAttValues(attributes));
                 			}
                 		}
            		} else {
            			// Unfiltered mode keeps every element with all of its attributes.
            			xmlTagBean = new XMLTagBean();
             			xmlTagBean.setTagName(qName);
             			xmlTagBean.setAttributeList(getAttValues(attributes));
            		}
            		
            		// Need to update context object
            		if (contextPreparer.isContextTag(qName)) {
            			contextStart = true;
            			// Given the context tag's bean, initializeObj starts a new Context and
            			// sets its id; the previous context argument is discarded.
            			context = contextPreparer.initializeObj(xmlTagBean, context);
            		} 

            		counter++;
            	}
            	 
        		/* Trigger when end tag is encountered by SAX parser */
            	@Override
            	public void endElement(String uri, String localName, String qName) {
            		
            		if (counter > 0 && xmlTagBean != null && !contextStart) {
            			// Outside a context, a bean not already flushed by a nested start tag is
            			// listed at its own end tag.
            			xmlTagList.add(xmlTagBean);
            			xmlTagBean = null;
            			contextStart = false;
            		}
            		
            		// Need to update context object
            		if (contextStart && contextPreparer.isContextObjTag(formatTag(qName))) {
            			if (!contextPreparer.isContextTag(formatTag(qName))) {
            				// xmlTagBean still holds the child that just closed, with its text, so
            				// initializeObj copies it into the context; for example an
            				// explicitMember with dimension X and text Y adds an ExplicitMember
            				// with dimension X and domain Y.
            				context = contextPreparer.initializeObj(xmlTagBean, context);
            			} else {
            				// The finished context is stored under its id; a later context with
            				// the same id replaces it.
            				contextMap.put(context.getId(), context);
            				xmlTagBean = null;
                			contextStart = false;
            			}
            		}
            		
            		currentTagNam = null;
            	}

        		@Override
        		public void characters(char[] ch, int start, int length) {

        			// SAX may deliver one element's text in several chunks; since the builder
        			// accumulates them and the value is reset to the whole text each time, "12"
        			// arriving as "1" then "2" ends as "12".
        			strBuilder.append(new String(ch, start, length));
        			// need to capture only tag value
        			if (tagInfo) {
        				if (currentTagNam != null && xmlTagBean != null) {
            				xmlTagBean.setTagValue(strBuilder.toString());
            			}
        			} else {
        				if (xmlTagBean != null) {
            				xmlTagBean.setTagValue(strBuilder.toString());
            			}
        			}
        		}
        		
        		// Returns null when the element has no attributes, and in filtered mode may return
        		// an empty list when no name is in attList.
        		public List<XMLAttributeBean> getAttValues(Attributes attributes) {
        			
        			int attLength = attributes.getLength();
        			if (attLength == 0) {
        				return null;
        			}
        			List<XMLAttributeBean> attributeList = new ArrayList<XMLAttributeBean>();
        			XMLAttributeBean xmlAttBean=null;
        			for (int i=0; i<attLength; i++) {
        				if (attInfo) {
        					if (attList.contains(attributes.getQName(i).trim())) {
            					xmlAttBean = new XMLAttributeBean();
            					xmlAttBean.setAttName(attributes.getQName(i).trim());
            					xmlAttBean.setAttValue(attributes.getValue(i).trim());
            					attributeList.add(xmlAttBean);
            				}	
        				} else {
        					xmlAttBean = new XMLAttributeBean();
        					// special HANDLING of href attribute to keep attribute name/value untrimmed
        					if (attributes.getQName(i).equalsIgnoreCase(HREF_ATTR)) {
        						xmlAttBean.setAttName(attributes.getQName(i));
        						xmlAttBean.setAttValue(attributes.getValue(i));
        					} else {
        						xmlAttBean.setAttName(attributes.getQName(i).trim());
            					xmlAttBean.setAttValue(attributes.getValue(i).trim());
        					}
        					attributeList.add(xmlAttBean);
        				}
        				
        			}
        			xmlAttBean = null;
        			return attributeList;
        		}
        		
        		// With tagPrefixVal ":", "ifrs:Revenue" splits into "ifrs" and "Revenue" and the
        		// last part is returned; a name without the separator comes back unchanged. split
        		// treats tagPrefixVal as a regular expression.
        		public String formatTag(String tagName) {
        			
        			if (tagName == null || tagName.isEmpty()) {
        				return tagName;
        			} else if (tagPrefix && tagPrefixVal != null && !tagPrefixVal.isEmpty()) {
        				String[] split = tagName.split(tagPrefixVal);
                  		tagName = split[split.length-1];
                  	}
        			return tagName;
        		}
           };
            
           /*
            * XML file path (input). The SAX parser will use the DefaultHandler
            * implemented above and stored in variable handler
            */
           saxParser.parse(fileName, handler); 
      
            
        } catch (SAXException e) {
        	// Parse failures are printed and not rethrown, so readXML still returns the beans
        	// gathered before the failure.
        	e.printStackTrace();
        } catch (Exception e) { //NOSONAR
        	e.printStackTrace(); //NOSONAR
        } finally {
        	factory = null;
        	saxParser = null;
        }
        
        // Runs after a failed parse too, linking contexts for whatever was collected.
        setContextToTag();
        return xmlTagList;
	}

	// attach the context referenced by contextRef to each tag
	private void setContextToTag() {
		try {
			if (xmlTagList != null && !xmlTagList.isEmpty() && contextMap != null && !contextMap.isEmpty()) {
				List<XMLAttributeBean> attributeList;
				XMLTagBean xmlTagBean;
				XMLAttributeBean attributeBean;
				// Only the first contextRef whose value is a stored context id is used; beans
				// without one keep a null context.
				for (int i=0; i<xmlTagList.size(); i++) {
					xmlTagBean = xmlTagList.get(i);
					attributeList = xmlTagBean.getAttributeList();
					if (attributeList != null && !attributeList.isEmpty()) {
						for (int j=0; j<attributeList.size(); j++) {
							attributeBean = attributeList.get(j);
							// In filtered mode contextRef survives attribute filtering only
							// because readXML always adds it to attList.
							if (attributeBean.getAttName().equalsIgnoreCase(ContextPreparer.ATT_CONTEXT_REF) && contextMap.containsKey(attributeBean.getAttValue())) {
								xmlTagBean.setContext(contextMap.get(attributeBean.getAttValue()));
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) { //NOSONAR
			e.printStackTrace(); //NOSONAR
		}
	}

	public static void main(String[] args) throws Exception {
		
		
		String s= "SAMPLE%20COMPANY%20%E9%E9%E9";
		System.out.println(StandardCharsets.ISO_8859_1.name());
		// URLDecoder turns each %XX escape into one byte and reads the bytes as ISO-8859-1, where
		// each byte is one character.
		System.out.println(URLDecoder.decode(s, StandardCharsets.ISO_8859_1.name()));
		System.exit(0);
		
		// XML file path
		String xmlPath = "C:/Users/demo/Desktop/SAMPLE_COMPANY_C99994_20160630/ceC99994-20160630.xml";
		
		// TAG Prefix (if prefix used for all tags)
		boolean tagPrefix = true;
		// With tagPrefix true, formatTag splits on ":" so prefixed element names match the plain
		// names in tagList.
		String tagPrefixVal = ":";
		
		List<String> tagList = new ArrayList<String>();
		tagList.add("DescriptionOfPresentationCurrency");
		tagList.add("NatureOfFinancialStatements");
		tagList.add("NameOfReportingEntity");
		
		List<String> attList = new ArrayList<String>();
		attList.add("id");
		
		
		// Instantiate the reader
		ReadXMLSAX readXml = new ReadXMLSAX();
		// mandatory parameters
		readXml.setFileName(xmlPath);
		readXml.setTagPrefix(tagPrefix);
		readXml.setTagPrefixVal(tagPrefixVal);
		// readXML extends this same list with the context tag names.
		readXml.setTagList(tagList);
		
		// Context elements and their children are collected into contexts rather than returned as
		// beans.
		List<XMLTagBean> xmlTagList = readXml.readXML();
		
		for (XMLTagBean bean : xmlTagList) {
			System.out.println("------------ TAG Details ------------");
			// The value is XML-unescaped twice, so text escaped twice, such as "&amp;amp;", prints
			// as "&".
			System.out.println(bean.getTagName() + " : " + StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeXml(bean.getTagValue())));
			if (bean.getAttributeList() != null &&!bean.getAttributeList().isEmpty()) {
				System.out.println("---- Attribute ----");
				List<XMLAttributeBean> attListBean = bean.getAttributeList();
				for (XMLAttributeBean attBean : attListBean) {
					System.out.println(attBean.getAttName() + " : " + attBean.getAttValue());
				}
			}
			// Non-null only when the tag had a contextRef matching a stored context id.
			Context ctxt = bean.getContext();
			if (ctxt != null) {
				System.out.println("---- Context ----");
				System.out.println("Context Id: " + ctxt.getId());
				System.out.println("Identifier: " + ctxt.getIdentifier().getIdentifierValue());
				System.out.println("Period instant: " + ctxt.getPeriod().isInstant());
				System.out.println("Period Start date: " + ctxt.getPeriod().getStartDate());
				System.out.println("Period End date: " + ctxt.getPeriod().getEndDate());
				List<ExplicitMember> explicitMemberList = ctxt.getExplicitMemberList();
				if (explicitMemberList != null && !explicitMemberList.isEmpty()) {
					for (ExplicitMember expMem : explicitMemberList) {
						System.out.println("Dimension: " + expMem.getDimension());
						System.out.println("Domain: " + expMem.getDomain());
					}
				}
			}
		}
	}
}
