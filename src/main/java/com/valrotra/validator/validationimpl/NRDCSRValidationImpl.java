/*
 * Validates an XML report fed in through SAX-style callbacks. startElement marks whether the
 * parser is in the meta section or in a data row. elementValue checks each value as it arrives and
 * reports failures through the inherited errorHandler. endElement closes each row, checking it for
 * duplicates, and closes the whole section. Meta-section values are checked by the label seen just
 * before them, which is held in Flag. Each row's values are gathered into two maps, one for
 * finding duplicate rows and one for the balance check that runs when the section ends.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ValidationConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.constants.nrdcsr.NRDCSR_ErrorCodeConstants;
import com.valrotra.validator.constants.nrdcsr.NRDCSR_ErrorMsgConstants;
import com.valrotra.validator.constants.nrdcsr.NRDCSR_ValidationConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorMsgConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xml.sax.Attributes;

public class NRDCSRValidationImpl extends AbstractValidation {
	
	/**
	 * Rule codes are turned into strings once, so each error call passes a plain string.
	 */
	private static final String Common_Rule8 = NRDCSR_ErrorCodeConstants.Common_Rule8.toString();
	private static final String MetaSection_Rule1 = NRDCSR_ErrorCodeConstants.MetaSection_Rule1.toString();
	private static final String MetaSection_Rule2= NRDCSR_ErrorCodeConstants.MetaSection_Rule2.toString();
	private static final String NRDCSR_RULE1 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE1.toString();
	private static final String NRDCSR_RULE2= NRDCSR_ErrorCodeConstants.NRDCSR_RULE2.toString();
	private static final String NRDCSR_RULE3 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE3.toString();
	private static final String NRDCSR_RULE4= NRDCSR_ErrorCodeConstants.NRDCSR_RULE4.toString();
	private static final String NRDCSR_RULE5 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE5.toString();
	private static final String NRDCSR_RULE6= NRDCSR_ErrorCodeConstants.NRDCSR_RULE6.toString();
	private static final String NRDCSR_RULE7 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE7.toString();
	private static final String NRDCSR_RULE8= NRDCSR_ErrorCodeConstants.NRDCSR_RULE8.toString();
	private static final String NRDCSR_RULE9 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE9.toString();
	private static final String NRDCSR_RULE10= NRDCSR_ErrorCodeConstants.NRDCSR_RULE10.toString();
	private static final String NRDCSR_RULE11 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE11.toString();
	private static final String NRDCSR_RULE12= NRDCSR_ErrorCodeConstants.NRDCSR_RULE12.toString();
	private static final String NRDCSR_RULE13 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE13.toString();
	private static final String NRDCSR_RULE14= NRDCSR_ErrorCodeConstants.NRDCSR_RULE14.toString();
	private static final String NRDCSR_RULE15 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE15.toString();
	private static final String NRDCSR_RULE16= NRDCSR_ErrorCodeConstants.NRDCSR_RULE16.toString();
	private static final String NRDCSR_RULE17 = NRDCSR_ErrorCodeConstants.NRDCSR_RULE17.toString();
	private static final String NRDCSR_RULE18= NRDCSR_ErrorCodeConstants.NRDCSR_RULE18.toString();
	private static final String NRDCSR_WARNING1 = NRDCSR_ErrorCodeConstants.NRDCSR_WARNING1.toString();
	private static final String NRDCSR_WARNING2= NRDCSR_ErrorCodeConstants.NRDCSR_WARNING2.toString();
	private static final String NRDCSR_WARNING3= NRDCSR_ErrorCodeConstants.NRDCSR_WARNING3.toString();
	
	
	/**
	 * Set by setLineNumber; every row-level error is reported against the most recent value.
	 */
	private long lineNumber = 0;
	/**
	 * Holds the last scheme code that passed validation, and later columns of a row are checked
	 * against it. It is not cleared when a new row starts, so a row whose scheme was rejected is
	 * checked against the previous row's scheme.
	 */
	private String schemeCode = null;
	/**
	 * Holds the last accepted original maturity; like schemeCode, it is not cleared between rows.
	 */
	private String origMaturity=null;
	private String recTypeCode=null;
	private String serialnumber1=null,serialnumber2=null;
	/**
	 * Meta-section state: the last label seen decides which check the next line item value gets.
	 * 1, 4, 7, 8 and 9 must be non-empty; 2, 6 and 10 are dates; 3 is validation status; 5 is
	 * reporting status; 0 means no check.
	 */
	private byte Flag=0;
	
	/**
	 * Code lists are split from comma-separated constants, and membership is an exact string
	 * match, so a space after a comma becomes part of a code.
	 */
	List<String> lstNROR = Arrays.asList(NRDCSR_ErrorMsgConstants.recordTypecodeNROR.split(","));
	List<String> lstNRER = Arrays.asList(NRDCSR_ErrorMsgConstants.recordTypecodeNRER.split(","));
	List<String> lstFCNR = Arrays.asList(NRDCSR_ErrorMsgConstants.recordTypecodeFCNR.split(","));
	List<String> lstschemecode = Arrays.asList(NRDCSR_ErrorMsgConstants.schemeCodeList.split(","));
	List<String> lstcurrencyCode = Arrays.asList(NRDCSR_ErrorMsgConstants.currencyCode.split(","));
	List<String> lstaccTypecode = Arrays.asList(NRDCSR_ErrorMsgConstants.accTypecode.split(","));
	
	List<String> lstrecordTypecode = Arrays.asList(NRDCSR_ErrorMsgConstants.recordTypecode.split(","));
	
	/**
	 * New per-row maps are made at each Row start. rowshmap gets the seven key fields that passed,
	 * for the duplicate check. rowshmap2 also gets a positive RECORD_AMOUNT, for the balance
	 * check.
	 */
	Map<String,String> rowshmap;
	Map<String,String> rowshmap2;
	/**
	 * lsthmap3 is a CopyOnWriteArrayList, so createRecordTypeCombination can remove entries while
	 * a for-each loop walks it.
	 */
	List<Object> lsthmap2 = new CopyOnWriteArrayList<Object>();
	List<Object> lsthmap3 = new CopyOnWriteArrayList<Object>();
	/**
	 * LinkedHashSet compares maps by content, so two rows with equal entries count once, and
	 * insertion order is kept.
	 */
	Set<Object> sethmap1 = new LinkedHashSet<Object>();
	Set<Object> sethmap2 = new LinkedHashSet<Object>();
	/**
	 * Result of the last duplicate check; false means the row's key fields were already seen.
	 */
	Boolean flagCheck1 = new Boolean(true);
	

	@Override
	public void startElement(String qName, Attributes attributes) {

		// sectionName is inherited and decides which branch of elementValue runs.
		if (CRILC_NBFC_ValidationConstants.metaSection.equals(qName)) {
			sectionName = 1;
		} else if(NRDCSR_ValidationConstants.Row.equals(qName)){
			sectionName = 2;
			/* Row values collected for avoiding duplicate scheme as well as duplicate record type combination */
			rowshmap = new LinkedHashMap<String,String>();
			rowshmap2 = new LinkedHashMap<String,String>();
		
		}
		

	}

	@Override
	public void endElement(String qName) {
		// At section end, rows that passed the duplicate check and carried all eight fields are
		// copied into the list and balanced.
		if(NRDCSR_ValidationConstants.Section.equals(qName)){
			
			for ( Object obj : sethmap2 ) {
			lsthmap3.add(obj);
			}
			/* Run the consistency check over the collected rows */
			consistencyCheck(lsthmap3);
			
			return;
		}
		
		/* Avoid duplicate scheme as well as duplicate record type combination */
		if(NRDCSR_ValidationConstants.Row.equals(qName)){
			// Only a row whose seven key fields all passed enters the duplicate set; an incomplete
			// row is treated as unique. Example: two rows with the same scheme, account type,
			// maturities, country, currency and record type but different amounts give equal maps,
			// so add returns false and rule 15 is raised.
			if(rowshmap.size() == 7)
			flagCheck1 = sethmap1.add(rowshmap);
			else
			flagCheck1 = true;
			
			if (flagCheck1.equals(false)){	
				errorHandler.errorXMLAppender(lineNumber, NRDCSR_ErrorMsgConstants.duplicateValue,NRDCSR_RULE15);
			}else{	
				// A row reaches the balance set only if it is not a duplicate and all eight
				// entries are present. A zero amount is never stored, so such rows are left out of
				// the sums.
				if(rowshmap2.size() == 8){
				sethmap2.add(rowshmap2);
				}
			}
			}
	
	}


	@Override
	public void elementValue(String elementValue,String qName) {
		try {
			// In the meta section, a metaSectionTag value is a label that only sets Flag; the next
			// lineItemValue is checked according to that Flag.
			if (sectionName == 1) {
				if (qName.equals(NRDCSR_ValidationConstants.metaSectionTag)) {
					if(NRDCSR_ValidationConstants.NameofReportingInstitute.equals(elementValue)){
						Flag=1;
					}else if(NRDCSR_ValidationConstants.DateofReport.equals(elementValue)){
						Flag=2;
					}else if(NRDCSR_ValidationConstants.ValidationStatus.equals(elementValue)){
						Flag=3;
					}else if(NRDCSR_ValidationConstants.BankCode.equals(elementValue)){
						Flag=4;
					}else if(NRDCSR_ValidationConstants.ReportStatus.equals(elementValue)){     
						// ReportStatus sets Flag to 0, so its value gets no check.
						Flag=0;
					}else if(NRDCSR_ValidationConstants.ReportYearEnded.equals(elementValue)){
						Flag=6;
					}else if(NRDCSR_ValidationConstants.NameofSignatory.equals(elementValue)){
						Flag=7;
					}else if(NRDCSR_ValidationConstants.DesignationofSignatory.equals(elementValue)){
						Flag=8;
					}else if(NRDCSR_ValidationConstants.PlaceofSignatory.equals(elementValue)){
						Flag=9;
					}else if(NRDCSR_ValidationConstants.DateofdocumentAuthorisation.equals(elementValue)){
						Flag=10;
					}
				}else if(NRDCSR_ValidationConstants.lineItemCode.equals(qName)){
					// The reporting status label arrives as a lineItemCode, not as a
					// metaSectionTag.
					if(NRDCSR_ValidationConstants.ReportingStatus.equals(elementValue)){
						Flag=5;
					}
				}else if(NRDCSR_ValidationConstants.lineItemValue.equals(qName)){
					if(Flag == 1 || Flag == 4 || Flag ==7 || Flag ==8 || Flag ==9){
						if(Utility.isEmpty(elementValue) ){
							errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
						}
					}else if(Flag == 2){
						checkDateValidation(elementValue,lineNumber);
					}else if(Flag == 3){
						if(Utility.isEmpty(elementValue)){
							errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
						}else if(!elementValue.equals("Validated") && !elementValue.equals("Un-Validated")){
							errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.codeMaster2,MetaSection_Rule1);
						}
					}else if(Flag == 5){
						if(Utility.isEmpty(elementValue)){
							errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
						}else if(!elementValue.equals("Audited") && !elementValue.equals("Un-Audited")){
							errorHandler.errorXMLAppender(lineNumber, elementValue +NRDCSR_ErrorMsgConstants.codeMaster2, MetaSection_Rule2);
						}
							// Reset so that a later lineItemValue with no new label is not checked
							// as reporting status again; the other flags stay set until the next
							// label.
							Flag=0;
					}else if(Flag == 6){
						checkDateValidation(elementValue,lineNumber);
					}else if(Flag == 10){
						checkDateValidation(elementValue,lineNumber);
					}
				}
			}
			
			// Each row column either reports an error or records the value. A non-numeric maturity
			// makes Integer.parseInt throw; the outer catch prints it, so no error is reported and
			// the value is not recorded.
			if(sectionName == 2){
			if (qName!= null){
			if(qName.equals(NRDCSR_ValidationConstants.NRD_SCHEME_CODE)){	
			if(Utility.isEmpty(elementValue) ){ 
			errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1,NRDCSR_RULE1);
			 }else if(!lstschemecode.contains(elementValue)){		  
			errorHandler.errorXMLAppender(lineNumber, elementValue +NRDCSR_ErrorMsgConstants.codeMaster2, NRDCSR_RULE2);
			 }else{
			// Only a valid scheme becomes schemeCode, and the later columns depend on it, so the
			// scheme must come before them in the row.
			schemeCode = elementValue;
			rowshmap.put(qName,elementValue); //For rule 15
			rowshmap2.put(qName,elementValue); // For consistency check
			 }
			}else if(qName.equals(NRDCSR_ValidationConstants.ACCOUNT_TYPE)){		
			if(Utility.isEmpty(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1, Common_Rule8);
			}else if(!lstaccTypecode.contains(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.codeMaster2, NRDCSR_RULE3);
			}else if(schemeCode != null && schemeCode.equals("FCNR") && !elementValue.equals("F")){
			errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.accTypeFCNR,NRDCSR_RULE4);
			}else{
			rowshmap.put(qName,elementValue); //For rule 15
			}
			// The account type goes into rowshmap2 even when it failed, unlike rowshmap; country
			// and currency are handled the same way.
			rowshmap2.put(qName,elementValue); // For consistency check
			}else if(qName.equals(NRDCSR_ValidationConstants.ORIGINAL_MATURITY)){		
			if(Utility.isEmpty(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1, Common_Rule8);
			}else if(schemeCode != null && (schemeCode.equals("FCNR") || schemeCode.equals("NRER")) && Integer.parseInt(elementValue) == 1 ){
			errorHandler.errorXMLAppender(lineNumber, NRDCSR_ErrorMsgConstants.originalMaturityFCNR,NRDCSR_RULE5);
			}else if(Integer.parseInt(elementValue) >= 1 && Integer.parseInt(elementValue)<=6 ){
			if(Integer.parseInt(elementValue) >= 1 || Integer.parseInt(elementValue)<=6 ){
			origMaturity = elementValue;	
			rowshmap.put(qName,elementValue); //For rule 15
			rowshmap2.put(qName,elementValue); // For consistency check
			}
			}else{
			errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.codeMaster2,NRDCSR_RULE6);
			}
			}else if(qName.equals(NRDCSR_ValidationConstants.RESIDUAL_MATURITY)){		
			 if(Utility.isEmpty(elementValue)){
			 errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1, Common_Rule8);
			}   
			 // An empty value is reported above, then fails parseInt and ends in the catch.
			 // Residual maturity may not exceed original: original 3 with residual 5 raises rule
			 // 7, yet 5 is still recorded below because it is in range.
			 if(Integer.parseInt(elementValue)>=1 && Integer.parseInt(elementValue)<=6 ){
			 if(origMaturity != null && Integer.parseInt(origMaturity)<Integer.parseInt(elementValue)){
			 errorHandler.errorXMLAppender(lineNumber, NRDCSR_ErrorMsgConstants.originalMaturity,NRDCSR_RULE7);
			 }
			}else{
			errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.codeMaster2,NRDCSR_RULE6);
			}
			 if(Integer.parseInt(elementValue)>=1 && Integer.parseInt(elementValue)<=6 ){
			rowshmap.put(qName,elementValue); //For rule 15
			rowshmap2.put(qName,elementValue); // For consistency check
			 }
			}else if(qName.equals(NRDCSR_ValidationConstants.COUNTRY_CODE)){	
			 if(Utility.isEmpty(elementValue)){
			 errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1,Common_Rule8);
			}else{
			rowshmap.put(qName,elementValue); //For rule 15
			}
			 rowshmap2.put(qName,elementValue); // For consistency check
			}else if(qName.equals(NRDCSR_ValidationConstants.ACCOUNT_CURRENCY_CODE)){		
			if(Utility.isEmpty(elementValue)){	
			 errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1, Common_Rule8);
			}else if( (schemeCode != null) && !(elementValue.equals("INR")) && (schemeCode.equals("NROR") || schemeCode.equals("NRER"))){
			  if(schemeCode.equals("NROR")){
				 errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.accCurrencyNROR, NRDCSR_RULE8);
			  }else if(schemeCode.equals("NRER")){
				errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.accCurrencyNRER, NRDCSR_RULE9);
			  }
			 }
				else if( (!(elementValue.equals("INR")) && (lstcurrencyCode.contains(elementValue))) || (!(schemeCode.equals("FCNR")))){
			 rowshmap.put(qName,elementValue); //For rule 15
			 }else{
			 errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.accCurrencyFCNR, NRDCSR_RULE10);
			 }
			rowshmap2.put(qName,elementValue); // For consistency check
			}else if(qName.equals(NRDCSR_ValidationConstants.RECORD_TYPE_CODE)){		
			if(Utility.isEmpty(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1,Common_Rule8);
			}else if(schemeCode != null && schemeCode.equals("NROR") &&  !lstNROR.contains(elementValue)){
		    errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.recordTypeNROR, NRDCSR_RULE11);
		   } else if(schemeCode != null && schemeCode.equals("NRER") &&  !lstNRER.contains(elementValue)){
		   errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.recordTypeNRER, NRDCSR_RULE12);
		   }else if(schemeCode != null && schemeCode.equals("FCNR") &&  !lstFCNR.contains(elementValue)){
		    errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.recordTypeFCNR, NRDCSR_RULE13);
			}
			recTypeCode = elementValue;
			rowshmap.put(qName,elementValue); //For rule 15
			rowshmap2.put(qName,elementValue); // For consistency check
			}else if(qName.equals(NRDCSR_ValidationConstants.RECORD_AMOUNT)){
			if(Utility.isEmpty(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, qName + NRDCSR_ErrorMsgConstants.codeMaster1, Common_Rule8);
			}else if(!Utility.isNumeric(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.valueNumeric, NRDCSR_RULE18);	
			}else if(Double.parseDouble(elementValue)<0){
			errorHandler.errorXMLAppender(lineNumber, elementValue + NRDCSR_ErrorMsgConstants.recordAmount, NRDCSR_RULE14);
			}else if(Double.parseDouble(elementValue)>0){
			rowshmap2.put(qName,elementValue); // For consistency check
			}
			}
			}
		  }
		
		} catch (Exception e) {
			e.printStackTrace();

		}
		
	}

	@Override
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}
	
	 /**
	  * Reports the first failure among: empty, wrong pattern, impossible date and later than now,
	  * and returns false; otherwise returns true. A value equal to today's date parses to
	  * midnight, which is before the current instant, so it passes.
	  */
	 public boolean checkDateValidation(String elementValue, Long lineNumber){
			boolean flag = true;
			String[] dataArray = elementValue.split("-");
			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
		    
		    if(Utility.isEmpty(elementValue)){
				errorHandler.errorXMLAppender(lineNumber,CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
				flag = false;
			}
			else if (!Utility.dateFormat(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.dateFormat,
						NRDCSR_ErrorCodeConstants.Common_Rule6.toString());
				flag = false;

			} else if (!Utility.isValidDateFormat(dataArray)) {
				errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.validDate,
						NRDCSR_ErrorCodeConstants.Common_Rule6.toString());
				flag = false;
			}
			else if(flag){
				try {
				  
					Date currentDate = sdFormat.parse(elementValue);
					int res = currentDate.compareTo(new Date());
					if (res > 0) {
						errorHandler.errorXMLAppender(lineNumber,CRILCSMA2_ErrorMsgConstants.systemDateMsg,
								NRDCSR_ErrorCodeConstants.SystemDate.toString()); //date should not be greater than system date.
						flag = false;
				 			}
				
				} catch (ParseException e) {
					
					// A parse failure here is only printed, and the method still returns true.
					e.printStackTrace();
				}
			}
			return flag;
}


