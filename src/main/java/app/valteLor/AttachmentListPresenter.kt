/*
 * Presents the attachment rows of a transaction screen and handles taps on them, with subclasses
 * supplying the rows through getItems and deletion through removeItem. Both tap handlers first
 * check that the position is within the list and that the row is an AttachmentItem; otherwise they
 * report an InvalidParameterException to analytics and stop. The more-actions handler opens a
 * bottom sheet: share downloads the file and passes it to view.saveFile, and delete calls
 * removeItem. Opening either hands previewable names to the view or downloads the file and passes
 * it to view.openFile. Each download is observed on uiScheduler, with the progress dialog hidden
 * on completion and on error.
 */
package app.valteLor

import analytics2.Analytics
import app.attachment4.AttachmentRepository
import app.core.StringValidator
import app.errors2.DefaultErrorHandler
import app.resources5.ResourceIds
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.transaction.details.TransactionAttachmentView
import app.transaction.events.OpenAttachmentEvent
import app.transaction.events.ShareAttachmentEvent
import androidx.appcompat.app.AppCompatActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.payment.view.item.AttachmentItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import android.view.View
import io.reactivex.Scheduler
import java.security.InvalidParameterException

abstract class AttachmentListPresenter<V : TransactionAttachmentView> constructor(
        private val uiScheduler: Scheduler,
        private val analytics: Analytics,
        private val errorHandler: DefaultErrorHandler,
        private val attachmentRepository: AttachmentRepository) : Presenter<V>(), AccountsUiState<V> {


    abstract fun removeItem(position: Int)

    abstract fun getItems(): List<BaseItem<*, *>>


    override fun onClickMoreActions(position: Int, isShareAllowed: Boolean, isDeleteAllowed: Boolean) {
        // Only the upper bound is checked here: with 3 items, position 3 fails because 3 > 2, and
        // an empty list gives a bound of -1, so every position of 0 or more fails.
        if (position > getItems().size - 1) {
            analytics.trackThrowable(InvalidParameterException("position $position out of boundary ${getItems().size - 1}"))
            return
        }

        val item = getItems()[position]
        if (item !is AttachmentItem) {
            analytics.trackThrowable(InvalidParameterException("baseItem wrong type ${item.javaClass.simpleName}"))
            return
        }

        // These ids only need to match the ones compared in the click callback below.
        val shareSheetId = 1
        val deleteSheetId = 2

        // If both flags are false, the sheet is shown with an empty list.
        val sheetBottom = ArrayList<BaseBottomSheetItem>()
        if (isShareAllowed) {
            sheetBottom.add(BaseBottomSheetItem((shareSheetId), ResourceIds.share_attachment))
        }
        if (isDeleteAllowed) {
            sheetBottom.add(BaseBottomSheetItem(deleteSheetId, ResourceIds.delete_attachment))
        }

        val sheet = BottomSheetController()
        // The attached view must be an AppCompatActivity, because the cast throws otherwise, and
        // it also throws when no view is attached.
        sheet.show(view as AppCompatActivity, item.attachmentName, sheetModelList = sheetBottom.toList(), onItemClickListener = object : DefaultItemClickListener() {
            override fun onSheetSelected(sheetId: Int) {

                // The sheet closes before either action runs.
                sheet.dismissSheet()

                if (sheetId == shareSheetId) {
                    downloadAttachment(item)
                    return
                }

                if (sheetId == deleteSheetId) {
                    // The position is the one captured when the sheet was opened.
                    removeItem(position)
                }
            }
        })
    }

    override fun onClickOpenAttachment(position: Int, viewClicked: View) {
        if (position > getItems().size - 1) {
            analytics.trackThrowable(InvalidParameterException("position $position out of boundary ${getItems().size - 1}"))
            return
        }
        val item = getItems()[position]
        if (item !is AttachmentItem) {
            analytics.trackThrowable(InvalidParameterException("baseItem wrong type ${item.javaClass.simpleName}"))
            return
        }
        // Previewable names skip the download and go straight to the view's own action UI.
        if (StringValidator.isPreviewable(item.attachmentName)) {
            view?.showAttachmentActions(item.attachmentId, item.attachmentName, item.accountId, viewClicked)
        } else {
            view?.showProgressDialog(null)
            val observable = attachmentRepository.downloadAttachment(item.attachmentId, item.attachmentName, item.accountId)
                    .observeOn(uiScheduler)
            // On error, the message from errorHandler is shown before the dialog is hidden, and on
            // success the file is opened from the path folderName/fileName.
            subscribe(observable, analytics, useMd5 = false,
                onComplete = {
                    view?.hideProgressDialog()
                },
                onError  = {
                    errorHandler.getErrorMessage(it).let { alertMessage -> view?.showMessage(alertMessage) }
                    view?.hideProgressDialog()
                }
            ) { attachment ->
                view?.openFile(attachment.fileName, "${attachment.folderName}/${attachment.fileName}")
            }
        }
        // This is tracked for both branches, but not on the early returns above.
        analytics.trackEvent(OpenAttachmentEvent())
    }

    private fun downloadAttachment(attachmentItem: AttachmentItem) {
        // Without a view, nothing is shown, tracked or downloaded.
        if (!isViewAttached) {
            return
        }

        view?.showProgressDialog(null)

        // The share event is counted before the download starts, so it is recorded even if the
        // download fails.
        analytics.trackEvent(ShareAttachmentEvent())

        val observable = attachmentRepository.downloadAttachment(attachmentItem.attachmentId,
                attachmentItem.attachmentName, attachmentItem.accountId).observeOn(uiScheduler)

        subscribe(
                downloadObservable = observable, analytics = analytics, useMd5 = false,
                onComplete = { view?.hideProgressDialog() },
                onError = {
                    errorHandler.getErrorMessage(it).let { alertMessage -> view?.showMessage(alertMessage) }
                    view?.hideProgressDialog()
                }) {
            // The saved path is built as folderName/fileName.
            view?.saveFile(it.fileName, "${it.folderName}/${it.fileName}")
        }
    }

    // Sheet ids of the file type picker: 1 closes it, the others choose the accepted mime types
    override fun onSheetSelected(sheetId: Int) {
        // Any id outside 1 to 5 is ignored.
        when (sheetId) {
            1 -> view?.dismissAttachmentSheet()
            2 -> view?.showFileTypeOptions(arrayOf("image/*"))
            3 -> view?.showFileTypeOptions(arrayOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"))
            4 -> view?.showFileTypeOptions(arrayOf("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            5 -> view?.showFileTypeOptions(arrayOf("application/pdf"))
        }
    }
}
