package com.pspdfkit.internal.utilities

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.annotations.AnnotationReplyFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.annotations.shapedetector.ShapeDetector
import com.pspdfkit.internal.audio.recording.canRecordAudio
import com.pspdfkit.internal.jni.NativeLicense
import com.pspdfkit.internal.jni.NativeLicenseFeatures
import com.pspdfkit.internal.jni.NativeSignatureFeatureAvailability
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.ui.special_mode.controller.AnnotationTool

import java.util.EnumSet

/**
 * Caches license feature lookups. Open members allow subclasses to override the checks.
 */
internal open class Features {

    /**
     * Filled lazily by hasLicenseFeature and emptied by release(). It is reached only through
     * synchronized methods.
     */
    private var licenseCache: MutableMap<NativeLicenseFeatures, Boolean> = LinkedHashMap()

    @get:Synchronized
    open val isElectronicSignatureComponentAvailable: Boolean
        /**
         * Checks if the new ElectronicSignature component is available with the current license or not.
         */
        get() = electronicSignatureFeatureAvailability === NativeSignatureFeatureAvailability.ELECTRONICSIGNATURES

    /**
     * Checks whether the given annotation tool can be used with the current license and configuration.
     */
    fun canUseAnnotationTool(configuration: PdfConfiguration, annotationTool: AnnotationTool): Boolean {
        // This gate comes before every other check, so with editing off even NONE returns false.
        if (!canEditAnnotationsAndIsEnabled(configuration)) {
            return false
        }

        // None tool can always be used.
        if (annotationTool === AnnotationTool.NONE) {
            return true
        }

        val editableAnnotationTypes = configuration.editableAnnotationTypes
        val enabledAnnotationTools = configuration.enabledAnnotationTools
        val annotationType = annotationTool.toAnnotationType()

        // An empty enabled-tool list means every tool is enabled.
        val isToolEnabled = enabledAnnotationTools.isEmpty() ||
                enabledAnnotationTools.contains(annotationTool)

        // Tools that don't have corresponding annotation types.
        if (annotationTool === AnnotationTool.ERASER) {
            return isToolEnabled
        }

        // Annotation multi-selection tool doesn't create annotations.
        if (annotationTool === AnnotationTool.ANNOTATION_MULTI_SELECTION) {
            return isToolEnabled
        }

        // If we can use signature tool the ES licence comes into play.
        if (annotationTool === AnnotationTool.SIGNATURE) {
            // Signature is decided before the editable-type filter, so editableAnnotationTypes
            // never blocks it.
            return isElectronicSignaturesAvailable && isToolEnabled
        }

        // An empty editable-type set allows every type, as in isToolEnabled.
        if (editableAnnotationTypes.isNotEmpty() && !editableAnnotationTypes.contains(annotationType)) {
            return false
        }
        return when (annotationTool) {
            AnnotationTool.REDACTION -> isToolEnabled && hasLicenseFeature(NativeLicenseFeatures.REDACTION)
            AnnotationTool.MAGIC_INK -> isToolEnabled && ShapeDetector.isSupported()
            AnnotationTool.SOUND -> isToolEnabled && canRecordAudio()
            AnnotationTool.MEASUREMENT_DISTANCE,
            AnnotationTool.MEASUREMENT_PERIMETER,
            AnnotationTool.MEASUREMENT_AREA_POLYGON,
            AnnotationTool.MEASUREMENT_AREA_ELLIPSE,
            AnnotationTool.MEASUREMENT_AREA_RECT -> isToolEnabled && hasMeasurementsLicenseAndIsEnabled(
                configuration
            )
            // Calibration ignores isToolEnabled and needs only the measurement license and
            // configuration flag.
            AnnotationTool.MEASUREMENT_SCALE_CALIBRATION -> hasMeasurementsLicenseAndIsEnabled(
                configuration
            )
            else -> isToolEnabled
        }
    }

