/*
 * Enumerates the NRDCSR error and warning codes. Common_Rule6, Common_Rule8 and MetaSection_Rule1
 * here are distinct from the same-named CRILC SMA2 constants.
 */
package com.valrotra.validator.constants.nrdcsr;

public enum NRDCSR_ErrorCodeConstants {
	MetaSection_Rule1,
	MetaSection_Rule2,
	NRDCSR_RULE1,
	NRDCSR_RULE2,
	NRDCSR_RULE3,
	NRDCSR_RULE4,
	NRDCSR_RULE5,
	NRDCSR_RULE6,
	NRDCSR_RULE7,
	NRDCSR_RULE8,
	NRDCSR_RULE9,
	NRDCSR_RULE10,
	NRDCSR_RULE11,
	NRDCSR_RULE12,
	NRDCSR_RULE13,
	NRDCSR_RULE14,
	NRDCSR_RULE15,
	NRDCSR_RULE16,
	NRDCSR_RULE17,
	NRDCSR_RULE18,
	NRDCSR_WARNING1,
	NRDCSR_WARNING2,
	NRDCSR_WARNING3,
	Common_Rule8,
	Common_Rule6,
	SystemDate;
}