/* Groups rows that differ only in record type code, to check the record type combination */	
public void createRecordTypeCombination(List<Object> lsthmap3){
	
// Each pass of the while loop takes the first remaining row as the seed of a group. It then moves
// into the group every other row that equals the seed once RECORD_TYPE_CODE is removed. Removing
// rows during the for-each needs an iterator that allows it, as a CopyOnWriteArrayList snapshot
// does; an ArrayList would throw ConcurrentModificationException. Each pass removes at least the
// seed, so the loop ends.
Map<String,String> seedWithoutType = new LinkedHashMap<String,String>();
Map<String,String> rowWithoutType = new LinkedHashMap<String,String>();
List<Object> group = new ArrayList<Object>();
int joinedCount=0;
	while(lsthmap3.size() != 0){
		for (Object row : lsthmap3) {
		
		if(group == null || group.isEmpty()){
		
		group.add(row);
		lsthmap3.remove(row);
		}else{
		rowWithoutType = new HashMap<String,String>((Map<String, String>) row);
		rowWithoutType.remove("RECORD_TYPE_CODE");
		// Only the seed, the first group member, is compared; the break stops after it.
		for (Object seedRow : group) {
		seedWithoutType = new HashMap<String,String>((Map<String, String>) seedRow);
		seedWithoutType.remove("RECORD_TYPE_CODE");
		break;
		}
		if(rowWithoutType.equals(seedWithoutType)){
		group.add(row);
		lsthmap3.remove(row);
		joinedCount++;
		}
		}
		
		}
		// A group is checked only when at least one row joined the seed, so a lone row is dropped
		// with no record type check. Example: rows A(OB), B(CB) and C(FI) share all other fields
		// and D differs. Pass one groups A, B and C and checks them; pass two seeds D alone and
		// clears it.
		if(joinedCount >= 1){
			checkRecordType(group);
			joinedCount=0;
			}
		if(joinedCount < 1){
		group.clear();
		}
	}
	
	}


	/**
	 * Raises rule 16 if no row in the group has record type OB and rule 17 if none has CB. flag1
	 * becomes set2 only when the group is non-empty, so an empty list reports nothing. The fields
	 * in the message come from the last row, which in a group from createRecordTypeCombination
	 * matches the others except for record type.
	 */
	public void checkRecordType(List<Object> group){

		int cnt1=0,cnt2=0;
		String flag1="set1",flag2="set1",flag3="set1";
		String schemeCode = null,accType = null,originalMaturity = null,residualMaturity = null,countryCode = null,accCurrencyCode = null;
			for (Object row : group) {
				flag1="set2";
				Map<String,String> rowFields = new HashMap<String,String>((Map<String, String>) row);
				schemeCode = rowFields.get("NRD_SCHEME_CODE");
				accType = rowFields.get("ACCOUNT_TYPE");
				originalMaturity = rowFields.get("ORIGINAL_MATURITY");
				residualMaturity = rowFields.get("RESIDUAL_MATURITY");
				countryCode = rowFields.get("COUNTRY_CODE");
				accCurrencyCode = rowFields.get("ACCOUNT_CURRENCY_CODE");
				if (rowFields.get("RECORD_TYPE_CODE") != null && rowFields.get("RECORD_TYPE_CODE").equals("OB")) {
					flag2 = "set3";
				}
				
				if (rowFields.get("RECORD_TYPE_CODE") != null&& rowFields.get("RECORD_TYPE_CODE").equals("CB")) {
					flag3 = "set3";
				}
				
			}
		
			
			if(!flag2.equals("set3")){
				if(flag1.equals("set2")){
				errorHandler.errorXMLAppender("", "For " +schemeCode+","+accType+","+originalMaturity+","+residualMaturity+","+countryCode+","+accCurrencyCode+" " +NRDCSR_ErrorMsgConstants.checkRecordTypeOB, NRDCSR_RULE16);
			}
			}
			
			if(!flag3.equals("set3")){
				if(flag1.equals("set2")){
					errorHandler.errorXMLAppender("", "For " +schemeCode+","+accType+","+originalMaturity+","+residualMaturity+","+countryCode+","+accCurrencyCode+" "+NRDCSR_ErrorMsgConstants.checkRecordTypeCB, NRDCSR_RULE17);
				}
				}
			
			
	}


	/**
	 * Sums RECORD_AMOUNT per scheme by record type, and warns when the closing balance does not
	 * equal opening plus inflow minus outflow, compared exactly as doubles. Rows are matched on
	 * their scheme, currency and record type columns.
	 */
	public void consistencyCheck(List lsthmap){
	
		double fcnrinflow = 0.0,nrerinflow = 0.0,nrorinflow = 0.0,fcnroutflow = 0.0,nreroutflow = 0.0,
				nroroutflow = 0.0,fcnrCB = 0.0,nrerCB = 0.0, nrorCB = 0.0,fcnrOB = 0.0,nrerOB = 0.0,nrorOB = 0.0;
		
		int cnt1=0,cnt2=0,cnt3=0,cnt4=0,cnt5=0,cnt6=0;
		
		// FCNR is checked once for each listed currency. Example: OB 100, FI 50, PA 30 and CB 120
		// give 100 + 50 - 30 = 120, so no warning.
		for(String accur : lstcurrencyCode) 
		{
		  for (Object Obj1 : lsthmap) {
			
	      Map tmp = (Map) Obj1;
	      Object recType = tmp.get(NRDCSR_ValidationConstants.RECORD_TYPE_CODE);
		  if (tmp.containsKey("RECORD_AMOUNT") && "FCNR".equals(tmp.get(NRDCSR_ValidationConstants.NRD_SCHEME_CODE))&& accur.equals(tmp.get(NRDCSR_ValidationConstants.ACCOUNT_CURRENCY_CODE))){
			  // The else-if chain puts each row in one bucket only, tested in the order inflow,
			  // outflow, CB, OB.
			  if("FI".equals(recType) || "IR".equals(recType) || "PR".equals(recType)){
				  double inflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  fcnrinflow = fcnrinflow+inflowAmount;
				  
			  }else if("PA".equals(recType) || "PL".equals(recType) || "TR".equals(recType)){
				  double outflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  fcnroutflow = fcnroutflow+outflowAmount;
				  
			  }else if("CB".equals(recType)){
				  double closingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  fcnrCB = fcnrCB+closingAmount;cnt1++;
				  
			  }else if("OB".equals(recType)){
				  double openingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  fcnrOB = fcnrOB+openingAmount;cnt2++;
				  
			  }
				  
			  }
		}
		  /* Closing balance should equal opening balance plus inflow minus outflow */
		 
		  if(fcnrCB != (fcnrOB + fcnrinflow - fcnroutflow)){
		        errorHandler.warningXMLAppender(0L,NRDCSR_ErrorMsgConstants.fcnrConsChk+" for currency "+accur,NRDCSR_WARNING1);
		        // Totals are zeroed only after a mismatch; after a currency that balances, they
		        // carry into the next currency's sums.
		        cnt2=0;
		        cnt1=0;
		        fcnroutflow = 0.0;
		        fcnrinflow = 0.0;
		        fcnrOB = 0.0;
		        fcnrCB = 0.0;
			}
		}
	 // NRER and NROR are checked in INR only, in a single pass. LW counts as outflow for both, and
	 // LI as inflow for NROR only.
	 for (Object Obj1 : lsthmap) {
		
	      Map tmp = (Map) Obj1;
	      Object recType = tmp.get(NRDCSR_ValidationConstants.RECORD_TYPE_CODE);
		  if (tmp.containsKey("RECORD_AMOUNT") && "NRER".equals(tmp.get(NRDCSR_ValidationConstants.NRD_SCHEME_CODE))&& "INR".equals(tmp.get(NRDCSR_ValidationConstants.ACCOUNT_CURRENCY_CODE))){
			  if("FI".equals(recType) || "IR".equals(recType) || "PR".equals(recType)){
				  double inflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrerinflow = nrerinflow+inflowAmount;
				  
			  }else if("PA".equals(recType) || "PL".equals(recType) || "TR".equals(recType) || "LW".equals(recType)){
				  double outflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nreroutflow = nreroutflow+outflowAmount;
				  
			  }else if("CB".equals(recType)){
				  double closingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrerCB = nrerCB+closingAmount;cnt3++;
			  }else if("OB".equals(recType)){
				  double openingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrerOB = nrerOB+openingAmount;cnt4++;
			  }
			  
		  }else if(tmp.containsKey("RECORD_AMOUNT") && "NROR".equals(tmp.get(NRDCSR_ValidationConstants.NRD_SCHEME_CODE))&& "INR".equals(tmp.get(NRDCSR_ValidationConstants.ACCOUNT_CURRENCY_CODE))){
			  if("FI".equals(recType) || "IR".equals(recType) || "PR".equals(recType) || "LI".equals(recType)){
				  double inflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrorinflow = nrorinflow+inflowAmount;
				  
			  }else if("PA".equals(recType) || "PL".equals(recType) || "TR".equals(recType) || "LW".equals(recType)){
				  double outflowAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nroroutflow = nroroutflow+outflowAmount;
				  
			  }else if("CB".equals(recType)){
				  double closingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrorCB = nrorCB+closingAmount;cnt5++;
				  
			  }else if("OB".equals(recType)){
				  double openingAmount = Double.parseDouble((String) tmp.get("RECORD_AMOUNT"));
				  nrorOB = nrorOB+openingAmount;cnt6++;
				  
			  }
			  
		  }
}
		/* Closing balance should equal opening balance plus inflow minus outflow */ 
	     if(nrerCB != (nrerOB + nrerinflow - nreroutflow)){
		        errorHandler.warningXMLAppender(0L,NRDCSR_ErrorMsgConstants.nrerConsChk+" for currency INR ",NRDCSR_WARNING2);
		        cnt4=0; 
		        cnt3=0;
		        nreroutflow = 0.0;
		        nrerinflow = 0.0;
		        nrerOB = 0.0;
		        nrerCB = 0.0;
			}

		 
		if(nrorCB != (nrorOB + nrorinflow - nroroutflow)){
		        errorHandler.warningXMLAppender(0L,NRDCSR_ErrorMsgConstants.nrorConsChk+" for currency INR ",NRDCSR_WARNING3);
		        cnt6=0;
		        cnt5=0;
		        nroroutflow = 0.0;
		        nrorinflow = 0.0;
		        nrorOB = 0.0;
		        nrorCB = 0.0;
			}
		
	}

}
