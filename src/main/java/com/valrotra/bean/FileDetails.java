package com.valrotra.bean;

/**
 * Details of the uploaded file. ReturnsUploadDetails holds it; no member of it is used.
 */
public class FileDetails {
}
