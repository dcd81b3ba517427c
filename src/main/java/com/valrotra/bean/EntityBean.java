package com.valrotra.bean;

/**
 * The reporting entity of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class EntityBean {
}
