/*
 * Loads the PCI_ValidationSections bundle once, when the class initializes, and publishes nine
 * trimmed values as constants. Each value is read under a key spelled exactly like its field name.
 */
package com.valrotra.validator.constants.pci;

import java.util.ResourceBundle;

/**
 *  Validation constants for the PCI report, read from the
 *  PCI_ValidationSections resource bundle.
 *
 */
public class PCI_ValidationConstants {
	
	private static final ResourceBundle resourceBundleObj;

	static {
		resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/pci/PCI_ValidationSections");
	}

	/**
	 * A missing key makes getString throw MissingResourceException during class initialization, so
	 * the whole class fails to load rather than leaving one constant null.
	 */
	public static final String SectionList = getPropertyValue("SectionList");
	public static final String Section = getPropertyValue("Section");
	public static final String Report = getPropertyValue("Report");
	public static final String BorrowerName = getPropertyValue("BorrowerName");
	public static final String BorrowerGroupName = getPropertyValue("BorrowerGroupName");
	public static final String IssuerGroupName = getPropertyValue("IssuerGroupName");
	public static final String IssuerName = getPropertyValue("IssuerName");
	public static final String Row = getPropertyValue("Row");
	public static final String SERIAL_NUMBER =  getPropertyValue("SERIAL_NUMBER");
	
	private static String getPropertyValue(String property) {
		// Trimming drops any leading and trailing whitespace left around the value in the bundle
		// file.
		return resourceBundleObj.getString(property).trim();
	}

	

}
