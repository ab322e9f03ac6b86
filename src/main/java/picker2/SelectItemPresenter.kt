/*
 * Drives a single-choice picker screen: it filters the given SelectItem list against the view's
 * search text, shows the matching rows and handles taps on them. onAttach sets the title. Only
 * when the item list is non-empty does it subscribe to the combined item and search stream and to
 * search text changes for the clear button. Each emission of the combined stream replaces the
 * items property, which onClick indexes by position, so a tap always refers to the rows shown
 * last. Tapping an unselected item deselects all others, marks it, pushes the updated list into
 * selectItemsSubject and asks the view to select it after SELECTION_DELAY.
 */
package picker2

import Gu.a_2
import analytics2.Analytics
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.picker.view.item.EmptyItem
import au.com.valrevan.picker.view.item.SearchSelectItem
import io.reactivex.Scheduler
import lists.isIndexOutOfBounds
import picker.SelectItemView
import search.SearchQuery
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class SelectItemPresenter(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    items: ArrayList<SelectItem>,
    private val titleRes: Int) : SelectItemBasePresenter() {

    /**
     * Rows currently shown, either search matches or a single EmptyItem. They are rewritten on
     * every emission of the combined stream, and onClick resolves positions against this list, so
     * it must mirror what the view displays.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    private val selectItemsSubject: a_2<ArrayList<SelectItem>>

    init {
        // Inside an initializer, items means the constructor parameter, which shadows the
        // property. The subject is therefore built from the caller's SelectItem list, not from the
        // empty row list.
        selectItemsSubject = a_2.z1(items)
    }

    override fun onReset() {
        resetView()
    }

    override fun onShowItems() {
        view?.let {
            it.clearSearch()
            it.scrollToTop()
        }
    }

    override fun onRefreshItems() {
        resetView()
    }

    override fun onHideLoading() {
        view?.hideKeyboard()
    }

    override fun onClick(position: Int) {
        // Returns early when no view is attached or when isIndexOutOfBounds rejects the position
        // for the displayed rows.
        if (!isViewAttached || items.isIndexOutOfBounds(position)) {
            return
        }

        val selectableItem = items[position]

        // Only SearchSelectItem rows carry a SelectItem; a tap on any other row, such as an
        // EmptyItem, does nothing.
        if (selectableItem !is SearchSelectItem) {
            return
        }

        view?.let { selectView ->
            val item = selectableItem.selectItem
            // Works on a mutable copy of the list from selectItemsSubject.A1(), or on an empty
            // list when that is null. The local items shadows the property. toMutableList copies
            // only the list, so setting selected below changes the shared SelectItem objects in
            // place.
            val items = selectItemsSubject.A1()?.toMutableList() ?: arrayListOf()

            for (each in items) {
                if (item.id == each.id) {
                    val selected = each.selected

                    selectView.hideKeyboard()

                    // A tap on an unselected item makes it the only selected one: every entry is
                    // cleared first, then this one is set. For example, with B selected, tapping A
                    // leaves only A selected.
                    if (!selected) {
                        items.forEach { it.selected = false }
                        each.selected = !selected
                        selectItemsSubject.onNext(items as ArrayList<SelectItem>)

                        selectView.selectItemWithDelay(selectableItem.selectItem, SELECTION_DELAY)
                        return
                    }

                    // Tapping the item that is already selected does not toggle it off; the list
                    // stays unchanged and the view's selection is cancelled.
                    selectView.cancelSelection()

                    return
                }
            }

            // Reached only when no entry has the tapped item's id, including when the list is
            // empty.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    override fun onAttach(view: SelectItemView) {
        super.onAttach(view)

        view.setTitle(titleRes)

        val items = selectItemsSubject.A1()

        // With no items there is nothing to search, so neither stream is subscribed and the
        // content is hidden instead.
        if (items != null && items.isNotEmpty()) {
            subscribeToItems()
            subscribeToSearchQuery()
        } else {
            view.hideKeyboard()
            view.hideContent()
        }
    }

    private fun subscribeToItems() {
        view?.let {
            val combiner = SearchFilter()

            // combineLatest waits until both the item list and the search text have emitted, then
            // emits again whenever either changes, passing the latest pair through SearchFilter.
            val observable = Observable.combineLatest(
                selectItemsSubject.subscribeOn(ioScheduler),
                it.getSearchObservable().subscribeOn(ioScheduler),
                combiner)

            addSubscription(observable.subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    { items ->
                        this.items.clear()
                        // The filtered rows replace the old ones so that click positions match the
                        // list passed to showItems.
                        this.items.addAll(items)

                        view?.showItems(items)
                    },
                    { th ->
                        Xx.a_2.a.v("SelectItemPresenterImpl")
                            .f(th, "Select items observable is down")

                        // An RxJava onError ends the subscription, so the list stops updating
                        // until onAttach subscribes again.
                        view?.let {
                            it.showMessage("Failed to load your items")
                            it.hideKeyboard()
                            it.cancelSelection()
                        }
                    }))
        }
    }

    private fun subscribeToSearchQuery() {
        // Independent of the filtering stream and observed on uiScheduler; errors here are only
        // logged.
        view?.getSearchObservable()
            ?.observeOn(uiScheduler)
            ?.subscribe({ text ->
                // The clear button is only shown while there is search text
                if (text.isEmpty()) {
                    view?.hideClearButton()
                } else {
                    view?.showClearButton()
                }
            },
                { throwable -> Xx.a_2.a.v("SelectItemPresenterImpl").e(throwable) })
            ?.let { addSubscription(it) }
    }

    private fun resetView() {
        view?.hideKeyboard()
        view?.cancelSelection()
    }

    /**
     * Turns the full item list and the search text into display rows. With search terms, it keeps
     * only items whose name yields match ranges and attaches those ranges for highlighting. With
     * no terms, it keeps every item without ranges.
     */
    internal class SearchFilter : BiFunction<ArrayList<SelectItem>, String,
        ArrayList<BaseItem<*, *>>> {
        override fun apply(items: ArrayList<SelectItem>, text: String): ArrayList<BaseItem<*, *>> {
            val selectableItems = ArrayList<BaseItem<*, *>>()
            val searchQuery = SearchQuery(text)

            for (item in items) {
                var selectableItem: SearchSelectItem? = null

                if (searchQuery.hasSearchTerms()) {
                    val ranges = searchQuery.findMatchRanges(item.name)

                    if (ranges.isNotEmpty()) {
                        selectableItem = SearchSelectItem(item, ranges)
                    }
                } else {
                    selectableItem = SearchSelectItem(item)
                }

                selectableItem?.let { selectableItems.add(it) }
            }

            // No matches, or an empty item list, becomes one EmptyItem row, so the result is never
            // empty. For example, text matching none of 5 names yields a single "No result found"
            // row.
            if (selectableItems.isEmpty()) {
                selectableItems.add(EmptyItem("No result found"))
            }

            return selectableItems
        }
    }

    companion object {
        /**
         * Delay handed to selectItemWithDelay when an unselected item is tapped.
         */
        private const val SELECTION_DELAY = 250L
    }
}
