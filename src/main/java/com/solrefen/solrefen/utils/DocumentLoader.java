/*
 * Locates, copies and names document files for the app's file storage. Lookups check the internal
 * directory first; a file found only in the external directory is copied into internal storage,
 * and cache copies are named after the document id, a page number and the document name.
 * Directories come from DocumentManager keyed by the file type's icon, and the cache root comes
 * from FileUtils. Other helpers build JSON id lists, comma-joined ids, parent paths, image paths
 * and bitmaps.
 */
package com.solrefen.solrefen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;

import app.api.params.FileType;
import io.FileCopier;
import app.listeners.DocumentManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentLoader {
    private static String logTag = "DocumentLoaderAsyncTask";

    private DocumentLoader(){}

    /**
     * Counts plain files at any depth. A directory that cannot be listed, or a path that is not a
     * directory, contributes 0.
     */
    private static int countFilesRecursively(File dir){
        File[] children = dir.listFiles();
        if(children == null){
            return 0;
        }
        int count = 0;
        for(File child : children){
            if(child.isDirectory()){
                count += countFilesRecursively(child);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts files under the cache folder for the document's parent path: "12/34/page" counts
     * cache/12/34, while an id with no '/' counts the whole cache directory.
     */
    public static int countDocumentFiles(String docId){
        String dirPath = FileUtils.getCacheDirPath();
        String relativePath = getParentPath(docId);
        File dir = new File(dirPath, relativePath);
        return countFilesRecursively(dir);
    }

    /**
     * Tries the internal copy first, then the external directory. Returns null when neither exists
     * or the copy fails.
     */
    public static File getDocumentFile(String documentId, FileType fileType) {
        File file = findLocalDocumentFile(documentId, fileType);
        if (file != null) {
            return file;
        }

        File externalFile = new File(
                DocumentManager.getDocumentDir(fileType.getIcon()),
                documentId + fileType.getExtension());

        if (!externalFile.exists()) {
            return null;
        }

        ApiLogger.debug(
                getLogTag(),
                String.format("File for Document %s was found on external directory. Copying it in the internal one...", documentId)
        );

        File internalFile = new File(
                DocumentManager.getInternalDir(fileType.getIcon()),
                documentId + fileType.getExtension());
        try {
            // The external file is copied into internal storage, and the internal copy is returned.
            FileCopier.copyFile(externalFile, internalFile);
            return internalFile;
        } catch (IOException e){
            ApiLogger.error(
                    getLogTag(),
                    String.format("Error while copying File %s to %s", externalFile.getAbsolutePath(), internalFile.getAbsolutePath()),
                    e
            );
            return null;
        }
    }

    private static File findLocalDocumentFile(String documentId, FileType fileType){
        File localFile = new File(
                DocumentManager.getInternalDir(fileType.getIcon()),
                documentId + fileType.getExtension());
        if (localFile.exists()) {
            ApiLogger.debug(
                    getLogTag(),
                    String.format("File for Document %s was found on local directory", documentId)
            );
            return localFile;
        }

        ApiLogger.debug(getLogTag(),"Document file " + documentId +" doesn't exist in app internal private storage !");
        return null;
    }

    /**
     * Each document becomes {"DocumentId": id}. A JSONException stops the loop and the entries
     * built so far are returned.
     */
    public static JSONArray toDocumentJsonArray(List<KtDocument> documents) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (KtDocument document : documents) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DocumentId", document.getId());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
        return jsonArray;
    }

    /**
     * Parts are not zero-padded, so month 3 appears as "3" rather than "03".
     */
    public static String formatDateKey(int year, int month, int day){
        return String.format("%s-%s-%s", year, month, day);
    }

    /**
     * A comma is placed before every id and the first one is removed afterwards: ["a","b"] becomes
     * "a,b", and an empty list gives "".
     */
    public static String joinWithCommas(List<String> ids){
        StringBuilder arrayItemBuilder = new StringBuilder();
        for (String id : ids) {
            arrayItemBuilder.append(",").append(id);
        }
        if (arrayItemBuilder.length() == 0) {
            return "";
        }
        return arrayItemBuilder.deleteCharAt(0).toString();
    }

    /**
     * Returns null when the cache entry is missing or is a directory; a file BitmapFactory cannot
     * decode also yields null.
     */
    public static Bitmap loadBitmap(String relativePath) {
        File file = FileUtils.getCacheFile(relativePath);
        boolean fileExists = file.exists() && file.isFile();
        if(fileExists){
            BitmapFactory.Options options = new BitmapFactory.Options();
            return BitmapFactory.decodeFile(file.getPath(), options);
        }
        return null;
    }

    /**
     * An existing cache file wins. Otherwise the stored document (DOCUMENT type, then PHOTO) is
     * copied to that cache name. Returns null if there is no source or the copy fails.
     */
    public static File getOrCopyDocumentFile(KtDocument document, int numImagesSaved) {
        if (document == null) {
            return null;
        }

        String fileName = buildDocumentFileName(document, numImagesSaved);
        final File locatedDocumentFile = FileUtils.getCacheFile(fileName);

        if(locatedDocumentFile.exists()){
            return locatedDocumentFile;
        }

        File docFile = findDocumentFile(document.getId());
        if (docFile != null) {
            try {
                FileCopier.copyFile(docFile, locatedDocumentFile);
            } catch (IOException e) {
                ApiLogger.error(getLogTag(), String.format("Error while copying File %s to %s", docFile.getAbsolutePath(), locatedDocumentFile.getAbsolutePath()), e);
                return null;
            }
            return locatedDocumentFile;
        }

        return null;
    }

    public static String buildDocumentFileName(KtDocument document, int numImagesSaved) {
        if (document == null) {
            return null;
        }
        String appendedPageNo = "";

        // -1 means "work out the page": with 3 stored versions the page is 2, giving the "2_"
        // prefix. With no versions the prefix becomes "-1_".
        if(numImagesSaved == -1) {
            DocumentRepository documentRepository = new DocumentRepository();
            // Each stored version of the document is one saved image.
            int documentCount = documentRepository.getDocumentVersions(document.getIdOrEmpty()).size();
            numImagesSaved = documentCount - 1;
        }

        appendedPageNo = numImagesSaved + "_";

        String extension;
        // File type 4 takes the DOCUMENT extension; others map their type id.
        int fileType = document.getFileType() != null ? document.getFileType() : 0;
        if(fileType == 4){
            extension = FileType.DOCUMENT.getExtension();
        } else {
            extension = FileType.fromId(fileType).getExtension();
        }

        // Slashes are removed from the name so it cannot add path levels: id "abc", page 2 and
        // name "a/b" give "abc_2_ab" followed by the extension.
        return document.getIdOrEmpty() + "_" + appendedPageNo + document.getNameOrEmpty().replace("/", "") + extension;
    }

    public static List<String> resolveImagePaths(String dirPath, List<String> fileNames){
        List<String> imagePaths = new ArrayList<>();

        for (String fileName : fileNames) {

            String imagePath = resolveImagePath(dirPath, fileName);
            imagePaths.add(imagePath);
        }

        return imagePaths;
    }

    /**
     * The DOCUMENT-type file takes precedence over a PHOTO-type file for the same id.
     */
    public static File findDocumentFile(String docId) {
        File file = findLocalDocumentFile(docId, FileType.DOCUMENT);
        if (file != null) return file;

        return findLocalDocumentFile(docId, FileType.PHOTO);
    }

    public static String getLogTag(){
        if(logTag == null){
            logTag = DocumentLoader.class.getSimpleName();
        }
        return logTag;
    }

    /**
     * Returns everything before the last '/', so "a/b/c.jpg" gives "a/b". Null, empty or
     * slash-free input gives "".
     */
    public static String getParentPath(String relativePath){
        if(StringUtils.isNullOrEmpty(relativePath)){
            return "";
        }
        int fileIndex = relativePath.lastIndexOf("/");
        if (fileIndex == -1) {
            return "";
        }
        return relativePath.substring(0, fileIndex);
    }

    /**
     * The forward-slash form is returned when it exists in the cache; otherwise the backslash form
     * is returned without checking it. For dir "d" and name "p" that is "d/p.jpg" or "d\p.jpg".
     */
    public static String resolveImagePath(String dirPath, String fileName) {
        String imagePath = String.format("%s/%s%s", dirPath, fileName, ".jpg");
        if(FileUtils.cacheFileExists(imagePath)){
            return imagePath;
        }
        return String.format("%s\\%s%s", dirPath, fileName, ".jpg");
    }

    /**
     * Passing -1 for numImagesSaved triggers the repository lookup inside buildDocumentFileName.
     */
    public static Boolean documentFileExists(KtDocument document, int numImagesSaved) {
        final File locatedDocumentFile = FileUtils.getCacheFile(buildDocumentFileName(document, numImagesSaved));
        return locatedDocumentFile.exists();
    }
}
