/*
 * The JavaFX application of the XBRL validator: its window shows the home screen, whose view
 * Home.fxml names HomeController as its controller. Started through ValidatorLauncher.
 */
package com.valrotra.validator.ui;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class ValidatorApplication extends Application {

	public static final String HOME_FXML = "/com/valrotra/validator/ui/home/Home.fxml";

	@Override
	public void start(Stage stage) throws Exception {
		Parent root = FXMLLoader.load(getClass().getResource(HOME_FXML));
		stage.setTitle("XBRL Validator");
		stage.setScene(new Scene(root));
		stage.show();
	}
}
