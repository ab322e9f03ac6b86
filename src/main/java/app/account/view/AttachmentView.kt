/*
 * Item list screen that can show a progress dialog and hand a file path and MIME type to an
 * opening intent.
 */
package app.account.view

import iu.c_2

interface AttachmentView : ItemListView {
    fun showProgressDialog(message: String?, vararg disposable: c_2)
    fun callIntentOpenAttachment(filePath: String, mimeType: String?)
}
