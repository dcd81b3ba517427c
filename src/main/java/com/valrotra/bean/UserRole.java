package com.valrotra.bean;

/**
 * The role of the user who made an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class UserRole {
}
