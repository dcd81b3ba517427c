/*
 * Checks the line items of a FORM9 XML return, read as a stream of parser callbacks, by confirming
 * that each reported total or sub-total equals the sum or difference of the rows before it.
 * startElement enters the line-item section when LineItemList opens. From then on, elementValue
 * matches each LineItemDesc text against fixed row labels and raises counters that say how the
 * next Value element is to be treated. On that Value it either buffers the number or, for a total
 * row, passes the buffered numbers to a check method. The check methods compare with exact double
 * equality, report mismatches through the inherited errorHandler under a FORM9 rule code, and
 * reset the shared fields they used. All state lives in instance fields, so calls must arrive in
 * document order, with setLineNumber keeping the current position up to date.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.form9.FORM9_ErrorCodeConstants;
import com.valrotra.validator.constants.form9.FORM9_ErrorMsgConstants;
import com.valrotra.validator.constants.form9.FORM9_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xml.sax.Attributes;

/**
 * Supplies the element callbacks and arithmetic checks for one form. Label matching, buffering and
 * checking all share the mutable fields below, so one instance tracks one stream of callbacks.
 */
public class FORM9ValidationImpl extends AbstractValidation {

	/**
	 * Rule codes are converted to strings once and passed as the last argument of
	 * errorXMLAppender. RULE1 marks a wrong column total, RULE2 a wrong sub-total, RULE3 a wrong
	 * total after closed accounts and RULE4 a net-total mismatch. RULE5 to RULE10 are raised only
	 * by check_NetTotal_Calculation.
	 */
	private static final String FORM9_RULE1 = FORM9_ErrorCodeConstants.FORM9_RULE1.toString();
	private static final String FORM9_RULE2 = FORM9_ErrorCodeConstants.FORM9_RULE2.toString();
	private static final String FORM9_RULE3 = FORM9_ErrorCodeConstants.FORM9_RULE3.toString();
	private static final String FORM9_RULE4 = FORM9_ErrorCodeConstants.FORM9_RULE4.toString();
	private static final String FORM9_RULE5 = FORM9_ErrorCodeConstants.FORM9_RULE5.toString();
	private static final String FORM9_RULE6 = FORM9_ErrorCodeConstants.FORM9_RULE6.toString();
	private static final String FORM9_RULE7 = FORM9_ErrorCodeConstants.FORM9_RULE7.toString();
	private static final String FORM9_RULE8 = FORM9_ErrorCodeConstants.FORM9_RULE8.toString();
	private static final String FORM9_RULE9 = FORM9_ErrorCodeConstants.FORM9_RULE9.toString();
	private static final String FORM9_RULE10 = FORM9_ErrorCodeConstants.FORM9_RULE10.toString();

	/**
	 * Counters raised when a row label is matched and set back to 0 once the following Value is
	 * handled. A branch in elementValue fires only when its counter is exactly 1, so a counter
	 * that climbs past 1 before a Value arrives no longer matches. Flag1 and Flag2 follow the
	 * No_Account and Balance_Outstanding columns. Flag3 and Flag4 follow the Current rows of those
	 * two columns.
	 */
	private short Flag1, Flag2, Flag3, Flag4, Flag5, Flag6, Flag7, Flag8, Flag9, Flag10;
	/**
	 * value1 is scratch space in the check methods, holding the entry being added; each method
	 * sets it back to 0 when it finishes.
	 */
	private double value1, value2, value3, value4;

	private double total_amt, total_value, total_value1, total_value2;
	/**
	 * Running sums and captured row values shared between elementValue and the check methods.
	 * sub_total_actual holds the reported sub-total, acc_closed the closed-accounts value,
	 * ac_cl_total_amt the total after closures and net_total_amt the reported net total.
	 */
	private double sub_value1, sub_value2, sub_value3, sub_total_actual,
			sub_total_value, acc_closed, ac_cl_total_amt, net_total_amt,
			add_Interest, less_Charges;

	/**
	 * total_amt11 is the number shown in the RULE7 to RULE10 messages; nothing in this class
	 * assigns it after construction.
	 */
	private double value11, value22, value33, total_amt11, total_value22;

	/**
	 * lineItemDesc1 holds the most recently matched row label. The Value branches read it to tell
	 * component rows from total rows, so it must be set before a Value is handled.
	 */
	String lineItemDesc1, lineItemDesc2, lineItemDesc3;

	String tempvalue1, tempvalue2, tempvalue3;

