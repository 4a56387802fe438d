/*
 * Request parameters for an avatar call: the default keys plus "avatarfilename".
 */
package app.api.params;

public class AvatarParams extends RequestParams
{
    public AvatarParams(String avatarfilename)
    {
        addParam("avatarfilename", avatarfilename);
    }

}
