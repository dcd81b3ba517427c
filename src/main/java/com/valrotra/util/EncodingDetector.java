package com.valrotra.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.mozilla.universalchardet.UniversalDetector;

public class EncodingDetector {
    /**
     * Detects the character encoding of the given file.
     *
     * @param file the path to the file
     * @return the detected charset, or UTF-8 if undetermined
     * @throws IOException if an I/O error occurs reading the file
     */
    public static Charset detectCharset(Path file) throws IOException {
        byte[] buf = new byte[4096];
        UniversalDetector detector = new UniversalDetector(null);
        try (InputStream fis = Files.newInputStream(file)) {
            int nread;
            while ((nread = fis.read(buf)) > 0) {
                detector.handleData(buf, 0, nread);
            }
            detector.dataEnd();
        }
        String detectedCharset = detector.getDetectedCharset();
        detector.reset();
        if (detectedCharset != null) {
            return Charset.forName(detectedCharset);
        }
        // fallback to UTF-8 if undetermined
        return StandardCharsets.UTF_8;
    }
}
