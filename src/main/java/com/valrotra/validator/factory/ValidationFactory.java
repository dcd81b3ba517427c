/*
 * Maps a return name to a new validator for that return. The string is compared in turn with each
 * Returns constant's getReturns value, and the first exact, case-sensitive match decides the
 * implementation. A new instance is built on every call, so its Flag, error handler and counts
 * start empty. Static fields such as the CRILC quarter-ended values are still shared across
 * instances.
 */
package com.valrotra.validator.factory;

import com.valrotra.validator.returnsenum.Returns;
import com.valrotra.validator.validationimpl.BEFValidationImpl;
import com.valrotra.validator.validationimpl.CRILCNBFCValidationImpl;
import com.valrotra.validator.validationimpl.CRILCRFAValidationImpl;
import com.valrotra.validator.validationimpl.CRILCSMA2ValidationImpl;
import com.valrotra.validator.validationimpl.CRILCValidationImpl;
import com.valrotra.validator.validationimpl.FORM9ValidationImpl;
import com.valrotra.validator.validationimpl.NRDCSRValidationImpl;
import com.valrotra.validator.validationimpl.PCIValidationImpl;
import com.valrotra.validator.validationimpl.RLCValidationImpl;

/**
 *
 *  This ValidationFactory simply consist a factory method(getInstance()) that takes an argument as a return type and returns the instance of those return based 
 *  on the returns passed in the getInstance() method.
 *
 */
public class ValidationFactory {

    /**
     * Returns null for a null or unrecognised name, so callers must check the result before use.
     */
    public static ValidationInf getInstance(String returns) {
        ValidationInf validationInf = null;

        if (Returns.BEF.getReturns().equals(returns)) {
            validationInf = new BEFValidationImpl();

        } else if (Returns.CRILC_SMA2.getReturns().equals(returns)) {
            validationInf = new CRILCSMA2ValidationImpl();
        } else if (Returns.RLC.getReturns().equals(returns)) {
            validationInf = new RLCValidationImpl();
        } else if (Returns.CRILC.getReturns().equals(returns)) {
            validationInf = new CRILCValidationImpl();
        }else if (Returns.CRILCNBFC.getReturns().equals(returns)) {
            validationInf = new CRILCNBFCValidationImpl();
        }
        else if (Returns.CRILC_RFA.getReturns().equals(returns)) {
            validationInf = new CRILCRFAValidationImpl();
        }else if (Returns.NRDCSR.getReturns().equals(returns)) {
            validationInf = new NRDCSRValidationImpl();        	
        }else if (Returns.FORMIX.getReturns().equals(returns)) {
            // The FORMIX return is handled by FORM9ValidationImpl.
            validationInf = new FORM9ValidationImpl();
        }else if (Returns.PCI.getReturns().equals(returns)) {
            validationInf = new PCIValidationImpl();
        }
        


        return validationInf;
    }

}
