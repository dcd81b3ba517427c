/*
 * Kind of input the home screen hands to the validator. Its name starts the workbook's file name
 * (INSTANCE_..., IXBRL_...). The screen sets INSTANCE or IXBRL; SCHEMA is the kind whose workbook
 * is named after GUIProperty's xsd path.
 */
package com.valrotra.validator.validatorapi;

public enum FileType {
	INSTANCE, IXBRL, SCHEMA
}
