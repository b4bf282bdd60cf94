package com.vr9.cv62.tvl.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads the files that the app saved.
 */
public class FileUtil {

    public static byte[] readFileBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
