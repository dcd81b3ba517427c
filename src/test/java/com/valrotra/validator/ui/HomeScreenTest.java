/*
 * Drives the validator's home screen end to end on the JavaFX thread. Each test opens a fresh
 * stage through ValidatorApplication.start and reaches the HomeController by reflection from the
 * validate button's handler. It then writes picked files straight into controller fields, fires
 * controls by id, and reads the .xls workbooks written under the temp home's LIV folder with POI.
 * Every scene action goes through onFx, which queues a callable with Platform.runLater and blocks
 * up to 30 seconds for its result, so a fire has finished before the test asserts on it. Class
 * setup swaps user.home to a temp folder and starts the toolkit, and each test first deletes
 * leftover workbooks so counts start at zero.
 */
package com.valrotra.validator.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.valrotra.validator.ui.home.HomeController;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The home screen, through ValidatorApplication (as ValidatorLauncher starts it),
 * Home.fxml and HomeController. The native file choosers are not driven: the picked files are put
 * into the controller's fields. Needs a display (xvfb-run); user.home points at a temp folder.
 */
class HomeScreenTest {

	/**
	 * Relative to the working directory, so the tests expect to run from the project root; holds
	 * good.xbrl, broken.xbrl, a.html, b.html and report.xsd.
	 */
	private static final File RES = new File("src/test/resources/xbrl");
	/**
	 * savedHome keeps the real user.home for restoreHome; home is the temp folder user.home points
	 * at during the tests, and workbooks looks in its LIV subfolder.
	 */
	private static String savedHome;
	private static Path home;
	/**
	 * stage, scene and controller are rebuilt by openHomeScreen before every test.
	 */
	private Stage stage;
	private Scene scene;
	private HomeController controller;

	@BeforeAll
	static void startFx() throws Exception {
		// An assumption skips the whole class rather than failing it; savedHome then stays null,
		// which restoreHome checks.
		Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "needs a display: run under xvfb-run");
		savedHome = System.getProperty("user.home");
		home = Files.createTempDirectory("home");
		// Set before Platform.startup so the toolkit's unpacked native libraries and the
		// application's output both land in the temp folder.
		System.setProperty("user.home", home.toString());
		try {
			// startup throws IllegalStateException when the toolkit is already running in this
			// JVM; either way the platform is up afterwards.
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		// Without this, closing the last stage in close() would shut the platform down, later
		// runLater work would never run, and onFx would time out.
		Platform.setImplicitExit(false);
	}

