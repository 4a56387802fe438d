package com.pspdfkit.document;

import android.net.Uri;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF SDK's DocumentSource (the SDK is not served by any registry): where a
 * document comes from (a file uri or a data provider), with its password and content signature.
 * Keeps what is handed in.
 */
public class DocumentSource {

    private final Uri fileUri;
    private final DataProvider dataProvider;
    private final String password;
    private final String contentSignature;

    public DocumentSource(Uri fileUri) {
        this(fileUri, null, null);
    }

    public DocumentSource(Uri fileUri, String password, String contentSignature) {
        this.fileUri = fileUri;
        this.dataProvider = null;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    public DocumentSource(DataProvider dataProvider, String password, String contentSignature) {
        this.fileUri = null;
        this.dataProvider = dataProvider;
        this.password = password;
        this.contentSignature = contentSignature;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public boolean isFileSource() {
        return fileUri != null;
    }
}
