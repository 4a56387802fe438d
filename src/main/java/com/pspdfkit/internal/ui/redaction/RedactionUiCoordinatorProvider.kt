package com.pspdfkit.internal.ui.redaction

import com.pspdfkit.internal.ui.PdfActivityUserInterfaceCoordinator

/**
 * Provides the correct implementation of the [RedactionUiCoordinator].
 */
public class RedactionUiCoordinatorProvider(
    private val isRedactionUiEnabled: Boolean,
    private val hasRedactionLicenseFeature: Boolean,
) {

    /**
     * Creates a [RedactionUiCoordinator] for the given user interface coordinator.
     *
     * @param pdfActivityUserInterfaceCoordinator User interface coordinator implementation.
     * @return Returns redaction UI coordinator class if redaction is enabled and has a valid license. Null otherwise.
     */
    public fun createCoordinator(
        pdfActivityUserInterfaceCoordinator: PdfActivityUserInterfaceCoordinator,
    ): RedactionUiCoordinator? =
        if (isRedactionUiEnabled && hasRedactionLicenseFeature) RedactionUiCoordinatorImpl(pdfActivityUserInterfaceCoordinator) else null
}
