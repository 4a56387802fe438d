/*
 * Mutable label and detail text that the coordinator shares with its UploadManager.
 */
package app.intercom;

public class SyncTextState {
    public String label = "";
    public String detail = "";
}
