/*
 * Fetches missing image tiles for one tiles path as a zip archive and unpacks it. The constructor
 * copies the requested names and adds "bigthumb". loadTiles stores the listener, drops names
 * already cached, and then either reports success at once, reports a connection error, or posts an
 * asynchronous request with this object as the Retrofit callback. onResponse and onFailure report
 * through the listener stored by loadTiles, and each loadTiles call shrinks the name list in
 * place.
 */
package app.document.loader;

import app.network.WebServiceManager;
import app.api.params.RequestParams;
import app.tiles.TilesLoadListener;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseException;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.Unzipper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TilesLoader implements Callback<ResponseBody> {

    private String tilesPath;
    /**
     * Names still to fetch, filled in the constructor and pruned by removeCachedTiles.
     */
    private List<String> tileNames = new ArrayList<>();
    private TilesLoadListener listener;


    public TilesLoader(String tilesPath, List<String> tileNames) {
        this.tilesPath = tilesPath;
        // A null list leaves tileNames empty, so loadTiles reports success without a request. A
        // non-null list, even an empty one, gets "bigthumb" appended.
        if (tileNames != null) {
            this.tileNames.addAll(tileNames);
            this.tileNames.add("bigthumb");
        }
    }

    /**
     * This method checks if the tile is already in cache
     *
     * @return true if the tile is already cached, false otherwise
     */
    private boolean isTileCached(String tileName) {
        String tilePath = DocumentLoader.resolveImagePath(tilesPath, tileName);
        return FileUtils.cacheFileExists(tilePath);
    }

    private void removeCachedTiles() {
        int count = tileNames.size();
        // Walks backwards so that removing index i does not shift indices still to be visited. For
        // names [a, b, c] with b cached, i=2 keeps c, i=1 removes b and i=0 keeps a.
        for (int i = count - 1; i >= 0; i--) {
            String tile = tileNames.get(i);
            if (isTileCached(tile)) {
                tileNames.remove(i);
            }
        }
    }

    /**
     * The tile parameters travel as a query-style string inside the JSON "Params" field. On a
     * JSONException the empty string is returned and still sent as the body.
     */
    private String buildRequestJson(String tilesPath, String tilesNames) {
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("EntityAction", "tiles");
            postJson.put("Params", "tilesPath=" + tilesPath + "&tiles=" + tilesNames);
            return postJson.toString();

        } catch (JSONException e) {
            ApiLogger.error(getTag(), "Error while generating Post Json", e);
            return "";
        }
    }

    private void notifyError(String errorMessage) {
        if (listener != null) {
            listener.onTilesError(errorMessage);
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onTilesLoaded();
        }
    }

    private void handleServerError(ResponseBody errorBody) {
        BaseException exception = new NetworkingException(errorBody, "Server Error while loading tiles", getTag());
        String errorCode = exception.getErrorCode();
        // Passed as the last argument of warnReport: false for network-off, locked-account,
        // bad-credential and invalid-token codes, and true for any other code.
        boolean notifyLm = !"NETWORK_IS_OFF".equals(errorCode)
                && !"ACCOUNT_LOCKED".equals(errorCode)
                && !"INVALID_USERNAME_OR_PASSWORD".equals(errorCode)
                && !"InvalidToken".equals(errorCode);

        String message = String.format("Loading tiles failed. Error %s %s", exception.getErrorCode(), exception.getMessage());
        ApiLogger.warnReport(getTag(), message, exception, notifyLm);

        if (listener != null) {
            listener.onTilesServerError(exception.getErrorCode());
        }
    }

    public void loadTiles(TilesLoadListener listener, String projectId) {
        this.listener = listener;

        removeCachedTiles();

        if (CollectionUtils.isNullOrEmpty(tileNames)) {
            notifySuccess();
            return;
        }

        if (!NetworkUtils.isConnected()) {
            notifyError(SolreFenApplication.getAppContext().getString(R.string.message_server_connection_error));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("projectId", projectId != null ? projectId : "");
        String postJson = buildRequestJson(tilesPath, DocumentLoader.joinWithCommas(tileNames));
        Call<ResponseBody> postCall = WebServiceManager.getInstance().getActiveTokenService().loadTiles(params, postJson);

        postCall.enqueue(this);
    }

    public String getTag() {
        return "TilesLoader";
    }

    // Retrofit callbacks
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String message = String.format("Error while doing call loadTiles %s", call.request().url());
        ApiLogger.error(getTag(), message, t);
        notifyError(ErrorParser.getGenericErrorMessage(t));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // There is no return after the error body. Retrofit's body() is null for unsuccessful
        // responses, so onTilesServerError is followed by onTilesError.
        if (response.errorBody() != null) {
            handleServerError(response.errorBody());
        }
        ResponseBody body = response.body();
        if (body == null) {
            notifyError("tiles Load return null response");
            return;
        }
        // Unpacks the response stream directly, with no entry prefix set.
        Unzipper decompress = new Unzipper(body.byteStream());
        if (decompress.unzip()) {
            notifySuccess();
        } else {
            notifyError("tiles Load could not unzip response");
        }
    }

}
