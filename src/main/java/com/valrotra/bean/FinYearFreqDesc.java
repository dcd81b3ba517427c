package com.valrotra.bean;

/**
 * The financial-year period (frequency description) an upload covers. ReturnsUploadDetails holds it; no member of it is used.
 */
public class FinYearFreqDesc {
}
