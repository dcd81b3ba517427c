package com.valrotra.entities;

/**
 * One failed business validation of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class BusinessValidationFailed {
}
