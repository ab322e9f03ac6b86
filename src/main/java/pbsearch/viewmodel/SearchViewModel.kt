package pbsearch.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.ModelWrapper
import app.pbsearch.di.TransactionListener
import app.search.compose.PBTransactionItemData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchMode
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import filetransfer.FileProgress
import io.reactivex.rxjava3.core.Single
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Built through SearchViewModelFactory: mode and recentSearches are passed in per screen, and the
 * repositories are injected.
 */
public class SearchViewModel @AssistedInject constructor(
    @Assisted private val mode: SearchMode,
    @Assisted private val recentSearches: RecentSearchesRepository,
    private val accountRepository: AccountRepository,
    private val transactionAttachmentsRepository: TransactionAttachmentsRepository,
    private val bitmapRepository: BitmapRepository,
) : ViewModel() {

    public fun getAttachmentImage(attachment: Attachment) {
        viewModelScope.launch {
            var bitmap: Bitmap? = null
            // The image is published once the bitmap flow has finished, with the last bitmap it emitted.
            bitmapRepository.getBitmap(attachment)
                .onCompletion { setAttachmentImage(attachmentImageMapper.map(bitmap)) }
                .collect { result: ModelBitmapResult -> bitmap = result.bitmap }
        }
    }

    /**
     * Stats and transactions load at the same time, and results are shown only after both finish.
     * Without a date there are no stats to load, so true stands in for them.
     */
    private fun getSearchedTransactions(accounts: List<Account>, calendar: Calendar?) {
        viewModelScope.launch {
            val statsAsync = if (calendar != null) {
                async { loadStats(calendar) }
            } else {
                async { Single.just(true).await() }
            }
            val transactionsAsync = if (calendar == null) {
                async { searchTransactions(accounts) }
            } else {
                async { searchTransactionsForDate(calendar) }
            }
            showSearchResults(statsAsync.await(), transactionsAsync.await())
        }
    }

    /**
     * Attachments are handled one at a time: each thumbnail flow runs to completion before the
     * next attachment starts.
     */
    private suspend fun getTransactionItems(transaction: Transaction) {
        transaction.attachments.forEach { attachment ->
            bitmapRepository.getThumbnail(attachment)
                .onEach { bitmap -> updateAttachmentThumbnail(bitmap!!, attachment.id) }
                .collect()
        }
    }

    public fun onClickTransaction(item: PBTransactionItemData, listener: TransactionListener) {
        viewModelScope.launch {
            try {
                // take(1) ends the flow after the first emission, so the listener is called at
                // most once. It is not called when the account data is null. Errors are logged,
                // not rethrown.
                item.transactionObj?.let { transaction ->
                    accountRepository.getAccount(transaction.accountId)
                        .take(1)
                        .asFlow()
                        .collectLatest { resource: ModelWrapper<Account> ->
                            resource.data?.let { account ->
                                listener.onTransactionClicked(transaction, account.resourceId)
                            }
                        }
                }
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    public fun onClickTransactionAttachment(attachment: Attachment, listener: TransactionListener) {
        viewModelScope.launch {
            var file: FileProgress? = null
            // Opens the last downloaded file once the download flow has finished.
            transactionAttachmentsRepository.downloadAttachment(attachment)
                .onCompletion {
                    val fileName = file?.fileName
                    val filePath = "${file?.directory}/${file?.fileName}"
                    if (!fileName.isNullOrEmpty() && filePath.isNotEmpty()) {
                        listener.openAttachment(fileName, filePath)
                    }
                }
                .collect { progress -> file = progress }
        }
    }

    private fun onTransactionsChanged(transactions: List<Transaction>) {
        viewModelScope.launch {
            // Thumbnails load one after another. Each attachment keeps its last emitted bitmap, or
            // null if none came, so the list matches the attachments in order.
            transactions.forEach { transaction ->
                val attachments = transaction.attachments.map { attachment ->
                    var thumbnail: Bitmap? = null
                    bitmapRepository.getThumbnail(attachment)
                        .onEach { bitmap -> thumbnail = bitmap }
                        .collect()
                    thumbnail
                }
                showAttachmentThumbnails(transaction, attachments)
            }
        }
    }

    @AssistedFactory
    public interface SearchViewModelFactory {
        public fun create(mode: SearchMode, recentSearches: RecentSearchesRepository): SearchViewModel
    }

    public companion object {
        public fun factory(
            assistedFactory: SearchViewModelFactory,
            mode: SearchMode,
            recentSearches: RecentSearchesRepository,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored: this always builds a SearchViewModel, so it fits only
            // requests for that class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(mode, recentSearches) as T
            }
        }
    }
}
