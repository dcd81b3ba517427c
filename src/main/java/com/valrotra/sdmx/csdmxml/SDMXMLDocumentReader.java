/*
 * Streams an SDMX-ML file with StAX and builds an SDMXDocument of data sets with their structure
 * references, attributes and observations. State carried across events (sender id, current
 * structure reference, current data set and current series attributes) links elements that arrive
 * in order: Sender before Ref, Structure or DataSet before Obs, and Series before its Obs. Data
 * sets from Structure and DataSet elements are merged through DataSet.equals, so entries that
 * share a structure id, ignoring case, become one. The result is null when the file has neither a
 * Header nor a DataSet element.
 */
package com.valrotra.sdmx.csdmxml;

import com.google.gson.Gson;
import com.valrotra.sdmx.bean.DataSet;
import com.valrotra.sdmx.bean.SDMXDocument;
import com.valrotra.sdmx.bean.StructureRef;
import com.valrotra.sdmx.util.constant.SDMXDocumentEnum;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.collections4.CollectionUtils;

public class SDMXMLDocumentReader {
	/**
	 * Parses a fixed local file and prints the resulting document as JSON.
	 */
	public static void main(String args[]) throws Exception {
		SDMXMLDocumentReader sdmxmlDocumentReader = new SDMXMLDocumentReader();
		System.out.println(
				new Gson().toJson(sdmxmlDocumentReader.readSDMXDocument("C:\\Users\\exampleuser\\Downloads\\3.LNA_3.0_EBR_REPO_CLEANED_FMR (1).xml")));
	}

	public SDMXDocument readSDMXDocument(String filePath) throws Exception {
		SDMXDocument sdmxDocument = null;
		try (FileReader fileReader = new FileReader(filePath)) {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// external entities are not resolved
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLEventReader eventReader = factory.createXMLEventReader(fileReader);
			// Set by Sender and copied into the structure reference at each Ref element, so a
			// Sender must come before a Ref for its id to be applied.
			String senderId = null;
			// Starts empty and is reset to null after each Structure, so a Structure without the
			// structure id attribute gets an empty id the first time and null afterwards.
			String structureId = "";
			DataSet ds = null;
			StructureRef structureRef = null;
			Map<String, String> seriesDimensionMap = null;
			while (eventReader.hasNext()) {
				XMLEvent nextEvent = eventReader.nextEvent();

				if (nextEvent.isStartElement()) {
					StartElement startElement = nextEvent.asStartElement();
					Attribute attr = null;
					// Elements whose local name has no enum value are skipped; namespace prefixes
					// play no part in this lookup.
					SDMXDocumentEnum sdmxDocumentEnum = SDMXDocumentEnum.getEnumByValue(startElement.getName().getLocalPart());
					if(sdmxDocumentEnum==null) continue;
					switch (sdmxDocumentEnum) {
					case HEADER: {
						// Only creates the document; if Header appears twice, the first instance
						// is kept.
						if(sdmxDocument==null) {
							sdmxDocument=new SDMXDocument();
						}
						break;
					}

					case SENDER: {
						attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.ID.getConstant()));
						if (attr != null) {
							senderId = attr.getValue();
						}
						break;
					}
					case STRUCTURE: {
						// Only Structure elements in the SDMX 2.1 message namespace, matched
						// ignoring case, open a data set; other elements with the same local name
						// are ignored.
						if(startElement.getName().getNamespaceURI().equalsIgnoreCase("http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message")) {
							ds = new DataSet();
							structureRef = new StructureRef();
							attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.STRUCTURE_ID.getConstant()));
							if (attr != null) {
								structureId = attr.getValue();
							}
							structureRef.setStructureId(structureId);
							
							Map<String, String> dataSetAttributeMap = new HashMap<>();

							attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.NAME_SPACE.getConstant()));
							if (attr != null) {
								dataSetAttributeMap.put(SDMXDocumentEnum.SET_ID.getConstant(), attr.getValue());
							}

							attr = startElement
									.getAttributeByName(new QName(SDMXDocumentEnum.DIMENSION_AT_OBSERVATION.getConstant()));
							if (attr != null) {
								dataSetAttributeMap.put(SDMXDocumentEnum.DIMENSION_AT_OBSERVATION.getConstant(),
										attr.getValue());
							}
							ds.setStructureRef(structureRef);
							ds.setDataset_attributes(dataSetAttributeMap);

							// If no Header has been seen yet, the document is still null and this
							// data set is not recorded, though it stays current for later Ref and
							// Obs elements.
							if (sdmxDocument != null) {
								if (sdmxDocument.getDataSets() == null) {
									List<DataSet> dataSetList = new ArrayList<>();
									dataSetList.add(ds);
									sdmxDocument.setDataSets(dataSetList);
								} else {
									// indexOf relies on DataSet.equals. For example, a second
									// Structure with id dsd1 after one with DSD1 reuses the
									// earlier entry, replacing its reference and merging in the
									// new attributes.
									if (sdmxDocument.getDataSets().indexOf(ds)==-1) {
										sdmxDocument.getDataSets().add(ds);
									} else {
										ds = sdmxDocument.getDataSets().get(sdmxDocument.getDataSets().indexOf(ds));
										ds.setStructureRef(structureRef);
										ds.getDataset_attributes().putAll(dataSetAttributeMap);
									}
								}
							}
							
							structureId=null;
						}

