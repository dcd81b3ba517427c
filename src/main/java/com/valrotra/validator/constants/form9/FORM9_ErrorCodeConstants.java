/*
 * Names ten Form 9 rule error codes as plain enum constants.
 */
package com.valrotra.validator.constants.form9;

public enum FORM9_ErrorCodeConstants {

	FORM9_RULE1,
	FORM9_RULE2,
	FORM9_RULE3,
	FORM9_RULE4,
	FORM9_RULE5,
	FORM9_RULE6,
	FORM9_RULE7,
	FORM9_RULE8,
	FORM9_RULE9,
	FORM9_RULE10;
}
