package com.valrotra.entities;

/**
 * The filing status of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class FilingStatus {
}
