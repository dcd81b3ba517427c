/*
 * Drives the validator's home screen: it collects the user's choices, checks them, and hands them
 * to ValidatorImpl as a GUIProperty. FXML injects the controls, and initialize builds the
 * specification checkboxes and the JSON menu from resource bundles, groups the radio buttons and
 * wires the file-chooser buttons, which store each picked file in a field. The validate button
 * reads those fields, marks missing input in red and, only when every check passes, calls
 * runValidationRule. runValidationRule writes the errors to an .xls workbook under the user's home
 * folder and shows a button that opens it. The clear-cache button empties two folders beside the
 * class path root, and all of this runs synchronously inside the button handlers.
 */
package com.valrotra.validator.ui.home;

import com.valrotra.jCComponents.oim.OIMFactory;
import com.valrotra.jCComponents.util.URLHandler;
import com.valrotra.validator.ui.utility.FXOptionPane;
import com.valrotra.validator.ui.utility.PoiWorkBookXLSHelper;
import com.valrotra.validator.validatorapi.FileType;
import com.valrotra.validator.validatorapi.GUIProperty;
import com.valrotra.validator.validatorapi.ValidatorImpl;
import com.valrotra.validator.validatorapi.ValidatorInterface;
import com.valrotra.verify.tprocessor.impl.renderer.RendererFactory;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HomeController implements Initializable {

	private static final Logger logger = LogManager
			.getLogger(HomeController.class);

	/**
	 * General error line above the validate button; validate writes label-file and URI-mapping
	 * problems here and blanks it only when all checks pass.
	 */
	@FXML
	private javafx.scene.control.Label beforeValidateError; 
			
	/**
	 * Parent folder of the last single file picked, used as the starting folder of both chooser
	 * modes; only the non-IXBRL branch updates it.
	 */
	private File prevInstanceFolder = null;

	@FXML
	private Button clear_cache;

	// Input file type select controls
	@FXML
	private RadioButton instance;

	@FXML
	private RadioButton ixbrl;

	// Instance select controls
	@FXML
	private Label selectInstanceLabel;

	@FXML
	private Button selectXBRLFile;

	@FXML
	private Label selectType;

	@FXML
	private Label selectSpec;

	@FXML
	private Label fileStatus;

	@FXML
	private ScrollPane linksPane;

	// specification select controls
	@FXML
	private VBox specs;

	@FXML
	private VBox specs2;

	@FXML
	private Button validate;

	/**
	 * Single instance or schema file picked in instance mode; null means nothing is picked, and a
	 * cancelled chooser or onInstanceSelect resets it.
	 */
	private File fileToValidate;

	/**
	 * Files picked in IXBRL mode, or null when that chooser was cancelled; the first entry gives
	 * the workbook its name.
	 */
	private List<File> ixbrlFilesForValidation = null;

	/**
	 * Loaded by initialiseGUIForSpecificLanguage during initialize; every red or status message
	 * below reads from it, so it must be loaded before any handler runs.
	 */
	private ResourceBundle messageBundle;

	// Formula Label Policy controls
	@FXML
	private RadioButton flpNone;

	@FXML
	private RadioButton flpWhitelist;

	@FXML
	private RadioButton flpBlacklist;

	@FXML
	private Button flpFileButton;

	/**
	 * Formula label policy file; it is required only for whitelist or blacklist, and validate
	 * drops it when neither is chosen.
	 */
	private File flpFile;

	@FXML
	private Label flpSourceLabel;

	// Table Label Policy controls
	@FXML
	private RadioButton tlpNone;

	@FXML
	private RadioButton tlpWhitelist;

	@FXML
	private RadioButton tlpBlacklist;

	@FXML
	private Button tlpFileButton;

	/**
	 * Table label policy file, kept under the same rules as flpFile.
	 */
	private File tlpFile;

	@FXML
	private Label tlpSourceLabel;

	// URI Mapping controls
	@FXML
	private TextArea uriMapLoc;

	@FXML
	private Label uriMapLabel;

	/**
	 * Last URI mapping folder that passed the check, as a URI string; validate only overwrites it
	 * when the text area holds a valid folder, so it keeps its value across runs.
	 */
	private String uriMapValue = "";

	// Verify loaded taxonomy configuration(s)
	@FXML
	private CheckBox preloadTaxonomy;

	// Disable the automatic schema validation during dimension validation
	@FXML
	private CheckBox disableSchemaValidation;

	// Generate Table Layout Option
	@FXML
	private CheckBox generateTableLayout;

	@FXML
	private CheckBox renderingNormalisation;
	
	// Add OIM JSON Option
	@FXML
	private MenuButton generateOIMJsonMB;

	/**
	 * Text of the JSON menu item the user chose, starting as NONE; it is passed unchanged as the
	 * selected JSON type.
	 */
	private String selectedMenuButton;
	
	// Parameter file controls
	@FXML
	private Button paramFileButton;

	private File paramFile;

	@FXML
	private Label paramSourceLabel;

	// Table Render Scale File controls
	@FXML
	private Button renderScaleFileButton;

	private File scaleFile;

	@FXML
	private Label renderScaleSourceLabel;
	
	// Template file controls
	@FXML
	private Button templateFileButton;	
	/**
	 * HTML rendering template; validate refuses to run with a label file but no template.
	 */
	private File templateFile;
	@FXML
	private Label templateFileSourceLabel;
	
	// Label file controls
	@FXML
	private Button labelFileButton;	
	/**
	 * Label properties file, accepted only together with templateFile.
	 */
	private File labelFile;
	@FXML
	private Label labelFileSourceLabel;
	
	
	// Table output renderer type options
	@FXML
	private RadioButton tableOutputXML;

	@FXML
	private RadioButton tableOutputHTML;

	@FXML
	private RadioButton tableOutputHTMLWithAspect;
	
	@FXML
	private RadioButton tableOutputJSON;

	/**
	 * Created in initialize and shared by the four table output radios, so at most one renderer is
	 * selected; it is null before initialize.
	 */
	private ToggleGroup tableRendererTypeToggle = null;
	
	/**
	 * Text of the first JSON menu item and the initial value of selectedMenuButton.
	 */
	public static final String NONE = "NONE";

	/**
	 * Switching to instance mode forgets the previously picked instance file, so it must be chosen
	 * again; the IXBRL file list is left as it was.
	 */
	@FXML
	private void onInstanceSelect(ActionEvent event) {
		fileToValidate = null;
		if (logger.isDebugEnabled()) {
			logger.debug("on Instance Select Clicked...");
		}
	}
	
	/**
	 * Renderer options are visible only while table layout is ticked; ticking it with no renderer
	 * chosen defaults to HTML with aspect. Unticking also clears normalisation, because validate
	 * reads renderingNormalisation.isSelected() even while it is hidden.
	 */
	@FXML
	private void onTableLayoutSelect(ActionEvent event) {
		if(generateTableLayout.isSelected()) {
			Toggle selectedRendType = tableRendererTypeToggle.getSelectedToggle();
			if(selectedRendType == null) {
				tableOutputHTMLWithAspect.setSelected(true);
			}
			tableOutputHTMLWithAspect.setVisible(true);
			tableOutputHTML.setVisible(true);
			tableOutputXML.setVisible(true);
			tableOutputJSON.setVisible(true);
			renderingNormalisation.setVisible(true);
		} else {
			tableOutputHTMLWithAspect.setVisible(false);
			tableOutputHTML.setVisible(false);
			tableOutputXML.setVisible(false);
			tableOutputJSON.setVisible(false);
			renderingNormalisation.setVisible(false);
			renderingNormalisation.setSelected(false);
		}		
	}

	@FXML
	private void onIXBRLSelect(ActionEvent event) {
		if (logger.isDebugEnabled()) {
			logger.debug("on IXBRL Select Clicked...");
		}
	}

	/**
	 * Runs every check even after one fails, so all problems are painted at once, and builds the
	 * GUIProperty only if allOk is still true. For example, a whitelist formula policy with no
	 * file and no instance file turn both flpSourceLabel and fileStatus red, and nothing is
	 * validated.
	 */
	private void validate() {
		ArrayList<String> specifications = new ArrayList<String>();
		boolean allOk = true;
		FileType fileType = null;
		String filePath = null;
		boolean isInstance = instance.isSelected();
		boolean isIXBRL = ixbrl.isSelected();
		// select specification
		List<Node> chkboxs = specs.getChildren();
		// Both specification boxes are read, the first box before the second, so the list follows
		// the on-screen order.
		addCheckBoxSelectedSpecificationToList(chkboxs, specifications);
		chkboxs = specs2.getChildren();
		addCheckBoxSelectedSpecificationToList(chkboxs, specifications);
		
		//check if file provided for labels without template file
		if(labelFile!=null && templateFile==null) {
			allOk=false;
			logger.info("Selected label file without template file!!");
			beforeValidateError.setText("No template file uploaded for selected label file!!");
			beforeValidateError.setTextFill(Color.RED);			
		}
		
		// IXBRL mode needs no ticked specification because runValidationRule adds "IXBRL" itself.
		// filePath is taken here, so it is set only when this check passes and a single file
		// exists.
		if (specifications.size() == 0 && !ixbrl.isSelected()) {
			showMissingSpecificationMessage();
			allOk = false;
		} else if (fileToValidate != null) {
			filePath = fileToValidate.getAbsolutePath();
			selectSpec.setText("");
		}
		// A whitelist or blacklist needs a source file; choosing none discards any earlier pick so
		// no stale path is passed on.
		if (flpWhitelist.isSelected() || flpBlacklist.isSelected()) {
			if (flpFile == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Select source file for formula label policy");
				}
				flpSourceLabel.setText(messageBundle
						.getString("homepage.select_flp_button"));
				flpSourceLabel.setTextFill(Color.RED);
				allOk = false;
			}
		} else {
			flpSourceLabel.setText("");
			flpFile = null;
		}
		if (tlpWhitelist.isSelected() || tlpBlacklist.isSelected()) {
			if (tlpFile == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Select source file for table label policy");
				}
				tlpSourceLabel.setText(messageBundle
						.getString("homepage.select_tlp_button"));
				tlpSourceLabel.setTextFill(Color.RED);
				allOk = false;
			}
		} else {
			tlpSourceLabel.setText("");
			tlpFile = null;
		}
		
		// The text is turned into a URI by URLHandler.uriHandler and accepted only if it names an
		// absolute folder that exists; anything else, including a syntax error, marks the field
		// red and blocks the run.
		String uriMapText = uriMapLoc.getText().trim();
		if(!uriMapText.equals("")) {
			try {
				URI uriMap = URLHandler.uriHandler(uriMapText);
				File f=new File(uriMap);
				if(f.isAbsolute() && f.isDirectory() && f.exists()) {
					uriMapValue = uriMap.toString();					
					uriMapLabel.setText("");
				} else {
					uriMapLabel.setText(messageBundle
							.getString("homepage.uriMapText"));
					uriMapLabel.setTextFill(Color.RED);
					beforeValidateError.setText("URI Mapping location is invalid: " + uriMapText);
					beforeValidateError.setTextFill(Color.RED);	
					allOk=false;
				}
			} catch (URISyntaxException | IllegalArgumentException e) {
				uriMapLabel.setText(messageBundle
						.getString("homepage.uriMapText"));
				uriMapLabel.setTextFill(Color.RED);
				beforeValidateError.setText("URI Mapping location is invalid: " + uriMapText);
				beforeValidateError.setTextFill(Color.RED);		
				allOk=false;
				e.printStackTrace();
			}			
		}
		
		// The file type comes only from the IXBRL radio, so any other state counts as an instance.
		if (isIXBRL) {
			fileType = FileType.IXBRL;
		} else {
			fileType = FileType.INSTANCE;
		}
		selectType.setText("");
		
		// IXBRL mode needs the file list, and instance mode needs fileToValidate; a good single
		// file also clears an earlier red file status.
		if (isIXBRL) {
			if (ixbrlFilesForValidation == null) {
				showMissingInstanceFileMessage();
				allOk = false;
			}
		} else if (fileToValidate == null) {
			if (isInstance) {
				showMissingInstanceFileMessage();
				allOk = false;
			}
		} else {
			fileStatus.setText("");
		}
		
		// Each optional File becomes its path string, or null when unset, so the validator can
		// tell an absent option from an empty path.
		if (allOk) {

			ArrayList<String> specs = specifications;
			String flpFileLocation = flpFile == null ? null : flpFile
					.toString();
			String tlpFileLocation = tlpFile == null ? null : tlpFile
					.toString();
			String paramFileLocation = paramFile == null ? null
					: paramFile.toString();
			String scaleFileLocation = scaleFile == null ? null : scaleFile
					.toString();
			String templateFileLocation = templateFile == null ? null : templateFile
					.toString();
			String labelFileLocation = labelFile == null ? null : labelFile
					.toString();
			
			// clear slate(s)
			beforeValidateError.setText("");
			
			GUIProperty property = new GUIProperty();

			property.setSpecifications(specs);
			property.setFileType(fileType);
			property.setInstanceFilePath(filePath);
			property.setFlpType(getFLPType());
			property.setFlpFilePath(flpFileLocation);
			property.setTlpType(getTLPType());
			property.setTlpFilePath(tlpFileLocation);
			property.setPreloadTaxonomy(getPreloadTaxonomyEnabled());
			property.setSelectedJSONType(selectedMenuButton);
			property.setDisableSchemaValidation(disableSchemaValidation
					.isSelected());
			property.setGenerateTableLayout(generateTableLayout.isSelected());
			property.setTableRendererType(getTableRendererType());
			property.setParameterFilePath(paramFileLocation);
			property.setScaleFilePath(scaleFileLocation);
			property.setTemplateFilePath(templateFileLocation);
			property.setLabelFilePath(labelFileLocation);
			property.setUriMapPath(uriMapValue);
			property.setDisableRenderingNormalisation(renderingNormalisation.isSelected());

			runValidationRule(property);
		}
	}
	
	/**
	 * Maps the selected radio's text, trimmed and lower-cased, to a renderer type; for example "
	 * HTML with Aspect " becomes "html with aspect", which gives HTML_WITH_ASPECT. It returns null
	 * when layout is off, nothing is selected or the text matches none of the four, so the radio
	 * labels in the layout decide the result.
	 */
	private RendererFactory.TableRendererType getTableRendererType() {
		if (generateTableLayout.isSelected()) {
			Toggle rendererTypeToggle = tableRendererTypeToggle
					.getSelectedToggle();
			if(rendererTypeToggle!=null) {
				RadioButton rendTypeRadio = (RadioButton) rendererTypeToggle;
				if ("html with aspect".equals(rendTypeRadio.getText().trim()
						.toLowerCase())) {
					return RendererFactory.TableRendererType.HTML_WITH_ASPECT;
				} else if ("html".equals(rendTypeRadio.getText().trim().toLowerCase())) {
					return RendererFactory.TableRendererType.HTML;
				} else if ("xml".equals(rendTypeRadio.getText().trim().toLowerCase())) {
					return RendererFactory.TableRendererType.XML;
				} else if ("json".equals(rendTypeRadio.getText().trim().toLowerCase())) {
					return RendererFactory.TableRendererType.JSON;					
				}			
			}
		}
		return null;
	}

	/**
	 * Returns the visible text of the selected formula policy radio, which is what the validator
	 * receives; null when none of the three is selected, since initialize sets no default for this
	 * group.
	 */
	private String getFLPType() {
		if (flpNone.isSelected()) {
			return flpNone.getText();
		} else if (flpWhitelist.isSelected()) {
			return flpWhitelist.getText();
		} else if (flpBlacklist.isSelected()) {
			return flpBlacklist.getText();
		}
		return null;
	}

	/**
	 * Same as getFLPType for the table label policy radios.
	 */
	private String getTLPType() {
		if (tlpNone.isSelected()) {
			return tlpNone.getText();
		} else if (tlpWhitelist.isSelected()) {
			return tlpWhitelist.getText();
		} else if (tlpBlacklist.isSelected()) {
			return tlpBlacklist.getText();
		}
		return null;
	}

	private boolean getPreloadTaxonomyEnabled() {
		return preloadTaxonomy.isSelected();
	}

	/**
	 * These helpers put the localized message into the label beside the offending control and
	 * colour it red; they need messageBundle.
	 */
	private void showMissingFileTypeMessage() {
		selectType.setText(messageBundle.getString("homepage.select_file_type"));
		selectType.setTextFill(Color.RED);
	}

	private void showMissingSpecificationMessage() {
		selectSpec.setText(messageBundle
				.getString("homepage.select_specification"));
		selectSpec.setTextFill(Color.RED);
	}

	private void showMissingInstanceFileMessage() {
		fileStatus.setText(messageBundle
				.getString("homepage.select_instance_file"));
		fileStatus.setTextFill(Color.RED);
	}

	/**
	 * Picks validateIXBRL or validateXBRL from the IXBRL radio, then names and writes the workbook
	 * and shows its link. Any exception from validation or from writing the file is logged and
	 * shown as a dialog with e.toString(), and no link is shown.
	 */
	private void runValidationRule(GUIProperty property) {
		try {
			long st = System.currentTimeMillis();
			ValidatorInterface validatorService = new ValidatorImpl();
			ArrayList<ValidatorInterface.FileSheet> errors = null;
			if (ixbrl.isSelected()) {
				// This adds to the same list validate built; validate makes a fresh list on each
				// run, so "IXBRL" does not pile up across runs.
				property.getSpecifications().add("IXBRL");
				property.setIxbrlFiles(ixbrlFilesForValidation);
				errors = validatorService.validateIXBRL(property);
			} else {
				errors = validatorService.validateXBRL(property);
			}
			// The workbook name comes from the file type and the input path; the delimiter from
			// the property is handed to the workbook helper.
			File mainErrorFile = generateWorkBookForErrors(errors,
					getWorkBookFileName(property.getFileType(),
							property.getInstanceFilePath(),
							property.getXsdFilePath()),
					property.getDelimiter());
			displayLink(mainErrorFile);
			System.out.println("Validation completed. Total time :"
					+ (System.currentTimeMillis() - st) + " ms");

		}

		catch (Exception e) {
			String message = e.toString();
			if (logger.isErrorEnabled()) {
				logger.error("ERROR =============>>", e);
			}
			e.printStackTrace();
			FXOptionPane.showMessageDialog(null, message, "Error");
		}
	}

	/**
	 * Waits on each future in turn; progress starts at 0.3 and becomes 1 once the first task
	 * completes. Interruption or task failure is only printed, and the loop goes on.
	 */
	private void showProgress(ProgressBar progress, ArrayList<Future<?>> tasks) {
		progress.setProgress(0.3);
		for (Future<?> task : tasks) {
			try {
				task.get();
				progress.setProgress(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every child must be a CheckBox or the cast throws ClassCastException; each ticked box adds
	 * its text, which is the specification name sent to the validator.
	 */
	private void addCheckBoxSelectedSpecificationToList(List<Node> chkboxs,
			ArrayList<String> specifications) {
		for (Node box : chkboxs) {
			CheckBox chkbox = (CheckBox) box;
			if (chkbox.isSelected()) {
				specifications.add(chkbox.getText());
			}
		}
	}

	/**
	 * Builds TYPE_name_timestamp: for INSTANCE and "/data/a.xbrl" it is fileType's string form,
	 * "_", "a.xbrl_", then Date.toString with spaces turned to underscores and colons to hyphens,
	 * since colons are not allowed in Windows file names. Only the first IXBRL file names the
	 * book, and the xsd branch serves file types other than the two validate produces.
	 */
	private String getWorkBookFileName(FileType fileType, String filePath,
			String xsdFilePath) {
		String fileName = "";
		if (fileType == null || fileType.equals("")) {
			return null;
		} else {
			fileName = fileType + "_";
			if (fileType == FileType.IXBRL) {
				fileName = fileName + ixbrlFilesForValidation.get(0).getName()
						+ "_";
			} else if (fileType == FileType.INSTANCE) {
				fileName = fileName + new File(filePath).getName() + "_";
			} else {
				fileName = fileName + new File(xsdFilePath).getName() + "_";
			}
		}

		Date date = new Date(System.currentTimeMillis());

		String timeStamp = date.toString() + "";
		timeStamp = timeStamp.replaceAll(" ", "_");
		timeStamp = timeStamp.replaceAll(":", "-");

		fileName = fileName + timeStamp;
		return fileName;
	}

	/**
	 * Places the workbook in a LIV folder under user.home, creating that one folder if needed, and
	 * adds ".xls"; FileOutputStream replaces any existing file of the same name. The returned File
	 * is what displayLink shows.
	 */
	private File generateWorkBookForErrors(
			ArrayList<ValidatorInterface.FileSheet> errors, String fileName,
			String delimiter) throws IOException {
		PoiWorkBookXLSHelper helper = new PoiWorkBookXLSHelper(delimiter);
		File parentDir = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + "LIV"
				+ System.getProperty("file.separator"));
		if (!parentDir.exists()) {
			parentDir.mkdir();
		}
		File mainErrorFile = new File(parentDir, fileName + ".xls");
		FileOutputStream fos = new FileOutputStream(mainErrorFile);
		helper.createWorkBook(errors, fos);
		return mainErrorFile;
	}

	/**
	 * Wraps the single workbook path so displayLinks can show it.
	 */
	private void displayLink(File mainErrorFile) {
		ArrayList<String> links = new ArrayList<String>();
		links.add(mainErrorFile.getAbsolutePath());
		displayLinks(links);
	}

	/**
	 * Replaces the pane's content with a new VBox, so links from earlier runs vanish. Each button
	 * opens its path with the desktop's default application, and a failure to open is only
	 * printed.
	 */
	private void displayLinks(ArrayList<String> files) {
		VBox content = new VBox();
		for (String filePath : files) {
			Button bt = new Button(filePath);
			bt.setMnemonicParsing(false);
			bt.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					Runtime rt = Runtime.getRuntime();
					try {
						Desktop.getDesktop().open(new File(filePath));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			content.getChildren().add(bt);
		}
		linksPane.setContent(content);
		linksPane.getContent().setVisible(true);
	}

	/**
	 * Hides the current links without removing them; displayLinks later replaces the content
	 * anyway.
	 */
	private void clearDisplayLinks() {
		if (linksPane.getContent() != null) {
			linksPane.getContent().setVisible(false);
		}
	}

	/**
	 * Loads the "Message" bundle for the given locale; a missing key throws
	 * MissingResourceException. Only these three controls are relabelled here, and the rest keep
	 * their layout text.
	 */
	private void initialiseGUIForSpecificLanguage(String language,
			String country) {
		if (logger.isDebugEnabled()) {
			logger.debug("Language Selected ::===>" + language);

		}
		Locale locale = new Locale(language, country);
		messageBundle = ResourceBundle.getBundle("Message", locale);
		selectInstanceLabel.setText(messageBundle
				.getString("homepage.select_instance_label"));
		instance.setText(messageBundle
				.getString("homepage.select_instance_chkbox"));
		selectXBRLFile.setText(messageBundle
				.getString("homepage.select_schema_button"));
	}

	/**
	 * Reads the values, not the keys, of the "specifications" bundle and adds a checkbox for each
	 * known name in a fixed order, whatever order the bundle gives. XBRL and DIMENSION start
	 * ticked; the first five go to specs, the rest to specs2, and unknown values are ignored.
	 */
	private void addSpecification() {
		ResourceBundle specBundle = ResourceBundle.getBundle("specifications");
		Enumeration<String> keys = specBundle.getKeys();
		List<String> specList = new ArrayList<String>(5);
		while (keys.hasMoreElements()) {
			specList.add(specBundle.getString(keys.nextElement()));
		}
		CheckBox cb = null;
		if (specList.contains("XBRL")) {
			cb = new CheckBox("XBRL");
			cb.setSelected(true);
			specs.getChildren().add(cb);
		}
		if (specList.contains("DIMENSION")) {
			cb = new CheckBox("DIMENSION");
			cb.setSelected(true);
			specs.getChildren().add(cb);
		}
		if (specList.contains("FORMULA")) {
			cb = new CheckBox("FORMULA");
			specs.getChildren().add(cb);
		}
		if (specList.contains("TABLE")) {
			cb = new CheckBox("TABLE");
			specs.getChildren().add(cb);
		}
		if (specList.contains("DUPS")) {
			cb = new CheckBox("DUPS");
			specs.getChildren().add(cb);
		}
		if (specList.contains("USGAAP")) {
			cb = new CheckBox("USGAAP");
			specs2.getChildren().add(cb);
		}		
		if (specList.contains("EXT_ENUMERATION")) {
			cb = new CheckBox("EXT_ENUMERATION");
			// Without this, JavaFX would treat the underscore in EXT_ENUMERATION as a mnemonic
			// marker and not show it.
			cb.setMnemonicParsing(false);
			specs2.getChildren().add(cb);
		}
		if (specList.contains("FRIS")) {
			cb = new CheckBox("FRIS");
			specs2.getChildren().add(cb);
		}
		if (specList.contains("FRTA")) {
			cb = new CheckBox("FRTA");
			specs2.getChildren().add(cb);
		}
		if (specList.contains("UTR")) {
			cb = new CheckBox("UTR");
			specs2.getChildren().add(cb);
		}
	}

	/**
	 * The Application bundle supplies lang and country; the language step must come first because
	 * it loads messageBundle, which the other handlers read.
	 */
	private void initializeGUI() {
		ResourceBundle appBundle = ResourceBundle.getBundle("Application");
		initialiseGUIForSpecificLanguage(appBundle.getString("lang"),
				appBundle.getString("country"));

		addSpecification();

		//Add dropdown to select JSON type here
		selectedMenuButton = NONE;	
		addMenuButtonItems();
	}
	
	/**
	 * One handler serves every item: it stores the clicked item's text and shows it on the
	 * MenuButton. NONE comes first, then each OIM_TYPE in declaration order by its toString text,
	 * which is the value later sent as the JSON type.
	 */
	private void addMenuButtonItems() {
		EventHandler<ActionEvent> event = new EventHandler<ActionEvent>() { 
		   public void handle(ActionEvent e) 
		   {
			   selectedMenuButton = ((MenuItem)e.getSource()).getText();
			   logger.info("MenuButton selected : " + selectedMenuButton);
			   generateOIMJsonMB.setText(selectedMenuButton);
		   } 
		}; 
		
		MenuItem none = new MenuItem(NONE);
		none.setOnAction(event);
		generateOIMJsonMB.getItems().add(none);
		
		List<OIMFactory.OIM_TYPE> oimType = Arrays.asList(OIMFactory.OIM_TYPE.values());		
		
		for(final OIMFactory.OIM_TYPE type : oimType) {
			
			MenuItem tempMI = new MenuItem(type.toString());
			generateOIMJsonMB.getItems().add(tempMI);
			tempMI.setOnAction(event);
		}
		
	}

	/**
	 * Groups the radios so each group allows one choice, hides the renderer options until
	 * onTableLayoutSelect shows them, selects instance mode, and attaches the chooser, validate
	 * and clear-cache handlers.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		initializeGUI();
		ToggleGroup group = new ToggleGroup();
		instance.setToggleGroup(group);
		ixbrl.setToggleGroup(group);
		
		// Formula Label Policy
		ToggleGroup flpGroup = new ToggleGroup();
		flpNone.setToggleGroup(flpGroup);
		flpWhitelist.setToggleGroup(flpGroup);
		flpBlacklist.setToggleGroup(flpGroup);

		// Table Label Policy
		ToggleGroup tlpGroup = new ToggleGroup();
		tlpNone.setToggleGroup(tlpGroup);
		tlpWhitelist.setToggleGroup(tlpGroup);
		tlpBlacklist.setToggleGroup(tlpGroup);

		// Table out put render options
		tableRendererTypeToggle = new ToggleGroup();
		tableOutputXML.setToggleGroup(tableRendererTypeToggle);
		tableOutputHTML.setToggleGroup(tableRendererTypeToggle);
		tableOutputHTMLWithAspect.setToggleGroup(tableRendererTypeToggle);
		tableOutputJSON.setToggleGroup(tableRendererTypeToggle);
		tableOutputXML.setVisible(false);
		tableOutputHTML.setVisible(false);
		tableOutputHTMLWithAspect.setVisible(false);
		tableOutputJSON.setVisible(false);
		renderingNormalisation.setVisible(false);

		// default setting
		instance.setSelected(true);

		// FLP source file selection button
		flpFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {

				FileChooser fileChooser = new FileChooser();
				// A cancelled dialog returns null and overwrites any earlier pick, so cancelling
				// clears the choice and shows a red "not selected" message.
				flpFile = fileChooser.showOpenDialog(null);
				if (flpFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Formula_label_policy File selected "
								+ flpFile);
					}
					flpSourceLabel.setText(flpFile.getName());
					flpSourceLabel.setTextFill(Color.GREEN);
				} else {
					flpSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					flpSourceLabel.setTextFill(Color.RED);
				}
			}
		});

		// TLP source file selection button
		tlpFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {

				FileChooser fileChooser = new FileChooser();
				// A cancelled dialog clears tlpFile in the same way.
				tlpFile = fileChooser.showOpenDialog(null);
				if (tlpFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Table_label_policy File selected "
								+ tlpFile);
					}
					tlpSourceLabel.setText(tlpFile.getName());
					tlpSourceLabel.setTextFill(Color.GREEN);
				} else {
					tlpSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					tlpSourceLabel.setTextFill(Color.RED);
				}
			}
		});

		// Parameter file selection button
		paramFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg) {

				FileChooser fileChooser = new FileChooser();
				// Cancelling clears paramFile, so the parameter path sent on the next run is null.
				paramFile = fileChooser.showOpenDialog(null);
				if (paramFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Parameter Source File selected "
								+ paramFile);
					}
					paramSourceLabel.setText(paramFile.getName());
					paramSourceLabel.setTextFill(Color.GREEN);
				} else {
					paramSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					paramSourceLabel.setTextFill(Color.RED);
				}
			}
		});

		// Scale file selection button
		renderScaleFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg) {

				FileChooser fileChooser = new FileChooser();
				// Cancelling clears scaleFile, so the scale path sent on the next run is null.
				scaleFile = fileChooser.showOpenDialog(null);
				if (scaleFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Table Render Scale Source File selected "
								+ scaleFile);
					}
					renderScaleSourceLabel.setText(scaleFile.getName());
					renderScaleSourceLabel.setTextFill(Color.GREEN);
				} else {
					renderScaleSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					renderScaleSourceLabel.setTextFill(Color.RED);
				}
			}
		});
		
		// template file selection button
		templateFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg) {

				FileChooser fileChooser = new FileChooser();
				FileChooser.ExtensionFilter extFilterHTML = new FileChooser.ExtensionFilter(
						"HTML files (*.html)", "*.html");
				fileChooser.getExtensionFilters().add(extFilterHTML);
				// The filter shows only .html files; cancelling clears templateFile, which blocks
				// a later run if a label file is still set.
				templateFile = fileChooser.showOpenDialog(null);

				if (templateFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Rendering Template Source File selected "
								+ templateFile);
					}
					templateFileSourceLabel.setText(templateFile.getName());
					templateFileSourceLabel.setTextFill(Color.GREEN);
				} else {
					templateFileSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					templateFileSourceLabel.setTextFill(Color.RED);
				}
			}
		});
		
		// label file selection button
		labelFileButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg) {

				FileChooser fileChooser = new FileChooser();
				FileChooser.ExtensionFilter extFilterProp = new FileChooser.ExtensionFilter(
						"Property files (*.properties)", "*.properties");
				fileChooser.getExtensionFilters().add(extFilterProp);
				// The filter shows only .properties files; cancelling clears labelFile.
				labelFile = fileChooser.showOpenDialog(null);
				
				if (labelFile != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Rendering Label Property Source File selected "
								+ labelFile);
					}
					labelFileSourceLabel.setText(labelFile.getName());
					labelFileSourceLabel.setTextFill(Color.GREEN);
				} else {
					labelFileSourceLabel.setText(messageBundle
							.getString("homepage.file_not_selected"));
					labelFileSourceLabel.setTextFill(Color.RED);
				}
			}
		});

		// file selection button
		selectXBRLFile.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				FileChooser fileChooser = new FileChooser();

				// IXBRL mode opens a multi-select chooser that accepts any extension and lists the
				// chosen names in fileStatus; this branch never updates prevInstanceFolder.
				if (ixbrl.isSelected()) {
					FileChooser.ExtensionFilter extFilterIXBRL = new FileChooser.ExtensionFilter(
							"IXBRL files (*.*)", "*.*");
					fileChooser.getExtensionFilters().add(extFilterIXBRL);
					if (prevInstanceFolder != null
							&& prevInstanceFolder.isDirectory()) {
						fileChooser.setInitialDirectory(prevInstanceFolder);
					}
					ixbrlFilesForValidation = fileChooser
							.showOpenMultipleDialog(null);
					if (ixbrlFilesForValidation != null) {
						String fileNames = getFilesName(ixbrlFilesForValidation);
						if (logger.isDebugEnabled()) {
							logger.debug("File selected tp parse" + fileNames);
						}
						fileStatus.setText(fileNames);
						fileStatus.setTextFill(Color.GREEN);
					} else {
						fileStatus.setText(messageBundle
								.getString("homepage.file_not_selected"));
						fileStatus.setTextFill(Color.RED);
					}
				} else {

					FileChooser.ExtensionFilter extFilterXML = new FileChooser.ExtensionFilter(
							"XML files (*.xml)", "*.xml");
					fileChooser.getExtensionFilters().add(extFilterXML);
					FileChooser.ExtensionFilter extFilterXBRL = new FileChooser.ExtensionFilter(
							"XBRL files (*.xbrl)", "*.xbrl");
					fileChooser.getExtensionFilters().add(extFilterXBRL);
					FileChooser.ExtensionFilter extFilterXSD = new FileChooser.ExtensionFilter(
							"XSD files (*.xsd)", "*.xsd");
					fileChooser.getExtensionFilters().add(extFilterXSD);
					if (prevInstanceFolder != null
							&& prevInstanceFolder.isDirectory()) {
						fileChooser.setInitialDirectory(prevInstanceFolder);
					}
					// Instance mode offers XML, XBRL and XSD filters, and only a successful pick
					// remembers its folder for the next dialog.
					fileToValidate = fileChooser.showOpenDialog(null);
					if (fileToValidate != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("File selected tp parse"
									+ fileToValidate.getAbsolutePath());
						}
						fileStatus.setText(fileToValidate.getName());
						fileStatus.setTextFill(Color.GREEN);
						prevInstanceFolder = fileToValidate.getParentFile();
					} else {
						fileStatus.setText(messageBundle
								.getString("homepage.file_not_selected"));
						fileStatus.setTextFill(Color.RED);
					}
				}
			}
		});

		validate.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				// Validation runs inside this handler, so the window does not respond until the
				// run and the workbook write finish.
				validate();
			}
		});

		clear_cache.setOnAction(new EventHandler<ActionEvent>() {

			public void handle(ActionEvent arg0) {
				try {
					FXOptionPane.Response res = FXOptionPane
							.showConfirmDialog(null,
									"Please confirm to clear cache", "Confirm");
					if (res == FXOptionPane.Response.YES) {
						// The repo and veery folders are found beside the folder that holds the
						// class path root; their contents are deleted, but the folders stay. Any
						// failure, such as a locked file, stops the clearing, is shown as an error
						// dialog, and leaves what was already deleted deleted.
						URL binDir = ClassLoader.getSystemResource(".");
						logger.info("=====bin directory======> " + binDir);
						Path binParentDir = Paths.get(binDir.toURI())
								.getParent();
						Path repo = binParentDir.resolve("repo");
						logger.info("=====clearing repo directory======> "
								+ repo);
						clearDirectory(repo);
						Path veery = binParentDir.resolve("veery");
						logger.info("=====clearing veery directory======> "
								+ veery);
						clearDirectory(veery);
						FXOptionPane.showMessageDialog(null,
								"Cache is cleared", "Success");
					}
				} catch (Exception exp) {
					FXOptionPane.showMessageDialog(null, exp.getMessage(),
							"Error");
				}
			}

		});

	}

	/**
	 * Deletes only the children; the directory itself is kept so the cache locations stay in
	 * place.
	 */
	private void clearDirectory(Path path) throws Exception {
		File[] files = path.toFile().listFiles();
		// nothing to clear when the directory does not exist
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteFile(f);
		}
	}

	/**
	 * Depth-first: empties a directory before removing it. The first file that cannot be deleted
	 * throws RuntimeException with its path, which stops the whole walk.
	 */
	private void deleteFile(File file) throws Exception {
		if (file.isDirectory()) {
			if (file.list().length == 0) {
				if (!file.delete()) {
					throw new RuntimeException(
							"Unable to delete the file. "
									+ file.getAbsolutePath());
				}
			} else {
				String files[] = file.list();
				for (String temp : files) {
					File fileDelete = new File(file, temp);
					deleteFile(fileDelete);
				}
				// A child that failed would already have thrown, so this second listing is empty
				// unless new entries appeared during the walk.
				if (file.list().length == 0) {
					if (!file.delete()) {
						throw new RuntimeException("Unable to delete the file. "
								+ file.getAbsolutePath());
					}
				}
			}

		} else {
			if (!file.delete()) {
				throw new RuntimeException("Unable to delete the file. "
						+ file.getAbsolutePath());
			}
		}
	}

	/**
	 * Joins the names with ", " and no trailing separator: [a.html, b.html] gives "a.html,
	 * b.html", and an empty list gives "".
	 */
	private String getFilesName(List<File> files) {
		StringBuilder sb = new StringBuilder("");
		Iterator<File> itr = files.iterator();
		while (itr.hasNext()) {
			sb.append(itr.next().getName());
			if (itr.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

}