	/**
	 * lineNumber is the position last given through setLineNumber. The temp_lineNumber fields copy
	 * it when particular labels are matched, so an error found later, at the Value, can point back
	 * to the row that carried the label. temp_lineNumber1 positions RULE1 errors and
	 * temp_lineNumber4 positions RULE4 errors.
	 */
	private long lineNumber, temp_lineNumber1, temp_lineNumber2,
			temp_lineNumber3, temp_lineNumber4, temp_lineNumber5,
			temp_lineNumber6, temp_lineNumber7, temp_lineNumber8,
			temp_lineNumber9, temp_lineNumber10;

	/**
	 * Sets every counter and accumulator to zero. The maps and lists declared after the
	 * constructor are still built first, because Java runs field initializers before the
	 * constructor body.
	 */
	public FORM9ValidationImpl() {

		Flag1 = 0;
		Flag2 = 0;
		Flag3 = 0;
		Flag4 = 0;
		Flag5 = 0;
		Flag6 = 0;
		Flag7 = 0;
		Flag8 = 0;
		Flag9 = 0;
		Flag10 = 0;

		value1 = 0;
		value2 = 0;
		value3 = 0;
		value4 = 0;

		total_amt = 0;
		total_value = 0;

		total_value1 = 0;
		total_value2 = 0;

		total_amt = 0;
		total_amt11 = 0;
		total_value22 = 0;

	}

	Map<String, Double> hmap1 = new LinkedHashMap<String, Double>();
	List<String> lsthmap1 = new CopyOnWriteArrayList<String>();
	Map<String, String> hmap2 = new LinkedHashMap<String, String>();
	List<Object> lsthmap2 = new CopyOnWriteArrayList<Object>();
	Map<String, String> hmap3 = new LinkedHashMap<String, String>();
	List<Object> lsthmap3 = new CopyOnWriteArrayList<Object>();

	/**
	 * list1 and list2 buffer the raw text of No_Account and Balance_Outstanding values until their
	 * Total row arrives, and are then replaced with new lists. list3 and list4 gather Current-row
	 * values for the sub-total check. list5 holds the Current sub-total followed by the
	 * closed-accounts value for check_Total_Calculation.
	 */
	List<String> list1 = new CopyOnWriteArrayList<String>();
	List<String> list2 = new CopyOnWriteArrayList<String>();
	List<Double> list3 = new CopyOnWriteArrayList<Double>();
	List<Double> list4 = new CopyOnWriteArrayList<Double>();
	List<Double> list5 = new CopyOnWriteArrayList<Double>();
	List<Double> list6 = new CopyOnWriteArrayList<Double>();
	List<Double> list7 = new CopyOnWriteArrayList<Double>();
	List<Double> list8 = new CopyOnWriteArrayList<Double>();
	List<Double> list9 = new CopyOnWriteArrayList<Double>();
	List<Double> list10 = new CopyOnWriteArrayList<Double>();

	List<Long> list_LineNumber1 = new CopyOnWriteArrayList<Long>();
	List<Long> list_LineNumber2 = new CopyOnWriteArrayList<Long>();
	List<Long> list_LineNumber3 = new CopyOnWriteArrayList<Long>();

	ArrayList<String> accType = new ArrayList<>();

	@Override
	public void startElement(String qName, Attributes attributes) {
		if (FORM9_ValidationConstants.LineItemList.equals(qName)) {
			sectionName = 1;
		}
	}

	@Override
	public void endElement(String qName) {

	}

