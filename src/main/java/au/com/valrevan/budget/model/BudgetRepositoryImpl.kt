/*
 * Keeps the user's budgets as one stored preference holding a list of budget DTOs, and also serves
 * spending summaries and budget suggestions. addOrEditBudget and removeBudget each read the
 * current list, change it, write it back through setBudgets and then invalidate dependent caches
 * under a request name. Reads turn DTOs into a BudgetList through the toBudgetList extension,
 * which drops entries that fail to map. Summaries come from a cached value followed by a remote
 * fetch for the searchable accounts. Suggestions take last month's top categories and remove
 * already budgeted labels, blacklisted terms and small sums.
 */
package au.com.valrevan.budget.model

import analytics2.Analytics
import app.budgets.BudgetDtoMapper
import app.budgets.BudgetSummaryListDtoMapper
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.errors8.MessageException
import app.option.Option
import app.option.toOption
import app.preference.PreferenceRepository
import app.rx.justSingle as toSingle
import app.stats.StatsRepository
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.repository.budget.model.BudgetList
import au.com.valrevan.repository.budget.model.BudgetSummaryList
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.search.model.SearchModel
import budget.BudgetSummaryComparator
import budget4.BudgetExclusions
import budget4.BudgetRepository
import com.valrevan.service.api.budgets.BudgetService
import com.valrevan.service.api.budgets.model.BudgetDto
import com.valrevan.service.api.budgets.model.BudgetListDto
import com.valrevan.service.api.preference.model.BudgetListWrapperDto
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Collections
import app.core.ApiException2
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import repository.lastNonNull
import app.core.withCacheExpiry

/**
 * Cache keys "getBudgetSummary" are shared between the cache read and the write consumer, so both
 * must change together.
 */
