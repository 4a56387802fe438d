/*
 * Path fragments and accepted file extensions for the app's storage layout. Each suffix starts
 * with the platform separator so it can be appended straight to a base directory path, e.g. base +
 * fullSuffix gives base/full.
 */
package com.solrefen.solrefen.utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FilePaths {
    public static final String localUploadDocumentSuffix = File.separator + "LocalUploadDocument";

    public static final String fullSuffix = File.separator + "full";
    public static final String pdfSuffix = File.separator + "pdf";
    public static final String thumbSuffix = File.separator + "thumb";

    public static final String databasesSuffix = File.separator + "databases";
    public static final String importSuffix = File.separator + "import";
    public static final String backupSuffix = File.separator + "backup";

    /**
     * Extensions are lowercase and have no leading dot. The list has a fixed size, but the field
     * itself can be reassigned.
     */
    public static List<String> supportedExtensions = Arrays.asList("jpg", "jpeg", "png", "pdf");
}
