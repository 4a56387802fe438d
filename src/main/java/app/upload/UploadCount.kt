package app.upload

/**
 * Summary of upload counters.
 */
data class UploadCount(
    val total: Int = 0,
    val failed: Int = 0,
    val remaining: Int = 0
)
