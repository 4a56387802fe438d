/*
 * The default keys plus fixed "defaultcategory" and "defaultfolder" flags, both set to "true".
 */
package app.api.params;

public class FolderDefaultsParams extends RequestParams
{
    public FolderDefaultsParams()
    {
        addParam("defaultcategory", "true");
        addParam("defaultfolder", "true");
    }
}
