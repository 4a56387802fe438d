/*
 * Builds the avatar URL for a user and returns null when no avatar file name is set.
 */
package app.profile.avatar;

import com.solrefen.solrefen.utils.StringUtils;

public class AvatarUrls {
    public static String buildUrl(String baseUrl, String userId, String avatar, String projectId) {
        if (StringUtils.isNullOrEmpty(avatar)){
            return null;
        }
        // baseUrl must already end with a slash, because "useravatar/" is appended to it directly.
        String url = String.format("%suseravatar/%s/%s", baseUrl, userId, avatar);
        // projectId is appended as a query parameter only when it is neither null nor empty.
        if (!StringUtils.isNullOrEmpty(projectId)){
            url += String.format("?projectId=%s", projectId);
        }
        return url;
    }
}
