/*
 * Base view contract for screens that handle transaction attachments. It covers a progress dialog,
 * plain and warning messages, and actions for one attachment anchored to a View. It also covers a
 * bottom sheet of items, opening or saving a file by name and path, and choosing among file types.
 */
package app.transaction.details

import android.view.View
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import iu.c_2

interface TransactionAttachmentView : MvpView {

    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showMessage(message: String)

    fun showWarningMessage(message: String)

    fun showAttachmentActions(attachmentId: String, attachmentName: String, accountId: String, view: View)

    fun showBottomSheet(sheetModelList: ArrayList<BaseItem<*, *>>)

    fun openFile(fileName: String, fullPath: String)

    fun saveFile(fileName: String, path: String)

    fun showFileTypeOptions(fileType: Array<String>)

    fun dismissAttachmentSheet()

}
