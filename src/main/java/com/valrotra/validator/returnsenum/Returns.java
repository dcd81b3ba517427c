/*
 * Lists the supported return types, each with its name string, and maps a name back to its
 * constant through a table built once when the enum loads.
 */
package com.valrotra.validator.returnsenum;

import java.util.HashMap;
import java.util.Map;

public enum Returns 
{
	CRILC ("CRILC"),
	CRILCNBFC ("CRILC-NBFCs"),
	CRILC_SMA2 ("CRILC-SMA2"),
	CRILC_RFA ("CRILC-RFA"),
	BEF ("BEF"),
	RLC ("RLC"),
	NRDCSR ("NRD-CSR"),
	FORMIX ("FormIX"),
	PCI("PCI");
	
	private final String returns;
	private static final Map<String, Returns> returnsMap = new HashMap<String, Returns>();
    static
    {
        for (Returns returnsEnum : values()) 
        {
            returnsMap.put(returnsEnum.getReturns(), returnsEnum);
        }
    }
    
    Returns(String returns)
    {
    	this.returns = returns;
    }

	public String getReturns() 
	{
		return returns;
	}
	
	/**
	 * Exact, case-sensitive match on the name string; an unknown name or null gives null.
	 */
	public static Returns get (String returns)
    {
    	return returnsMap.get( returns );
    }
}
