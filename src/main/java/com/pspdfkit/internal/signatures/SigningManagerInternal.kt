/*
 * Digitally signs a PDF signature form field inside a coroutine started on the main dispatcher, so
 * signDocument returns at once and reports the outcome through its callbacks. The flow runs in a
 * fixed order: license check, certificate resolution, building native metadata, and optionally
 * fetching revocation responses for LTV. The native creator then prepares the field and hands back
 * the bytes to sign. Those bytes are signed by a caller-supplied function or by a local private
 * key, an optional timestamp token is fetched, and a natively built PKCS#7 blob is written back
 * into the field.
 */
package com.pspdfkit.internal.signatures

import android.content.Context
import android.util.Base64
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.document.DataProviderShim
import com.pspdfkit.internal.jni.NativeDigitalSignatureCreator
import com.pspdfkit.internal.jni.NativeLicenseFeatures
import com.pspdfkit.internal.jni.NativePKCS7Creator
import com.pspdfkit.internal.signatures.ltv.generateCertificateRevocationResponses
import com.pspdfkit.internal.signatures.timestamps.deserializeTimestampToken
import com.pspdfkit.internal.signatures.timestamps.executeNetworkCall
import com.pspdfkit.internal.signatures.timestamps.generateTempFile
import com.pspdfkit.internal.signatures.timestamps.generateTimestampRequest
import com.pspdfkit.internal.signatures.timestamps.writeRequestDataOnTempFile
import com.pspdfkit.internal.utilities.asInternalDocument
import com.pspdfkit.internal.utilities.toArrayList
import com.pspdfkit.signatures.DigitalSignatureMetadata
import com.pspdfkit.signatures.DigitalSignatureType
import com.pspdfkit.signatures.SignerOptions
import com.pspdfkit.signatures.TrustedKeyStore
import com.pspdfkit.signatures.getX509Certificates
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal object SigningManagerInternal {
    /**
     * Name of the file created in the context's cache directory to hold each timestamp request;
     * every call reuses the same name.
     */
    private const val tempFileName = "timestamp_request.tsq"

    /**
     * Throws InvalidPSPDFKitLicenseException when the loaded license lacks the digital signatures
     * feature; inside signDocument that exception is caught and passed to onFailure.
     */
    fun checkDigitalSignatureLicense() {
        if (!Modules.getFeatures().hasLicenseFeature(NativeLicenseFeatures.DIGITAL_SIGNATURES)) {
            throw InvalidPSPDFKitLicenseException("Signing form fields requires digital signature feature in your license!")
        }
    }

    /**
     * customSigning, when given, receives the data to sign and the hash algorithm name and must
     * return the raw signature bytes; it replaces the local private-key signing path.
     */
    fun signDocument(
        context: Context,
        signerOptions: SignerOptions,
        customSigning: (suspend (ByteArray, String) -> ByteArray)?,
        onFailure: (Throwable) -> Unit,
        onSuccess: () -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                checkDigitalSignatureLicense()
                // get X509 certificates either directly or from the private key entry.
                val x509Certificates = signerOptions.certificates.ifEmpty {
                    // An explicit, non-empty certificate list wins; otherwise the chain comes from
                    // privateKeyEntry, and with neither present the thrown exception ends the flow
                    // through onFailure.
                    signerOptions.privateKeyEntry?.let { privateKeyEntry -> getX509Certificates(privateKeyEntry) } ?: throw RuntimeException("please provide either X509Certificate list or private key to proceed")
                }
                val nativeCertificates = certificatesToNativeCertificates(x509Certificates.toArrayList(), true)
                // Only the CA certificates are kept here; they are used solely for the LTV trusted
                // key store below.
                val nativeCACertificates = nativeCertificates.filter { nativeCertificate ->
                    nativeCertificate.isCACertificate
                }

                // A default DigitalSignatureMetadata is used when none is supplied, but the
                // timestamp step further down reads signerOptions.metadata directly and so skips
                // timestamping in that case.
                val metadata = metadataToNativeMetadata(context, signerOptions.metadata ?: DigitalSignatureMetadata())
                metadata.type = typeToNativeType(signerOptions.type)

                // set enabled LTV on metadata only if LTV is enabled, there are some CA certificates to send and the type is CAdES.
                val finalMetadata = if (signerOptions.enableLtv && nativeCACertificates.isNotEmpty() && signerOptions.type == DigitalSignatureType.CADES) {
                    // Both branches yield the same metadata object; this branch adds a fresh
                    // trusted key store filled with the CA certificates. It also fills revocation
                    // responses, built on the IO dispatcher and awaited, which suspends the main
                    // coroutine without blocking the thread.
                    metadata.trustedKeyStore = TrustedKeyStore.toNativeKeystore()
                    metadata.trustedKeyStore.addCertificates(nativeCACertificates.toArrayList())
                    metadata.httpRevocationResponses = CoroutineScope(Dispatchers.IO).async {
                        val documentInternal = signerOptions.signatureFormField.signatureInfo.document.asInternalDocument()
                        generateCertificateRevocationResponses(documentInternal.nativeDocument, nativeCertificates, metadata.trustedKeyStore)
                    }.await()
                    metadata
                } else {
                    metadata
                }

                // The creator is built from the full certificate chain, not just the CA subset.
                val nativeSignerResult = NativeDigitalSignatureCreator.create(nativeCertificates.toArrayList(), finalMetadata)
                if (nativeSignerResult.hasError) {
                    throw RuntimeException(nativeSignerResult.error?.errorMessage)
                } else {
                    val digitalSignatureCreator = nativeSignerResult.value ?: return@launch
                    val formField = signerOptions.signatureFormField
                    val dataProviderShim = DataProviderShim(signerOptions.outputDataProvider)
                    val nativeField = formField.internal.nativeFormField
                    // prepareSignature runs first on the field, then getDataToSign reads the bytes
                    // for the same field name through the same shim.
                    val nativeSignResult = digitalSignatureCreator.prepareSignature(nativeField, dataProviderShim)
                    if (nativeSignResult.hasError) {
                        throw RuntimeException(nativeSignResult.error?.errorMessage)
                    }

                    val dataToSignResult = digitalSignatureCreator.getDataToSign(nativeField.name, dataProviderShim)
                    if (dataToSignResult.hasError) {
                        throw RuntimeException(dataToSignResult.error?.errorMessage)
                    }

                    val dataToSign = dataToSignResult.value ?: throw RuntimeException("Data to sign is null")
                    val hashName = dataToSign.signerOptions.hashAlgorithm.name

                    // When customSigning is present, it runs on the IO dispatcher so a slow or
                    // remote signer does not occupy the main thread.
                    val digestAlgoDeferred = if (customSigning != null) {
                        CoroutineScope(Dispatchers.IO).async {
                            customSigning(dataToSign.data, hashName)
                        }
                    } else {
                        null
                    }

                    // customSigning returns a non-null ByteArray, so the local key path after the
                    // elvis runs only when no customSigning was supplied.
                    val signedData = digestAlgoDeferred?.await() ?: try {
                        // use the private key directly or the one from the private key entry
                        val privateKey = signerOptions.privateKey
                            ?: signerOptions.privateKeyEntry?.privateKey
                            ?: throw RuntimeException("Private key in needed for signing")

                        // The algorithm name joins hash and key type. If hashName were SHA256, an
                        // EC key gives "SHA256withECDSA" and an RSA key gives "SHA256withRSA".
                        val signature = Signature.getInstance(hashName + "with" + (if (privateKey.algorithm == "EC") "ECDSA" else privateKey.algorithm))
                        signature.initSign(privateKey)
                        signature.update(dataToSign.data)
                        signature.sign()
                    } catch (e: NoSuchAlgorithmException) {
                        // Each checked JCA failure is wrapped with a message and still reaches
                        // onFailure through the outer catch.
                        throw RuntimeException("No appropriate signature algorithm available.", e)
                    } catch (e: SignatureException) {
                        throw RuntimeException("Error while signing data.", e)
                    } catch (e: InvalidKeyException) {
                        throw RuntimeException("Error accessing private key.", e)
                    }

                    // Runs on the IO dispatcher and yields null when no metadata or timestampData
                    // was given. The request is written to the temp file and sent, and the
                    // response body is Base64 encoded and turned into a token.
                    val timeStampDeferred = CoroutineScope(Dispatchers.IO).async {
                        signerOptions.metadata?.timestampData?.let { timestampData ->
                            val timestampRequest = generateTimestampRequest(timestampData, signedData)
                            val tempFile = generateTempFile(tempFileName, context.cacheDir)
                            writeRequestDataOnTempFile(timestampRequest, tempFile)
                            val timestampResponse = executeNetworkCall(timestampRequest, tempFile)
                            val encodeTimestampToToken = Base64.encode(timestampResponse.body?.bytes(), Base64.DEFAULT)
                            val timestampToken = deserializeTimestampToken(
                                timestampRequest,
                                timestampResponse.code,
                                String(encodeTimestampToToken),
                            )
                            // An exception thrown inside this async block surfaces at
                            // timeStampDeferred.await() below and ends up in onFailure.
                            if (timestampToken.hasError) {
                                throw RuntimeException(timestampToken.error?.errorMessage)
                            }
                            timestampToken.value
                        }
                    }

                    // The native type set from signerOptions.type, the signature bytes, the
                    // original data, the certificates, the optional timestamp token and the hash
                    // algorithm are combined into the PKCS#7 signature.
                    val createPKCS7Result = NativePKCS7Creator.createSignature(metadata.type, signedData, dataToSign.data, nativeCertificates.toArrayList(), timeStampDeferred.await(), dataToSign.signerOptions.hashAlgorithm)
                    if (createPKCS7Result.hasError) {
                        throw RuntimeException(createPKCS7Result.error?.errorMessage)
                    }

                    // finishSignature embeds the PKCS#7 bytes into the prepared field, writing
                    // through the shim that wraps signerOptions.outputDataProvider.
                    val nativeFinishSignatureResult = digitalSignatureCreator.finishSignature(
                        nativeField.name,
                        createPKCS7Result.value ?: return@launch,
                        dataProviderShim,
                    )
                    if (nativeFinishSignatureResult.hasError) {
                        throw RuntimeException(nativeFinishSignatureResult.error?.errorMessage)
                    }
                    // We are done at this point.
                    onSuccess()
                }
            } catch (e: Exception) {
                // Catching Exception here sends every thrown failure above, including native error
                // results turned into RuntimeException, to onFailure on the main dispatcher.
                onFailure(e)
            }
        }
    }
}
