/*
 * Fixed set of attachment kinds: camera capture, photo, PDF, document, spreadsheet.
 */
package accounts.ui

enum class AttachmentType {
    CAMERA, PHOTO, PDF, DOCUMENT, SPREADSHEET
}
