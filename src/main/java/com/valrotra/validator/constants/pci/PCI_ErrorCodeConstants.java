/*
 * Enumerates the three PCI rule identifiers that serve as error codes.
 */
package com.valrotra.validator.constants.pci;

/**
 * Error code constants for the PCI report validation rules.
 */

public enum PCI_ErrorCodeConstants {
	
	PCI_RULE1,

	PCI_RULE2,

	PCI_RULE3;
}
