/*
 * Modal message and confirm dialogs for the JavaFX screens, in the manner of Swing's JOptionPane:
 * each call shows a JavaFX Alert with the given title and waits until the user closes it.
 */
package com.valrotra.validator.ui.utility;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Window;

public class FXOptionPane {

	public enum Response {
		YES, NO, CANCEL
	}

	public static void showMessageDialog(Window owner, String message, String title) {
		Alert alert = new Alert(title.equals("Error") ? Alert.AlertType.ERROR : Alert.AlertType.INFORMATION,
				message == null ? "" : message, ButtonType.OK);
		alert.initOwner(owner);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.showAndWait();
	}

	public static Response showConfirmDialog(Window owner, String message, String title) {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION, message, ButtonType.YES, ButtonType.NO);
		alert.initOwner(owner);
		alert.setTitle(title);
		alert.setHeaderText(null);
		Optional<ButtonType> answer = alert.showAndWait();
		if (!answer.isPresent()) {
			return Response.CANCEL;
		}
		return answer.get() == ButtonType.YES ? Response.YES : Response.NO;
	}
}
