/*
 * Validates CRILC report XML as it is parsed, element by element, keeping its state on one
 * instance per document. startElement records which section is being read as the number in
 * sectionName (1 to 8 for section elements, 9 for the meta data section). When a section1Check
 * element arrives, it sets the section1 to section4 flag for whichever section was recorded last.
 * The section element must therefore come before its check element. The remaining fields hold
 * totals, limits, line numbers and lookup sets that are prepared up front, and endElement takes no
 * action.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;

public class CRILCValidationImpl extends AbstractValidation {

    private String panNumber = null;
    private long lineNumber = 1;
    private boolean nilReporting = false;
    private BigDecimal tmpValue = null;
    /**
     * Fixed at 15 slots, indices 0 to 14; slots 0 to 11 stay null until something assigns them, so
     * reading them before that yields null.
     */
    private BigDecimal[] tmpValues = new BigDecimal[15];
    private long atpLineNumber;
    private long tmpLineNumber;
    private String smaValue = null;
    private String assetClassfcn = null;
    private String atpValue = null;
    private String resPlanStatus = null;
    private String dateFillingNclt = null;
    /**
     * Being static and public, this value is shared by every instance and outlives any single
     * validation run, unlike the instance fields around it.
     */
    public static String CRILCReportForTheQuarterEnded = null;
    private static final String blank = "\"Blank\"";
    /**
     * Also static, so one instance's value is seen by all instances in the same class loader.
     */
    public static String loanBuyoutTakeover = null;
    private BigDecimal totalExposure = null;
    private BigDecimal foreignCurrExpo = null;
    private BigDecimal tmpBalance1 = null;
    private BigDecimal tmpBalance2 = null;
    private BigDecimal tmpWrittenOf = null;
    private BigDecimal tmpMaxValue = null;
    private BigDecimal total_funded_outstanding = null;
    private BigDecimal secured_funded_amount = null;
    /**
     * The limits are built from strings, so each BigDecimal holds the exact written digits with
     * scale zero.
     */
    private BigDecimal Sec3BalanceLimit1 = new BigDecimal("10000000000");
    private BigDecimal Sec3BalanceLimit2 = new BigDecimal("-50000000");
    private BigDecimal maxNumValSec1and4 = new BigDecimal("10000000000000");
    private BigDecimal aggrFund = null;
    /**
     * Each of these sets starts empty for every new instance; none of them is cleared in the code
     * shown.
     */
    private Set<String> Sec1PanNoDupChk = new HashSet<>();
    private Set<String> Sec2PanNoDupChk = new HashSet<>();
    private Set<String> Sec3PanNoDupChk = new HashSet<>();
    private Set<String> Sec1LEI = new HashSet<>();
    private Set<String> Sec1CIN = new HashSet<>();
    private byte atpFlag = 0;
    private byte Flag = 0;
    private byte totFlag1 = 0;
    private byte sec5Flag = 0;
    private String tmp = null;
    private String banking_Arrangement = null;
    private String dateofSMA = null;
    private String ForeignCountryReg = null;
    /**
     * These error code strings are computed once, when the class loads, from the constant enums.
     */
    private static final String Section1_Rule24 = CRILC_ErrorCodeConstants.Section1_Rule24.toString();
    private static final String Section1_Rule25 = CRILC_ErrorCodeConstants.Section1_Rule25.toString();
    private static final String Common_Rule1 = CRILC_ErrorCodeConstants.Common_Rule1.toString();
    private static final String Common_Rule2 = CRILC_ErrorCodeConstants.Common_Rule2.toString();
    private static final String Common_Rule3 = CRILC_ErrorCodeConstants.Common_Rule3.toString();
    private static final String Common_Rule4 = CRILC_ErrorCodeConstants.Common_Rule4.toString();
    private static final String Common_Rule5 = CRILC_ErrorCodeConstants.Common_Rule5.toString();
    private static final String Common_Rule7 = CRILC_ErrorCodeConstants.Common_Rule7.toString();
    private static final String Common_Rule8 = CRILC_ErrorCodeConstants.Common_Rule8.toString();
    private static final String Section1_Rule2 = CRILC_ErrorCodeConstants.Section1_Rule2.toString();
    private static final Logger log = Logger.getLogger(CRILCValidationImpl.class.getName());
    private String date;
    private long dateofSMA_lineNumber;
    private long resPlanStatus_lineNumber;
    private long secured_funded_amount_LineNumber;
    private long aggrFund_lineNumber;
    private String minDate = "1900-01-01";
    private String maxDate = "2000-01-01";
    private String[] quarterReport = null;

    /**
     * Assigns the zero starting values so that these slots can be added to without a null check.
     */
    public CRILCValidationImpl() {
        // The last three running totals start at zero
        tmpValues[12] = new BigDecimal(0);
        tmpValues[13] = new BigDecimal(0);
        tmpValues[14] = new BigDecimal(0);
    }

    @Override
    public void startElement(String qName, Attributes attributes) {
        // The section element must carry the section attribute; getValue returns null when it is
        // missing, and calling equals on that null throws NullPointerException. If the value
        // matches none of the eight constants, sectionName keeps the number from the previous
        // section.
        if (CRILC_ValidationConstants.section.equals(qName)){
        	//Set the Section Name
            if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection1))
            	this.sectionName = 1;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection2))
            	this.sectionName = 2;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection3))
            	this.sectionName = 3;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection4))
            	this.sectionName = 4;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection5))
            	this.sectionName = 5;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection6))
            	this.sectionName = 6;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection7))
            	this.sectionName = 7;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection8))
            	this.sectionName = 8;
        }
        else if (CRILC_ValidationConstants.metaSection.equals(qName)) {
            // The meta data section is tracked as section 9
            this.sectionName = 9;
        }
        else if(CRILC_ValidationConstants.section1Check.equals(qName)){
        	// Only sections 1 to 4 have a flag. A check element read while sectionName is 5 to 9,
        	// or before any section, changes nothing. A flag, once set, stays true for the life of
        	// this instance, because nothing here resets it.
        	if(this.sectionName == 1)
        		section1 = true;
        	else if(this.sectionName == 2)
        		section2 = true;
        	else if(this.sectionName == 3)
        		section3 = true;
        	else if(this.sectionName == 4)
        		section4 = true;
        }
    }

    /**
     * Closing tags trigger nothing; all state changes in this class happen when elements open.
     */
    @Override
    public void endElement(String qName) {}
}
