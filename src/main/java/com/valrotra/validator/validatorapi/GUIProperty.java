/*
 * The home screen's choices for one validation run, filled by HomeController and read by
 * ValidatorImpl. Paths are null when an option file is not picked; flp/tlp type is the text of
 * the chosen policy radio; selectedJSONType is NONE or an OIM type; uriMapPath is the URI of the
 * URI-mapping folder, or "". The delimiter joins the fields of a result row (see FileSheet).
 */
package com.valrotra.validator.validatorapi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.valrotra.verify.tprocessor.impl.renderer.RendererFactory;

/**
 * Carries values between the screen and the validator without checking them. ValidatorImpl only
 * reads through the getters, and a null path disables its option.
 */
public class GUIProperty {

	/**
	 * Starts as an empty list, so ValidatorImpl can loop over it without a null check. Each name
	 * other than XBRL or IXBRL gives one INFO row, and a name listed twice gives two rows.
	 */
	private List<String> specifications = new ArrayList<String>();
	private FileType fileType;
	/**
	 * validateXBRL passes this to new File, which throws NullPointerException when it is null.
	 */
	private String instanceFilePath;
	private String xsdFilePath;
	/**
	 * Appears only in the formula INFO message, and only when flpFilePath is not null.
	 */
	private String flpType;
	private String flpFilePath;
	private String tlpType;
	private String tlpFilePath;
	private boolean preloadTaxonomy;
	/**
	 * Null and "NONE" both mean no OIM output; the comparison is case-sensitive.
	 */
	private String selectedJSONType;
	private boolean disableSchemaValidation;
	private boolean generateTableLayout;
	/**
	 * Printed through its toString only when generateTableLayout is true, so a null value shows as
	 * the text "null".
	 */
	private RendererFactory.TableRendererType tableRendererType;
	private String parameterFilePath;
	private String scaleFilePath;
	private String templateFilePath;
	private String labelFilePath;
	/**
	 * While this is "", every http or https schema reference fails to resolve. Any other value
	 * must be an absolute file URI, because new File(URI) rejects anything else and checkSchemaRef
	 * then reports "not a valid URI".
	 */
	private String uriMapPath = "";
	private boolean disableRenderingNormalisation;
	/**
	 * validateIXBRL loops over this list, so null throws and an empty list returns no sheets.
	 */
	private List<File> ixbrlFiles;
	/**
	 * Starts as a tab, and ValidatorImpl passes it to String.join for every field of a row.
	 */
	private String delimiter = "\t";

	public List<String> getSpecifications() {
		return specifications;
	}

	/**
	 * Accepts only an ArrayList, while the getter exposes it as a List.
	 */
	public void setSpecifications(ArrayList<String> specifications) {
		this.specifications = specifications;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public String getInstanceFilePath() {
		return instanceFilePath;
	}

	public void setInstanceFilePath(String instanceFilePath) {
		this.instanceFilePath = instanceFilePath;
	}

	public String getXsdFilePath() {
		return xsdFilePath;
	}

	public String getFlpType() {
		return flpType;
	}

	public void setFlpType(String flpType) {
		this.flpType = flpType;
	}

	public String getFlpFilePath() {
		return flpFilePath;
	}

	public void setFlpFilePath(String flpFilePath) {
		this.flpFilePath = flpFilePath;
	}

	public String getTlpType() {
		return tlpType;
	}

	public void setTlpType(String tlpType) {
		this.tlpType = tlpType;
	}

	public String getTlpFilePath() {
		return tlpFilePath;
	}

	public void setTlpFilePath(String tlpFilePath) {
		this.tlpFilePath = tlpFilePath;
	}

	public boolean isPreloadTaxonomy() {
		return preloadTaxonomy;
	}

	public void setPreloadTaxonomy(boolean preloadTaxonomy) {
		this.preloadTaxonomy = preloadTaxonomy;
	}

	public String getSelectedJSONType() {
		return selectedJSONType;
	}

	public void setSelectedJSONType(String selectedJSONType) {
		this.selectedJSONType = selectedJSONType;
	}

	public boolean isDisableSchemaValidation() {
		return disableSchemaValidation;
	}

	public void setDisableSchemaValidation(boolean disableSchemaValidation) {
		this.disableSchemaValidation = disableSchemaValidation;
	}

	public boolean isGenerateTableLayout() {
		return generateTableLayout;
	}

	public void setGenerateTableLayout(boolean generateTableLayout) {
		this.generateTableLayout = generateTableLayout;
	}

	public RendererFactory.TableRendererType getTableRendererType() {
		return tableRendererType;
	}

	public void setTableRendererType(RendererFactory.TableRendererType tableRendererType) {
		this.tableRendererType = tableRendererType;
	}

	public String getParameterFilePath() {
		return parameterFilePath;
	}

	public void setParameterFilePath(String parameterFilePath) {
		this.parameterFilePath = parameterFilePath;
	}

	public String getScaleFilePath() {
		return scaleFilePath;
	}

	public void setScaleFilePath(String scaleFilePath) {
		this.scaleFilePath = scaleFilePath;
	}

	public String getTemplateFilePath() {
		return templateFilePath;
	}

	public void setTemplateFilePath(String templateFilePath) {
		this.templateFilePath = templateFilePath;
	}

	public String getLabelFilePath() {
		return labelFilePath;
	}

	public void setLabelFilePath(String labelFilePath) {
		this.labelFilePath = labelFilePath;
	}

	public String getUriMapPath() {
		return uriMapPath;
	}

	public void setUriMapPath(String uriMapPath) {
		this.uriMapPath = uriMapPath;
	}

	public boolean isDisableRenderingNormalisation() {
		return disableRenderingNormalisation;
	}

	public void setDisableRenderingNormalisation(boolean disableRenderingNormalisation) {
		this.disableRenderingNormalisation = disableRenderingNormalisation;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by the next validation
	 * run.
	 */
	public List<File> getIxbrlFiles() {
		return ixbrlFiles;
	}

	public void setIxbrlFiles(List<File> ixbrlFiles) {
		this.ixbrlFiles = ixbrlFiles;
	}

	public String getDelimiter() {
		return delimiter;
	}
}
