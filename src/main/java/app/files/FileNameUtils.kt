package app.files

import app.categories.TransactionTextFormatter

/** File-name checks of the attachment lists. */
object FileNameUtils {
    /** True for a Word or Excel document, which has no image preview to fetch. */
    @JvmStatic
    fun isDocumentName(name: String): Boolean = with(TransactionTextFormatter) { name.isDocumentName() }
}
