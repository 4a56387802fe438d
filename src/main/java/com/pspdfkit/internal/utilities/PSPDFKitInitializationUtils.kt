package com.pspdfkit.internal.utilities

import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import com.pspdfkit.PSPDFKit
import com.pspdfkit.exceptions.PSPDFKitNotInitializedException
import com.pspdfkit.initialization.InitializationOptions
import com.pspdfkit.utils.PackageManagerExtensions
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.core.b_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.jvm.JvmStatic

internal object PSPDFKitInitializationUtils {

    const val LOG_TAG = "PSPDF.InitializationUtils"

    private const val FONT_PATH_ARG = ""

    private const val AUTO_INIT_ARG = "pspdfkit_automatic_initialize"

    private const val LICENSE_ARG = ""

    private val supportedFontFileExtensions = listOf("", "")

    /**
     * Directory used for unzipping the contents of assets from the apk.
     */
    private const val EXTRACTION_FOLDER = ""

    /**
     * Checks to see if PSPDFKit is initalized, and if it's not, tries to initialize it.
     *
     * @param context the context to extract the initialization data from
     * @throws PSPDFKitNotInitializedException if PSPDFKit is still not initialized afterwards
     */
    @JvmStatic
    fun checkInitialization(context: Context) {
        if (!PSPDFKit.isInitialized()) {
            @Suppress("CheckResult")
            extractLicenseAndInitialize(context).z().g()
            // after automatic initialization, we need to check if it has succeeded
            if (!PSPDFKit.isInitialized()) {
                throw PSPDFKitNotInitializedException("PSPDFKit is not initialized!")
            }
        }
    }

    /**
     * Tries to extract a license from the app's manifest metadata and initializes PSPDFKit with it.
     *
     * @param context the [Context] to use
     * @return a completable that attempts to extract a [String] representing the key and initialize
     */
    @JvmStatic
    fun extractLicenseAndInitialize(context: Context): b_2 {
        return b_2.u {
            var key: String? = null
            try {
                key = metadata(context)?.getString(LICENSE_ARG)
            } catch (t: Throwable) {
                PdfLog.e(LOG_TAG, t, "Error trying to extract PSPDFKit license from AndroidManifest.xml")
            }
            if (key.isNullOrEmpty()) {
                if (metadata(context)?.containsKey(AUTO_INIT_ARG) == true &&
                    metadata(context)?.getBoolean(AUTO_INIT_ARG) == false
                ) {
                    val errorMessage = "Error: `$AUTO_INIT_ARG` set to `false` in `AndroidManifest.xml`, " +
                        "but we are trying to auto-initialize without a license key. " +
                        "Please call `PSPDFKit.initialize` explicitely, or use auto-initialization."
                    PdfLog.e(LOG_TAG, errorMessage)
                    throw PSPDFKitNotInitializedException(errorMessage)
                }
            }
            // if there's a custom fonts path defined, the fonts in the assets are copied to the
            // app private storage before initializing
            val fontsPaths = processFontPaths(context, getCustomFontsPaths(context))
            PSPDFKit.initialize(context, InitializationOptions(key, fontsPaths))
        }
    }

    /**
     * Processes a string containing font paths declaration.
     *
     * @return a [List] with the processed paths
     */
    private fun processFontPaths(context: Context, fontPaths: String?): List<String> {
        if (fontPaths.isNullOrEmpty()) {
            return listOf()
        }
        return fontPaths.split(*charArrayOf(), ignoreCase = true)
            .mapNotNull { path ->
                var fontPath: String? = path
                val fontFolderPathParts = path.trim().split(*charArrayOf()).toMutableList()
                when (fontFolderPathParts.firstOrNull()) {
                    null, "" -> fontPath = null
                    "assets" -> {
                        fontFolderPathParts.removeAt(0)
                        fontPath = extractAssetFontsToAppStorage(context, fontFolderPathParts.joinToString("/"))
                    }
                    else -> {}
                }
                fontPath
            }
            .distinct()
    }

