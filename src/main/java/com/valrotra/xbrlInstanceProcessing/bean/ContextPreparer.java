package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for populating Context attributes
 */
public class ContextPreparer implements Serializable {

	private static final long serialVersionUID = 5836414908248087424L;

	/**
	 * These fields are final and set from literals, so they count as constants and can serve as
	 * case labels in initializeObj. Dropping final or the literal initializer stops the switch
	 * from compiling.
	 */
	private final String CONTEXT = "context";                             // Main Tag
	
	private final String ATT_CONTEXT_ID = "id";                           // context attribute
	public static final String ATT_CONTEXT_REF = "contextRef";            // context attribute reference
	
	private final String IDENTIFIER = "identifier";                       // Child Tag of context
	private final String ATT_IDENTIFIER_SCHEME = "scheme";                // identifier attribute
	
	private final String START_DATE = "startDate";                        // Child Tag of context, Child of Period
	private final String END_DATE = "endDate";                            // Child Tag of context, Child of Period
	private final String INSTANT = "instant";                             // Child Tag of context, Child of Period

	private final String EXPLICIT_MEMBER = "explicitMember";              // Child Tag of context
	private final String ATT_DIMENSION = "dimension";                     // explicitMember attribute
	
	private final String TYPED_MEMBER = "typedMember";                    // Child Tag of context
	
	/**
	 * object initializer
	 * 
	 * @param xmlTagBean
	 * @param context
	 * @return Context
	 * @throws NullPointerException
	 */
	public Context initializeObj(XMLTagBean xmlTagBean, Context context) throws NullPointerException {
		
		if (xmlTagBean == null) {
			// A null tag bean yields null even when a context was passed in, so a caller that
			// stores the result loses its context.
			return null;
		}
		
		XMLAttributeBean attributeBean;
		List<XMLAttributeBean> attributeList;
		
		// The switch matches names exactly and throws NullPointerException on a null tag name,
		// whereas isContextTag and isContextObjTag ignore case. Any other name, typedMember
		// included, falls to default and returns the context as passed.
		switch (xmlTagBean.getTagName()) {
			case CONTEXT: {
				// A context tag always starts a fresh object and drops the one passed in. If
				// several attributes match "id" ignoring case, the last one wins.
				context = new Context();
				// populate context attribute
				attributeList = xmlTagBean.getAttributeList();
				if (attributeList != null && !attributeList.isEmpty()) {
					for (int i=0; i<attributeList.size(); i++) {
						attributeBean = attributeList.get(i);
						if (attributeBean.getAttName().equalsIgnoreCase(ATT_CONTEXT_ID)) {
							context.setId(attributeBean.getAttValue());
						}
						attributeBean = null;
					}
				}
				break;
			}
			case IDENTIFIER: {
				// Child tags only fill a context opened by an earlier context tag; without one the
				// call fails instead of creating it.
				if (context == null) {
					throw new NullPointerException("Context object can not be null while storing identifier");
				}
				Identifier identifier = new Identifier();
				// need to update identifier object by tag value & attribute value
				attributeList = xmlTagBean.getAttributeList();
				if (attributeList != null && !attributeList.isEmpty()) {
					for (int i=0; i<attributeList.size(); i++) {
						attributeBean = attributeList.get(i);
						if (attributeBean.getAttName().equalsIgnoreCase(ATT_IDENTIFIER_SCHEME)) {
							identifier.setScheme(attributeBean.getAttValue());
						}
						attributeBean = null;
					}
				}
				identifier.setIdentifierValue(xmlTagBean.getTagValue());
				// Each identifier tag replaces any earlier identifier of this context.
				context.setIdentifier(identifier);
				break;
			}
			case START_DATE: {
				if (context == null) {
					throw new NullPointerException("context object can not be null while storing identifier");
				}
				// Start date, end date and instant share one Period. Whichever arrives first
				// creates it, and the later ones fill it in place.
				Period period = context.getPeriod();
				if (period == null) {
					period = new Period();
				}
				period.setStartDate(xmlTagBean.getTagValue());
				context.setPeriod(period);
				break;
			}
			case END_DATE: {
				if (context == null) {
					throw new NullPointerException("context object can not be null while storing identifier");
				}
				Period period = context.getPeriod();
				if (period == null) {
					period = new Period();
				}
				period.setEndDate(xmlTagBean.getTagValue());
				context.setPeriod(period);
				break;
			}
			case INSTANT: {
				if (context == null) {
					throw new NullPointerException("context object can not be null while storing identifier");
				}
				Period period = context.getPeriod();
				if (period == null) {
					period = new Period();
				}
				// instant is present indicating that the period is an instant and later represented as endDate
				period.setInstant(Boolean.TRUE);
				// Instant and endDate write the same field, so whichever comes later inside one
				// context wins.
				period.setEndDate(xmlTagBean.getTagValue());
				context.setPeriod(period);
				break;
			}
			case EXPLICIT_MEMBER: {
				if (context == null) {
					throw new NullPointerException("context object can not be null while storing identifier");
				}
				// need to update explicit member list by tag value & attribute value
				List<ExplicitMember> explicitMemberList = context.getExplicitMemberList();
				if (explicitMemberList == null) {
					explicitMemberList = new ArrayList<ExplicitMember>();
				}
				ExplicitMember explicitMember = new ExplicitMember();
				attributeList = xmlTagBean.getAttributeList();
				if (attributeList != null && !attributeList.isEmpty()) {
					for (int i=0; i<attributeList.size(); i++) {
						attributeBean = attributeList.get(i);
						if (attributeBean.getAttName().equalsIgnoreCase(ATT_DIMENSION)) {
							explicitMember.setDimension(attributeBean.getAttValue());
						}
						attributeBean = null;
					}
				}
				explicitMember.setDomain(xmlTagBean.getTagValue());
				// Every explicitMember tag appends an entry; repeated dimensions are kept, not
				// merged.
				explicitMemberList.add(explicitMember);
				// need to set again to capture this update to context object
				context.setExplicitMemberList(explicitMemberList);
				break;
			}
			default:
				break;
		}
		
		return context;
	}
	
