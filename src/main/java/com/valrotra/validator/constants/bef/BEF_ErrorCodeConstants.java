/*
 * Enumerates fifteen numbered rule codes plus ExceptionMsg as plain constants with no fields or
 * behaviour.
 */
package com.valrotra.validator.constants.bef;

public enum BEF_ErrorCodeConstants {

	BEF_Rule1,
	BEF_Rule2,
	BEF_Rule3,
	BEF_Rule4,
	BEF_Rule5,
	BEF_Rule6,
	BEF_Rule7,
	BEF_Rule8,
	BEF_Rule9,
	BEF_Rule10,
	BEF_Rule11,
	BEF_Rule12,
	BEF_Rule13,
	BEF_Rule14,
	BEF_Rule15,
	ExceptionMsg;
}
