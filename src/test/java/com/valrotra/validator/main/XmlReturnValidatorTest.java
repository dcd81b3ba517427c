package com.valrotra.validator.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrotra.validator.model.ErrorDetails;
import com.valrotra.validator.validationimpl.CRILCNBFCValidationImpl;
import com.valrotra.validator.validationimpl.CRILCValidationImpl;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The XML return validator: one job per return type, row values and their rule result, then its error paths. */
class XmlReturnValidatorTest {

    private static final Pattern CODE = Pattern.compile("<Error code=\"([^\"]+)\" Type=\"(Error|Exception)\">");

    static File input(String name) throws Exception {
        return new File(XmlReturnValidatorTest.class.getResource("/xmlreturns/" + name).toURI());
    }

    /** Codes of the Error and Exception blocks in the output. */
    static Set<String> codes(ErrorDetails details) {
        Set<String> codes = new TreeSet<>();
        Matcher m = CODE.matcher(new String(details.getErrorXML(), Charset.defaultCharset()));
        while (m.find()) {
            codes.add(m.group(1));
        }
        return codes;
    }

    /** The quarter-ended values are static; each test starts as a fresh run of the program. */
    @BeforeEach
    void clearQuarterEnded() {
        CRILCValidationImpl.CRILCReportForTheQuarterEnded = null;
        CRILCNBFCValidationImpl.CRILCNBFCReportForTheQuarterEnded = null;
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = '|', value = {
        "CRILC       | crilc  | 7 | Common_Rule8 MetaSection_Rule2 Section1_Rule27 Section1_Rule28 Section1_Rule4 Section1_Rule6 Section6_Rule30",
        "CRILC-NBFCs | nbfc   | 6 | Common_Rule8 MetaSection_Rule2 Section1_Rule27 Section1_Rule4 Section1_Rule6 Section6_Rule30",
        "CRILC-SMA2  | sma2   | 7 | CRILC_SMA2_ReportingDate CRILC_SMA2_TypeOfJlfMember CRILC_SMA2_WhetherDate Common_Rule3 Duplicate_PAN_SMA2 Duplicate_PAN_Sec_2_JLF MetaSection_Rule4",
        "CRILC-RFA   | rfa    | 5 | CRILC_RFA_Banking_Arrangment CRILC_RFA_EARLY_WARNING_SIGNALS CRILC_RFA_ReportinFrequency CRILC_SMA2_Fraud_RFA_Date Common_Rule2",
        "BEF         | bef    | 7 | BEF_Rule1 BEF_Rule10 BEF_Rule13 BEF_Rule14 BEF_Rule2 BEF_Rule7 BEF_Rule9",
        // the decimal amount 400.50 is not a whole number: RLC_Numeric_Rules
        "RLC         | rlc    | 7 | BAError Date_Of_Audit_Error RLC_Numeric_Rules RLC_TE RLC_Total_Exposure2 RLC_Total_Limit_Sanctioned TOTAL_FUNDED_LIMIT_SANCTIONED",
        "NRD-CSR     | nrdcsr | 7 | Common_Rule6 Common_Rule8 MetaSection_Rule1 NRDCSR_RULE11 NRDCSR_RULE14 NRDCSR_RULE6 NRDCSR_RULE8",
        "FormIX      | formix | 3 | FORM9_RULE1 FORM9_RULE2 FORM9_RULE3",
        "PCI         | pci    | 4 | PCI_RULE1 PCI_RULE2 PCI_RULE3",
    })
    void returnTypeReportsTheRulesItsInputBreaks(String returnName, String file, long errorCount, String expected)
            throws Exception {
        ErrorDetails bad = new ParseXML().parseXML(returnName, input(file + "-bad.xml"));
        assertNotNull(bad);
        assertEquals(new TreeSet<>(Set.of(expected.split(" "))), codes(bad));
        assertEquals(errorCount, bad.getErrorCount());

        ErrorDetails good = new ParseXML().parseXML(returnName, input(file + "-good.xml"));
        assertNotNull(good);
        assertEquals(Set.of(), codes(good));
        assertEquals(0, good.getErrorCount());
    }

    @ParameterizedTest(name = "{0} {1}")
    @CsvSource(delimiter = '|', value = {
        // a letter in an amount gets the amount's rule
        "CRILC   | crilc-letter-amount.xml  | 1 | 0 | Section1_Rule24",
        // an empty total exposure keeps its own error, and the other row keeps its cross-check
        "CRILC   | crilc-empty-exposure.xml | 2 | 0 | Common_Rule8 Section1_Rule27",
        // a borrower with an empty group name and one with another group are both in Part B
        "PCI     | pci-empty-group.xml      | 2 | 0 | PCI_RULE3",
        // a balanced NROR return whose country codes read PA, TR and PL
        "NRD-CSR | nrdcsr-country-codes.xml | 0 | 0 | ''",
    })
    void rowValuesGetTheirRuleResult(String returnName, String file, long errorCount, long warningCount,
            String expected) throws Exception {
        ErrorDetails details = new ParseXML().parseXML(returnName, input(file));
        assertNotNull(details);
        assertEquals(expected.isEmpty() ? Set.of() : Set.of(expected.split(" ")), codes(details));
        assertEquals(errorCount, details.getErrorCount());
        assertEquals(warningCount, details.getWarningCount());
        assertEquals(0, details.getExceptionCount());
    }

    @ParameterizedTest(name = "{0} {1}")
    @CsvSource({
        // an unknown return name gives an empty result, not null
        "CRILC-NBFC, pci-bad.xml,        false",
        // a file that is not well-formed XML gives null
        "PCI,        not-wellformed.xml, true",
    })
    void errorPaths(String returnName, String file, boolean expectNull) throws Exception {
        ErrorDetails details = new ParseXML().parseXML(returnName, input(file));
        if (expectNull) {
            assertNull(details);
        } else {
            assertArrayEquals(new byte[0], details.getErrorXML());
            assertEquals(0, details.getErrorCount() + details.getWarningCount() + details.getExceptionCount());
        }
    }

    @Test
    void mainWritesErrorFileToTheOutputDir(@TempDir Path out) throws Exception {
        ParseXML.main(new String[] {"FormIX", input("formix-bad.xml").getPath(), out.toString()});
        String written = Files.readString(out.resolve("Error_formix-bad.xml"), Charset.defaultCharset());
        assertTrue(written.contains("<Error code=\"FORM9_RULE1\" Type=\"Error\">"), written);
    }
}
