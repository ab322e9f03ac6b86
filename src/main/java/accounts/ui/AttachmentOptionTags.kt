/*
 * Builds the test tag string for one attachment option from its name.
 */
package accounts.ui

internal object AttachmentOptionTags {
    fun tagFor(attachmentName: String) = "TEST_TAG_ATTACHMENT_OPTION_PREFIX $attachmentName"
}
