/*
 * Drives a two-level category picker: it loads a map from category to subcategories from the
 * transaction repository, sorts the category keys, and rebuilds reusable item lists that mark the
 * current selection before pushing them to the view. The selection lives in selectedCategory and
 * selectedSubCategory, which the callbacks update before calling the refresh methods.
 * loadCategoryMap runs on attach, and refreshSubCategories relies on refreshCategories having run
 * first so that selectedCategory is non-null. Picking or clearing a subcategory navigates and then
 * schedules a delayed dismissSearch on the UI scheduler.
 */
package app.category2

import analytics2.Analytics
import app.categories.TransactionTextFormatter
import app.rx.AnalyticsObserver
import app.transaction.category.CategoryListView
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.ui.transaction.view.holder.CategoryItem
import au.com.valrevan.ui.transaction.view.holder.UpdateCategoryItem
import au.com.valrevan.ui.transaction.view.holder.UpdateSubCategoryItem
import fu.u_2
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

internal class CategorySelectionPresenter(private val transactionRepository: TransactionRepositoryImpl,
                                          private val uiScheduler: u_2,
                                          private val analytics: Analytics,
                                          private val ioScheduler: u_2,
                                          private var selectedCategory: String?,
                                          private var selectedSubCategory: String?) : CategoryPresenter() {

    /**
     * Holds the repository subscription from loadCategoryMap; a new load passes the previous one
     * to unSubscribe first.
     */
    private var currentSubscription: Disposable? = null
    /**
     * Pending delayed dismissSearch from scheduleDebouncedUpdate; only the latest one is kept in
     * this field.
     */
    private var delayedSubscription: Disposable? = null
    /**
     * Starts empty and is replaced on every map emission, even when the view is detached, so a
     * later refresh uses the newest data.
     */
    private var categorySubCategoryMap: Map<String, List<String>> = HashMap()
    /**
     * Reused across refreshes: cleared and refilled, with the same list instance handed to the
     * view each time.
     */
    private val categoryItems = ArrayList<CategoryItem>()
    private val subCategoryItems = ArrayList<CategoryItem>()

    /**
     * Hands the previous pending delay to unSubscribe before starting a new 250 ms one, and keeps
     * only the new one in delayedSubscription.
     */
    private fun scheduleDebouncedUpdate() {
        unSubscribe(delayedSubscription)

        // completes on the UI scheduler after a 250 ms delay
        val updateScreenSingle = Completable.complete()
                .subscribeOn(ioScheduler)
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(uiScheduler)

        // The view may detach during the delay, so attachment is checked when the timer fires
        // rather than when it is scheduled.
        delayedSubscription = updateScreenSingle.subscribe(analytics) {
            if (isViewAttached) {
                view!!.dismissSearch()
            }
        }

    }

    /**
     * Sorts the map keys alphabetically and rebuilds categoryItems with the selected flag set.
     * Example: keys Travel, Bills and Food sort to Bills, Food, Travel; with Food selected, its
     * index 1 is passed to the view's selectSubCategory.
     */
    private fun refreshCategories() {

        var selectedCategoryIndex = 0
        val categories = ArrayList<String>()
        categories.addAll(categorySubCategoryMap.keys)
        categories.sort()

        // With no selection yet, the first sorted key is chosen; an empty map makes categories[0]
        // throw IndexOutOfBoundsException.
        if (selectedCategory == null) {
            selectedCategory = categories[0]
        }

        categoryItems.clear()

        for (i in 0 until categories.size) {
            val category = categories[i]
            if (selectedCategory == category) {
                categoryItems.add(UpdateCategoryItem(category, true))
                selectedCategoryIndex = i
            } else {
                categoryItems.add(UpdateCategoryItem(category, false))
            }
        }
        view?.showCategories(categoryItems)
        // Index 0 sends no call, both when the first row is selected and when no row matched.
        if (selectedCategoryIndex != 0) {
            view?.selectSubCategory(selectedCategoryIndex)
        }
    }

    /**
     * Builds subCategoryItems for selectedCategory and marks the entry equal to
     * selectedSubCategory. Both !! need selectedCategory to be set and present as a key in the
     * map.
     */
    private fun refreshSubCategories() {

        subCategoryItems.clear()

        var selectedItemIndex = 0
        val subCategories = categorySubCategoryMap[selectedCategory!!]!!

        for (i in 0 until subCategories.size) {
            val item = subCategories[i]
            // A null selection marks no row; duplicate names would all be marked, while the index
            // keeps the last match.
            val isItemSelected = selectedSubCategory != null && selectedSubCategory == item
            subCategoryItems.add(UpdateSubCategoryItem(item, isItemSelected))
            if (isItemSelected) {
                selectedItemIndex = i
            }
        }
        view?.showSubCategories(subCategoryItems)
        // As in refreshCategories, a match at index 0 and no match both skip the selectCategory
        // call.
        if (selectedItemIndex != 0) {
            view?.selectCategory(selectedItemIndex)
        }
    }

    /**
     * Resets both flags on every row and redraws; the cast holds because refreshSubCategories only
     * adds UpdateSubCategoryItem.
     */
    private fun clearSubCategorySelection() {
        for (item in subCategoryItems) {
            val subCategoryItem = item as UpdateSubCategoryItem
            subCategoryItem.selected = false
            subCategoryItem.isWaiting = false
        }
        view?.showSubCategories(subCategoryItems)
    }

    /**
     * Splits a combined category string and stores the two parts only when both are present;
     * nothing is redrawn here, so the new pair appears on the next refresh.
     */
    override fun onCategorySelected(category: String?) {

        // Null or empty input leaves the current selection unchanged.
        if (category == null || category.isEmpty()) {
            return
        }

        val formatter = TransactionTextFormatter
        val categories = formatter.splitCategories(category)

        if (categories.first != null && categories.second != null) {
            selectedCategory = categories.first
            selectedSubCategory = categories.second
        }

    }

    /**
     * Stores the given category as the selection and redraws both lists; refreshCategories
     * replaces null with the first key, while a category missing from the map makes
     * refreshSubCategories throw.
     */
    override fun onCategoryDeselected(category: String?) {
        selectedCategory = category
        refreshCategories()
        refreshSubCategories()
    }

    override fun onClearCategories() {
        view?.showEmptyCategories()
    }

    /**
     * Needs an attached view; it navigates with the new pair and then schedules the delayed
     * dismissSearch.
     */
    override fun onSubCategorySelected(category: String, subCategory: String) {
        selectedCategory = category
        selectedSubCategory = subCategory
        view!!.navigateToSubCategory(selectedCategory!!, selectedSubCategory!!)
        scheduleDebouncedUpdate()
    }

    /**
     * Clears the flags on the old rows, then stores subCategory and rebuilds. The navigation's !!
     * requires both subCategory and selectedCategory to be non-null at this point.
     */
    override fun onSubCategoryCleared(subCategory: String?) {

        if (!isViewAttached) {
            return
        }

        clearSubCategorySelection()

        selectedSubCategory = subCategory
        refreshSubCategories()
        view!!.navigateToSubCategory(selectedCategory!!, selectedSubCategory!!)
        scheduleDebouncedUpdate()
    }

    /**
     * Called from onAttach after super.onAttach, so view is set when onSubscribe runs
     * synchronously inside subscribe.
     */
    fun loadCategoryMap() {
        transactionRepository.categoriesMap
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Map<String, List<String>>>() {

                    override fun onNext(categorySubCategoryMap: Map<String, List<String>>) {
                        this@CategorySelectionPresenter.categorySubCategoryMap = categorySubCategoryMap

                        if (!isViewAttached) {
                            return
                        }

                        view!!.clearSelection()

                        refreshCategories()
                        refreshSubCategories()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        if (!isViewAttached) {
                            return
                        }

                        // On failure the view only has its selection cleared; the map keeps its
                        // previous value.
                        view!!.clearSelection()
                    }

                    // Shows the progress bar and records the disposable both in the field and
                    // through addSubscription.
                    override fun onSubscribe(d: Disposable) {
                        unSubscribe(currentSubscription)
                        view!!.showProgressBar()
                        currentSubscription = d
                        addSubscription(d)
                    }
                })

        // Runs right after subscribing, not after the map arrives, and uses the current selection
        // fields, which must both be non-null.
        if (view?.isCategorySelected() == true) {
            view!!.setCategorySearched(false)
            view!!.navigateToSubCategory(selectedCategory!!, selectedSubCategory!!)
            scheduleDebouncedUpdate()
        }
    }

    /**
     * Each attach starts a fresh map load.
     */
    override fun onAttach(view: CategoryListView) {
        super.onAttach(view)
        loadCategoryMap()
    }

    companion object
}