class BudgetRepositoryImpl(private val mSearchModel: SearchModel,
                           private val mPreferencesRepository: PreferenceRepository,
                           private val mBudgetService: BudgetService,
                           cache: Cache,
                           private val mCacheDependencyManager: CacheInvalidator,
                           private val mRequestScheduler: SchedulerProvider,
                           private val mCacheExpiryMs: Long,
                           private val mStatsModel: StatsRepository,
                           private val mRemoteConfig: KeyValueStore2,
                           private val analytics: Analytics) : BudgetRepository {

    /**
     * Wraps the injected cache; used both to load and to store budget summaries.
     */
    private val mObservableCache: ObservableCache = ObservableCache(cache)

    /**
     * Budgets are keyed by the label "category:subCategory", for example "Food" and "Groceries"
     * give "Food:Groceries", so only one entry per pair is edited.
     */
    override fun addOrEditBudget(category: String, subCategory: String, amount: String): Single<BudgetList> {
        val label = category + CATEGORY_LABEL_SEPARATOR + subCategory
        val budgetListSingle = getBudgetDtoList().lastNonNull()
                .map { list ->
                    val indexOfLabel = list.indexOfFirst { item -> item.label == label }
                    // An existing entry is replaced at the same index, keeping its frequency, type
                    // and label, so only the amount changes and list order is preserved.
                    if (indexOfLabel != -1) {
                        val budgetDto = list.removeAt(indexOfLabel)
                        list.add(indexOfLabel, BudgetDto(amount, budgetDto.frequency,
                                budgetDto.type, budgetDto.label))
                    } else {
                        // A new label is appended at the end with monthly frequency and the
                        // category type.
                        list.add(BudgetDto(amount, BUDGET_FREQUENCY_MONTHLY, BUDGET_FREQUENCY_TYPE,
                                category + CATEGORY_LABEL_SEPARATOR + subCategory))
                    }
                    list
                }
        // The whole list is written back, and caches are invalidated only after the write
        // succeeds.
        return budgetListSingle.flatMap { list -> setBudgets(BudgetListWrapperDto(list)) }
                .doOnSuccess(invalidateCacheDependencies("addOrEditBudget"))
    }

    /**
     * Because suggestions exclude labels that already have a budget, blacklisted terms and sums of
     * 50 or less, such a label yields an empty Option even if money was spent.
     */
    override fun getLastMonthSubCategorySpent(label: String): Single<Option<Node>> {
        return getSuggestedCategoriesForBudget(false).map { item ->
            if (item.isNotEmpty()) {
                Option.of(item.firstOrNull { subCategorySpent -> subCategorySpent.label == label })
            } else {
                Option.of(null)
            }
        }
    }

    override fun getBudgets(): Single<BudgetList> {
        val listOptionalSingle = mPreferencesRepository.getPreference(BudgetListWrapperDto::class.java)
                .lastNonNull()

        return listOptionalSingle.toBudgetList()
    }

    /**
     * An empty account list fails the Single with ApiException2 instead of calling the service.
     */
    override fun getBudgetSummary(): Single<BudgetSummaryList> {
        return mSearchModel.getSearchableAccountIds()
                .flatMap { t: List<String> ->
                    if (t.isNotEmpty()) {
                        getBudgetSummary(t)
                    } else {
                        Single.error<BudgetSummaryList>(ApiException2("No budget available as no search account"))
                    }
                }
                .map {
                    // Sorts the returned data list in place, so the same object is passed on.
                    Collections.sort(it.data, BudgetSummaryComparator())
                    it
                }
                .subscribeOn(mRequestScheduler.mainScheduler)

    }

    /**
     * The first zip pairs last month's stats with current budgets and keeps only nodes whose label
     * has no budget; null ungrouped categories give an empty list.
     */
    override fun getSuggestedCategoriesForBudget(forceRefresh: Boolean): Single<List<Node>> {
        val statsListSingle = mStatsModel.topCategoriesStats(forceRefresh, BUDGET_CATEGORY_SUGGESTIONS_SEARCH,
                null, null, false,
                false, true).zipWith(getBudgets(),
                object : BiFunction<Stats, BudgetList, List<Node>> {
                    override fun apply(stats: Stats,
                                       budgetList: BudgetList): List<Node> {
                        val topCategories: List<Node>? = stats.stats?.unGroupedCategories

                        return if (topCategories != null) {
                            val budgetLabels: MutableList<String> = ArrayList()
                            budgetList.budgets.forEach { budget -> budgetLabels.add(budget.label) }
                            val nodes: MutableList<Node> = ArrayList()
                            topCategories.forEach { topCategory ->
                                if (!budgetLabels.contains(topCategory.label)) {
                                    nodes.add(topCategory)
                                }
                            }
                            nodes
                        } else {
                            emptyList()
                        }
                    }
                })

        // The second zip drops any node whose label or category contains a blacklist entry,
        // ignoring case; for example the entry "transfer" removes a node in category "Transfers".
        return statsListSingle.zipWith(getBlacklistedCategories(),
                object : BiFunction<List<Node>, List<String>, List<Node>> {
                    override fun apply(nodes: List<Node>,
                                       blacklistedNodes: List<String>): List<Node> {
                        val filterNodes: MutableList<Node> = ArrayList()

                        nodes.iterator().forEach {
                            // Null means no blacklist entry matched, so the node is kept.
                            var addNodeToResult: Boolean? = null
                            blacklistedNodes.forEach { item ->
                                if (it.label.contains(item, ignoreCase = true) ||
                                        it.category.contains(item, ignoreCase = true)) {
                                    addNodeToResult = false
                                    // This leaves only the current lambda call, so the remaining
                                    // entries are still checked; the result is unchanged because
                                    // the flag is only ever set to false.
                                    return@forEach
                                }
                            }

                            if (addNodeToResult == null) {
                                filterNodes.add(it)
                            }
                        }

                        return filterNodes
                    }
                }).map { filterNodesUnderMinimumValue(it) }
    }

    /**
     * Rebuilds the list without every entry carrying the label, so duplicates are all removed and
     * an unknown label writes back an unchanged list.
     */
    override fun removeBudget(label: String): Single<BudgetList> {
        return getBudgetDtoList().lastNonNull()
                .flatMap { budgetListDto ->
                    val listDto = BudgetListDto()
                    budgetListDto.forEach { budgetDto ->
                        if (budgetDto.label != label) {
                            listDto.add(budgetDto)
                        }
                    }
                    setBudgets(BudgetListWrapperDto(listDto))
                }
                .doOnSuccess(invalidateCacheDependencies("deleteBudget"))
    }

    /**
     * Only the first emission of the write is used; a missing value makes the !! throw and fails
     * the Single.
     */
    fun setBudgets(budgetListWrapperDto: BudgetListWrapperDto): Single<BudgetList> {
        return mPreferencesRepository.setPreference(budgetListWrapperDto).firstOrError()
                .map { item -> item.value!! }
                .toBudgetList()
    }

    fun getBudgetDtoList(): Observable<Option<BudgetListDto?>> {
        return mPreferencesRepository.getPreference(BudgetListWrapperDto::class.java)
    }

    fun getBlacklistedCategories(): Single<List<String>> {
        // Deferred so the remote config is read anew on each subscription.
        return Single.defer<List<String>> {
            val exclusions: ArrayList<String> = ArrayList()
            // Any exception while reading or building the blacklist leaves the exclusions empty,
            // so suggestions are then not filtered by it.
            try {
                val blackList = mRemoteConfig.get(BudgetExclusions::class.java, "budgets_suggestions_blacklist")
                if (blackList != null) {
                    exclusions.addAll(generateBlacklist(blackList))
                }
            } catch (e: Exception) {
                // A missing or unreadable blacklist leaves no exclusions
            }

            Single.just(exclusions)
        }.subscribeOn(mRequestScheduler.mainScheduler)
    }

    fun getBudgetSummary(accountsIds: List<String>): Single<BudgetSummaryList> {
        val fetchCache = mObservableCache.loadOptional(BudgetSummaryList::class.java, "getBudgetSummary")
        val fetchRemote = fetchBudgetSummary(accountsIds)
                .map { item -> item.toOption() }

        // The cached Option is emitted before the remote result; the stream is then passed through
        // withCacheExpiry with mCacheExpiryMs.
        val fetchCacheThenRemote = Single.concat(fetchCache, fetchRemote)
        return fetchCacheThenRemote.withCacheExpiry<BudgetSummaryList>(mCacheExpiryMs)
                .subscribeOn(mRequestScheduler.getOrCreateScheduler("getBudgetSummary"))
    }

    /**
     * Each successful remote result is stored in the cache under the same key the cache read uses.
     */
    private fun fetchBudgetSummary(accountsIds: List<String>): Single<BudgetSummaryList> {
        return mBudgetService.getBudgetSummary(accountsIds)
                .map { item -> BudgetSummaryListDtoMapper(analytics).map(item) }
                .doOnSuccess(mObservableCache.consumerFor("getBudgetSummary"))
    }

    /**
     * Keeps only nodes whose sum is strictly above 50, so a sum of 50 is dropped and 50.01 is
     * kept.
     */
    private fun filterNodesUnderMinimumValue(nodes: List<Node>): List<Node> {
        val list: MutableList<Node> = ArrayList()

        nodes.iterator().forEach {
            if (it.sum > MINIMUM_SUGGESTED_BUDGET_VALUE.toBigDecimal()) {
                list.add(it)
            }
        }

        return list
    }

    /**
     * Category entries are used as they are, while subcategory entries become
     * "category:subcategory", the same form as budget labels.
     */
    private fun generateBlacklist(blacklist: BudgetExclusions?): ArrayList<String> {
        val data = ArrayList<String>()

        blacklist?.categoryBlackList?.forEach { item -> data.add(item) }
        blacklist?.subcategoryBlackList?.forEach { item ->
            data.add((item.category + CATEGORY_LABEL_SEPARATOR + item.subcategory))
        }

        return data
    }

    /**
     * The emitted value is ignored; only the request name is passed to the invalidator.
     */
    private fun invalidateCacheDependencies(request: String): Consumer<Any> {
        return Consumer<Any> { t -> mCacheDependencyManager.invalidate(request) }
    }

    /**
     * One mapper is created per call and shared by all entries in that list.
     */
    private fun Single<BudgetListDto>.toBudgetList(): Single<BudgetList> {
        val budgetDtoMapper = BudgetDtoMapper()

        return this.flatMap { budgetListDto ->
            val budgetsMappedList: ArrayList<Budget> = ArrayList()

            budgetListDto.forEach { budgetDto ->
                var budgetSummary: Budget?
                try {
                    // A null DTO makes the !! throw, which is not caught here, while a
                    // MessageException is tracked and that entry is skipped.
                    budgetSummary = budgetDtoMapper.map(budgetDto!!)
                } catch (t: MessageException) {
                    analytics.trackThrowable(t)
                    budgetSummary = null
                }

                if (budgetSummary != null) budgetsMappedList.add(budgetSummary)
            }

            val budgetList = BudgetList(budgetsMappedList)

            budgetList.toSingle()
        }
    }

    companion object {
        private const val MINIMUM_SUGGESTED_BUDGET_VALUE = 50
        private const val BUDGET_CATEGORY_SUGGESTIONS_SEARCH = "last month"
        private const val BUDGET_FREQUENCY_MONTHLY = "monthly"
        private const val BUDGET_FREQUENCY_TYPE = "category"
        /**
         * Joins category and subcategory into labels, both for budgets and for blacklist entries.
         */
        private const val CATEGORY_LABEL_SEPARATOR = ":"
    }
}
