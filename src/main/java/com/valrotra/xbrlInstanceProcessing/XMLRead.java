/*
 * Parses an XBRL instance file with ReadXMLSAX and packs chosen tag values into an XBRLDocument.
 * Both public readers set up the parser the same way: file path, prefix handling with ":", and
 * contextRef as the attribute list. Both then walk the parsed tags. A schemaRef tag yields its
 * xlink:href, and an xbrl tag adds its attributes to a separate attribute map through
 * getNameSpaces. Any other tag yields its trimmed text or, when context info is requested, the
 * whole tag bean as JSON. readXMlValueForNillable keys results by tag name, while readXMlValue
 * keys them by the caller's output names, looking each tag up with getXmlTagBean.
 */
package com.valrotra.xbrlInstanceProcessing;

import com.google.gson.Gson;
import com.valrotra.xbrlInstanceProcessing.bean.ReadXMLSAX;
import com.valrotra.xbrlInstanceProcessing.bean.XBRLDocument;
import com.valrotra.xbrlInstanceProcessing.bean.XMLAttributeBean;
import com.valrotra.xbrlInstanceProcessing.bean.XMLTagBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMLRead {

	/**
	 * Runs the name-keyed reader on a local instance file without context info and prints the
	 * result; the JSON map shows the key-to-tag form that readXMlValue takes.
	 */
	public static void main(String[] args) {
		XMLRead readXml = new XMLRead();
		
		String jsonString = "{\"returnCode\":\"ReturnCode\",\"returnName\":\"ReturnName\",\"entityCode\":\"BankCode\",\"startDate\":\"ReportingPeriodStartDate\",\"endDate\":\"ReportForTheYearEnded\",\"returnVersion\":\"ReturnVersion\",\"schemaRef\":\"schemaRef\",\"xbrl\":\"Xbrl\"}";
		Map<String,String> tagMap = new Gson().fromJson(jsonString, Map.class);
		
		System.out.println(readXml.readXMlValueForNillable("C:\\Users\\jdoe\\Desktop\\web\\fsi-instance_new_1.xml", false));
	}
	
	/**
	 * Returns every tag in the document keyed by the tag name exactly as the parser reports it,
	 * plus the xbrl root attributes.
	 */
	public XBRLDocument readXMlValueForNillable(String instancePath, boolean isIncludeContextInfo) {
		Map<String, String> outputValueMap = new HashMap<>();
		File file = new File(instancePath);
		String fileNameForVer = null;
		fileNameForVer = file.getPath();

		String contextRef = "contextRef";

		// contextRef is the only attribute name handed to the parser.
		List<String> attList = new ArrayList<>();
		attList.add(contextRef);
		boolean tagPrefix = true;
		String tagPrefixVal = ":";

		ReadXMLSAX readXml = new ReadXMLSAX();
		readXml.setFileName(fileNameForVer);
		readXml.setTagPrefix(tagPrefix);
		readXml.setTagPrefixVal(tagPrefixVal);
		readXml.setAttList(attList);

		List<XMLTagBean> xmlTagList = readXml.readXML();

		Map<String, String> xbrlTagAttributeMap = new HashMap<>();

		Gson gson = new Gson();

		for (XMLTagBean xmltagBean : xmlTagList) {

			// only the first occurrence of each tag name is kept
			if (xmltagBean != null && !outputValueMap.containsKey(xmltagBean.getTagName())) {
				// A schemaRef with no xlink:href attribute is still stored, as null, so later
				// schemaRef tags are skipped by the containsKey check.
				if (xmltagBean.getTagName().equalsIgnoreCase("schemaRef")) {

					XMLAttributeBean xmlAttributeBean = xmltagBean.getAttributeList().stream()
							.filter(f -> f.getAttName().equalsIgnoreCase("xlink:href")).findAny().orElse(null);

					if (xmlAttributeBean != null) {
						outputValueMap.put(xmltagBean.getTagName(), xmlAttributeBean.getAttValue());
						continue;
					}
					outputValueMap.put(xmltagBean.getTagName(), null);
					continue;

				}

				// xbrl tags never enter outputValueMap, so the containsKey check never stops them;
				// every xbrl-named tag merges its attributes, and later ones overwrite equal
				// names.
				if (xmltagBean.getTagName().equalsIgnoreCase("xbrl")) {
					getNameSpaces(xmltagBean, xbrlTagAttributeMap);
					continue;
				}

				if (isIncludeContextInfo) {
					// The whole bean is serialized, carrying its attributes such as contextRef
					// along with the value.
					outputValueMap.put(xmltagBean.getTagName(), gson.toJson(xmltagBean));
					continue;
				}

				if (xmltagBean.getTagValue() != null) {
					outputValueMap.put(xmltagBean.getTagName(), xmltagBean.getTagValue().trim());
					continue;
				}
				// A tag with no text is stored as null, and because the key now exists, a later
				// tag of the same name that has text does not replace it.
				outputValueMap.put(xmltagBean.getTagName(), null);

			}
		}


		XBRLDocument xbrlDocBean = new XBRLDocument();
		xbrlDocBean.setTagMap(outputValueMap);
		xbrlDocBean.setXbrlTagAttributeMap(xbrlTagAttributeMap);
		return xbrlDocBean;
	}

	/**
	 * The input map goes from output key to tag name. For {"returnCode":"ReturnCode"}, the trimmed
	 * text of the first ReturnCode tag is stored under "returnCode". A key whose tag is absent
	 * maps to null. A schemaRef match stores its xlink:href under the key.
	 */
	public XBRLDocument readXMlValue(String instancePath, Map<String, String> inputTagValueMap,
			boolean isIncludeContextInfo) {
		
		File file = new File(instancePath);
		String fileNameForVer = null;
		fileNameForVer = file.getPath();
		
		String contextRef = "contextRef";
		List<String> tagList = new ArrayList<>();
		for (Map.Entry<String, String> map : inputTagValueMap.entrySet()) {
			tagList.add(map.getKey());
		}
		List<String> attList = new ArrayList<>();
		attList.add(contextRef);
		boolean tagPrefix = true;
		String tagPrefixVal = ":";
		ReadXMLSAX readXml = new ReadXMLSAX();
		readXml.setFileName(fileNameForVer);
		readXml.setTagPrefix(tagPrefix);
		readXml.setTagPrefixVal(tagPrefixVal);
		readXml.setAttList(attList);
		List<XMLTagBean> xmlTagList = readXml.readXML();

		Map<String, String> outputValueMap = new HashMap<>();

		Map<String, String> xbrlTagAttributeMap = new HashMap<>();

		Gson gson = new Gson();

		for (Map.Entry<String, String> entry : inputTagValueMap.entrySet()) {
			// Each map value is a tag name, matched against the parsed tags ignoring case.
			XMLTagBean xmltagBean = getXmlTagBean(entry.getValue(), xmlTagList);
			if (xmltagBean != null) {
				if (xmltagBean.getTagName().equalsIgnoreCase("schemaRef")) {

					XMLAttributeBean xmlAttributeBean = xmltagBean.getAttributeList().stream()
							.filter(f -> f.getAttName().equalsIgnoreCase("xlink:href")).findAny().orElse(null);

					if (xmlAttributeBean != null) {
						outputValueMap.put(entry.getKey(), xmlAttributeBean.getAttValue());
						continue;
					}
					outputValueMap.put(entry.getKey(), null);
					continue;

				}

				// A key mapped to xbrl gets no entry in the output map at all, unlike a missing
				// tag, which is stored as null.
				if (xmltagBean.getTagName().equalsIgnoreCase("xbrl")) {
					getNameSpaces(xmltagBean, xbrlTagAttributeMap);
					continue;
				}

				if (isIncludeContextInfo) {
					outputValueMap.put(entry.getKey(), gson.toJson(xmltagBean));
					continue;
				}

				if (xmltagBean.getTagValue() != null) {
					outputValueMap.put(entry.getKey(), xmltagBean.getTagValue().trim());
					continue;
				}
				outputValueMap.put(entry.getKey(), null);

			} else
				outputValueMap.put(entry.getKey(), null);

		}

		XBRLDocument xbrlDocBean = new XBRLDocument();
		xbrlDocBean.setTagMap(outputValueMap);
		xbrlDocBean.setXbrlTagAttributeMap(xbrlTagAttributeMap);
		return xbrlDocBean;
	}

	/**
	 * Copies each attribute of the tag into the map with trimmed name and value; a repeated name
	 * overwrites, and a null or empty list leaves the map unchanged.
	 */
	private void getNameSpaces(XMLTagBean xmltagBean, Map<String, String> xbrlTagAttributeMap) {
		List<XMLAttributeBean> attributeList = null;
		attributeList = xmltagBean.getAttributeList();
		if (attributeList != null && !attributeList.isEmpty()) {
			for (XMLAttributeBean xmlAttribute : attributeList)
				xbrlTagAttributeMap.put(xmlAttribute.getAttName().trim(), xmlAttribute.getAttValue().trim());
		}
	}

	/**
	 * Returns the first key whose mapped tag name matches ignoring case, or null. The order is the
	 * map's iteration order, so for a HashMap with two keys on the same tag, which key wins is not
	 * fixed.
	 */
	private String getKeyPresentInPassingMapByTagName(Map<String, String> tagValueMap, String outerTagName) {
		for (Map.Entry<String, String> entry : tagValueMap.entrySet()) {
			String tagName = tagValueMap.get(entry.getKey());
			if (tagName.equalsIgnoreCase(outerTagName))
				return entry.getKey();
		}

		return null;
	}

	/**
	 * Linear scan returning the first tag in document order whose name matches ignoring case, or
	 * null if none does; readXMlValue therefore costs one scan per requested key.
	 */
	private XMLTagBean getXmlTagBean(String tag, List<XMLTagBean> xmlTagBeans) {
		XMLTagBean tagValue = null;
		for (XMLTagBean xmlTagBean : xmlTagBeans) {
			if (xmlTagBean.getTagName().equalsIgnoreCase(tag)) {
				tagValue = xmlTagBean;
				return tagValue;
			}
		}
		return tagValue;
	}
	
	

}
