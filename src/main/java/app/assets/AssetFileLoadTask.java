/*
 * Loads time-zone rules from one named Android asset: initializeProviders opens the asset, parses
 * it into a TzdbZoneRulesProvider and registers that provider with ZoneRulesProvider.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Parses one asset file into a TzdbZoneRulesProvider and registers it with ZoneRulesProvider.
 */
final class AssetFileLoadTask extends ZoneRulesInitializer {

    private final Context context;
    private final String fileName;

    AssetFileLoadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void initializeProviders() {

        InputStream stream = null;
        TzdbZoneRulesProvider parsedAsset;

        try {
            stream = context.getAssets().open(fileName);

            parsedAsset = new TzdbZoneRulesProvider(stream);

        } catch (IOException e) {
            // initializeProviders cannot throw IOException, so a missing or unreadable asset
            // becomes an unchecked failure, which also guarantees parsedAsset is set when
            // registration runs.
            throw new IllegalStateException(fileName + " missing from assets", e);

        } finally {
            // stream is still null if open() itself failed; an error while closing is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {}
            }
        }

        ZoneRulesProvider.registerProvider(parsedAsset);
    }
}
