/*
 * Builds and sends an emergency backup as a background worker: it zips the local project database
 * together with the files of documents still waiting for upload, then posts the zip to the server.
 * doWork collects the file paths, writes the zip into the cache with zipFiles, and asks the server
 * for an upload URL. It then hands that URL to uploadZipFile. The EmergencyApiClient is kept in
 * serviceManager, so doWork must create it before uploadZipFile runs. Any error ends the work with
 * Result.failure(); only an upload answered with HTTP 200 gives success.
 */
package com.solrefen.solrefen.sync.emergency

import android.content.Context
import android.net.Uri
import android.text.format.Formatter

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.solrefen.solrefen.SolreFenApplication
import settings.AppSettings
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DocumentLoader
import com.solrefen.solrefen.utils.FileUtils

import app.api.params.FileType
import app.emergency.EmergencyApiClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class EmergencyUploadWorker(val context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {

        // All the work runs on the IO dispatcher because it does database queries, file copying
        // and blocking Retrofit execute() calls.
        return withContext(Dispatchers.IO) {

            ApiLogger.info(LOG_TAG, "Starting the emergency upload ")

            // Get the local DB file path
            var dbPath = context.getDatabasePath(SolreFenApplication.getInstance().projectIdOrDefault+".sqlite").absolutePath

            // Returning Result.failure() marks the work as finished without a retry, so an empty
            // path stops the whole upload.
            if (dbPath.isNullOrEmpty()) {
                ApiLogger.errorReport(LOG_TAG, "Cannot retrieve the DB file path", null, true)
                return@withContext Result.failure()
            }

            // Create the List of files path - starting with DB file
            var listOfFilesPath: ArrayList<String> = ArrayList()
            // The database file is always the first entry, so the zip holds it even when no
            // documents are pending.
            listOfFilesPath.add(dbPath)

            // Get all the local entities not uploaded yet
            var documentIds = LocalEntityToUploadRepository().getAllSuspend()
            ApiLogger.infoReport(LOG_TAG, "${documentIds.size} documents couldn't uploaded yet",true)

            // Get the document file path list
            for ( docEntityToUpload in documentIds) {

                // The document type id selects the file type used to find the local file
                val documentTypeId = DocumentRepository().getDocumentTypeId(docEntityToUpload.entityId)

                // A document whose file cannot be found is only logged and left out; the zip is
                // still built from the remaining paths.
                val documentFile = DocumentLoader.getDocumentFile(docEntityToUpload.entityId, FileType.fromId(documentTypeId))
                if(documentFile != null){
                    ApiLogger.infoReport(LOG_TAG, "Document file path retrieved for document entity : "+docEntityToUpload.entityId, true)
                    listOfFilesPath.add(documentFile.absolutePath)
                }else{
                    ApiLogger.warnReport(LOG_TAG, "Cannot retrieve Document file path for document entity : "+docEntityToUpload.entityId, null, true)
                }
            }

            // Define the zipFile name
            val zipFileName = "zip-"+SolreFenApplication.getInstance().projectIdOrDefault
            // The same name is used for the cache file, for the upload-URL request and as the
            // multipart file name; for project "abc" it is "zip-abc".
            val zipFile = FileUtils.getCacheFile(zipFileName)

            // Create the zip file
            try{
                ApiLogger.infoReport(LOG_TAG, "Start creating a zip file named ( $zipFileName )to upload to server later", true)
                // FileOutputStream truncates any existing file at this path, so a zip left over
                // from an earlier run is overwritten.
                zipFiles(zipFile.absolutePath, listOfFilesPath)
                ApiLogger.infoReport(LOG_TAG, "created Zip file size is ${Formatter.formatFileSize(context,zipFile.length())}", true)
            }
            catch (e:FileNotFoundException){
                ApiLogger.errorReport(LOG_TAG, "Exception while creating a zip file of all documents",e, true)
                return@withContext Result.failure()
            }
            catch (e:IOException){
                ApiLogger.errorReport(LOG_TAG, "Exception while creating a zip file of all documents",e, true)
                return@withContext Result.failure()
            }

            // Create the emergency API - For uploading the zipped file
            ApiLogger.info(LOG_TAG, "Create and execute API to retrieve upload URL for posting a file")
            // Kept in a field because uploadZipFile reuses this client to build the service for
            // the returned URL.
            serviceManager = EmergencyApiClient(zipFileName, AppSettings.getInstance().getServerUrl())

            // Create and execute the API for retrieving the UploadURL
            try {
                val uploadResponse = serviceManager.defaultService().getUploadUrl(zipFileName).execute()
                if(uploadResponse.isSuccessful && uploadResponse.code() == 200 ){

                    try{
                        // Get the upload URL / AWS endpoint URL
                        val jsonResponse = uploadResponse.body()?.string() ?: ""
                        if (jsonResponse.isNotEmpty()) {
                            // The response must have the shape {"data":{"fileUrl":"..."}}; a
                            // missing key throws JSONException, which is handled below.
                            val url = JSONObject(jsonResponse).getJSONObject("data").getString("fileUrl")

                            // Here we need to perform check - if the AWS URL is empty
                            if(url.isNullOrEmpty()){
                                ApiLogger.errorReport(LOG_TAG, "Empty AWS upload URL returned from request : " + uploadResponse.raw().request.url, null, true)
                                return@withContext Result.failure()
                            }

                            // Upload the file to endpoint URL
                            ApiLogger.infoReport(LOG_TAG, "Upload URL retrieved from server : $url", true)
                            ApiLogger.infoReport(LOG_TAG, "Starting upload file multipart call", true)
                            // The worker's final result is whatever the multipart upload returns.
                            return@withContext uploadZipFile(zipFileName, zipFile, url)
                        }

                        // Fail if the response is empty
                        ApiLogger.errorReport(LOG_TAG, "Empty response from request : " + uploadResponse.raw().request.url, null, true)
                        return@withContext Result.failure()

                    }catch (e:JSONException){
                        ApiLogger.errorReport(LOG_TAG, "JSON exception when reading response of request : " + uploadResponse.raw().request.url, e, true)
                        return@withContext Result.failure()
                    }

                }else{
                    ApiLogger.errorReport(LOG_TAG, "Response not 200 when executing request : " + uploadResponse.raw().request.url, null, true)
                    return@withContext Result.failure()
                }

            } catch (e: Exception) {
                ApiLogger.errorReport(LOG_TAG, "Exception while calling Emergency GET API to fetch the upload URL", e, true)
                return@withContext Result.failure()
            }

        }
    }

    /**
     * Splits the full upload URL into a base URL, a path and query parameters so that a Retrofit
     * service can be built for that host and called with them.
     */
    private suspend fun uploadZipFile(fileName:String, file: File, url: String):Result {

        var baseUrl: String
        var queryParams = LinkedHashMap<String, String>()

        val uri = Uri.parse(url)
        baseUrl = "${uri.scheme}://${uri.authority}/"
        val path = uri.path

        for (key in uri.queryParameterNames){
            // LinkedHashMap keeps the keys in URL order; for a repeated key only its first value
            // is kept.
            queryParams[key] = uri.getQueryParameter(key) ?: ""
        }

        // This is assigned inside the try block, and the catch returns, so it is always set when
        // read below.
        lateinit var uploadResponse: Response<ResponseBody>
        try {
            val uploadRequestBody = file.asRequestBody()
            // The server receives the zip in the form field "zip_file".
            val multiPartFileToUpload = MultipartBody.Part.createFormData("zip_file", fileName, uploadRequestBody)

            uploadResponse = serviceManager.serviceForUrl(baseUrl).uploadFile(path,queryParams,multiPartFileToUpload).execute()
        } catch (e: Exception) {
            ApiLogger.errorReport(LOG_TAG, "Exception while calling Emergency GET API to fetch the upload URL", e, true)
            return Result.failure()
        }

        try {

            // The zip is deleted only after a successful upload; after a failed one it stays in
            // the cache until the next run overwrites it.
            if(uploadResponse.isSuccessful && uploadResponse.code() == 200){
                ApiLogger.infoReport(LOG_TAG, "Emergency Upload Successfully completed", true)

                // Delete the zipped file
                try{

                    // File.delete() returns false rather than throwing, so the worker succeeds
                    // whether or not the file was removed.
                    file.delete()

                }catch (e: Exception){
                    ApiLogger.warnReport(LOG_TAG, "Exception when deleting zip file. Emergency Upload process is still finished.", e, true)
                }

                return Result.success()

            }else{

                ApiLogger.errorReport(LOG_TAG, "Empty response from request : " + uploadResponse.raw().request.url, null, true)
                return Result.failure()
            }

        } catch (e: Exception) {
            ApiLogger.errorReport(LOG_TAG, "Exception while calling Emergency GET API to fetch the upload URL", e, true)
            return Result.failure()
        }

    }

    /**
     * Each path becomes one entry named after the text that follows its last '/', for example
     * "/data/x/abc.sqlite" becomes "abc.sqlite". Two paths ending in the same name would clash as
     * duplicate entries, which ZipOutputStream rejects with an IOException.
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun zipFiles(zipPath: String, filesPath: List<String>, bufferSize: Int = 2048) {
        val fileOutputStream = FileOutputStream(zipPath)
        val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
        val zipOutputStream = ZipOutputStream(bufferedOutputStream)

        // One buffer is reused for every file; each read copies at most bufferSize bytes into it.
        val buffer = ByteArray(bufferSize)
        for (i in filesPath.indices) {
            ApiLogger.debug("Compress", "Adding: " + filesPath[i])
            val fis = FileInputStream(filesPath[i])
            val origin = BufferedInputStream(fis, bufferSize)
            val entry = ZipEntry(filesPath[i].substring(filesPath[i].lastIndexOf("/") + 1))
            zipOutputStream.putNextEntry(entry)

            var count: Int
            // read returns -1 at the end of the file; otherwise only the count bytes actually read
            // are written to the entry.
            while (origin.read(buffer, 0, bufferSize).also { count = it } != -1) {
                zipOutputStream.write(buffer, 0, count)
            }
            origin.close()
        }
        // Closing finishes the last entry and writes the zip directory; the file is not a readable
        // zip until this runs.
        zipOutputStream.close()
    }

    companion object{
        private const val LOG_TAG = "EmergencyUpload"
    }

    /**
     * Set in doWork before uploadZipFile is called; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceManager: EmergencyApiClient
}
