package com.valrotra.bean;

import java.io.Serializable;

/**
 * A method call named in a formula (JSON key methodParameter). No caller reads a member of it.
 */
public class MethodDto implements Serializable {

	private static final long serialVersionUID = 6086113440436512473L;

}
