package com.valrotra.bean;

/**
 * The channel an upload came through. ReturnsUploadDetails holds it; no member of it is used.
 */
public class UploadChannel {
}