    /**
     * Checks if annotation replies are licensed and not disabled in the configuration.
     */
    @Synchronized
    fun hasAnnotationRepliesLicenseAndIsEnabled(configuration: PdfConfiguration): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_REPLIES) &&
            configuration.annotationReplyFeatures !== AnnotationReplyFeatures.DISABLED
    }

    /**
     * Checks if annotation editing is licensed and enabled in the configuration.
     */
    @Synchronized
    fun hasAnnotationsLicenseAndIsEnabled(configuration: PdfConfiguration): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_EDITING) &&
            configuration.isAnnotationEditingEnabled
    }

    /**
     * Not synchronized, but hasLicenseFeature takes the lock itself.
     */
    fun hasContentEditingLicenseAndIsEnabled(configuration: PdfConfiguration): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.CONTENT_EDITING) &&
            configuration.isContentEditingEnabled
    }

    /**
     * Checks whether the current license allows the use of only the ElectronicSignature component and not the AnnotationEditing feature.
     */
    @Synchronized
    fun hasElectronicSignaturesButNotAnnotations(): Boolean {
        return !hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_EDITING) && isElectronicSignaturesAvailable
    }

    /**
     * Checks if forms are licensed and form editing is enabled in the configuration.
     */
    @Synchronized
    fun hasFormsLicenseAndIsEnabled(configuration: PdfConfiguration): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.ACRO_FORMS) && configuration.isFormEditingEnabled
    }

    @Synchronized
    open fun hasLicenseFeature(feature: NativeLicenseFeatures): Boolean {
        // The native license is queried once per feature until release(); later license changes
        // are not seen before then.
        return licenseCache.getOrPut(feature) { NativeLicense.license().supportsFeatures(EnumSet.of(feature)) }
    }

    /**
     * Checks if measurement tools are licensed and enabled in the configuration.
     *
     * @param configuration Configuration to check `measurements` flag
     */
    @Synchronized
    fun hasMeasurementsLicenseAndIsEnabled(
        configuration: PdfConfiguration
    ): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.MEASUREMENT_TOOLS) &&
            configuration.isMeasurementsEnabled
    }

    /**
     * If signatures are available as a legacy feature or as the new ElectronicSignature component or not.
     */
    val isElectronicSignaturesAvailable: Boolean
        get() = electronicSignatureFeatureAvailability !== NativeSignatureFeatureAvailability.NONE

    /**
     * Checks if the legacy signatures functionality is used with the current license.
     */
    fun isUsingLegacySignatures(): Boolean {
        return electronicSignatureFeatureAvailability === NativeSignatureFeatureAvailability.LEGACYSIGNATURES
    }

    @Synchronized
    fun release() {
        // Makes the next hasLicenseFeature call query the native license again.
        licenseCache.clear()
    }

    /**
     * Whether editing is enabled in the configuration and the provided document has the AnnotationsAndForms permission.
     */
    @Synchronized
    fun canEditAnnotationsAndIsEnabled(
        configuration: PdfConfiguration,
        document: PdfDocument?
    ): Boolean {
        // A document that is not an InternalPdfDocument yields false, even when it has the
        // permission.
        val internalDocument = document as? InternalPdfDocument
        return document != null &&
            document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS) &&
            internalDocument != null &&
            !internalDocument.isReadOnly &&
            canEditAnnotationsAndIsEnabled(configuration)
    }

    /**
     * Whether forms are enabled in the configuration and the provided document has the AnnotationsAndForms or FillForms permission.
     */
    @Synchronized
    fun hasFormsLicenseAndIsEnabled(configuration: PdfConfiguration, document: PdfDocument?): Boolean {
        val internalDocument = document as? InternalPdfDocument
        // FILL_FORMS is enough here, unlike annotation editing, which needs ANNOTATIONS_AND_FORMS.
        return document != null &&
            internalDocument != null &&
            !internalDocument.isReadOnly &&
            (
                document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS) ||
                    document.hasPermission(DocumentPermissions.FILL_FORMS)
                ) &&
            hasFormsLicenseAndIsEnabled(configuration)
    }

    /**
     * Checks if the current license allows for editing of annotations or signatures.
     */
    @Synchronized
    open fun canEditAnnotationsOrSignaturesWithLicense(): Boolean {
        return hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_EDITING) || hasLicenseFeature(NativeLicenseFeatures.ELECTRONIC_SIGNATURES)
    }

    /**
     * Checks whether the annotation can be edited with the current license and configuration.
     */
    @Synchronized
    open fun canEditAnnotation(configuration: PdfConfiguration, annotation: Annotation): Boolean {
        // The license check runs first, and the configuration check follows only if it passes.
        if (!canEditAnnotationWithLicense(annotation)) return false
        return canEditAnnotationType(configuration, annotation.type)
    }

    /**
     * Checks whether annotations of the given type can be edited with the current license and configuration.
     */
    @Synchronized
    open fun canEditAnnotationType(configuration: PdfConfiguration, annotationType: AnnotationType): Boolean {
        if (!canEditAnnotationsAndIsEnabled(configuration)) return false
        // Redaction needs its own license on top of annotation editing.
        if (annotationType === AnnotationType.REDACT && !hasLicenseFeature(NativeLicenseFeatures.REDACTION)) return false
        val editableTypes = configuration.editableAnnotationTypes
        return editableTypes.isEmpty() || editableTypes.contains(annotationType)
    }

    /** Checks whether the current license allows editing the given annotation. */
    @Synchronized
    open fun canEditAnnotationWithLicense(annotation: Annotation): Boolean {
        val hasRequiredFeature = hasLicenseFeature(NativeLicenseFeatures.ANNOTATION_EDITING)
        // With annotation editing licensed, measurement and redaction annotations still need their
        // own features.
        if (hasRequiredFeature) {
            if (annotation.isMeasurement && !hasLicenseFeature(NativeLicenseFeatures.MEASUREMENT_TOOLS)) return false
            if (annotation.type === AnnotationType.REDACT && !hasLicenseFeature(NativeLicenseFeatures.REDACTION)) return false
        } else if (annotation.isSignature) return hasLicenseFeature(NativeLicenseFeatures.ELECTRONIC_SIGNATURES)
        return hasRequiredFeature
    }

    @Synchronized
    open fun canEditAnnotationsAndIsEnabled(configuration: PdfConfiguration): Boolean {
        // Either annotation editing or electronic signatures in the license is enough, together
        // with the configuration flag.
        return (
            canEditAnnotationsOrSignaturesWithLicense() &&
                configuration.isAnnotationEditingEnabled
            )
    }

    private fun canRecordAudio(): Boolean {
        // Uses the application context so callers do not need to pass one.
        return canRecordAudio(ApplicationContextProvider.applicationContext)
    }

    /** Get the signature feature availability from license. */
    val electronicSignatureFeatureAvailability: NativeSignatureFeatureAvailability
        @Synchronized
        get() {
            // Read from the native license on each access, not cached in licenseCache.
            var availability = NativeLicense.license().signatureFeatureAvailability()
            // The metadata flag can only downgrade ELECTRONICSIGNATURES to LEGACYSIGNATURES. NONE
            // stays NONE.
            if (availability === NativeSignatureFeatureAvailability.ELECTRONICSIGNATURES && Modules.getMetaData().forceLegacySignaturesFlag) {
                // Legacy signatures are forced by the metadata flag.
                availability = NativeSignatureFeatureAvailability.LEGACYSIGNATURES
            }
            return availability
        }
}