	@Override
	public void elementValue(String elementValue, String qName) {

		try {

			// Label matching only starts once startElement has set section 1; Value elements are
			// still checked below, but their counters can only have been raised here.
			if (sectionName == 1) {

				// Every label ends in a column suffix. _No_Account labels raise Flag1 and
				// _Balance_Outstanding labels raise Flag2. Current, Saving, Fixed and Other labels
				// also raise an account-type counter, from Flag3 up to Flag10.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Fixed_No_Account")) {
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				// Total labels raise only the column counter and save the current line, so a RULE1
				// error points at this total row rather than at wherever the parser is when the
				// sum is checked.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Balance brought forward from the pervious return as  on_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts, if any advertantly omitted in pervious return_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Addition during_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				// Sub total labels save several line snapshots. Sub total_Current_No_Account
				// raises Flag3, so its Value takes the sub-total branch of the Flag3 handling and
				// closes off the Current number group.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber3 = lineNumber;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber4 = lineNumber;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber5 = lineNumber;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber6 = lineNumber;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber7 = lineNumber;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber2 = lineNumber;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber2 = lineNumber;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Sub total_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				// This label raises Flag3. Its Value is therefore added to list3 and also appended
				// to list5 as the closed-accounts entry.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber3 = lineNumber;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Accounts which have become operative or were closed during_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				// Total_Current_No_Account raises Flag3, so its Value triggers
				// check_Total_Calculation on list5.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Total_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				// The number-column labels for interest and charges on Current, Saving and Fixed
				// raise only Flag1. Their values are therefore summed into the column total and
				// nothing else.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Add: Interest credited to the account during year_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Less: Incident charges levied to account during year_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}

				// Net total_Current_No_Account overwrites temp_lineNumber4, which is the line a
				// later RULE4 error reports.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Current_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber4 = lineNumber;
					Flag1++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Current_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag4++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Saving_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag5++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Saving_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag6++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Fixed_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag7++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Fixed_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag8++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Other_No_Account")) {
					lineItemDesc1 = elementValue;
					Flag1++;
					Flag9++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Other_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					Flag2++;
					Flag10++;
				}

				// This label raises both Flag1 and Flag3. Its Value first closes the number-column
				// total check and is then compared with sub_total_actual in the Flag3 branch.
				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Total_No_Account")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag1++;
					Flag3++;
				}

				if (qName.equals(FORM9_ValidationConstants.LineItemDesc)
						&& elementValue
								.equals("Net total(i.e, balance as on )_Total_Balance_Outstanding")) {
					lineItemDesc1 = elementValue;
					temp_lineNumber1 = lineNumber;
					Flag2++;
				}
			}

			// Number column. Component values are buffered as text. A _Total_No_Account label
			// makes its Value the expected total and runs the sum check. Example: Current 2,
			// Saving 3, Fixed 1 and Other 4 give list1 [2,3,1,4], summing to 10. A total of 10
			// passes; a total of 9 adds an error "9.0"+not_Valid with RULE1 at temp_lineNumber1.
			if (Flag1 == 1 && qName.equals(FORM9_ValidationConstants.Value)) {
				if (!lineItemDesc1
						.equals("Balance brought forward from the pervious return as  on_Total_No_Account")
						&& !lineItemDesc1
								.equals("Accounts, if any advertantly omitted in pervious return_Total_No_Account")
						&& !lineItemDesc1
								.equals("Addition during_Total_No_Account")
						&& !lineItemDesc1
								.equals("Sub total_Total_No_Account")
						&& !lineItemDesc1
								.equals("Accounts which have become operative or were closed during_Total_No_Account")
						&& !lineItemDesc1
								.equals("Total_Total_No_Account")
						&& !lineItemDesc1
								.equals("Add: Interest credited to the account during year_Total_No_Account")
						&& !lineItemDesc1
								.equals("Less: Incident charges levied to account during year_Total_No_Account")
						&& !lineItemDesc1
								.equals("Net total(i.e, balance as on )_Total_No_Account")) {
					list1.add(elementValue);

				} else {
					total_amt = Double.parseDouble(elementValue);
					check_Total_NoOfAcc_BalOutstanding_Calculation(list1);
					// A new list replaces the one just checked, so the next row group starts
					// empty.
					list1 = new CopyOnWriteArrayList<String>();
				}
				// Cleared whichever branch ran, so later Values are ignored here until another
				// number-column label is matched.
				Flag1 = 0;
			}

			// Same flow as the number column, for the Balance_Outstanding values buffered in
			// list2. The same shared total_amt and check method are used, and errors are reported
			// under RULE1.
			if (Flag2 == 1 && qName.equals(FORM9_ValidationConstants.Value)) {
				if (!lineItemDesc1
						.equals("Balance brought forward from the pervious return as  on_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Accounts, if any advertantly omitted in pervious return_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Addition during_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Sub total_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Accounts which have become operative or were closed during_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Total_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Add: Interest credited to the account during year_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Less: Incident charges levied to account during year_Total_Balance_Outstanding")
						&& !lineItemDesc1
								.equals("Net total(i.e, balance as on )_Total_Balance_Outstanding")) {

					list2.add(elementValue);
				} else {
					total_amt = Double.parseDouble(elementValue);
					check_Total_NoOfAcc_BalOutstanding_Calculation(list2);
					list2 = new CopyOnWriteArrayList<String>();
				}
				Flag2 = 0;
			}

