/*
 * Collects validation results as XML fragments grouped by error code, in separate maps for errors,
 * warnings and exceptions, and keeps running counts in one XMLPojo. Each appender call adds one
 * ElementName line to the StringBuilder under its code, creating it on first use, and raises the
 * matching count. So a count equals the number of calls, not the number of distinct codes.
 */
package com.valrotra.validator.factory;

import com.valrotra.validator.model.XMLPojo;

import java.util.HashMap;
import java.util.Map;

/**
 *  contains handling of all the errors , warning and exceptions for every return. 
 *	Errors are entered into the errorMap using a key i.e. error code. 
 *	records the line number of errors and warnings and generates xml for them.
 *
 */
public class ErrorHandler {

    private final XMLPojo xmlPojoObj = new XMLPojo();
    /**
     * Keyed by error code. HashMap iteration does not follow insertion order, so groups may come
     * out in any order.
     */
    private final Map<String, StringBuilder> errorMap = new HashMap<>();
    private final Map<String, StringBuilder> warningMap = new HashMap<>();
    private final Map<String, StringBuilder> exceptionMap = new HashMap<>();

    public void errorXMLAppender(long lineNumber, String errorMsg, String errorCode) {
        if (errorMap.containsKey(errorCode)) {
            errorMap.get(errorCode).append("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + errorMsg + "</ElementName>" + "\n");
        } else {
            errorMap.put(errorCode, new StringBuilder("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + errorMsg + "</ElementName>" + "\n"));
        }
        xmlPojoObj.setErrorCount(xmlPojoObj.getErrorCount() + 1);
    }

    /**
     * Same as the long version, for line numbers already held as text.
     */
    public void errorXMLAppender(String lineNumber, String errorMsg, String errorCode) {
        if (errorMap.containsKey(errorCode)) {
            errorMap.get(errorCode).append("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + errorMsg + "</ElementName>" + "\n");
        } else {
            errorMap.put(errorCode, new StringBuilder("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + errorMsg + "</ElementName>" + "\n"));
        }
        xmlPojoObj.setErrorCount(xmlPojoObj.getErrorCount() + 1);
    }

    public void warningXMLAppender(long lineNumber, String warningMsg, String errorCode) {
        if (warningMap.containsKey(errorCode)) {
            warningMap.get(errorCode).append("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + warningMsg + "</ElementName>" + "\n");
        } else {
            warningMap.put(errorCode, new StringBuilder("<ElementName linenumber=\"" + lineNumber + "\" column=\"" + "" + "\">" + warningMsg + "</ElementName>" + "\n"));
        }
        xmlPojoObj.setWarningCount(xmlPojoObj.getWarningCount() + 1);
    }

    public void exceptionAppender(long lineNumber, String exceptionMsg, String errorCode) {
        if (exceptionMap.containsKey(errorCode)) {
            // Exception entries always have an empty linenumber, because the lineNumber argument
            // is not written.
            exceptionMap.get(errorCode).append("<ElementName linenumber=\"" + "" + "\" column=\"" + "" + "\">" + exceptionMsg + "</ElementName>" + "\n");
        } else {
            exceptionMap.put(errorCode, new StringBuilder("<ElementName linenumber=\"" + "" + "\" column=\"" + "" + "\">" + exceptionMsg + "</ElementName>" + "\n"));
        }
        xmlPojoObj.setExceptionCount(xmlPojoObj.getExceptionCount() + 1);
    }

    public XMLPojo getXmlPojoObj() {
        return xmlPojoObj;
    }

    /**
     * The maps are returned directly, not copied, so they reflect later appends.
     */
    public Map<String, StringBuilder> getErrorMap() {
        return errorMap;
    }

    public Map<String, StringBuilder> getWarningMap() {
        return warningMap;
    }

    public Map<String, StringBuilder> getExceptionMap() {
        return exceptionMap;
    }

}