	@AfterAll
	static void restoreHome() throws Exception {
		// Null only when the display assumption skipped setup, in which case no temp folder was
		// made.
		if (savedHome != null) {
			System.setProperty("user.home", savedHome);
			// JavaFX unpacks its native libraries under user.home too
			try (Stream<Path> all = Files.walk(home)) {
				// Reverse order puts deeper paths first, so each file is deleted before its
				// directory; failed deletes are ignored.
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	@BeforeEach
	void openHomeScreen() throws Exception {
		onFx(() -> {
			stage = new Stage();
			new ValidatorApplication().start(stage);
			scene = stage.getScene();
			return null;
		});
		// the validate button's handler is an inner class of the controller FXMLLoader made
		Object handler = ((Button) node("validate")).getOnAction();
		// The inner-class handler keeps its enclosing controller in the synthetic field this$0; if
		// the handler stops being an inner class of HomeController this throws
		// NoSuchFieldException.
		Field outer = handler.getClass().getDeclaredField("this$0");
		outer.setAccessible(true);
		controller = (HomeController) outer.get(handler);
		// The empty prefix matches every .xls in LIV, so only() later counts just the current
		// test's output.
		for (File old : workbooks("")) {
			Files.delete(old.toPath());
		}
	}

	@AfterEach
	void close() throws Exception {
		onFx(() -> {
			stage.close();
			return null;
		});
	}

	@Test
	void screenOpensWithEveryControl() throws Exception {
		// Each @FXML field must have a scene node with the same id and an assignable type.
		int injected = 0;
		for (Field field : HomeController.class.getDeclaredFields()) {
			if (field.isAnnotationPresent(FXML.class)) {
				Node node = scene.lookup("#" + field.getName());
				assertNotNull(node, field.getName());
				assertTrue(field.getType().isInstance(node), field.getName());
				injected++;
			}
		}
		// Must equal the number of @FXML fields in HomeController, so adding or removing one needs
		// this count changed.
		assertEquals(42, injected);
		assertEquals(List.of("XBRL", "DIMENSION", "FORMULA", "TABLE", "DUPS"), texts("specs"));
		assertEquals(List.of("USGAAP", "EXT_ENUMERATION", "FRIS", "FRTA", "UTR"), texts("specs2"));
		// By default only the first two specification boxes are ticked.
		assertEquals(List.of("XBRL", "DIMENSION"), onFx(() -> ((VBox) node("specs")).getChildren().stream()
				.map(n -> (CheckBox) n).filter(CheckBox::isSelected).map(CheckBox::getText)
				.collect(Collectors.toList())));
		assertTrue(((RadioButton) node("instance")).isSelected());
		// Hidden until generateTableLayout is fired, as optionControlsReachTheValidation shows.
		assertFalse(node("tableOutputXML").isVisible());
		assertEquals(List.of("NONE", "xBRL-JSON", "xBRL-CSV"), ((MenuButton) node("generateOIMJsonMB"))
				.getItems().stream().map(MenuItem::getText).collect(Collectors.toList()));
	}

	@Test
	void validateInstanceWritesWorkbookAndLink() throws Exception {
		// no file picked: shown red, nothing written
		fire("validate");
		Label status = (Label) node("fileStatus");
		assertEquals("Select the file to validate", status.getText());
		assertEquals(Color.RED, status.getTextFill());
		// With no file picked, nothing is written, so no workbook carries the INSTANCE_ prefix.
		assertEquals(0, workbooks("INSTANCE_").size());

		set("fileToValidate", new File(RES, "good.xbrl"));
		fire("validate");
		// Exactly one workbook must start with this prefix; the rest of its name is not checked.
		File good = only(workbooks("INSTANCE_good.xbrl_"));
		List<List<String>> rows = sheet(good, "good.xbrl");
		assertEquals(List.of("Severity", "Specification", "Message", "Line", "Column"), rows.get(0));
		// Row 0 is the header, whose first cell is Severity, so it never counts as an error row.
		assertTrue(rows.stream().noneMatch(r -> r.get(0).equals("ERROR")), rows.toString());
		VBox links = (VBox) ((ScrollPane) node("linksPane")).getContent();
		// The first link in the links pane is a button labelled with the workbook's absolute path.
		assertEquals(good.getAbsolutePath(), ((Button) links.getChildren().get(0)).getText());

		set("fileToValidate", new File(RES, "broken.xbrl"));
		fire("validate");
		rows = sheet(only(workbooks("INSTANCE_broken.xbrl_")), "broken.xbrl");
		assertTrue(rows.contains(List.of("ERROR", "XML",
				"The element type \"rep:Assets\" must be terminated by the matching end-tag \"</rep:Assets>\".",
				"9", "50")), rows.toString());
	}

	@Test
	void validateInlineXbrlFiles() throws Exception {
		// Switches the input mode first so validate reads the ixbrl file list instead of
		// fileToValidate.
		fire("ixbrl");
		set("ixbrlFilesForValidation", Arrays.asList(new File(RES, "a.html"), new File(RES, "b.html")));
		fire("validate");
		// One workbook is named after the first file and holds one sheet per input file.
		File book = only(workbooks("IXBRL_a.html_"));
		assertTrue(sheet(book, "a.html").stream().noneMatch(r -> r.get(0).equals("ERROR")));
		// Row 1 is b.html's first finding and column 3 its Line.
		assertEquals("4", sheet(book, "b.html").get(1).get(3));
	}

	@Test
	void clearCacheEmptiesRepoAndVeery() throws Exception {
		// The first directory on the system class path; its parent holds repo and veery, for
		// example target/repo when it is target/test-classes.
		URL binDir = ClassLoader.getSystemResource(".");
		assertNotNull(binDir, "no directory on the system class path");
		Path parent = Paths.get(binDir.toURI()).getParent();
		Path repo = parent.resolve("repo");
		Path veery = parent.resolve("veery");
		Files.createDirectories(repo.resolve("taxonomy/sub"));
		Files.writeString(repo.resolve("taxonomy/sub/t.xsd"), "x");
		Files.createDirectories(veery);
		Files.writeString(veery.resolve("v.bin"), "x");

		// Fired without waiting; this thread then polls for the dialogs, and Confirm must get YES
		// before Success appears.
		Platform.runLater(() -> ((ButtonBase) node("clear_cache")).fire());
		answer("Confirm", ButtonType.YES);
		answer("Success", ButtonType.OK);
		try (Stream<Path> r = Files.list(repo); Stream<Path> v = Files.list(veery)) {
			// Counts only top-level entries, so zero means both folders still exist but are empty.
			assertEquals(0, r.count() + v.count());
		}
	}

	@Test
	void optionControlsReachTheValidation() throws Exception {
		fire("generateTableLayout");
		assertTrue(node("tableOutputJSON").isVisible());
		assertTrue(((RadioButton) node("tableOutputHTMLWithAspect")).isSelected());
		fire("tableOutputXML");
		fire("renderingNormalisation");
		fire("disableSchemaValidation");
		// Picks the whitelist policy without an flp file, so validate stops at the label prompt
		// and writes no workbook.
		fire("flpWhitelist");
		set("fileToValidate", new File(RES, "good.xbrl"));
		fire("validate");
		assertEquals("Select the formula label policy file", ((Label) node("flpSourceLabel")).getText());
		assertEquals(0, workbooks("").size());

		set("flpFile", new File(RES, "report.xsd"));
		MenuButton json = (MenuButton) node("generateOIMJsonMB");
		onFx(() -> {
			// Item 0 is NONE, so index 1 is xBRL-JSON; fired on the FX thread, after which the
			// menu button shows its text.
			json.getItems().get(1).fire();
			return null;
		});
		assertEquals("xBRL-JSON", json.getText());
		fire("validate");
		// Column 2 is Message; all messages are joined so each option can be searched for.
		String messages = sheet(only(workbooks("INSTANCE_good.xbrl_")), "good.xbrl").stream().map(r -> r.get(2))
				.collect(Collectors.joining("\n"));
		// Each chosen option that the build cannot carry out appears as a message row in the
		// sheet.
		assertTrue(messages.contains("Table layout XML not available"), messages);
		assertTrue(messages.contains("Formula label policy Whitelist ("), messages);
		assertTrue(messages.contains("OIM xBRL-JSON output not available"), messages);
		assertTrue(messages.contains("Disabling schema validation not available"), messages);
		assertTrue(messages.contains("Disabling rendering normalisation not available"), messages);
	}

	// ---- helpers

	private Node node(String id) {
		// Returns null when no node has this id; callers cast and fail there.
		return scene.lookup("#" + id);
	}

	private List<String> texts(String vbox) throws Exception {
		return onFx(() -> ((VBox) node(vbox)).getChildren().stream().map(n -> ((CheckBox) n).getText())
				.collect(Collectors.toList()));
	}

	/**
	 * ButtonBase covers buttons, check boxes and radio buttons alike.
	 */
	private void fire(String id) throws Exception {
		onFx(() -> {
			((ButtonBase) node(id)).fire();
			return null;
		});
	}

	/**
	 * Writes the private field directly in place of a file chooser; no FX thread is used for it.
	 */
	private void set(String field, Object value) throws Exception {
		Field f = HomeController.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(controller, value);
	}

	private static List<File> workbooks(String prefix) {
		// listFiles gives null when LIV does not exist yet, which becomes an empty list; prefix
		// INSTANCE_good.xbrl_ matches INSTANCE_good.xbrl_ followed by anything and ending in .xls.
		File[] files = home.resolve("LIV").toFile().listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(".xls"));
		return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
	}

	private static File only(List<File> files) {
		assertEquals(1, files.size(), files.toString());
		return files.get(0);
	}

	private static List<List<String>> sheet(File book, String name) throws Exception {
		List<List<String>> rows = new ArrayList<List<String>>();
		// Every cell is read with getStringCellValue, so a numeric cell would throw here.
		try (FileInputStream in = new FileInputStream(book); HSSFWorkbook wb = new HSSFWorkbook(in)) {
			Sheet sheet = wb.getSheet(name);
			assertNotNull(sheet, name);
			for (Row row : sheet) {
				List<String> cells = new ArrayList<String>();
				row.forEach(c -> cells.add(c.getStringCellValue()));
				rows.add(cells);
			}
		}
		return rows;
	}

	/** Waits for the dialog with this title and presses the button. */
	private static void answer(String title, ButtonType button) throws Exception {
		// Polls every 100 ms for up to 10 seconds, since the dialog appears after the fire
		// returns.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Boolean pressed = onFx(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof Stage && title.equals(((Stage) w).getTitle()) && w.isShowing()) {
						// The root of a dialog's scene is its DialogPane, whose lookupButton gives
						// the button for that type.
						DialogPane pane = (DialogPane) w.getScene().getRoot();
						((Button) pane.lookupButton(button)).fire();
						return true;
					}
				}
				return false;
			});
			if (pressed) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static <T> T onFx(Callable<T> work) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// Exceptions from work, assertion errors included, come back from get wrapped in
		// ExecutionException; calling this on the FX thread itself would block until the 30-second
		// timeout.
		Platform.runLater(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}
}