			// Current number rows. Values before the sub-total row go into list3. The sub-total
			// Value becomes sub_total_actual, is stored as the first entry of list5, and is
			// checked against the sum of list3's first three entries. Example: brought forward 5,
			// omitted 1 and addition 2, with a sub-total of 8, passes.
			if (Flag3 == 1 && qName.equals(FORM9_ValidationConstants.Value)) {
				if (!lineItemDesc1
						.equals("Sub total_Current_No_Account")) {
					total_value1 = Double.parseDouble(elementValue);
					list3.add(total_value1);
				} else if (lineItemDesc1
						.equals("Sub total_Current_No_Account")) {
					sub_total_actual = Double.parseDouble(elementValue);
					list5.add(sub_total_actual);
					check_SubTotal_Calculation(list3);
					total_value1 = 0;
					sub_total_actual = 0;
					// list3 is emptied so the rows after the sub-total start a new group.
					list3.clear();
				}
				// The closed-accounts value becomes list5's second entry, after the sub-total
				// added above. check_Total_Calculation depends on that order.
				if (lineItemDesc1
						.equals("Accounts which have become operative or were closed during_Current_No_Account")) {
					total_value1 = Double.parseDouble(elementValue);
					list5.add(total_value1);
				}
				if (lineItemDesc1
						.equals("Total_Current_No_Account")) {
					// The Total row supplies the expected result. Example: list5 [8,3] needs a
					// total of 5, otherwise RULE3 is reported. list5 is cleared afterwards.
					ac_cl_total_amt = Double.parseDouble(elementValue);
					check_Total_Calculation(list5);
					total_value1 = 0;
					sub_total_actual = 0;
					list5.clear();
				}
				// Compares the net total with sub_total_actual as it stands when this Value
				// arrives. The branches above set that field back to 0 after their checks. A
				// mismatch is reported at temp_lineNumber4.
				if (lineItemDesc1
						.equals("Net total(i.e, balance as on )_Total_No_Account")) {
					net_total_amt = Double.parseDouble(elementValue);
					if (net_total_amt != sub_total_actual) {
						errorHandler.errorXMLAppender(temp_lineNumber4,
								net_total_amt
										+ FORM9_ErrorMsgConstants.not_Valid,
								FORM9_RULE4);
					}

				}
				Flag3 = 0;
			}

