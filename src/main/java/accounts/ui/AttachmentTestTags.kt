package accounts.ui

/** Test tags of a transaction's attachments section. */
object AttachmentTestTags {
    /** The more-actions button of the attachment named [attachmentName]. */
    fun moreActionsButton(attachmentName: String): String = "MORE_ACTIONS_BUTTON_$attachmentName"
}
