/*
 * Runs the checks that need data gathered across a whole return, then renders every recorded
 * error, warning and exception as XML error blocks. The constructor picks a rule-description
 * bundle from the return name. template() runs the section 1 capital-fund and total-exposure
 * checks, plus the section 1 versus section 4 match when both sections are present, and then
 * always calls xmlFile() to render. All checks read maps filled earlier on the XMLPojo held by the
 * error handler and report through errorXMLAppender, so those maps must be populated before
 * template() is called.
 */
package com.valrotra.validator.template;

import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorCodeConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorMsgConstants;
import com.valrotra.validator.factory.ValidationInf;
import com.valrotra.validator.model.XMLPojo;
import com.valrotra.validator.returnsenum.Returns;
import com.valrotra.validator.validationimpl.RLCValidationImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class Template {

	private static final Logger log = Logger.getLogger(Template.class.getName());
	/**
	 * Looked up by error code in xmlFile() to get each block's Description text; stays null when
	 * the constructor matches no known return name.
	 */
	private ResourceBundle resourceBundleObj = null;
	/**
	 * Cached by validateTotalExpoTotalAmntOutsnd() so valTotalExTotlAmntOust() can read them
	 * without passing them as parameters; each value is an Object array holding a BigDecimal
	 * amount at index 0 and the record reference used in error reports at index 1.
	 */
	private Map<String, Object[]> sec1TotalExposure = null, sec4TotalExposure = null;
	private Map<String, Object[]> sec1TotalAmntOutstanding = null, sec4TotalAmntOutstanding = null;
	/**
	 * Points at whichever section 1 or section 4 exposure map has fewer entries; set before
	 * valTotalExTotlAmntOust() runs.
	 */
	private Map<String, Object[]> iterateOn = null;
	/**
	 * Kept so xmlFile(), which takes no return name, can decide whether the RLC count warnings
	 * apply.
	 */
	private String returnName = null;


	public Template(String returnName) {

		this.returnName = returnName;

		// Only the first matching return name loads a bundle, and CRILC_RFA shares the CRILC_SMA2
		// bundle. With no match the bundle stays null, so any later description lookup throws and
		// ends in xmlFile's catch block.
		if(Returns.CRILC.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilc/CRILC_RulesDescription");
		}
		else if(Returns.CRILCNBFC.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcNBFC/CRILC_NBFC_RulesDescription");
		}
		else if(Returns.CRILC_SMA2.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcSMA2/CRILCSMA2_RulesDescription");
		}
		else if(Returns.CRILC_RFA.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcSMA2/CRILCSMA2_RulesDescription");
		}
		else if(Returns.BEF.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/bef/BEF_RulesDescription");
		}
		else if(Returns.RLC.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/rlc/RLC_RulesDescription");
		}
		else if(Returns.NRDCSR.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/nrdCSR/NRDCSR_RulesDescription");
		}
		else if(Returns.FORMIX.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/form9/FORM9_RulesDescription");
		}
		else if(Returns.PCI.getReturns().equals(returnName)) {
			resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/pci/PCI_RulesDescription");
		}
	}
	/**
	 * Fills a fresh builder through xmlFile() and returns its bytes in the platform default
	 * charset; the returnName parameter is not read here, and the constructor's value is the one
	 * used.
	 */
	public byte[] template(ValidationInf validationInf,String returnName) throws Exception{

		StringBuilder errorXML = new StringBuilder();
		XMLPojo xmlPojoObj = validationInf.getErrorHandler().getXmlPojoObj();

		try {

			// All four checks share one try, so an exception in an earlier check, such as a
			// missing map key, skips the checks after it.
			if(validationInf.getSection1Status()) {

				checkTcePcntCapitalFunds(validationInf);
				checkTePcntOfCapitalFunds(validationInf);
				checkTotalExposure(validationInf);
				if(validationInf.getSection4Status()) {
					validateTotalExpoTotalAmntOutsnd(validationInf);
				}
			}
		}
		catch (Exception e) {
			// A failed check is recorded as an exception entry under the ExceptionMsg code; the
			// appender raises the count, so xmlFile() renders the exception map.
			validationInf.getErrorHandler().exceptionAppender(0l, e.toString(), CRILC_ErrorCodeConstants.ExceptionMsg.toString());
			log.error("Exception caught in templateCRILC() : ", e);
		}
		finally {

			// Runs in finally so the collected output is produced even when a check throws; the
			// builder is filled in place, so its return value is not needed.
			xmlFile(xmlPojoObj, errorXML,validationInf);	

		}

		return errorXML.toString().getBytes();
	}

	public byte[] xmlFile(XMLPojo xmlPojoObj,StringBuilder errorXML,ValidationInf validationInf){

		try 
		{	
			// RLC warnings are added before the maps are rendered so they can appear in this
			// output; for example, 49 section A records raise the warning and 50 do not.
			if(Returns.RLC.getReturns().equals(returnName) && validationInf.getRLCCountSectionA()<50){

				validationInf.getErrorHandler().warningXMLAppender(0l, RLC_ErrorMsgConstants.warningMsg3sectionA,RLC_ErrorCodeConstants.WarningMsg3sectionA.toString());

			}
			if(Returns.RLC.getReturns().equals(returnName) && validationInf.getRLCCountSectionB()<50){

				validationInf.getErrorHandler().warningXMLAppender(0l, RLC_ErrorMsgConstants.warningMsg3sectionB,RLC_ErrorCodeConstants.WarningMsg3sectionB.toString());

			}
			//Warning Rule 4
			if(Returns.RLC.getReturns().equals(returnName) && RLCValidationImpl.getIndianCounter()<20){

				validationInf.getErrorHandler().warningXMLAppender(0l, RLC_ErrorMsgConstants.warningMsg4,RLC_ErrorCodeConstants.WarningMsg4.toString());
			
			}
			//Warning Rule 5
			if(Returns.RLC.getReturns().equals(returnName) && RLCValidationImpl.getForeignCounter()<20){

				validationInf.getErrorHandler().warningXMLAppender(0l, RLC_ErrorMsgConstants.warningMsg5,RLC_ErrorCodeConstants.WarningMsg5.toString());

			}
			//Warning Rule 6
			if(Returns.RLC.getReturns().equals(returnName) && RLCValidationImpl.getGlobalCounter()<20){

				validationInf.getErrorHandler().warningXMLAppender(0l, RLC_ErrorMsgConstants.warningMsg6,RLC_ErrorCodeConstants.WarningMsg6.toString());

			}
			// Errors, warnings and exceptions are written in that order, and each map is rendered
			// only when its counter on xmlPojoObj is above zero, whatever the map holds.
			if(xmlPojoObj.getErrorCount() > 0) {

				for(Entry<String, StringBuilder> errMap : validationInf.getErrorHandler().getErrorMap().entrySet()) {

					// The map key is both the code attribute and the bundle key; the value,
					// already in XML form from the appenders, is inserted unescaped.
					errorXML.append(new StringBuilder("<Error code=\"").append(errMap.getKey()).append("\" Type=\"Error\">\n")
							.append("<ErrorDescription>\n")
							.append("<Description>")
							.append(resourceBundleObj.getString(errMap.getKey())).append("</Description>\n")
							.append(errMap.getValue())
							.append("</ErrorDescription>\n")
							.append("</Error>\n")
							.toString());		
				}

			}
			if(xmlPojoObj.getWarningCount() > 0) {

				for(Entry<String, StringBuilder> errMap : validationInf.getErrorHandler().getWarningMap().entrySet()) {

					errorXML.append(new StringBuilder("<Error code=\"").append(errMap.getKey()).append("\" Type=\"Warning\">\n")
							.append("<ErrorDescription>\n")
							.append("<Description>")
							.append(resourceBundleObj.getString(errMap.getKey())).append("</Description>\n")
							.append(errMap.getValue())
							.append("</ErrorDescription>\n")
							.append("</Error>\n")
							.toString());		
				}

			}

			if(xmlPojoObj.getExceptionCount() > 0) {

				for(Entry<String, StringBuilder> errMap : validationInf.getErrorHandler().getExceptionMap().entrySet()) {

					errorXML.append(new StringBuilder("<Error code=\"").append(errMap.getKey()).append("\" Type=\"Exception\">\n")
							.append("<ErrorDescription>\n")
							.append("<Description>")
							.append(resourceBundleObj.getString(errMap.getKey())).append("</Description>\n")
							.append(errMap.getValue())
							.append("</ErrorDescription>\n")
							.append("</Error>\n")
							.toString());		
				}

			}
		}
		catch (Exception e) {

			// ResourceBundle.getString throws MissingResourceException for an unknown code, and a
			// null bundle throws NullPointerException; blocks appended before the failure stay in
			// the output, and this fallback block follows them.
			errorXML.append(new StringBuilder("<Error code=\"ResourceBundle\" Type=\"Error\">\n")
					.append("<ErrorDescription>\n")
					.append("<Description>").append("Exception has been thrown").append("</Description>\n")
					.append("<ElementName linenumber=\"\" column=\"\">") .append(e.toString()).append("</ElementName>\n")
					.append("</ErrorDescription>\n")
					.append("</Error>\n").toString());
			// The count is raised after rendering, so this exception is not rendered again in the
			// current output.
			xmlPojoObj.setExceptionCount(xmlPojoObj.getExceptionCount() + 1);
			log.error("Exception caught in templateCRILC() finally : ", e);
		}

		return errorXML.toString().getBytes();
	}

	private void validateTotalExpoTotalAmntOutsnd(ValidationInf validationInf) {

		sec1TotalExposure = validationInf.getErrorHandler().getXmlPojoObj().getSec1TotalExposure();
		sec4TotalExposure = validationInf.getErrorHandler().getXmlPojoObj().getSec4TotalExposure();
		sec1TotalAmntOutstanding = validationInf.getErrorHandler().getXmlPojoObj().getSec1TotalAmountOutstanding();
		sec4TotalAmntOutstanding = validationInf.getErrorHandler().getXmlPojoObj().getSec4TotalAmountOutstanding();

		// Nothing is compared unless both exposure maps hold entries; the amount-outstanding maps
		// are not checked for emptiness here.
		if(sec1TotalExposure.isEmpty() || sec4TotalExposure.isEmpty()) {
			return;
		}

		// A key must exist in both maps to be compared, so walking the smaller map is enough; for
		// example, 5 keys in section 1 and 3 in section 4 walks the 3. On a tie section 4 is used.
		if(sec1TotalExposure.size() >= sec4TotalExposure.size()) {
			iterateOn = sec4TotalExposure;
		}
		else {
			iterateOn = sec1TotalExposure;
		}

		valTotalExTotlAmntOust(validationInf);
	}

	/**
	 * 27: Total exposure in section 1 and section 4 must match for the same key
	 * 28: Total amount outstanding in section 1 and section 4 must match for the same key
	 * @param validationInf
	 */
	private void valTotalExTotlAmntOust(ValidationInf validationInf) {

		// The same exposure keys drive both rules, so an amount-outstanding key missing from the
		// chosen exposure map is never compared.
		for(String key : iterateOn.keySet()) {

			if(sec1TotalExposure.containsKey(key) && sec4TotalExposure.containsKey(key)) {

				// compareTo ignores scale, so 10.0 and 10.00 match, while 10.00 and 10.01 raise
				// Rule 27.
				if(((BigDecimal) sec1TotalExposure.get(key)[0]).compareTo((BigDecimal) sec4TotalExposure.get(key)[0]) !=0 ) {

					// Both record references are joined as "a, b" so the error points at the
					// section 1 and section 4 records together.
					validationInf.getErrorHandler().errorXMLAppender(sec1TotalExposure.get(key)[1] + ", " + sec4TotalExposure.get(key)[1],
							new StringBuilder(CRILC_ErrorMsgConstants.valueMismatchedOnly).append("\n")
							.append(CRILC_ValidationConstants.section1FieldCheck1).append(" : ").append(key).append(" - ")
							.append(CRILC_ValidationConstants.section1Field1Check2).append(" : ").append((BigDecimal) sec1TotalExposure.get(key)[0]).append("\n")
							.append(CRILC_ValidationConstants.section4FieldCheck1).append(" : ").append(key).append(" - ")
							.append(CRILC_ValidationConstants.section1Field1Check2).append(" : ").append((BigDecimal) sec4TotalExposure.get(key)[0])
							.append("\n")
							.toString(),
							CRILC_ErrorCodeConstants.Section1_Rule27.toString());
				}

			}

			if(sec1TotalAmntOutstanding.containsKey(key) && sec4TotalAmntOutstanding.containsKey(key)) {

				if(((BigDecimal) sec1TotalAmntOutstanding.get(key)[0]).compareTo((BigDecimal) sec4TotalAmntOutstanding.get(key)[0]) != 0) {

					validationInf.getErrorHandler().errorXMLAppender((sec1TotalAmntOutstanding.get(key)[1] + ", "
							+ sec4TotalAmntOutstanding.get(key)[1]),

							new StringBuilder(CRILC_ErrorMsgConstants.valueMismatchedOnly).append("\n")
							.append(CRILC_ValidationConstants.section1FieldCheck1).append(" : ").append(key).append(" - ")
							.append(CRILC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING).append(" : ").append((BigDecimal) sec1TotalAmntOutstanding.get(key)[0]).append("\n")
							.append(CRILC_ValidationConstants.section4FieldCheck1).append(" : ").append(key).append(" - ")
							.append(CRILC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING).append(" : ").append((BigDecimal) sec4TotalAmntOutstanding.get(key)[0]).append("\n")
							.toString(),
							CRILC_ErrorCodeConstants.Section1_Rule28.toString());
				}

			}

		}

	}

	/**
	 * 29: Checking validation if Section 1 and 2 records does not contains same line of records by checking duplicate pan numbers
	 * 30: Checking validation if Section 1 and 3 records does not contains same line of records by checking duplicate pan numbers 
	 * @param validationInf
	 */
	private void checkDuplicatePanNumbers(ValidationInf validationInf) {

		// Each map goes from a PAN to the record reference reported with a duplicate.
		Map<String, Long> sec3PANNumbers = validationInf.getErrorHandler().getXmlPojoObj().getSec3PANNumbers();
		Map<String, Long> sec2PANNumbers = validationInf.getErrorHandler().getXmlPojoObj().getSec2PANNumbers();
		Map<String, Long> sec1PANNumbers = validationInf.getErrorHandler().getXmlPojoObj().getSec1PANNumbers();

		// The first branch that applies returns, so only one comparison runs; with both sections 2
		// and 3 present, section 1 PANs are compared against section 3 under Rule 30.
		if(validationInf.getSection2Status() && validationInf.getSection3Status()) {

			for(String key : sec1PANNumbers.keySet()) {
				if(sec3PANNumbers.containsKey(key)) 
					validationInf.getErrorHandler().errorXMLAppender((sec1PANNumbers.get(key) + ", " + sec3PANNumbers.get(key)), CRILC_ErrorMsgConstants.duplicatePANNumbers , CRILC_ErrorCodeConstants.Section1_Rule30.toString());
			}

			return;
		}
		if(validationInf.getSection2Status()) {

			for(String key : sec1PANNumbers.keySet()) {
				if(sec2PANNumbers.containsKey(key)) 
					validationInf.getErrorHandler().errorXMLAppender((sec1PANNumbers.get(key) + ", " + sec2PANNumbers.get(key)), CRILC_ErrorMsgConstants.duplicatePANNumbers , CRILC_ErrorCodeConstants.Section1_Rule29.toString());
			}

			return;
		}
		if(validationInf.getSection3Status()) {

			for(String key : sec1PANNumbers.keySet()) {
				if(sec3PANNumbers.containsKey(key)) 
					validationInf.getErrorHandler().errorXMLAppender((sec1PANNumbers.get(key) + ", " + sec3PANNumbers.get(key)), CRILC_ErrorMsgConstants.duplicatePANNumbers , CRILC_ErrorCodeConstants.Section1_Rule30.toString());
			}

			return;
		}

	}

	/**
	 * 1: Checking that total exposure in section 1 is equal to the total exposure total for the same key
	 * @param validationInf
	 */	
	private void checkTotalExposure(ValidationInf validationInf) {

		// Keys missing from the exposure total map are skipped rather than reported.
		for(Entry<String,Object[]> enty : validationInf.getErrorHandler().getXmlPojoObj().getSec1TotalExposure().entrySet()) {

			if(validationInf.getErrorHandler().getXmlPojoObj().getTotalExposureTotal().get(enty.getKey())!=null){
			
				// Both sides are rounded to 2 places HALF_UP before equals, which then matches on
				// value; for example, 100.004 and 100.001 both become 100.00 and match, while
				// 100.005 becomes 100.01 and fails.
				if(!((BigDecimal) enty.getValue()[0]).setScale(2,RoundingMode.HALF_UP).equals(validationInf.getErrorHandler().getXmlPojoObj().getTotalExposureTotal().get(enty.getKey()).setScale(2,RoundingMode.HALF_UP) )) {
	
					// Index 1 must hold a Long for this cast to succeed; any other type throws
					// ClassCastException, which template() records as an exception.
					validationInf.getErrorHandler().errorXMLAppender((long) enty.getValue()[1],  ((BigDecimal) enty.getValue()[0]) + " " + CRILC_ErrorMsgConstants.valueMismatched , CRILC_ErrorCodeConstants.Section1_Rule1.toString());
				}
			
			}

		}

	}

	/**
	 * Check Section1.1 with respect to Total Credit Exposure
	 * 31 : checking that if value of regulatory capital and capital infusion is not greater than zero that total credit exposure amount is zero
	 * 32 : checking that if value of regulatory capital and capital infusion is greater than zero that total credit exposure amount is 
	 * total credit exposure of respective bank divided by regulatory capital + capital infusion   
	 * @param validationInf
	 */
	private void checkTcePcntCapitalFunds(ValidationInf validationInf) {

		for(Entry<String,Object[]> enty : validationInf.getErrorHandler().getXmlPojoObj().getTcePcntCapitalFunds().entrySet()) {


			// The capital sum is recomputed for every entry; when it is zero or negative no ratio
			// is possible, so the reported percentage must be zero instead.
			if(validationInf.getErrorHandler().getXmlPojoObj().getRegulatoryCapital() + validationInf.getErrorHandler().getXmlPojoObj().getCapitalInfusion() <= 0) {

				// Comparing doubleValue means 0, 0.00 and 0.0000 all pass.
				if(((BigDecimal) enty.getValue()[0]).doubleValue() != 0) {
					validationInf.getErrorHandler().errorXMLAppender((long)enty.getValue()[1], ((BigDecimal)enty.getValue()[0]) + " " + CRILC_ErrorMsgConstants.valueZero, CRILC_ErrorCodeConstants.Section1_Rule31.toString());
				}
			}
			else if(validationInf.getErrorHandler().getXmlPojoObj().getTotalCreditExposure().containsKey(enty.getKey())) {
				// The expected ratio is computed in double, wrapped with new BigDecimal(double),
				// then rounded to 4 places HALF_UP, as is the reported value. For example, a total
				// credit exposure of 250 and capital of 1000 gives 0.25, so a reported 0.25
				// matches. A key with no total credit exposure, whose empty field is already
				// reported, is skipped.
				if(((BigDecimal) enty.getValue()[0]).setScale(4, RoundingMode.HALF_UP).compareTo(new BigDecimal(validationInf.getErrorHandler().getXmlPojoObj().getTotalCreditExposure().get(enty.getKey()).doubleValue() / 
						(validationInf.getErrorHandler().getXmlPojoObj().getRegulatoryCapital() + validationInf.getErrorHandler().getXmlPojoObj().getCapitalInfusion())
						).setScale(4, RoundingMode.HALF_UP)) != 0) {

					validationInf.getErrorHandler().errorXMLAppender((long) enty.getValue()[1], ((BigDecimal) enty.getValue()[0])  + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule32.toString());
				}
			}
		}
	}

	/**
	 * Check Section1.1 with respect to Total Exposure
	 * 33 : checking that if value of regulatory capital and capital infusion is not greater than zero that total exposure amount is zero
	 * 34 : checking that if value of regulatory capital and capital infusion is greater than zero that total exposure amount is 
	 * total exposure of respective bank divided by regulatory capital + capital infusion   
	 * @param validationInf
	 */
	private void checkTePcntOfCapitalFunds(ValidationInf validationInf) {

		for(Entry<String,Object[]> enty : validationInf.getErrorHandler().getXmlPojoObj().getTePcntOfCapitalFunds().entrySet()) {

			if(validationInf.getErrorHandler().getXmlPojoObj().getRegulatoryCapital() + validationInf.getErrorHandler().getXmlPojoObj().getCapitalInfusion() <= 0) {

				if(((BigDecimal) enty.getValue()[0]).doubleValue() != 0) {
					validationInf.getErrorHandler().errorXMLAppender((long) enty.getValue()[1], ((BigDecimal)enty.getValue()[0]) + " " + CRILC_ErrorMsgConstants.valueZero, CRILC_ErrorCodeConstants.Section1_Rule33.toString());
				}

			}
			else if(validationInf.getErrorHandler().getXmlPojoObj().getSec1TotalExposure().containsKey(enty.getKey())) {

				// Same ratio as the credit-exposure check, but the numerator is index 0 of the
				// section 1 total exposure entry for the key; a key with no total exposure, whose
				// empty field is already reported, is skipped.
				if(((BigDecimal) enty.getValue()[0]).setScale(4, RoundingMode.HALF_UP).compareTo(new BigDecimal(((BigDecimal) validationInf.getErrorHandler().getXmlPojoObj().getSec1TotalExposure().get(enty.getKey())[0]).doubleValue() 
						/ (validationInf.getErrorHandler().getXmlPojoObj().getRegulatoryCapital() + validationInf.getErrorHandler().getXmlPojoObj().getCapitalInfusion()))
						.setScale(4, RoundingMode.HALF_UP)) != 0) {

					validationInf.getErrorHandler().errorXMLAppender((long) enty.getValue()[1], ((BigDecimal)enty.getValue()[0])  + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule34.toString());
				}

			}
		}
	}

}
