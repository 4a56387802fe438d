package app.upload

/**
 * The groups the sync screen shows downloads and uploads in.
 */
enum class DownloadCategory {
    Project,
    Points,
    Forms,
    Documents,
    Others
}
