/*
 * Loads data one page at a time from a DataSource and turns everything loaded so far into display
 * items through a LayoutManager. load() requests a page with the current token and pushes Loading,
 * Success or Error states into a BehaviorSubject. observeItems() maps each state on the UI
 * scheduler to header items, then data items, then footer items. The accumulated raw items, the
 * built display items and the page token are mutable state shared between these steps. A
 * generation counter lets only the most recent load change that state. loadNext refuses to start
 * while a load is running, and refresh resets the token and replaces the data.
 */
package au.com.valrevan.pagination

import au.com.valrevan.telrario.item.BaseItem
import fu.Scheduler
import Gu.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class PaginationLoader<T>(
    private val pageSize: Int,
    private val dataSource: DataSource<T>,
    private val layoutManager: LayoutManager<T>,
    private val uiScheduler: io.reactivex.Scheduler
) {

    private var loading = false
    private var currentPageToken: Any? = null
    /**
     * Every load increments this counter. Callbacks from an older load compare their captured
     * value against it and do nothing once a newer load has started.
     */
    private var loadGeneration = 0
    /**
     * Raw data accumulated across pages. The whole list goes into every Success, so display items
     * are rebuilt for all loaded data, not only the newest page.
     */
    private val items: MutableList<T> = mutableListOf()
    /**
     * Display items built from items on the last Success. On the next Success they are offered
     * back as existingItem at matching indexes.
     */
    private val baseItems: MutableList<BaseItem<*, *>> = mutableListOf()

    interface LayoutManager<T> {
        fun getHeaderItems(
            isLoading: Boolean,
            pageToken: Any?
        ): List<BaseItem<*, *>> = listOf()

        // Called once for each item in the whole accumulated list on every Success.
        fun createItem(
            dataItem: T,
            index: Int,
            oldItemsCount: Int,
            newItemsCount: Int,
            existingItem: BaseItem<*, *>?
        ): BaseItem<*, *>

        fun getNextPageItems(nextPageToken: Any?): List<BaseItem<*, *>> = listOf()

        fun mapError(error: Throwable, pageToken: Any?): List<BaseItem<*, *>> = listOf()

        fun getFooterItems(pageToken: Any?): List<BaseItem<*, *>> = listOf()
    }

    interface DataSource<T> {
        fun loadPage(pageSize: Int, pageToken: Any?, forceRefresh: Boolean): Single<Result<T>>

        data class Result<T>(
            val data: List<T>,
            val nextPageToken: Any?
        )
    }

    class PreviousLoadingNotFinished : RuntimeException()
    class UnexpectedLoadingCanceled : RuntimeException()

    private sealed class LoadingStatus {
        data class Loading(val isRefreshing: Boolean) : LoadingStatus()
        data class Success<T>(
            val loadedData: List<T>,
            val nextPageToken: Any?,
            val isRefreshing: Boolean
        ) :
            LoadingStatus()

        data class Error(val throwable: Throwable, val isRefreshing: Boolean) : LoadingStatus()
    }

    private val loadingStatusSubject: BehaviorSubject<LoadingStatus> =
        BehaviorSubject.create()

    /**
     * During a Loading or Error state of a refresh, header and footer stay empty, so only the
     * current data items are shown.
     */
    private fun toItems(loadingStatus: LoadingStatus): List<BaseItem<*, *>> {
        var footerItems = listOf<BaseItem<*, *>>()
        var headerItems = listOf<BaseItem<*, *>>()
        when (loadingStatus) {
            is LoadingStatus.Loading -> {
                if (!loadingStatus.isRefreshing) {
                    headerItems = layoutManager.getHeaderItems(true, currentPageToken)
                    footerItems = layoutManager.getFooterItems(currentPageToken)
                }
            }
            is LoadingStatus.Error -> {
                if (!loadingStatus.isRefreshing) {
                    headerItems = layoutManager.getHeaderItems(false, currentPageToken)
                    footerItems = layoutManager.mapError(loadingStatus.throwable, currentPageToken)
                }
            }
            is LoadingStatus.Success<*> -> {
                headerItems = layoutManager.getHeaderItems(false, currentPageToken)
                footerItems = layoutManager.getNextPageItems(loadingStatus.nextPageToken)
                // This also advances the token that the next load() sends. The header built above
                // still received the previous token.
                currentPageToken = loadingStatus.nextPageToken

                if (loadingStatus.isRefreshing) {
                    baseItems.clear()
                }

                val oldBaseItems = baseItems.size
                // With 20 existing items and 30 loaded, newItemsCount is 10. After a refresh
                // clears baseItems, oldBaseItems is 0 and newItemsCount equals the full loaded
                // size.
                val newItemsCount = loadingStatus.loadedData.size - oldBaseItems

                @Suppress("UNCHECKED_CAST")
                val loadedData = loadingStatus.loadedData as List<T>

                // Existing items are passed on before the list is replaced
                val newBaseItems = loadedData.mapIndexed { index, dataItem ->
                    layoutManager.createItem(
                        dataItem = dataItem,
                        index = index,
                        oldItemsCount = oldBaseItems,
                        newItemsCount = newItemsCount,
                        existingItem = if (index < oldBaseItems) baseItems[index] else null
                    )
                }

                // The list is only cleared after mapping, because the mapping reads
                // baseItems[index] for indexes 0 to oldBaseItems-1.
                baseItems.clear()

                baseItems.addAll(newBaseItems)
            }
        }
        return headerItems + baseItems + footerItems
    }

    fun observeItems(): Observable<List<BaseItem<*, *>>> =
        loadingStatusSubject.observeOn(uiScheduler).map { loadingStatus ->
            toItems(loadingStatus)
        }

    fun isError(): Boolean {
        return loadingStatusSubject.value is LoadingStatus.Error
    }

    /**
     * Returns true when there is no state yet, while loading and after an error. It returns false
     * only after a Success whose nextPageToken is null.
     */
    fun canLoadMore(): Boolean {
        val loadingStatus = loadingStatusSubject.value
        return if (loadingStatus is LoadingStatus.Success<*>) {
            loadingStatus.nextPageToken != null
        } else {
            true
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    private fun load(isRefreshing: Boolean): Completable {
        loading = true
        // The generation is captured so every callback below can tell whether this is still the
        // newest load.
        val generation = ++loadGeneration

        if (isRefreshing) {
            // A refresh restarts from the first page, which is requested with a null token.
            currentPageToken = null
        }

        return dataSource.loadPage(pageSize, currentPageToken, isRefreshing)
            .observeOn(uiScheduler)
            .doOnDispose {
                // Loading ended without a result
                if (generation != loadGeneration) return@doOnDispose
                // If the newest load is disposed before it produces a result, an Error with
                // UnexpectedLoadingCanceled is published rather than leaving Loading as the last
                // state.
                loadingStatusSubject.onNext(
                    LoadingStatus.Error(
                        UnexpectedLoadingCanceled(),
                        isRefreshing
                    )
                )
            }
            .doOnSubscribe {
                loadingStatusSubject.onNext(LoadingStatus.Loading(isRefreshing))
            }
            .doFinally {
                // Only the newest load clears the flag, so an older load finishing late cannot
                // mark a newer load that is still running as done.
                if (generation == loadGeneration) loading = false
            }
            .doOnError {
                if (generation != loadGeneration) return@doOnError
                loadingStatusSubject.onNext(
                    LoadingStatus.Error(
                        it,
                        isRefreshing
                    )
                )
            }
            .doOnSuccess {
                if (generation != loadGeneration) return@doOnSuccess
                // A refresh replaces the accumulated data. A next-page load appends to it.
                if (isRefreshing) items.clear()

                items.addAll(it.data)

                loadingStatusSubject.onNext(
                    LoadingStatus.Success(
                        items,
                        it.nextPageToken,
                        isRefreshing
                    )
                )
            }
            .ignoreElement()
    }

    fun loadNext(): Completable {
        // Fails instead of starting a second page load at the same time. refresh() has no such
        // check.
        if (loading) return Completable.error(PreviousLoadingNotFinished())
        if (!canLoadMore()) return Completable.complete()

        return load(false)
    }

    fun refresh(): Completable {
        return load(true)
    }
}
