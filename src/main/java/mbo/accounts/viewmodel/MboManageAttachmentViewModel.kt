/*
 * Runs the add, delete, share-download and view-download flows for transaction attachments, and
 * exposes their progress as one ViewState. Each public action launches a coroutine in
 * viewModelScope. The coroutine saves a loading state, calls the repositories, then saves a
 * finished or error state by copying whatever state is current. Every write goes through save,
 * which keeps the Compose state, the currentState mirror and the SavedStateHandle entry in step,
 * and drops results that belong to another attachment. The two download actions share
 * attachmentJob, so a new download replaces the previous one; clearState resets everything.
 */
package mbo.accounts.viewmodel

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.accountdetails.AttachmentImageScreenState
import app.attachment.AttachmentSource
import app.error.MessageException
import app.transaction.TransactionRepository
import app.util3.RxViewModel
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import Dw.b
import Dw.c
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.isImage
import java.io.Serializable
import timber.log.Timber
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/**
 * Holds at most one ViewState at a time. clearState returns it to null and cancels any running
 * download.
 */
class MboManageAttachmentViewModel constructor(
    private val savedState: SavedStateHandle,
    private val mboTransactionRepository: TransactionRepository,
    private val mboAttachmentRepository: AttachmentSource,
) : RxViewModel() {
    // A restored state that was still loading is dropped, since the job that would finish it did
    // not survive.
    private val _state = mutableStateOf<ViewState?>(savedState.get<ViewState>(STATE_KEY)?.takeUnless { it.isLoading })
    /**
     * Read-only view of the Compose state. Reading it inside a composition recomposes the UI
     * whenever an action saves a new state.
     */
    val state: ViewState? get() = _state.value

    /**
     * The single running download, set by both download actions. The coroutine resets it to null
     * when it finishes or fails, and clearState resets it too.
     */
    private var attachmentJob: Job? = null

    /**
     * Mirror of the latest saved state that save reads from. It starts as the restored value, so a
     * finished result survives process recreation.
     */
    private var currentState: ViewState? = _state.value
    /**
     * Writes only the Compose state; updateState keeps the other two copies.
     */
    private fun setState(newState: ViewState?) {
        _state.value = newState
    }

    /**
     * Updates all three copies together, so currentState, the saved handle and the UI never
     * disagree.
     */
    private fun updateState(newState: ViewState?) {
        currentState = newState
        savedState[STATE_KEY] = newState
        setState(newState)
    }

    // Ignores updates that belong to another attachment than the one currently tracked.
    private fun save(state: (ViewState?) -> ViewState?) {
        // The lambda receives the current state so completion steps can copy it. A lambda that
        // returns null, for example through a failed cast after another flow replaced the state,
        // means no change.
        val newState = state(currentState)
        val currentAttachment = currentState?.attachment
        // Example: the current state is a DownloadImageState for attachment A, and a late result
        // for B builds a state with attachment B. The two differ under !=, so the result is
        // discarded. When the current state is null or has no attachment, any non-null state is
        // accepted.
        if (newState == null || (currentAttachment != null && newState.attachment != currentAttachment)) return
        updateState(newState)
    }

    /**
     * Resets to no state, removes the saved entry and cancels a running download so it stops
     * producing results.
     */
    fun clearState() {
        updateState(null)
        attachmentJob?.cancel()
        attachmentJob = null
    }

    /**
     * Prepares a file from the picked content, uploads it and reports the new attachment. It does
     * not use attachmentJob, so neither clearState nor the download actions cancel it.
     */
    fun onAddAttachment(
        resourceId: String,
        transactionId: String,
        contentResolver: ContentResolver,
        intent: Intent,
    ) {
        viewModelScope.launch {
            try {
                // Starts a fresh add state with no attachment. Because the current attachment is
                // then null, save accepts the later copy that fills in the uploaded attachment.
                save { ViewState.AddAttachmentState(isLoading = true) }
                // The upload sits inside flatMap, so it runs only after preparation succeeds.
                val attachment =
                    RxJavaBridge.toV2Single(mboAttachmentRepository.prepareAttachment(contentResolver, intent))
                        .flatMap { targetFile ->
                            mboTransactionRepository.addAttachment(
                                resourceId,
                                transactionId,
                                targetFile.path,
                                targetFile.mimeType,
                            ).doFinally {
                                // doFinally removes the prepared file whether the upload succeeds,
                                // fails or is disposed.
                                mboAttachmentRepository.clean(targetFile.path)
                            }
                        }.c()
                // The cast makes this a no-op if another flow replaced the add state in the
                // meantime.
                save {
                    (it as? ViewState.AddAttachmentState)?.copy(
                        isLoading = false,
                        attachment = attachment,
                    )
                }
            } catch (e: Throwable) {
                Timber.e(e)
                save {
                    // A MessageException from either step is reported as the size-limit error, and
                    // any other failure as generic. The state is rebuilt rather than copied, so no
                    // cast is needed.
                    ViewState.AddAttachmentState(
                        isLoading = false,
                        errorType = if (e is MessageException) ErrorType.ATTACHMENT_ERROR_EXCEED_MAX_SIZE else ErrorType.ATTACHMENT_ERROR_GENERIC
                    )
                }
            }
        }
    }

    /**
     * Deletes one attachment. The loading state carries an attachment built from the ids with no
     * name, and save compares later updates against that identity.
     */
    fun onDeleteAttachment(
        resourceId: String,
        transactionId: String,
        attachmentId: String,
    ) {
        viewModelScope.launch {
            try {
                save {
                    ViewState.DeleteAttachmentState(
                        isLoading = true,
                        attachment = MboTransactionAttachment(
                            resourceId = resourceId, transactionId = transactionId, attachmentId = attachmentId, attachmentName = null
                        )
                    )
                }
                // Only completion matters here; no result is kept.
                mboTransactionRepository.deleteAttachment(
                    resourceId = resourceId,
                    transactionId = transactionId,
                    attachmentId = attachmentId
                ).b()
                save { (it as? ViewState.DeleteAttachmentState)?.copy(isLoading = false) }
            } catch (e: Throwable) {
                Timber.e(e)
                save {
                    (it as? ViewState.DeleteAttachmentState)?.copy(isLoading = false, errorType = ErrorType.ATTACHMENT_ERROR_GENERIC)
                }
            }
        }
    }

    /**
     * Downloads the attachment file for sharing and exposes its local path in the state.
     */
    fun onDownloadAttachmentToShare(
        resourceId: String,
        transactionId: String,
        attachmentId: String,
        attachmentName: String,
    ) {
        // Any running download is cleared first. That cancels it and sets the state to null, so
        // the new loading state passes save's check even for a different attachment.
        if (attachmentJob != null) clearState()
        attachmentJob = viewModelScope.launch {
            try {
                save {
                    ViewState.DownloadAttachmentToShareState(
                        isLoading = true,
                        attachment = MboTransactionAttachment(
                            resourceId = resourceId,
                            transactionId = transactionId,
                            attachmentId = attachmentId,
                            attachmentName = attachmentName
                        )
                    )
                }
                // The repository emits progress, and only the last emission, which carries the
                // finished file location, is used. An empty stream fails with an error and ends in
                // the catch block.
                val attachmentFileProgress =
                    mboTransactionRepository.getAttachmentFile(
                        resourceId = resourceId,
                        transactionId = transactionId,
                        attachmentId = attachmentId,
                        attachmentName = attachmentName
                    ).lastOrError().c()
                // Path example: folderName "cache" and fileName "a.pdf" give "cache/a.pdf".
                save {
                    (it as? ViewState.DownloadAttachmentToShareState)?.copy(
                        isLoading = false,
                        attachmentPath = attachmentFileProgress.folderName + "/" + attachmentFileProgress.fileName
                    )
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown, so a replaced or cleared job ends without writing an
                // error state.
                if (e is CancellationException) throw e
                Timber.e(e)
                save {
                    (it as? ViewState.DownloadAttachmentToShareState)?.copy(
                        isLoading = false,
                        errorType = ErrorType.ATTACHMENT_ERROR_GENERIC
                    )
                }
            }
            // Reached only when the job was not cancelled, so a cancelled job never overwrites the
            // handle of the job that replaced it.
            attachmentJob = null
        }
    }

    /**
     * Opens an attachment in the app. isImage on the name picks the branch: images get a bitmap,
     * other files get a downloaded file path.
     */
    fun onDownloadAttachmentToView(
        resourceId: String,
        transactionId: String,
        attachmentId: String,
        attachmentName: String,
        thumbnail: Bitmap?,
    ) {
        // Cancels the previous download without clearing the state, unlike the share flow. The new
        // loading state replaces the old one only if save's attachment check passes.
        attachmentJob?.cancel()
        attachmentJob = viewModelScope.launch {
            try {
                // A name that isImage accepts takes the bitmap branch, which shows the passed
                // thumbnail at once while the full image loads.
                if (attachmentName.isImage()) {
                    save {
                        ViewState.DownloadImageState(
                            isLoading = true,
                            attachment = MboTransactionAttachment(
                                resourceId = resourceId,
                                transactionId = transactionId,
                                attachmentId = attachmentId,
                                attachmentName = attachmentName
                            ),
                            screenTitle = attachmentName,
                            thumbnail = thumbnail,
                        )
                    }
                    // As with the file download, the last emission holds the finished bitmap.
                    val fullImage = mboTransactionRepository.getAttachmentBitmap(
                        resourceId = resourceId,
                        transactionId = transactionId,
                        attachmentId = attachmentId,
                        attachmentName = attachmentName
                    ).lastOrError().c()
                    save {
                        (it as? ViewState.DownloadImageState)?.copy(
                            isLoading = false,
                            fullImage = fullImage.bitmap
                        )
                    }
                } else {
                    save {
                        ViewState.DownloadDocumentState(
                            isLoading = true,
                            attachment = MboTransactionAttachment(
                                resourceId = resourceId,
                                transactionId = transactionId,
                                attachmentId = attachmentId,
                                attachmentName = attachmentName
                            ),
                        )
                    }
                    val attachmentFileProgress =
                        mboTransactionRepository.getAttachmentFile(
                            resourceId = resourceId,
                            transactionId = transactionId,
                            attachmentId = attachmentId,
                            attachmentName = attachmentName
                        ).lastOrError().c()
                    save {
                        (it as? ViewState.DownloadDocumentState)?.copy(
                            isLoading = false,
                            attachmentPath = attachmentFileProgress.folderName + "/" + attachmentFileProgress.fileName
                        )
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Timber.e(e)
                save {
                    // Whichever view branch was running is copied with the error. Any other state
                    // type yields null, which save treats as no change.
                    when (it) {
                        is ViewState.DownloadImageState ->
                            it.copy(
                                isLoading = false,
                                errorType = ErrorType.ATTACHMENT_ERROR_GENERIC
                            )
                        is ViewState.DownloadDocumentState ->
                            it.copy(
                                isLoading = false,
                                errorType = ErrorType.ATTACHMENT_ERROR_GENERIC
                            )
                        else -> null
                    }
                }
            }
            attachmentJob = null
        }
    }

    /**
     * Serializable so the SavedStateHandle can store it. Every subtype exposes isLoading,
     * errorType and attachment, which the restore filter and save rely on.
     */
    sealed class ViewState(
        open val isLoading: Boolean,
        open val errorType: ErrorType?,
        open val attachment: MboTransactionAttachment?,
    ) : Serializable {

        /**
         * attachment stays null until the upload returns.
         */
        data class AddAttachmentState(
            override val isLoading: Boolean = false,
            override val errorType: ErrorType? = null,
            override val attachment: MboTransactionAttachment? = null,
        ) : ViewState(isLoading, errorType, attachment)

        data class DeleteAttachmentState(
            override val isLoading: Boolean = false,
            override val errorType: ErrorType? = null,
            override val attachment: MboTransactionAttachment,
        ) : ViewState(isLoading, errorType, attachment)

        data class DownloadAttachmentToShareState(
            override val isLoading: Boolean = false,
            override val errorType: ErrorType? = null,
            override val attachment: MboTransactionAttachment,
            val attachmentPath: String? = null,
        ) : ViewState(isLoading, errorType, attachment)

        data class DownloadDocumentState(
            override val isLoading: Boolean = false,
            override val errorType: ErrorType? = null,
            override val attachment: MboTransactionAttachment,
            val attachmentPath: String? = null,
        ) : ViewState(isLoading, errorType, attachment)

        /**
         * The bitmaps are transient, so serialization into the saved handle skips them. A restored
         * image state has neither a thumbnail nor a full image.
         */
        data class DownloadImageState(
            override val isLoading: Boolean = false,
            override val errorType: ErrorType? = null,
            override val attachment: MboTransactionAttachment,
            val screenTitle: String,
            @Transient val thumbnail: Bitmap? = null,
            @Transient val fullImage: Bitmap? = null,
        ) : ViewState(isLoading, errorType, attachment) {
            // Maps to the image screen model, using isLoading as the image-loading flag.
            fun toImageModel() = AttachmentImageScreenState(
                screenTitle = screenTitle,
                thumbnail = thumbnail,
                fullImage = fullImage,
                isLoadingImage = isLoading,
            )
        }
    }

    /**
     * EXCEED_MAX_SIZE is chosen only for a MessageException in the add flow; every other failure
     * uses GENERIC.
     */
    enum class ErrorType {
        ATTACHMENT_ERROR_GENERIC,
        ATTACHMENT_ERROR_EXCEED_MAX_SIZE,
    }

    companion object {
        /**
         * Key under which updateState stores the current ViewState in the SavedStateHandle, and
         * from which it is restored at construction.
         */
        private const val STATE_KEY = "state_key"
    }
}
