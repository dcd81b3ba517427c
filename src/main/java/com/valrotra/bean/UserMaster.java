package com.valrotra.bean;

/**
 * The user who made an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class UserMaster {
}
