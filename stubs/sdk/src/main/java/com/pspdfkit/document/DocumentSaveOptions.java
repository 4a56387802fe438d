package com.pspdfkit.document;

/**
 * Stand-in for the PDF SDK's DocumentSaveOptions (the SDK is not served by any registry): the
 * tree only names the type.
 */
public class DocumentSaveOptions {
}
