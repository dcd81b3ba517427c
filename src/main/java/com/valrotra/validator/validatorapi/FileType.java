/*
 * Kind of input the home screen hands to the validator: a single instance (or schema) file, or a
 * set of inline XBRL files. Its name starts the workbook's file name (INSTANCE_..., IXBRL_...).
 */
package com.valrotra.validator.validatorapi;

public enum FileType {
	INSTANCE, IXBRL
}
