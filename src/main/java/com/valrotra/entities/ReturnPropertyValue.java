package com.valrotra.entities;

/**
 * The return property value (e.g. actual or updated) of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class ReturnPropertyValue {
}
