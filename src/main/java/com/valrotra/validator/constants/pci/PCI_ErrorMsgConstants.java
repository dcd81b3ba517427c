/*
 * Loads the PCI_ErrorMsg resource bundle once, when the class initializes, and exposes three of
 * its messages as trimmed string constants.
 */
package com.valrotra.validator.constants.pci;

import java.util.ResourceBundle;

/**
 *  Error message constants for the PCI report, read from the
 *  PCI_ErrorMsg resource bundle.
 *
 */

public class PCI_ErrorMsgConstants {
	
	
	private static final ResourceBundle resourceBundleObj;


	static{
		resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/pci/PCI_ErrorMsg");
	}

	/**
	 * The static block above must stay ahead of these fields because static initializers run in
	 * textual order; otherwise getPropertyValue would read a null bundle.
	 */
	public static final String duplicateBorrowerName = getPropertyValue("duplicateBorrowerName");
	public static final String duplicateIssuerName =  getPropertyValue("duplicateIssuerName");
	public static final String invalidGroupName =  getPropertyValue("invalidGroupName");
	
	
	private static String getPropertyValue(String property) {
		return resourceBundleObj.getString(property).trim();
	}


}
