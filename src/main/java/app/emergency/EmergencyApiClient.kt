/*
 * Builds Retrofit ApiService instances over one shared OkHttpClient.Builder whose interceptor adds
 * headers to every request. The constructor runs setupClient, which enables redirects and
 * connection retries, sets no cache and adds authInterceptor. Each buildService call sets timeouts
 * on that same builder and builds a fresh client from it. Every outgoing request gets a client-id
 * header from the application instance, plus a token header holding an HMAC-SHA256 of fileName
 * keyed by a string resource.
 */
package app.emergency

import android.util.Base64
import app.network.ApiService
import app.network.StringConverterFactory
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.utils.ApiLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class EmergencyApiClient(private val fileName: String, private val baseUrl: String?) {
    lateinit var builder: OkHttpClient.Builder

    init {
        setupClient()
    }

    /**
     * Signs message with HMAC-SHA256 under the key's UTF-8 bytes. The 32-byte digest becomes a
     * 44-character Base64 string, and NO_WRAP keeps line breaks out of the header value.
     */
    private fun hmacToken(message: String, key: String): String {
        val keySpec = SecretKeySpec(key.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(keySpec)
        val rawHMac: ByteArray = mac.doFinal(message.toByteArray())
        return Base64.encodeToString(rawHMac, Base64.NO_WRAP)
    }

    private fun setupClient() {
        builder = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .cache(null)

        ApiLogger.debugReport(
            "EmergencyUpload",
            "Adding Interceptor to ServiceDownload OkHttpClient.Builder",
            true
        )
        builder.addInterceptor { chain -> authInterceptor(chain) }
    }

    private fun authInterceptor(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder().build()
        val newRequestBuilder: Request.Builder = chain.request()
            .newBuilder()
            .url(url)
        // If reading the key or hashing throws, the error is logged and the request still goes
        // out, just without the token header.
        try {
            val key = SolreFenApplication.getInstance().getString(R.string.emergency_server_key)
            newRequestBuilder.addHeader("token", hmacToken(fileName, key))
        } catch (e: Exception) {
            ApiLogger.errorReport(
                "EmergencyUpload",
                "Exception when creating HMACHash token to be inserted in emergency API call : $url", e,
                true
            )
        }
        // client-id is added whether or not signing succeeded.
        val clientId = SolreFenApplication.getInstance().projectIdOrDefault
        newRequestBuilder.addHeader("client-id", clientId)
        return chain.proceed(newRequestBuilder.build())
    }

    @Throws(NullPointerException::class)
    fun buildService(url: String?, timeOutInMinutes: Long): ApiService {
        // Timeouts are set on the shared builder, so they carry into later builds until the next
        // buildService call changes them; for example, defaultService after serviceForUrl lowers
        // them from 5 minutes back to 1.
        builder.connectTimeout(timeOutInMinutes, TimeUnit.MINUTES)
            .readTimeout(timeOutInMinutes, TimeUnit.MINUTES)
            .writeTimeout(timeOutInMinutes, TimeUnit.MINUTES)

        // A null url skips the Retrofit setup and throws, so defaultService throws whenever the
        // constructor was given a null baseUrl.
        return url?.run {
            val retrofit = Retrofit.Builder()
                .baseUrl(this)
                .addConverterFactory(StringConverterFactory())
                .client(builder.build())
                .addConverterFactory(StringConverterFactory())
                .build()
            retrofit.create(ApiService::class.java)
        } ?: throw NullPointerException("Empty base url while creating the http service to execute API calls")
    }

    @Throws(NullPointerException::class)
    fun defaultService() = buildService(baseUrl, 1)

    @Throws(NullPointerException::class)
    fun serviceForUrl(url: String?) = buildService(url, 5)

    companion object
}
