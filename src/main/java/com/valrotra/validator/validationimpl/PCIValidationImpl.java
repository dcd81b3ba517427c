/*
 * Validates a report's PCI data while an XML document is streamed through start, value and end
 * callbacks. Entering a section records its name attribute, and value callbacks inside the Part A
 * and Part B detail sections collect borrower or issuer names and group names into a per-row map,
 * flagging repeated names at once. Each row's end moves the filled map into a per-part list. The
 * report's end cross-checks the two lists, so a name found in both parts must carry the same group
 * name.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.pci.PCI_ErrorCodeConstants;
import com.valrotra.validator.constants.pci.PCI_ErrorMsgConstants;
import com.valrotra.validator.constants.pci.PCI_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xml.sax.Attributes;

public class PCIValidationImpl extends AbstractValidation {
    private static final String PCI_RULE1 = PCI_ErrorCodeConstants.PCI_RULE1.toString();
    private static final String PCI_RULE2 = PCI_ErrorCodeConstants.PCI_RULE2.toString();
    private static final String PCI_RULE3 = PCI_ErrorCodeConstants.PCI_RULE3.toString();
    /**
     * Row maps being built for Part A and Part B; keys carry the row's number within its part, so
     * the third row's borrower name is stored as BorrowerName3.
     */
    Map<String, String> rowshmap1 = new LinkedHashMap<>();
    Map<String, String> rowshmap2 = new LinkedHashMap<>();
    private String borrowerName;
    private String groupName;
    private String issuerName;
    public String Name;
    
    
    
    
    
    Boolean isDuplicate = new Boolean(true);
    Boolean temp = new Boolean(true);
    private long lineNumber = 0;
    private int serialno = 0;
    List<Object> lsthmap1 = new CopyOnWriteArrayList<>();;
    List<Object> lsthmap2 = new CopyOnWriteArrayList<>();;
    List<Object>  lsthmap3 = new CopyOnWriteArrayList<>();;
    List<Object>  lsthmap4 = new CopyOnWriteArrayList<>();;
    
    /**
     * Every borrower name (first set) and issuer name (second set) seen in the whole document;
     * Set.add returning false marks a repeat.
     */
    Set<Object> sethmap1 = new LinkedHashSet<>();
    Set<Object> sethmap2 = new LinkedHashSet<>();
    
    /**
     * Counts of non-empty borrower names, issuer names, borrower group names and issuer group
     * names.
     */
    private int cnt5, cnt6, cnt7,cnt8;
    String countryName = null,branchName = null;
       
    @Override
    public void startElement(String qName, Attributes attributes) {
        if (PCI_ValidationConstants.Section.equals(qName)) {
            sectionName = 1;
            // The section name stays set until another section starts and decides which part later
            // values belong to.
            Name = attributes.getValue("name");
        }
    }
    
    @Override
    public void endElement(String qName) {
    	
        if (!Utility.isEmpty(Name)) {
        	if (PCI_ValidationConstants.Row.equals(qName)) {
        		if(Name.equals("PART A - SECTION I - DETAILS")) {
        			if(!rowshmap1.isEmpty()) {
        				lsthmap3.add(rowshmap1);
        				// A fresh map is needed because the list keeps a reference to the finished
        				// one; later puts would otherwise change a stored row.
        				rowshmap1=new LinkedHashMap<>();
        			}
        			
        		}
        		if(Name.equals("PART B - SECTION I - DETAILS")) {
        			if(!rowshmap2.isEmpty()) {
        				lsthmap4.add(rowshmap2);
        				rowshmap2=new LinkedHashMap<>();
        			}
        		}     			
    		}
        	if (PCI_ValidationConstants.Report.equals(qName)) {
        		System.out.println("Test");
        			// The cross-part check runs only here, after all rows of both parts have been
        			// collected.
        			groupNameCheck(lsthmap3,lsthmap4);
        	}
        }
    }

    @Override
    public void elementValue(String elementValue, String qName) {
        try {
            if (sectionName == 1) {
                if (qName.equals(PCI_ValidationConstants.BorrowerName)) {
                	if(Name.equals("PART A - SECTION I - DETAILS")) {
                		if (!elementValue.isEmpty()) {
                			borrowerName = elementValue;
                			cnt5++;
                		}
                		// An empty value leaves borrowerName and cnt5 unchanged, so the set
                		// reports the previous name as a repeat; the row map keeps the row's own
                		// value.
                		rowshmap1.put("BorrowerName" + (lsthmap3.size() + 1), elementValue); 
                		isDuplicate = sethmap1.add(borrowerName);
                		if(isDuplicate.equals(false)) {
                			errorHandler.errorXMLAppender(lineNumber, PCI_ErrorMsgConstants.duplicateBorrowerName, PCI_RULE1);
                		}
                		} 	
                } else if (qName.equals(PCI_ValidationConstants.IssuerName)) {
                	if(Name.equals("PART B - SECTION I - DETAILS")) {
                	if (!elementValue.isEmpty()) {
            			issuerName = elementValue;
            			cnt6++;
            		}
            		rowshmap2.put("IssuerName"+(lsthmap4.size() + 1),elementValue);
            		isDuplicate = sethmap2.add(issuerName);  
            		if(isDuplicate.equals(false)) {
            			errorHandler.errorXMLAppender(lineNumber, PCI_ErrorMsgConstants.duplicateIssuerName, PCI_RULE2);
            		}
                    }
            		
                } else if (qName.equals(PCI_ValidationConstants.BorrowerGroupName)) {
                	if(Name.equals("PART A - SECTION I - DETAILS")) { 		
            			if (!elementValue.isEmpty()) {
            				groupName = elementValue;
                			cnt7++;
            			} 
                	} 
                	if(Name.equals("PART A - SECTION I - DETAILS")) {
                		rowshmap1.put("GroupName" + (lsthmap3.size() + 1), elementValue);
                	}
                	
                } else if (qName.equals(PCI_ValidationConstants.IssuerGroupName)) {
                	// Unlike the borrower group branch, this updates the shared groupName and cnt8
                	// in any section; only the store into the row map is limited to Part B.
                	if (!elementValue.isEmpty()) {
            			groupName = elementValue;
                		cnt8++;
            		}
                	if(Name.equals("PART B - SECTION I - DETAILS")) {
                		rowshmap2.put("GroupName" + (lsthmap4.size() + 1), elementValue);
                	}
                	
                } else if (qName.equals(PCI_ValidationConstants.SERIAL_NUMBER)) {
                     // A non-numeric serial number throws here and is printed by the catch below.
                     serialno = Integer.parseInt(elementValue);                              
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
             
    @Override
    public void setLineNumber(long lineNumber) {
        this.lineNumber = lineNumber;
    }
      
    /**
     * Compares BorrowerName1 of the given map with BorrowerName1 of each listed map, since neither
     * counter ever advances. Returns true on the first match; otherwise adds the map to the list
     * once, or at once when the list is empty. The parameters shadow the fields of the same names.
     */
    public Boolean duplicateCheck(Map<String, String> rowshmap2, List<Object> lsthmap2) {
    	Boolean flag1 = new Boolean(false);
    	int counter1 = 1, counter2 = 1;
    	
		if(!rowshmap2.isEmpty()) {
			Map<String, String> newRow = new LinkedHashMap<String,String>(rowshmap2);
			String newBorrowerName = newRow.get("BorrowerName"+counter1);
			if(lsthmap2 == null || lsthmap2.isEmpty()) {
				lsthmap2.add(rowshmap2);
			} else {
				for (Object t : lsthmap2) {
							@SuppressWarnings("unchecked")
							Map<String, String> existingRow = new LinkedHashMap<String,String>((Map<? extends String, ? extends String>) t);
							String existingBorrowerName = existingRow.get("BorrowerName"+counter2);
							if(newBorrowerName.equals(existingBorrowerName))
							{
								flag1 = true;
								break;
							}
							else {
								if(!lsthmap2.contains(rowshmap2))
									lsthmap2.add(rowshmap2);		
							}
						} 
				}
		}
		return flag1;
	}
    
   // Reports a borrower that also appears as an issuer under a different group name.
   public void groupNameCheck(List<Object> lsthmap5, List<Object> lsthmap6) {
    		// counter2 tracks the 1-based borrower row and counter1 the issuer row, reset for each
    		// borrower. Borrower row 2 against issuer row 3 compares BorrowerName2 with
    		// IssuerName3; a row with an empty name is not compared.
    		int counter1 = 1, counter2 = 1;
    		if(lsthmap5 != null && !lsthmap5.isEmpty()) {
    			if(lsthmap6 != null && !lsthmap6.isEmpty()) {
    				for (Object t : lsthmap5) {
    					counter1 = 1;
    					@SuppressWarnings("unchecked")
    					Map<String, String> borrowerRow = new LinkedHashMap<String, String>((Map<? extends String, ? extends String>) t);
    					String rowBorrowerName = borrowerRow.get("BorrowerName" + counter2);
    					for (Object r : lsthmap6) {
    						@SuppressWarnings("unchecked")
    						Map<String, String> issuerRow = new LinkedHashMap<String, String>((Map<? extends String, ? extends String>) r);
    						String rowIssuerName = issuerRow.get("IssuerName" + counter1);
    						if (!Utility.isEmpty(rowBorrowerName) && rowBorrowerName.equals(rowIssuerName)) {
    							if (!Objects.equals(borrowerRow.get("GroupName" + counter2), issuerRow.get("GroupName" + counter1))) {
    								// Reported once per matching pair, at the line number from the
    								// last setLineNumber call.
    								errorHandler.errorXMLAppender(lineNumber, PCI_ErrorMsgConstants.invalidGroupName,PCI_RULE3);
    							}
    						}
    						++counter1;
    					}
    					++counter2;
    				}
    			}
    		}
    	}
   }
