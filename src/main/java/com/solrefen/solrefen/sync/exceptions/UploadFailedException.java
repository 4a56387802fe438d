/*
 * Upload failure that carries the set of failed entity identifiers and the local upload record
 * involved, on top of the parent's error code and server message. In debuggable builds each
 * constructor also loads every pending upload record from the repository. formatMessage prints all
 * three values after the parent's text.
 */
package com.solrefen.solrefen.sync.exceptions;

import android.content.pm.ApplicationInfo;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;

import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

public class UploadFailedException extends CallExecutionNetworkingException {
    private Set<String> failedEntities;
    private KtLocalEntityToUpload localEntity;
    private List<KtLocalEntityToUpload> allLocalEntities;

    /** Whether the app is a debuggable (debug) build. */
    private static boolean isDebugBuild() {
        return (SolreFenApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The int code goes to the parent, where it replaces errorTag. The repository is read only in
     * debug builds; otherwise allLocalEntities stays null.
     */
    public UploadFailedException(ResponseBody errorBody, String message, String errorTag, Set<String> failedEntities, KtLocalEntityToUpload localNeedingEntityToUpload, LocalEntityToUploadRepository localNeedingEntityToUploadRepository, int errorCode) {
        super(errorBody, message, errorTag, errorCode);
        this.failedEntities = failedEntities;
        this.localEntity = localNeedingEntityToUpload;

        //For debugging purposes
        if (isDebugBuild()) {
            allLocalEntities = localNeedingEntityToUploadRepository.getAll();
        }
    }

    /**
     * Takes an error code and a cause instead of a response body; the remaining fields are filled
     * the same way as in the other constructor.
     */
    public UploadFailedException(String code, String badGuy, Throwable cause, String errorTag, Set<String> failedEntities, KtLocalEntityToUpload localEntity, LocalEntityToUploadRepository localNeedingEntityToUploadRepository) {
        super(code, badGuy, cause, errorTag);
        this.failedEntities = failedEntities;
        this.localEntity = localEntity;

        //For debugging purposes
        if (isDebugBuild()) {
            allLocalEntities = localNeedingEntityToUploadRepository.getAll();
        }
    }

    @Override
    protected String formatMessage(String message) {
        // In non-debug builds allLocalEntities is null, so the last value prints as "null"; the
        // set and the entity print through their toString.
        return String.format("%s\n - failedEntities: %s\n - LocalEntityToUpload: %s\n - allLocalEntitiesToUpload: %s", super.formatMessage(message), failedEntities, localEntity, allLocalEntities);
    }

    public Set<String> getFailedEntities() {
        return failedEntities;
    }
}