			// Current balance rows. Values are appended to list4 until the sub-total row arrives,
			// and that Value is checked against the first three entries of list4. The check method
			// reads only those three entries.
			if (Flag4 == 1 && qName.equals(FORM9_ValidationConstants.Value)) {
				if (!lineItemDesc1
						.equals("Sub total_Current_Balance_Outstanding")) {
					total_value1 = Double.parseDouble(elementValue);
					list4.add(total_value1);
				} else if (lineItemDesc1
						.equals("Sub total_Current_Balance_Outstanding")) {
					sub_total_actual = Double.parseDouble(elementValue);
					check_SubTotal_Calculation(list4);
					total_value1 = 0;
					sub_total_actual = 0;
				}
				Flag4 = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses and sums every buffered string, then compares the sum with total_amt, which the
	 * caller set, using exact double equality. An empty list sums to 0, so any nonzero total is
	 * reported. Components 0.1 and 0.2 sum to 0.30000000000000004, which does not equal a stated
	 * 0.3. If a parse fails, the method exits before the resets.
	 */
	public void check_Total_NoOfAcc_BalOutstanding_Calculation(
			List<String> lsthmap3) {

		for (String o1 : lsthmap3) {

			value1 = Double.parseDouble(o1);
			total_value = total_value + value1;
		}

		if (total_amt != total_value) {
			errorHandler.errorXMLAppender(temp_lineNumber1, total_amt
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE1);
		}

		// The accumulators are cleared so the next column total starts from zero.
		total_amt = 0;
		total_value = 0;
		value1 = 0;
	}

	/**
	 * Adds only the first three entries (cnt1 counts from 1) and compares them with
	 * sub_total_actual, which the caller set. Example: [5,1,2,9] sums to 8, and the 9 is ignored.
	 * A mismatch is reported at the current lineNumber under RULE2, and both sub-total fields are
	 * cleared.
	 */
	public void check_SubTotal_Calculation(List<Double> lst4) {
		int cnt1 = 1;

		for (Double o1 : lst4) {

			if (cnt1 >= 1 && cnt1 <= 3) {

				value1 = o1;
				sub_total_value = sub_total_value + value1;
			}
			cnt1++;
		}

		if (sub_total_actual != sub_total_value) {
			errorHandler.errorXMLAppender(lineNumber, sub_total_actual
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE2);
		}
		sub_total_actual = 0;
		sub_total_value = 0;
		value1 = 0;
	}

	/**
	 * Takes the first entry as the sub-total and the second as accounts closed, and requires
	 * ac_cl_total_amt to equal their difference. Example: [8,3] needs 5. With one entry,
	 * acc_closed stays at its reset value of 0, so the total must equal the sub-total. Later
	 * entries are ignored.
	 */
	public void check_Total_Calculation(List<Double> lst5) {
		int cnt2 = 1;

		for (Double o1 : lst5) {
			if (cnt2 == 1) {
				sub_total_actual = o1;
			}
			if (cnt2 == 2) {
				acc_closed = o1;
			}

			cnt2++;
		}

		// On mismatch, RULE3 is reported at the current lineNumber. sub_total_actual keeps the
		// first entry, and only acc_closed and ac_cl_total_amt are cleared.
		if (ac_cl_total_amt != (sub_total_actual - acc_closed)) {
			errorHandler.errorXMLAppender(lineNumber, ac_cl_total_amt
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE3);
		}
		acc_closed = 0;
		ac_cl_total_amt = 0;
	}

	/**
	 * Reads a fixed layout of eight entries: entries 1 to 3 are components, 4 the sub-total, 5
	 * accounts closed, 6 the total after closures, 7 interest and 8 charges. Example:
	 * [5,1,2,8,3,5,0.5,0] passes when net_total_amt is 5.5. net_total_amt is not taken from the
	 * list; it is whatever value the field holds.
	 */
	public void check_NetTotal_Calculation(List<Double> lsthmap5) {
		int cnt1 = 1;
		for (Double o1 : lsthmap5) {

			if (cnt1 >= 1 && cnt1 <= 3) {
				value1 = o1;
				sub_total_value = sub_total_value + value1;
			}

			if (cnt1 == 4) {
				sub_total_actual = o1;
			}
			if (cnt1 == 5) {
				acc_closed = o1;
			}
			if (cnt1 == 6) {
				ac_cl_total_amt = o1;
			}
			if (cnt1 == 7) {
				add_Interest = o1;
			}
			if (cnt1 == 8) {
				less_Charges = o1;
			}

			cnt1++;
		}

		// RULE5 covers the sub-total and RULE6 the total after closures. These errors pass an
		// empty string where the other checks pass a line number.
		if (sub_total_actual != sub_total_value) {
			errorHandler.errorXMLAppender("", sub_total_actual
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE5);
		}
		if (ac_cl_total_amt != (sub_total_actual - acc_closed)) {
			errorHandler.errorXMLAppender("", ac_cl_total_amt
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE6);
		}
		// Selects a case by which adjustments are zero. Both zero means the net must equal the
		// closed total (RULE7). Zero interest means net = total − charges (RULE8). Zero charges
		// means net = total + interest (RULE9). When both are nonzero, none of these three apply.
		if (add_Interest == 0 && less_Charges == 0) {
			if (net_total_amt != ac_cl_total_amt) {
				errorHandler.errorXMLAppender("", total_amt11
						+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE7);
			}
		} else if (add_Interest == 0) {
			if (net_total_amt != (ac_cl_total_amt - less_Charges)) {
				errorHandler.errorXMLAppender("", total_amt11
						+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE8);
			}
		} else if (less_Charges == 0) {
			if (net_total_amt != (ac_cl_total_amt + add_Interest)) {
				errorHandler.errorXMLAppender("", total_amt11
						+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE9);
			}
		}
		// Always applies the full formula. When a case above already failed, the same mismatch is
		// reported a second time under RULE10.
		if (net_total_amt != (ac_cl_total_amt + add_Interest - less_Charges)) {
			errorHandler.errorXMLAppender("", total_amt11
					+ FORM9_ErrorMsgConstants.not_Valid, FORM9_RULE10);
		}

		// Clears every captured amount so the next call starts from zero.
		net_total_amt = 0;
		less_Charges = 0;
		add_Interest = 0;
		acc_closed = 0;
		ac_cl_total_amt = 0;
		sub_total_actual = 0;
		sub_total_value = 0;
	}

	@Override
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}
}
