/*
 * Backs a transaction details screen. It restores a saved snapshot from SavedStateHandle, loads
 * the transaction, categories and attachment thumbnails through the repository, and applies user
 * edits to attachments, notes, the tax tag, the category and tags. State changes go through
 * applyState, which saves the snapshot, rebuilds the Compose UI state and refreshes the category
 * map. Thumbnails are the exception: they are written straight into the UI state. Work runs in
 * viewModelScope coroutines that await Rx calls, and failures are logged and passed to
 * showGenericError.
 */
package mbo.accounts.viewmodel

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.accountdetails.MboTransactionDetailsScreenState
import app.categories.TransactionTextFormatter
import app.logging.Logger2
import app.resources5.ResourceIds
import app.transaction.TransactionRepository
import app.util3.ImmutableList
import app.util3.ReadOnlyMap
import app.util3.ResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.mbo.repository.account.model.MboCategories
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.collect
import app.core.ApiException2

class MboTransactionDetailsViewModel(
    private val savedState: SavedStateHandle,
    private val repository: TransactionRepository,
    private val stringProvider: ResourceProvider
) : RxViewModel() {
    /**
     * The notes save in flight, if any. updateNotes cancels it before starting a new one, so only
     * the latest text is saved, and cancelPendingNotes drops it.
     */
    private var notesJob: Job? = null

    /**
     * Rebuilt from state by toUiState on every applyState call; thumbnails are patched in
     * separately by updateAttachmentThumbnail.
     */
    private val _uiState = mutableStateOf(MboTransactionDetailsScreenState())
    val uiState: MboTransactionDetailsScreenState by _uiState

    /**
     * Fed by showGenericError. shareIn without a replay count uses replay 0, so a message emitted
     * while nothing collects errorMessageFlow is not delivered later.
     */
    private val _errorMessages = MutableSharedFlow<String>()
    val errorMessageFlow: SharedFlow<String> = _errorMessages
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * Gets true when notes were saved or were already unchanged, and false when a save fails. A
     * cancelled save emits nothing.
     */
    private val _notesSaveEvents = MutableSharedFlow<Boolean>()
    val notesSaveResults: SharedFlow<Boolean> = _notesSaveEvents
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * The snapshot that all actions read. It is replaced only through applyState, which also
     * persists it.
     */
    private var state: ViewModelState = ViewModelState()

    /**
     * Derived from state.categories and rebuilt only when the categories object changes to a
     * non-null value.
     */
    private val _categoryMap = mutableStateOf<ReadOnlyMap<String, ImmutableList<String>>>(ReadOnlyMap(emptyMap()))
    val categoryMap: ReadOnlyMap<String, ImmutableList<String>> by _categoryMap

    init {
        // isLoading is forced to false because any job that set it did not survive. Otherwise
        // loadTransactionDetails would return early and never load.
        val viewModelState = (savedState.get<ViewModelState>(STATE_KEY) ?: ViewModelState()).copy(isLoading = false)
        applyState(viewModelState)

        val resourceId = savedState.get<String>(RESOURCE_ID)
        val transactionId = savedState.get<String>(TRANSACTION_ID)
        // A missing argument defaults to editable.
        val isEditable = savedState.get<Boolean>(IS_EDITABLE) ?: true
        val transactionDetails = savedState.get<MboTransaction>(TRANSACTION_DETAILS)
        // Does nothing further when the restored snapshot already holds a resourceId.
        initialize(resourceId, transactionId, isEditable, transactionDetails)
    }

    fun initialize(
        resourceId: String?,
        transactionId: String?,
        isEditable: Boolean,
        transactionDetails: MboTransaction?
    ) {
        // Once a resourceId is stored, later calls are ignored, so restored state is not
        // overwritten and loads are not repeated. A call that passes a null resourceId leaves the
        // guard open for the next call.
        if (state.resourceId != null) return
        applyState(
            state.copy(
                resourceId = resourceId,
                transactionId = transactionId,
                isEditable = isEditable,
                transactionDetails = transactionDetails
            )
        )
        // Both calls launch their own coroutines, so the two loads run with no order between them.
        loadTransactionDetails()
        loadCategories()
    }

    /**
     * Thrown inside the launched coroutines, where each caller's catch block logs it and shows an
     * error.
     */
    private fun requireResourceId(): String = state.resourceId
        ?: throw ApiException2("Account resourceId is null")

    private fun requireTransactionId(): String = state.transactionId
        ?: throw ApiException2("Transaction id is null")

    fun reloadTransactionDetails() {
        loadTransactionDetails()
    }

    /**
     * Updates the screen first, then persists the change. On failure the local list is kept and
     * only an error is shown.
     */
    fun onAttachmentAdded(attachment: MboTransactionAttachment) {
        viewModelScope.launch {
            try {
                val details = state.transactionDetails ?: return@launch
                val newAttachment = MboTransaction.MboAttachment(
                    attachmentId = attachment.attachmentId,
                    attachmentName = attachment.attachmentName
                )
                // A null attachment list counts as empty, so two existing attachments plus the new
                // one give three.
                val newAttachments = (details.attachments ?: emptyList()) + newAttachment
                val updatedDetails = details.copy(attachments = newAttachments)
                applyState(
                    state.copy(
                        transactionDetails = updatedDetails
                    ))

                // The update lambda ignores the value it is handed and writes the locally built
                // copy.
                repository.updateTransaction(
                    resourceId = requireResourceId(),
                    transactionId = requireTransactionId(),
                    update = { _ -> updatedDetails }
                ).await()

                // Fetches the new attachment's thumbnail; attachments that already have one in the
                // UI are skipped.
                loadAttachmentThumbnails()
            } catch (e: Throwable) {
                Logger2.e(e)
                showGenericError()
            }
        }
    }

    fun onAttachmentDeleted(attachment: MboTransactionAttachment) {
        viewModelScope.launch {
            try {
                val details = state.transactionDetails ?: return@launch
                // A null list stays null, and every entry with the deleted id is removed.
                val newAttachments = details.attachments?.filter {
                    it.attachmentId != attachment.attachmentId
                }
                val updatedDetails = details.copy(attachments = newAttachments)
                applyState(
                    state.copy(
                        transactionDetails = updatedDetails
                    ))

                repository.updateTransaction(
                    resourceId = requireResourceId(),
                    transactionId = requireTransactionId(),
                    update = { _ -> updatedDetails }
                ).await()
            } catch (e: Throwable) {
                Logger2.e(e)
                showGenericError()
            }
        }
    }

    private fun refreshState() {
        val viewModelState = state.copy(isLoading = false)
        applyState(viewModelState)
    }

    fun updateNotes(notes: String) {
        notesJob?.cancel()
        notesJob = viewModelScope.launch {
            try {
                // The stored notes are compared as they are; only the incoming text is trimmed.
                val existingNormalized = state.transactionDetails?.notes

                // trim trailing newlines and spaces
                val incomingNormalized = notes.trimEnd { it == '\n' || it == ' ' }

                // With "hello \n" typed and "hello" stored, the trimmed text matches, so success
                // is reported without a repository call. A null stored value never matches, so any
                // text is saved.
                if (incomingNormalized == existingNormalized) {
                    _notesSaveEvents.emit(true)
                    return@launch
                } else {
                    startLoading()
                    // The notes kept locally are the value the repository returns, not the text
                    // that was sent.
                    val updatedNotes = repository.updateNotes(requireResourceId(), requireTransactionId(), incomingNormalized)
                        .await()
                    val details = state.transactionDetails
                    applyState(
                        state.copy(
                            transactionDetails = details?.copy(notes = updatedNotes)
                        ))
                    _notesSaveEvents.emit(true)
                }
            } catch (e: Throwable) {
                // A cancelled save is treated as superseded, so it shows no error and reports no
                // result.
                if (e !is CancellationException) {
                    showGenericError()
                    Logger2.e(e)
                    _notesSaveEvents.emit(false)
                }
            }
            // Clears the loading flag whatever the outcome.
            refreshState()
            notesJob = null
        }
    }

    fun cancelPendingNotes() {
        notesJob?.cancel()
        notesJob = null
        // Clears any loading flag the dropped save had set.
        refreshState()
    }

    /**
     * Applies the tag locally and shows loading before the server call, then undoes it on failure.
     * For example, ["food"] becomes ["food", "tax"] and reverts to ["food"] if the call throws.
     */
    fun addTaxTag() {
        viewModelScope.launch {
            try {
                val details = state.transactionDetails
                // plus does not check for an existing entry, so a second "tax" can be added.
                val tags = (details?.tags ?: emptyList()).plus("tax")
                applyState(
                    state.copy(
                        transactionDetails = details?.copy(tags = tags),
                        isLoading = true
                    ))
                repository.addTags(requireResourceId(), requireTransactionId(), listOf("tax")).await()
                applyState(
                    state.copy(
                        isLoading = false
                    ))
            } catch (e: Throwable) {
                val details = state.transactionDetails
                val tags = (details?.tags ?: emptyList()).minus("tax")
                applyState(
                    state.copy(
                        transactionDetails = details?.copy(tags = tags),
                        isLoading = false
                    ))
                showGenericError()
                Logger2.e(e)
            }
        }
    }

    /**
     * minus removes only the first "tax". On failure "tax" is appended back at the end, so ["tax",
     * "food"] returns as ["food", "tax"].
     */
    fun removeTaxTag() {
        viewModelScope.launch {
            try {
                val details = state.transactionDetails
                val tags = (details?.tags ?: emptyList()).minus("tax")
                applyState(
                    state.copy(
                        transactionDetails = details?.copy(tags = tags),
                        isLoading = true
                    ))
                repository.removeTags(requireResourceId(), requireTransactionId(), listOf("tax")).await()
                applyState(
                    state.copy(
                        isLoading = false
                    ))
            } catch (e: Throwable) {
                val details = state.transactionDetails
                val tags = (details?.tags ?: emptyList()).plus("tax")
                applyState(
                    state.copy(
                        transactionDetails = details?.copy(tags = tags),
                        isLoading = false
                    ))
                showGenericError()
                Logger2.e(e)
            }
        }
    }

    /**
     * Nothing is sent when categories are not loaded yet or the names are not found, since ids is
     * then null. A found pair with a null id throws and shows an error.
     */
    fun updateCategory(category: String, subCategory: String) {
        viewModelScope.launch {
            try {
                val ids = state.categories?.findCategoryIds(category, subCategory)
                if (ids != null) {
                    val (categoryId, subCategoryId) = ids
                    if (categoryId == null || subCategoryId == null) throw ApiException2("Category or subcategory id is null")
                    startLoading()
                    val result = repository.getTransactionCategories(
                        requireResourceId(), requireTransactionId(), categoryId, subCategoryId
                    ).await()
                    val details = state.transactionDetails
                    // The details' categories are replaced with the value taken from the
                    // repository result.
                    applyState(
                        state.copy(
                            transactionDetails = details?.copy(categories = result.getOrNull())
                        ))
                }
            } catch (e: Throwable) {
                showGenericError()
                Logger2.e(e)
            }
            refreshState()
        }
    }

    /**
     * Changes local state only; no repository call is made.
     */
    fun updateTags(tags: List<String>) {
        viewModelScope.launch {
            val details = state.transactionDetails
            applyState(
                state.copy(
                    transactionDetails = details?.copy(tags = tags)
                ))
        }
    }

    private fun loadTransactionDetails() {
        // Skips the load while another operation has the loading flag set.
        if (state.isLoading) return
        viewModelScope.launch {
            try {
                val details = state.transactionDetails
                // Fetches only when details already exist and isDeftConsolidated() is true. Every
                // emission is merged into the current details and clears loading. collect suspends
                // until the stream ends, so thumbnails load afterwards.
                if (details != null && details.isDeftConsolidated()) {
                    startLoading()
                    repository
                        .getTransaction(requireResourceId(), requireTransactionId(), false)
                        .collect { transaction ->
                            applyState(
                                state.copy(
                                    transactionDetails = transaction.mergeWith(state.transactionDetails),
                                    isLoading = false
                                ))
                        }
                }
                loadAttachmentThumbnails()
            } catch (e: Throwable) {
                showGenericError()
                Logger2.e(e)
            }
            // Clears loading even when no fetch ran or the stream failed.
            refreshState()
        }
    }

    /**
     * Starts one async fetch for each attachment that has an id, has no thumbnail in the UI yet,
     * and whose name is not a document name by TransactionTextFormatter. It then awaits all
     * fetches. Errors are only logged and never shown to the user.
     */
    private fun loadAttachmentThumbnails() {
        viewModelScope.launch {
            try {
                val attachments = state.transactionDetails?.attachments ?: return@launch
                attachments.mapNotNull{ attachment ->
                    val attachmentId: String? = attachment.attachmentId
                    if (attachmentId == null) return@mapNotNull null
                    // Checks the UI state because thumbnails live only there, not in
                    // ViewModelState.
                    val uiHasThumbnail = uiState.bodyData?.attachmentItemDataList?.any { it.attachmentId == attachmentId && it.thumbnail != null } ?: false
                    val attachmentName = attachment.attachmentName
                    if (
                        (attachmentName != null && TransactionTextFormatter.run { attachmentName.isDocumentName() }) || uiHasThumbnail) {
                        null
                    } else {
                        async {
                            repository.getAttachmentImage(requireResourceId(), requireTransactionId(), attachmentId)
                                .collect { image -> updateAttachmentThumbnail(attachmentId, image) }
                        }
                    }
                }.toList().forEach {it.await()}
            } catch (e: Throwable) {
                Logger2.e(e)
            }
        }
    }

    private fun loadCategories() {
        viewModelScope.launch {
            try {
                // Uses only the first emission of the categories stream.
                val categories = repository.getCategories(false, false)
                    .awaitFirst()
                applyState(
                    state.copy(
                        categories = categories
                    ))
            } catch (e: Throwable) {
                Logger2.e(e)
            }
        }
    }

    /**
     * Shows a message when details are on screen; with no details it marks the load as failed
     * instead.
     */
    private fun showGenericError() {
        viewModelScope.launch {
            if (state.transactionDetails != null) {
                _errorMessages.emit(stringProvider.getResourceString(ResourceIds.GENERIC_ERROR))
            } else {
                applyState(
                    state.copy(
                        isLoadingFailed = true
                    ))
            }
        }
    }

    private fun startLoading() {
        applyState(state.copy(isLoading = true))
    }

    private fun applyState(viewModelState: ViewModelState) {
        // Compared before the overwrite, since afterwards both sides would be the same object.
        val hasCategoryMapChanged = state.categories != viewModelState.categories
        state = viewModelState
        // Stored under STATE_KEY so that init can restore it; this is why ViewModelState is
        // Serializable.
        savedState[STATE_KEY] = state
        _uiState.value = state.toUiState()
        if (hasCategoryMapChanged) {
            // Setting categories to null keeps the previous map.
            viewModelState.categories?.toCategoryMap()?.let { _categoryMap.value = ReadOnlyMap(it.mapValuesTo(HashMap()) { ImmutableList(it.value) }) }
        }
    }

    private fun ViewModelState.toUiState() =
        transactionDetails?.let {
            // Passes the current attachment items so thumbnails already fetched carry over into
            // the rebuilt state. With no details the default screen state is returned.
            it.toTransactionDetail(stringProvider, isEditable, _uiState.value.bodyData?.attachmentItemDataList).copy(
                isLoading = isLoading,
                showLoadingError = isLoadingFailed
            )
        } ?: MboTransactionDetailsScreenState()

    /**
     * Writes the UI state directly, so the thumbnail is not saved in SavedStateHandle. It survives
     * later applyState calls because toUiState reuses the current item list. When bodyData is
     * null, it stays null.
     */
    private fun updateAttachmentThumbnail(
        attachmentId: String,
        thumbnail: Bitmap
    ) {
        _uiState.value = uiState.copy(bodyData = uiState.bodyData?.run {
            copy(
                attachmentItemDataList = ImmutableList(attachmentItemDataList?.map { item ->
                    if (item.attachmentId == attachmentId) {
                        item.copy(thumbnail = thumbnail)
                    } else {
                        item
                    }
                } ?: listOf())
            )
        })
    }

    /**
     * The persisted snapshot: ids, the edit flag, details, loading flags and categories.
     */
    data class ViewModelState(
        val resourceId: String? = null,
        val transactionId: String? = null,
        val isEditable: Boolean = true,
        val transactionDetails: MboTransaction? = null,
        val isLoading: Boolean = false,
        val isLoadingFailed: Boolean = false,
        val categories: MboCategories? = null
    ) : Serializable

    /**
     * STATE_KEY holds the snapshot; the other keys are arguments read once in init.
     */
    companion object {
        private const val STATE_KEY = "state_key"
        private const val RESOURCE_ID = "resource_id"
        private const val TRANSACTION_ID = "transaction_id"
        private const val IS_EDITABLE = "is_editable"
        private const val TRANSACTION_DETAILS = "transaction_details"
    }
}
