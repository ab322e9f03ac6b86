package app.attachment.resources

import au.com.valrevan.R

/** The strings of the transaction attachment flows: errors and the chooser titles. */
object AttachmentStringIds {
    @JvmField val errorAttachmentTooLarge: Int = R.string.mbo_attachment_error_too_large
    @JvmField val openWithTitle: Int = R.string.common_openFileChooserTitle
    @JvmField val shareViaTitle: Int = R.string.mbo_attachment_share_via
    @JvmField val errorNoCameraApp: Int = R.string.mbo_attachment_error_no_camera_app
    @JvmField val errorCameraPermission: Int = R.string.mbo_attachment_error_camera_permission
}
