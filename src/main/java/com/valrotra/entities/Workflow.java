package com.valrotra.entities;

/**
 * The approval workflow of an upload. ReturnsUploadDetails holds it; no member of it is used.
 */
public class Workflow {
}
