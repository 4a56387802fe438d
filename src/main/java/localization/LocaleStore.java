package localization;

import android.content.Context;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's locale: the language tag stored in files/&lt;folder&gt;/&lt;file&gt; when the user chose
 * one, the device's locale otherwise. apply makes it the default; wrapContext applies it to a
 * context's resources.
 */
public final class LocaleStore {

    private static Locale locale;

    private LocaleStore() {
    }

    public static synchronized void init(Context context, String folder, String fileName) {
        locale = Locale.getDefault();
        File file = new File(new File(context.getFilesDir(), folder), fileName);
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String tag = reader.readLine();
            if (tag != null && !tag.trim().isEmpty()) {
                locale = Locale.forLanguageTag(tag.trim());
            }
        } catch (IOException e) {
            locale = Locale.getDefault();
        }
    }

    public static synchronized void apply() {
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /** The context itself when it already uses the app's locale, else a copy that does. */
    public static synchronized Context wrapContext(Context base) {
        if (locale == null || base == null) {
            return base;
        }
        Configuration current = base.getResources().getConfiguration();
        if (locale.equals(current.getLocales().get(0))) {
            return base;
        }
        Configuration configuration = new Configuration(current);
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
