/*
 * Stand-in for URLHandler of the XBRL engine's component library, which no Maven package serves.
 * It turns the text a user types for a location into a URI: an absolute URI with a scheme (file:,
 * http:) is kept as typed, anything else (a Unix path, or a Windows path such as C:\dir, whose
 * drive letter is not a scheme) is taken as a file path.
 */
package com.valrotra.jCComponents.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class URLHandler {

	public static URI uriHandler(String text) throws URISyntaxException {
		String value = text.trim();
		int colon = value.indexOf(':');
		if (colon > 1 && value.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
			return new URI(value);
		}
		return new File(value).toURI();
	}
}
