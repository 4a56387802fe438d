package app.tiles;

/**
 * What a TilesLoader reports once its request is over.
 */
public interface TilesLoadListener {
    void onTilesLoaded();

    void onTilesServerError(String errorCode);

    void onTilesError(String errorMessage);
}
