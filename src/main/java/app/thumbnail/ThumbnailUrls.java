package app.thumbnail;

import android.net.Uri;

import com.solrefen.solrefen.storages.AuthenticationInfo;

import settings.AppSettings;

/**
 * Server addresses of document thumbnails and compare images. The session's token goes along as a
 * query parameter; isRefresh changes the address when the image must not come from a cache.
 */
public final class ThumbnailUrls {

    private ThumbnailUrls() {
    }

    public static String smallThumbUrl(String fileArchiveRef, AuthenticationInfo session, String isRefresh) {
        return thumbUrl("smallthumb", fileArchiveRef, session, isRefresh);
    }

    public static String bigThumbUrl(String fileArchiveRef, AuthenticationInfo session, String isRefresh) {
        return thumbUrl("bigthumb", fileArchiveRef, session, isRefresh);
    }

    /**
     * compareImagePath is the tiles path of the compare image, for example "p1/d1/Page2/vcompare-2-1.png".
     */
    public static String compareUrl(String compareImagePath, AuthenticationInfo session, String isRefresh) {
        return Uri.parse(AppSettings.getInstance().getServerUrl() + "compareimage").buildUpon()
                .appendQueryParameter("path", compareImagePath)
                .appendQueryParameter("token", token(session))
                .appendQueryParameter("refresh", isRefresh)
                .build().toString();
    }

    private static String thumbUrl(String size, String fileArchiveRef, AuthenticationInfo session, String isRefresh) {
        return Uri.parse(AppSettings.getInstance().getServerUrl() + "documentthumbnail").buildUpon()
                .appendQueryParameter("archiveRef", fileArchiveRef)
                .appendQueryParameter("size", size)
                .appendQueryParameter("token", token(session))
                .appendQueryParameter("refresh", isRefresh)
                .build().toString();
    }

    private static String token(AuthenticationInfo session) {
        return session != null && session.getAccessToken() != null ? session.getAccessToken() : "";
    }
}
