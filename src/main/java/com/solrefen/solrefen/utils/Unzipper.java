/*
 * Extracts a zip stream into the app's cache directory, placing each entry under an optional
 * prefix. The constructor stores the stream and creates the cache directory; setEntryPrefix must
 * be called before unzip to take effect. Each entry's canonical target path must stay inside the
 * cache directory, and entries that would not are logged and skipped. unzip returns false on any
 * I/O failure and true otherwise.
 */
package com.solrefen.solrefen.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper {

    protected static String logTag = "Decompress";
    private File zipFile;
    private InputStream inputStream;
    private String entryPrefix = "";
    /**
     * The stream is consumed by unzip and closed by it through the wrapping ZipInputStream.
     */
    public Unzipper(InputStream inputStream) {
        this.inputStream = inputStream;
        String cacheDirPath = FileUtils.getCacheDirPath();
        ensureDirectory(cacheDirPath);
    }

    /**
     * Also recreates the folder when the path exists as a plain file; a failed mkdirs is ignored
     * here.
     */
    private void ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory())
            file.mkdirs();
    }

    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    /**
     * Comparing canonical paths resolves "..", so an entry like "../x" resolves above the cache
     * root and fails the check. The separator suffix stops a sibling folder such as "cache2" from
     * matching "cache".
     */
    private boolean isInsideCacheDir(File file) throws IOException {
        String basePath = new File(FileUtils.getCacheDirPath()).getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    public void setEntryPrefix(String entryPrefix) {
        this.entryPrefix = entryPrefix;
    }

    public boolean unzip() {
        ApiLogger.debug(getLogTag(), String.format("Starting to unzip using ZipFile %s or ZipInputStream %s", zipFile, inputStream));

        // The File source is used only when no stream was supplied.
        if(inputStream == null && zipFile != null){
            ApiLogger.debug(getLogTag(), String.format("ZipInputStream %s is null. Trying ZipFile %s", inputStream, zipFile));
            try {
                inputStream = new FileInputStream(zipFile);
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error opening zip InputStream from File %s", zipFile), e);
                return false;
            }
        }

        if(inputStream == null) {
            ApiLogger.errorThrowable(getLogTag(), new NullPointerException("Cannot unzip file using null ZipFile and ZipInputStream"));
            return false;
        }

        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
        ZipEntry zipEntry;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Backslashes in entry names become '/', so archives built on Windows expand into
                // real subfolders.
                final String buildingName = entryPrefix + zipEntry.getName().replace("\\", "/");
                ApiLogger.debug(getLogTag(), "Unzipping " + buildingName);

                if (zipEntry.isDirectory()) {
                    String dirName = buildingName;
                    String newDirPath = FileUtils.getCacheDirPath() + "/" + dirName;
                    if (!isInsideCacheDir(new File(newDirPath))) {
                        ApiLogger.warn(getLogTag(), String.format("Skipping entry outside cache directory: %s", buildingName), null);
                        continue;
                    }
                    ensureDirectory(newDirPath);
                } else {
                    File cacheFile = FileUtils.getCacheFile(buildingName);
                    if (!isInsideCacheDir(cacheFile)) {
                        ApiLogger.warn(getLogTag(), String.format("Skipping entry outside cache directory: %s", buildingName), null);
                        continue;
                    }

                    // The whole entry is buffered in memory before writing, so a large entry needs
                    // heap equal to its size.
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                    byte[] bytes = baos.toByteArray();

                    // Parent folders are created per file, because an archive may list files
                    // without separate directory entries.
                    ensureDirectory(cacheFile.getParent());

                    ApiLogger.debug(getLogTag(), String.format("Writing file in cache: %s", cacheFile.getAbsolutePath()));

                    fos = new FileOutputStream(cacheFile);
                    fos.write(bytes);
                    // Streams are closed after each entry; the finally block closes the last ones
                    // again along with the zip stream.
                    ViewUtils.closeStream(fos, getLogTag());
                    ViewUtils.closeStream(baos, getLogTag());
                }
            }
        } catch (IOException e) {
            ApiLogger.error(getLogTag(), String.format("Error while unzipping from Zip InputStream %s with ByteArrayOutputStream %s and FileOutputStream %s", zipInputStream, baos, fos), e);
            // An I/O error aborts the whole extraction, leaving any entries already written in
            // place.
            return false;
        } finally {
            ViewUtils.closeStream(zipInputStream, getLogTag());
            ViewUtils.closeStream(baos, getLogTag());
            ViewUtils.closeStream(fos, getLogTag());
        }

        ApiLogger.debug(getLogTag(), "Finished unzip");

        return true;
    }
}
