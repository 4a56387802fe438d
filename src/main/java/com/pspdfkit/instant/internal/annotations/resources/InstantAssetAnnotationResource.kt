package com.pspdfkit.instant.internal.annotations.resources

import com.pspdfkit.instant.exceptions.InstantException

/**
 * Represents a resource with data that is present in the form of a file. This resource
 * needs to be downloaded before it can be used.
 */
interface InstantAssetAnnotationResource {

  /**
   * Loading state of an asset resource. The asset is initially not loaded.
   */
  enum class AssetAnnotationResourceLoadState {
    /**
     * Asset has not been loaded yet.
     */
    NOT_LOADED,

    /**
     * Asset is currently being downloaded and is not yet complete.
     */
    DOWNLOADING,

    /**
     * There was an error downloading the asset and the resource should be considered as broken.
     */
    ERROR,

    /**
     * The asset has been downloaded and is available.
     */
    LOADED
  }

  /**
   * Listener for events happening during downloading of the asset.
   */
  interface OnAssetLoadedListener {
    /**
     * Called whenever the asset started downloading.
     */
    fun onAssetDownloadStarted(resource: InstantAssetAnnotationResource)

    /**
     * Called whenever the asset finished downloading successfully.
     */
    fun onAssetDownloadFinished(resource: InstantAssetAnnotationResource)

    /**
     * Called whenever the asset finished downloading unsuccessfully.
     */
    fun onAssetDownloadFailed(
      resource: InstantAssetAnnotationResource,
      ex: InstantException
    )
  }

  /**
   * Returns `true` when the loading state of this resource is [AssetAnnotationResourceLoadState.LOADED].
   */
  val isLoaded: Boolean

  /**
   * Current loading state of the resource.
   */
  val assetLoadState: AssetAnnotationResourceLoadState

  /**
   * Add a listener for asset events.
   *
   * @param listener Listener to add for events happening on the asset resource.
   */
  fun addOnResourceLoadedListener(listener: OnAssetLoadedListener)

  /**
   * Removes a previously added listener for resource events.
   *
   * @param listener Listener to remove.
   */
  fun removeOnResourceLoadedListener(listener: OnAssetLoadedListener)
}
