/*
 * Walks each element of the given formula and looks up its formula text as a key in the
 * id-to-value map, testing whether the value is blank.
 */
package com.valrotra.service;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CSVFormulaChecker {

	public static void checkMandatory(CsvValidationFormula mandatoryFormula, Map<String, String> elementIdValueMap) {
		for(CsvElement element : mandatoryFormula.getElement()) {
			if(StringUtils.isBlank(elementIdValueMap.get(element.getFormula()))){
				
			}
		}
	}
}
