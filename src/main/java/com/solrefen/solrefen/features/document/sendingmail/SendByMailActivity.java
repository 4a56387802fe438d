package com.solrefen.solrefen.features.document.sendingmail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

import app.api.params.FileType;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.DocumentLoader;

/**
 * Sends one document by e-mail. Reads "projectId" and "documentId" from the intent, hands an
 * ACTION_SEND intent (document name as subject, local file attached when present) to the system
 * chooser and finishes; it shows no layout of its own.
 */
public class SendByMailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String documentId = getIntent().getStringExtra("documentId");
        KtDocument document = documentId != null ? new DocumentRepository().findById(documentId) : null;

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        if (document != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, document.getNameOrEmpty());
            Integer fileTypeId = document.getFileType();
            File file = DocumentLoader.getDocumentFile(documentId, FileType.fromId(fileTypeId != null ? fileTypeId : 0));
            if (file != null && file.exists()) {
                // The authority must match the FileProvider the app declares (see UriUtils).
                Uri uri = FileProvider.getUriForFile(this, "com.solrefen.solrefen.provider", file);
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