						break;
					}
					case REF: {
						// Ref fills only the reference opened by the latest Structure; once that
						// reference is cleared, a Ref is ignored.
						if(structureRef!=null) {
							attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.ID.getConstant()));
							if (attr != null) {
								structureRef.setCode(attr.getValue());
							}
							

							attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.VERSION.getConstant()));
							if (attr != null) {
								structureRef.setVersion(attr.getValue());
							}

							attr = startElement.getAttributeByName(new QName(SDMXDocumentEnum.AGENCY_ID.getConstant()));
							if (attr != null) {
								structureRef.setAgencyID(attr.getValue());
							}
							
							structureRef.setSender(senderId);
						}
						
						break;
					}
					case DATA_SET: {
						Map<String, String> dataSetAttribute = new HashMap<>();
						Iterator<Attribute> attrs = startElement.getAttributes();
						Map<String, String> attributesMap = new HashMap<>();
						// This reference carries only the id from the structureRef attribute;
						// code, version, agency and sender stay unset.
						StructureRef structure = new StructureRef();
						while (attrs.hasNext()) {
							Attribute attribute = attrs.next();
							// Every attribute other than structureRef, type, dataScope and action,
							// compared ignoring case, goes to the attached attributes.
							if (!(attribute.getName().getLocalPart()
									.equalsIgnoreCase(SDMXDocumentEnum.STRUCTURE_REF.getConstant())
									|| attribute.getName().getLocalPart()
											.equalsIgnoreCase(SDMXDocumentEnum.TYPE.getConstant())
									|| attribute.getName().getLocalPart()
											.equalsIgnoreCase(SDMXDocumentEnum.DATA_SCOPE.getConstant())
									|| attribute.getName().getLocalPart()
											.equalsIgnoreCase(SDMXDocumentEnum.ACTION.getConstant()))) {
								attributesMap.put(attribute.getName().getLocalPart(), attribute.getValue());
								continue;
							}

							if (attribute.getName().getLocalPart()
									.equalsIgnoreCase(SDMXDocumentEnum.ACTION.getConstant())) {
								dataSetAttribute.put(attribute.getName().getLocalPart(), attribute.getValue());

							} else if (attribute.getName().getLocalPart()
									.equalsIgnoreCase(SDMXDocumentEnum.STRUCTURE_REF.getConstant())) {
								structure.setStructureId(attribute.getValue());
							}

						}
						// A new data set is always created first, and it serves only as a lookup
						// key when an entry with the same structure id already exists.
						ds = new DataSet();
						ds.setStructureRef(structure);

						if (sdmxDocument == null) {
							sdmxDocument = new SDMXDocument();
						}

						if (sdmxDocument.getDataSets() == null) {
							ds.setDataset_attributes(dataSetAttribute);
							ds.setAttached_attributes(attributesMap);
							List<DataSet> dataSetList = new ArrayList<>();
							dataSetList.add(ds);
							sdmxDocument.setDataSets(dataSetList);
						} else {
							if (sdmxDocument.getDataSets().indexOf(ds)==-1) {
								ds.setDataset_attributes(dataSetAttribute);
								ds.setAttached_attributes(attributesMap);
								sdmxDocument.getDataSets().add(ds);
							} else {
								// Merging with an existing entry keeps that entry's reference,
								// replaces its attached attributes and adds action to its dataset
								// attributes. That entry then becomes the current data set for the
								// Series and Obs that follow.
								ds = sdmxDocument.getDataSets().get(sdmxDocument.getDataSets().indexOf(ds));
								ds.setAttached_attributes(attributesMap);
								ds.getDataset_attributes().putAll(dataSetAttribute);
							}
						}
						break;
					}
					case OBS: {
						Iterator<Attribute> obsAttributes = startElement.getAttributes();
						Map<String, String> dimensionMap = new HashMap<>();
						while (obsAttributes.hasNext()) {
							Attribute attribute = obsAttributes.next();
							dimensionMap.put(attribute.getName().getLocalPart(), attribute.getValue());
						}
						// Observations are kept only inside an open data set and only when they
						// carry at least one attribute. Series values are put after the
						// observation's own, so on a shared key the series wins: Series REF_AREA=X
						// with Obs OBS_VALUE=5 gives {OBS_VALUE=5, REF_AREA=X}.
						if (ds != null && dimensionMap.size() > 0) {
							if (seriesDimensionMap != null && seriesDimensionMap.size() > 0) {
								dimensionMap.putAll(seriesDimensionMap);
							}
							// CollectionUtils.isEmpty covers both a null list and an empty one, so
							// the first observation creates the list.
							if (CollectionUtils.isEmpty(ds.getData())) {
								List<Map<String, String>> newObsList = new ArrayList<>();
								newObsList.add(dimensionMap);
								ds.setData(newObsList);
							} else {
								List<Map<String, String>> obs = ds.getData();
								obs.add(dimensionMap);
								ds.setData(obs);
							}
						}
						break;
					}
					case SERIES: {
						Iterator<Attribute> seriesAttribute = startElement.getAttributes();
						// Each Series gets a fresh map, which replaces the previous series' values
						// instead of adding to them.
						seriesDimensionMap = new HashMap<>();
						while (seriesAttribute.hasNext()) {
							Attribute attribute = seriesAttribute.next();
							seriesDimensionMap.put(attribute.getName().getLocalPart(), attribute.getValue());
						}
						break;
					}

					default:
						break;
					}
				}

				if (nextEvent.isEndElement()) {
					EndElement endElement = nextEvent.asEndElement();
					SDMXDocumentEnum sdmxDocumentEnum = SDMXDocumentEnum
							.getEnumByValue(endElement.getName().getLocalPart());
					if(sdmxDocumentEnum==null) continue;
					switch (sdmxDocumentEnum) {
					case DATA_SET: {
						// Clearing the current data set at its end makes any Obs outside a DataSet
						// be dropped.
						ds = null;
						break;
					}
					case SERIES: {
						// Clearing here stops a series' dimensions from leaking into observations
						// that follow the series.
						seriesDimensionMap = null;
						break;
					}
					case STRUCTURE_REF:{
						// Clearing the reference stops later Ref elements from changing it.
						structureRef=null;
						break;
					}
					default:
						break;
					}
				}
			}
			eventReader.close();
			

		} catch (FileNotFoundException | XMLStreamException e) {
			throw e;
		} 
		return sdmxDocument;

	}

}
