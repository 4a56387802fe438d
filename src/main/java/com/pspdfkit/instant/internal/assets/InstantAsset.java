/*
 * Immutable value holder pairing an asset identifier with its file path, MIME type and load state;
 * nothing here changes after construction.
 */
package com.pspdfkit.instant.internal.assets;

public class InstantAsset {

    private final String assetIdentifier;

    private final String filePath;

    private final AssetLoadState loadState;

    private final String mimeType;

    /**
     * Package-private, so only code in this package can create assets; arguments are stored as
     * given, without checks.
     */
    InstantAsset(String assetIdentifier, String filePath, String mimeType, AssetLoadState loadState) {
        this.assetIdentifier = assetIdentifier;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.loadState = loadState;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getIdentifier() {
        return this.assetIdentifier;
    }

    public AssetLoadState getLoadState() {
        return this.loadState;
    }

    public String getMimeType() {
        return this.mimeType;
    }
}
