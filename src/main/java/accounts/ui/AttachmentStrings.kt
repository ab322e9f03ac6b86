package accounts.ui

import au.com.valrevan.R

/** The string resources of a transaction's attachments section. */
object AttachmentStrings {
    /** The add button's label. */
    @JvmField val addAttachment: Int = R.string.attachment_add

    /** The count under the add button; takes the number of attachments. */
    @JvmField val attachmentCount: Int = R.string.attachment_count
}
