/*
 * Reads a file whole, decodes its bytes with the given charset and writes the same text back as
 * UTF-8, replacing the file's contents.
 */
package com.valrotra.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Rewrites a text file in UTF-8, in place.
 */
public class Utf8Converter {

	private Utf8Converter() {
	}

	public static void convertToUtf8(Path file, Charset from) throws IOException {
		String text = new String(Files.readAllBytes(file), from);
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}
}
