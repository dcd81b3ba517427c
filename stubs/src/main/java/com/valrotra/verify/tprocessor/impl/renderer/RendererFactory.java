/*
 * Stand-in for the table linkbase renderer factory of the outside XBRL engine, which no Maven
 * package serves. The home screen only maps its renderer radios onto these types and passes the
 * chosen one on, so only the enum is kept; the rendering itself is not part of this build.
 */
package com.valrotra.verify.tprocessor.impl.renderer;

public class RendererFactory {

	public enum TableRendererType {
		HTML_WITH_ASPECT, HTML, XML, JSON
	}
}
