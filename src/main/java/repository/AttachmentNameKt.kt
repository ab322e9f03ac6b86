package repository

import app.core.StringValidator

/**
 * True when this file name is one of an image (by its extension), which is fetched and shown as a
 * bitmap rather than opened as a file.
 */
fun String.isImage(): Boolean = StringValidator.isPreviewable(this)
