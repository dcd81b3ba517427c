/*
 * Entry point of the XBRL validator's home screen. It is kept apart from ValidatorApplication
 * because a main class that itself extends Application does not start when JavaFX is on the class
 * path rather than the module path.
 */
package com.valrotra.validator.ui;

import javafx.application.Application;

public class ValidatorLauncher {

	public static void main(String[] args) {
		Application.launch(ValidatorApplication.class, args);
	}
}
