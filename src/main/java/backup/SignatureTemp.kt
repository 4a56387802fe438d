package backup

/**
 * One Signature row read during a migration and written back after the table is rebuilt. Every
 * field is nullable, so a row with any missing column still builds.
 */
data class SignatureTemp(
    val displayName: String?,
    val email: String?,
    val role: String?,
    val company: String?,
    val signatureDrawing: String?,
    val signatureDate: Int?,
    val entityCreationDate: Int?,
    val entityCreationUser: String?,
    val id: Int?,
    val entityId: String?,
    val entityVersion: Int?,
    val isDeleted: Int?
)