	/**
	 * validation of main context Tag
	 * 
	 * @param tagName
	 * @return boolean
	 */
	public boolean isContextTag(String tagName) {
		// Blank or null names are rejected with an exception rather than reported as false.
		if (tagName == null || tagName.trim().isEmpty()) {
			throw new NullPointerException("tagName");
		}
		if (tagName.equalsIgnoreCase(CONTEXT)) {
			return true;
		}
		return false;
	}
	
	/**
	 * validation of object tag
	 * 
	 * @param tagName
	 * @return boolean
	 * @throws NullPointerException
	 */
	public boolean isContextObjTag(String tagName) throws NullPointerException {
		if (tagName == null || tagName.trim().isEmpty()) {
			throw new NullPointerException("tagName");
		}
		// This set includes typedMember, which initializeObj accepts but ignores. It leaves out
		// period, so a closing period tag triggers no update.
		if (isContextTag(tagName) || tagName.equalsIgnoreCase(IDENTIFIER) || tagName.equalsIgnoreCase(START_DATE) ||
			tagName.equalsIgnoreCase(END_DATE) || tagName.equalsIgnoreCase(INSTANT) || tagName.equalsIgnoreCase(EXPLICIT_MEMBER) || 
			tagName.equalsIgnoreCase(TYPED_MEMBER)) {
			return true;
		}
		
		return false;
	}

	/**
	 * get and add the main tag &lt;context&gt; and all its child tags
	 * 
	 * @param tagList
	 * @return List of String
	 */
	public List<String> contextTagPreparer(List<String> tagList) {
		// Changes and returns the list it is given, creating one only for null. The contains check
		// is case-sensitive, so "Context" would not stop "context" from being appended.
		if (tagList == null) {
			tagList = new ArrayList<String>();
		}
		if (!tagList.contains(CONTEXT)) {
			tagList.add(CONTEXT);
		}
		if (!tagList.contains(IDENTIFIER)) {
			tagList.add(IDENTIFIER);
		}
		if (!tagList.contains(START_DATE)) {
			tagList.add(START_DATE);
		}
		if (!tagList.contains(END_DATE)) {
			tagList.add(END_DATE);
		}
		if (!tagList.contains(INSTANT)) {
			tagList.add(INSTANT);
		}
		if (!tagList.contains(EXPLICIT_MEMBER)) {
			tagList.add(EXPLICIT_MEMBER);
		}
		if (!tagList.contains(TYPED_MEMBER)) {
			tagList.add(TYPED_MEMBER);
		}
		
		return tagList;
	}
	
	/**
	 * get and add all context related attributes
	 * 
	 * @param attList
	 * @return List of String
	 */
	public List<String> contextAttributePreparer(List<String> attList) {
		if (attList == null) {
			attList = new ArrayList<String>();
		}
		// contextRef must stay in this list. In filtered reading only listed attributes survive,
		// and setContextToTag links tags through this one.
		if (!attList.contains(ATT_CONTEXT_REF)) {
			attList.add(ATT_CONTEXT_REF);
		}
		if (!attList.contains(ATT_CONTEXT_ID)) {
			attList.add(ATT_CONTEXT_ID);
		}
		if (!attList.contains(ATT_IDENTIFIER_SCHEME)) {
			attList.add(ATT_IDENTIFIER_SCHEME);
		}
		if (!attList.contains(ATT_DIMENSION)) {
			attList.add(ATT_DIMENSION);
		}
		
		return attList;
	}
	
}
