/*
 * Loads the RLC_ErrorMsg bundle once, when the class initializes, and exposes its messages as
 * string constants; each is read by key, trimmed, and in most cases given one leading space. The
 * space is added after trimming, so it is kept whatever whitespace the bundle holds. The few
 * fields built without StringBuilder get no leading space. Every field is computed once and never
 * reread, so a later change to the bundle is not seen by an already-loaded class.
 */
package com.valrotra.validator.constants.rlc;

import java.util.ResourceBundle;

/**
 *  Error message constants for the RLC report, read from the
 *  RLC_ErrorMsg resource bundle.
 *
 */
public class RLC_ErrorMsgConstants {
	
   
/**
 * Assigned in the static block below, which must stay above the field initializers because static
 * initialization runs in textual order.
 */
private static final ResourceBundle resourceBundleObj;
	
	
	static{
		resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/rlc/RLC_ErrorMsg");
	}
	
    /**
     * Example: a bundle value of "  abc " trims to "abc" and becomes " abc". Text appended
     * straight after another string therefore keeps exactly one separating space.
     */
    public static final String fieldMandatory =  new StringBuilder(" ").append(getPropertyValue("fieldMandatory")).toString();
	public static final String valueNumeric =  new StringBuilder(" ").append(getPropertyValue("valueNumeric")).toString();
	public static final String valuePositive =  new StringBuilder(" ").append(getPropertyValue("valuePositive")).toString();
	/**
	 * Built without the leading space, so its value is exactly the trimmed bundle text; blankValue
	 * and warningMsg1 follow the same pattern.
	 */
	public static final String valueMismatched =  getPropertyValue("valueMismatched");
	/**
	 * The field name differs from its bundle key, which is lineNumber.
	 */
	public static final String lineNumberConst =  new StringBuilder(" ").append(getPropertyValue("lineNumber")).toString();
	public static final String emailId =  new StringBuilder(" ").append(getPropertyValue("emailId")).toString();
	public static final String blankValue =  getPropertyValue("blankValue");
	public static final String valueGtPercent =  new StringBuilder(" ").append(getPropertyValue("valueGtPercent")).toString();
	public static final String valueGtZero =  new StringBuilder(" ").append(getPropertyValue("valueGtZero")).toString();
	public static final String valueNotGtZeroFunded =  new StringBuilder(" ").append(getPropertyValue("valueNotGtZeroFunded")).toString();
	public static final String valueNotGtZeroNonFunded =  new StringBuilder(" ").append(getPropertyValue("valueNotGtZeroNonFunded")).toString();
	public static final String valueGtReported =  new StringBuilder(" ").append(getPropertyValue("valueGtReported")).toString();
	
	public static final String warningMsg1 =  getPropertyValue("warningMsg1");
	public static final String warningMsg2 =  new StringBuilder(" ").append(getPropertyValue("warningMsg2")).toString();
	public static final String warningMsg3sectionA =  new StringBuilder(" ").append(getPropertyValue("warningMsg3sectionA")).toString();
	public static final String warningMsg3sectionB =  new StringBuilder(" ").append(getPropertyValue("warningMsg3sectionB")).toString();
	public static final String warningMsg4 =  new StringBuilder(" ").append(getPropertyValue("warningMsg4")).toString();
	public static final String warningMsg5 =  new StringBuilder(" ").append(getPropertyValue("warningMsg5")).toString();
	public static final String warningMsg6 =  new StringBuilder(" ").append(getPropertyValue("warningMsg6")).toString();
	
	public static final String valueYesOrNo =  new StringBuilder(" ").append(getPropertyValue("valueYesOrNo")).toString();
	public static final String valueTrueOrFalse =  new StringBuilder(" ").append(getPropertyValue("valueTrueOrFalse")).toString();
	/**
	 * The key keeps the spelling EmnptyValueMsg, so the bundle entry must be spelled the same way.
	 */
	public static final String EmnptyValueMsg =  new StringBuilder(" ").append(getPropertyValue("EmnptyValueMsg")).toString();
	public static final String SectionMandatoryError =  new StringBuilder(" ").append(getPropertyValue("SectionMandatoryError")).toString();

	public static final String reportStatus =  new StringBuilder(" ").append(getPropertyValue("reportStatus")).toString();
	public static final String DateOfAudit =  new StringBuilder(" ").append(getPropertyValue("DateOfAudit")).toString();
	public static final String NoDateOfAudit =  new StringBuilder(" ").append(getPropertyValue("NoDateOfAudit")).toString();
	public static final String DateOfAuditError =  new StringBuilder(" ").append(getPropertyValue("DateOfAuditError")).toString();
	public static final String RLCTotalCreditExposure2 =  new StringBuilder(" ").append(getPropertyValue("RLCTotalCreditExposure2")).toString();
	public static final String RLCReportFrequency =  new StringBuilder(" ").append(getPropertyValue("RLCReportFrequency")).toString();

	
	/**
	 * A missing key throws MissingResourceException from getString, which fails the initialization
	 * of the whole class rather than yielding a null constant.
	 */
	private static String getPropertyValue(String property) {
		return resourceBundleObj.getString(property).trim();
	}
	
}
