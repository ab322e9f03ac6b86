package app.core

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * Checks on strings and on file names and MIME types. A MIME type is worked out from the file
 * name's extension; an unknown or missing extension gives the generic binary type.
 */
object StringValidator {

    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    /** Extensions of the files the app can show itself without handing them to another app. */
    private val PREVIEWABLE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

    /** True when the value holds something other than whitespace. */
    @JvmStatic
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    /** The MIME type for the extension of [path], e.g. "statement.pdf" gives "application/pdf". */
    @JvmStatic
    fun getMimeType(path: String): String {
        val extension = extensionOf(path) ?: return DEFAULT_MIME_TYPE
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: DEFAULT_MIME_TYPE
    }

    /** The same as [getMimeType]. */
    @JvmStatic
    fun mimeTypeOf(path: String): String = getMimeType(path)

    /** True for any image/... type. */
    @JvmStatic
    fun isImageType(mimeType: String?): Boolean =
        mimeType?.lowercase(Locale.ROOT)?.startsWith("image/") == true

    /**
     * Images are packed down before upload, so they are exempt from the attachment size limit.
     */
    @JvmStatic
    fun isExemptMimeType(mimeType: String?): Boolean = isImageType(mimeType)

    /** True when the file name's extension is one the app can show itself. */
    @JvmStatic
    fun isPreviewable(fileName: String?): Boolean =
        fileName?.let { extensionOf(it) } in PREVIEWABLE_EXTENSIONS

    private fun extensionOf(path: String): String? {
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        if (dot < 0 || dot == name.length - 1) return null
        return name.substring(dot + 1).lowercase(Locale.ROOT)
    }
}
