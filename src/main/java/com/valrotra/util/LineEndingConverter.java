/*
 * Rewrites a file so each line ends in CR LF, via a temporary file that then replaces the
 * original.
 */
package com.valrotra.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class LineEndingConverter {

   

    public static void replaceLfWithCrlf(Path csvFile, Charset charset) throws IOException {
        Path tempFile = Files.createTempFile("temp-", ".txt");

        // Configure the decoder to handle malformed or non-convertible characters
        CharsetDecoder decoder = charset.newDecoder()
                .onMalformedInput(java.nio.charset.CodingErrorAction.REPLACE)
                .onUnmappableCharacter(java.nio.charset.CodingErrorAction.REPLACE);

        // Malformed or unmappable input becomes a space, so the output can differ from the input
        // beyond its line endings.
        decoder.replaceWith(" ") ;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(csvFile), decoder));
             BufferedWriter writer = Files.newBufferedWriter(tempFile, charset)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.endsWith("\r\n")) {
                    line = line.replace("\n", "\r\n");
                }

                writer.write(line);
                // readLine has stripped any LF, CR or CR LF, so every line, even a final
                // unterminated one, gets exactly one CR LF.
                writer.write("\r\n");
            }
        }

        // Runs only after both streams close, so a read or write failure leaves the original
        // unchanged.
        Files.move(tempFile, csvFile, StandardCopyOption.REPLACE_EXISTING);
    }
}