    /**
     * Extracts fonts from the app's assets to the app private storage.
     * This method only uses fonts whose file extensions are listed in [supportedFontFileExtensions].
     *
     * @param context the context used to find the app storage
     * @param assetsPath the folder in the assets to extract the fonts from
     *
     * @return path with the fonts in the app storage
     */
    private fun extractAssetFontsToAppStorage(context: Context, assetsPath: String): String? {
        val extractionDir = context.getDir(EXTRACTION_FOLDER, Context.MODE_PRIVATE)
        val foundFonts = getAllAssetFiles(context, assetsPath).filter { importedAssetName ->
            supportedFontFileExtensions.indexOf(File(importedAssetName).extension) != -1
        }

        for (insideFont in foundFonts) {
            val fontImportedName = insideFont.split(*charArrayOf()).last()
            val fontFile = File(extractionDir, fontImportedName)
            if (fontFile.exists() && fontFile.length() != 0L) {
                continue
            }

            try {
                fontFile.outputStream().use { outputStream ->
                    context.resources.assets.open(insideFont).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            } catch (e: FileNotFoundException) {
                PdfLog.e(LOG_TAG, e, "Error copying custom font from assets '$insideFont' " +
                    "to app storage '$fontFile'.")
            }
        }
        val result = extractionDir.absolutePath
        if (extractionDir.list().isNullOrEmpty()) {
            return null
        }
        return result
    }

    /**
     * Retrieves all the files in the assets.
     *
     * @param context used to access the assets
     * @param assetsPath the position in the assets to read from
     *
     * @return a [List] with the relative paths of every asset in the given folder inside the assets folder
     */
    private fun getAllAssetFiles(context: Context, assetsPath: String): MutableList<String> {
        val fileList: MutableList<String> = mutableListOf()

        try {
            val assetManager = context.assets
            traverseAssets(assetManager, assetsPath, fileList)
        } catch (e: IOException) {
            PdfLog.e(LOG_TAG, e, "Error checking the files in the assets folder.")
        }

        return fileList
    }

    /**
     * Traverses an Asset [AssetManager] in order
     * to obtain full paths for every asset in it.
     * These will be returned by reference through the `fileList`.
     *
     * @param assetManager the [AssetManager] to traverse
     * @param path the position in the assets to read from
     */
    private fun traverseAssets(assetManager: AssetManager, path: String, fileList: MutableList<String>) {
        assetManager.list(path)?.forEach {
            val fullPath = if (path.isEmpty()) it else "$path/$it"

            if (isAssetDirectory(assetManager, fullPath)) {
                traverseAssets(assetManager, fullPath, fileList)
            } else {
                fileList.add(fullPath)
            }
        }
    }

    /**
     * Checks if an [AssetManager] path points to a directory.
     *
     * @return `true` if it points to a directory, `false` otherwise
     */
    private fun isAssetDirectory(assetManager: AssetManager, path: String): Boolean {
        try {
            val list = assetManager.list(path)
            return !(list == null || list.isEmpty())
        } catch (ignored: IOException) {
            // not a file or directory
        }
        return false
    }

    /**
     * Returns whether custom fonts were specified in the [AndroidManifest.xml] file.
     *
     * @return `true` if the metadata value was set to a non-empty String value, `false` otherwise
     */
    @JvmStatic
    fun useCustomFonts(context: Context): Boolean {
        return !getCustomFontsPaths(context).isNullOrEmpty()
    }

    /**
     * Gets the paths of custom fonts.
     */
    @JvmStatic
    fun getCustomFontsPaths(context: Context): String? {
        return try {
            metadata(context)?.getString(FONT_PATH_ARG)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * @return true if automatic initialization is enabled in [AndroidManifest.xml].
     */
    @JvmStatic
    fun isAutoInitializeEnabled(context: Context): Boolean {
        return try {
            metadata(context)?.getBoolean(AUTO_INIT_ARG, true) ?: true
        } catch (e: Throwable) {
            true
        }
    }

    private fun metadata(context: Context): Bundle? =
        PackageManagerExtensions.getMetaData(context.packageManager, context.packageName)
}
