package com.valrotra.bean;

/**
 * The filing frequency of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class Frequency {
}
