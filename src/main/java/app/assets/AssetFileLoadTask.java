package app.assets;

import Xa.c_2;
import Xa.g_2;
import Xa.h_2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses one asset file into c_2 and hands it to h_2.f.
 */
final class AssetFileLoadTask extends g_2 {

    private final Context context;
    private final String fileName;

    AssetFileLoadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void b() {

        InputStream stream = null;
        c_2 parsedAsset;

        try {
            stream = context.getAssets().open(fileName);

            parsedAsset = new c_2(stream);

        } catch (IOException e) {
            // A missing or unreadable asset is fatal and names the file.
            throw new IllegalStateException(fileName + " missing from assets", e);

        } finally {
            // Closes even when parsing fails; a close error is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {}
            }
        }

        h_2.f(parsedAsset);
    }
}
