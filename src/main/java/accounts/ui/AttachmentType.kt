package accounts.ui

/**
 * Reordering constants changes their ordinal values and the order of entries.
 */
internal enum class AttachmentType {
    CAMERA, PHOTO, PDF, DOCUMENT, SPREADSHEET
}
