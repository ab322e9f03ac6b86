/*
 * Loads transaction statistics for searches from StatsService, shapes them into Stats objects and
 * caches them. The searchStats, topCategoriesStats, spendingTrendsForCategory and overTimeStats
 * methods each build a length-prefixed cache key and return the cached Stats when one is present.
 * searchStats and topCategoriesStats can also force a refetch. On a miss, the request runs on the
 * io scheduler and the result is stored under that key. Fetching first resolves the searchable
 * accounts from SearchModel and fails with ApiException2 when there are none. It then requests
 * aggregated StatsDto data, maps it through StatsTransformer, and runs a chain of Function steps
 * that negate, filter, merge and sort Node lists in place, so the order of steps in each chain
 * matters.
 */
package app.stats

import Eu.Singles
import app.dashboard.feature.FeatureFlag
import app.mapping4.StatsTransformer
import app.util3.DateUtils
import app.util3.toMutableCopy
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.stats.model.StatsDate
import au.com.valrevan.search.model.SearchModel
import app.cache2.Cache
import app.cache2.ObservableCache
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.stats.StatsService
import com.valrevan.service.api.stats.model.NodeLevelDto
import com.valrevan.service.api.stats.model.Span
import com.valrevan.service.api.stats.model.StatsDto
import fu.Single
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.TimeUnit
import ku.Function
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.SchedulerProvider

class StatsRepository(
    private val mStatsService: StatsService,
    private val mSearchModel: SearchModel,
    private val mRequestScheduler: SchedulerProvider,
    cache: Cache,
    private val featureFlagManager: FeatureFlags
) {

    /**
     * One cache serves every entry point. Entries stay apart because each key starts with a
     * different name, such as "searchAggregated" or "searchOverTime".
     */
    private val statsCache = ObservableCache(cache)

    /**
     * Used only by wrapStatsFunction to turn each StatsDto into Stats.
     */
    private val statsMapper = StatsTransformer()

    /**
     * Aggregates by date, m_group, category and tags in one request. The chain order matters:
     * spanDefaulter must set span before indexStatsFunction reads it with !!, and the split steps
     * must fill the income and spent lists before sortAllFunction sorts them.
     */
    private fun fetchFilteredStats(
        searchQueryField: String,
        search: String,
        selectedAccountIds: ArrayList<String>?,
        excludeHideFromInsights: Boolean,
        dateFrom: String?,
        dateTo: String?,
        category: List<String>?,
        tags: List<String>?,
        amount: String?,
        direction: StatsService.Direction?
    ): Single<Stats> {
        // Only selected accounts that are also searchable are kept. For example, selected [a, z]
        // with searchable [a, b] gives [a], and a null selection gives [a, b]. An empty selection,
        // or one with no searchable account, leaves an empty list, which becomes the ApiException2
        // error.
        val statsObservable: Single<Stats> =
            mSearchModel.getSearchableAccountIds()
                .map { searchableAccountIds ->
                    // Keep only the selected accounts that can be searched; no selection means all of them
                    selectedAccountIds?.filter { accountId ->
                        searchableAccountIds.any { it == accountId }
                    } ?: searchableAccountIds
                }
                .filter { a -> a.isNotEmpty() }
                .switchIfEmpty(Single.error(ApiException2("No stats available as no search account")))
                .flatMap { accountIdList ->
                    fetchAggregatedTransactionSummary(
                        searchQueryField,
                        search,
                        listOf("index_date", "m_group", "category", "tags"),
                        accountIdList,
                        dateFrom,
                        dateTo,
                        excludeHideFromInsights,
                        addDebitCredit = true,
                        category,
                        tags,
                        amount,
                        direction
                    )
                }
                .flatMap(wrapStatsFunction())
                .map(spanDefaulter())
                .map(indexStatsFunction())
                .map(splitCategoriesFunction())
                .map(splitMerchantsFunction())
                .map(splitTagsFunction())
                .map(sortAllFunction())
        return statsObservable.doOnErrorLog("StatsModel")
    }

    /**
     * Groups nodes by key in insertion order: the first node for a key starts a new list, and
     * later ones are appended.
     */
    private fun addToCategoryMap(
        categoryToSubCategoryMap: MutableMap<String, ArrayList<Node>>,
        categorySpent: Node,
        category: String
    ) {
        if (categoryToSubCategoryMap.containsKey(category)) {
            categoryToSubCategoryMap[category]!!.add(categorySpent)
        } else {
            val subCategory: ArrayList<Node> = ArrayList()
            subCategory.add(categorySpent)
            categoryToSubCategoryMap[category] = subCategory
        }
    }

    /**
     * Gets transaction summary
     * @param searchQueryField the query field, e.g. q
     * @param search The query string
     * @param fieldValues fields to aggregate by, e.g. category, m_group, index_date
     */
    private fun fetchAggregatedTransactionSummary(
        searchQueryField: String,
        search: String,
        fieldValues: List<String>,
        accountIdList: List<String>,
        fromDate: String?,
        toDate: String?,
        excludeHideFromInsights: Boolean,
        addDebitCredit: Boolean,
        category: List<String>?,
        tags: List<String>?,
        amount: String?,
        direction: StatsService.Direction?
    ): Single<StatsDto> {
        // subscribeOn moves the request onto the io scheduler whatever thread subscribes.
        // Direction is passed by name; every other argument goes by position.
        return mStatsService.searchAggregatedTransactionSummary(
            searchQueryField,
            search,
            fieldValues,
            accountIdList,
            fromDate,
            toDate,
            excludeHideFromInsights,
            addDebitCredit,
            category,
            tags,
            amount,
            direction = direction
        ).onErrorResumeNext { e: Throwable -> Single.error<StatsDto>(e) }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Makes two requests and zips them. The previous period is aggregated by "category" with the
     * caller's search. The current period is aggregated by "m_group", with the search replaced by
     * StatsCalculator.bracketLabel(category).
     */
    private fun fetchTrendsAccounts(
        accountIdList: List<String>,
        search: String,
        previousFromDate: String,
        previousToDate: String,
        category: String,
        currentFromDate: String,
        currentToDate: String,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val previousSummaries =
            fetchAggregatedTransactionSummary(
                "q", search, listOf("category"), accountIdList,
                previousFromDate, previousToDate, excludeHideFromInsights, addDebitCredit = true,
                null, null, null, null
            )
        val currentSummaries =
            fetchAggregatedTransactionSummary(
                "q", StatsCalculator.bracketLabel(category), listOf("m_group"), accountIdList,
                currentFromDate, currentToDate, excludeHideFromInsights, addDebitCredit = true,
                null, null, null, null
            )
        // statsMerger takes the first result as categoryStats and the second as merchantStats. The
        // merged Stats therefore holds previous-period categories and current-period merchants.
        return Singles.zip(
            previousSummaries,
            currentSummaries, statsMerger()
        )
            .flatMap(wrapStatsFunction())
            .map(sortCategoriesFunction())
            .map(sortMerchantsFunction())
            .map(sortAllFunction())
    }

    /**
     * Uses all searchable accounts with no caller selection. An empty account list fails before
     * any service call is made.
     */
    private fun fetchBudgetTrends(
        search: String,
        previousFromDate: String,
        previousToDate: String,
        category: String,
        currentFromDate: String,
        currentToDate: String,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val statsObservable: Single<Stats> =
            mSearchModel.getSearchableAccountIds()
                .filter { a ->
                    a.isNotEmpty()
                }
                .switchIfEmpty(Single.error(ApiException2("No budget available as no search account")))
                .flatMap { accountIdList ->
                    fetchTrendsAccounts(
                        accountIdList, search, previousFromDate, previousToDate, category,
                        currentFromDate, currentToDate, excludeHideFromInsights
                    )
                }
        return statsObservable
    }

    private fun fetchBudgetOverTime(
        search: String,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        // Aggregates only by "index_date". The map step then does the work of spanDefaulter
        // followed by indexStatsFunction inline.
        val statsObservable: Single<Stats> =
            mSearchModel.getSearchableAccountIds()
                .filter { a ->
                    a.isNotEmpty()
                }
                .switchIfEmpty(Single.error(ApiException2("No budget available as no search account")))
                .flatMap { accountIdList ->
                    fetchEncodedTransactionSummary(
                        accountIdList, search, "index_date", excludeHideFromInsights
                    )
                }
                .flatMap(wrapStatsFunction())
                .map { stats: Stats ->
                    if (stats.span == null) {
                        // Span is derived from the date range only when the mapper left it null.
                        stats.span = spanFor(stats.statsDate)
                    }
                    if (stats.stats != null) {
                        // stats.span is non-null here because the step above has just filled it,
                        // so the !! in describeActivity holds.
                        val indexes = negateNodes(stats.stats!!.indexes)
                        val activityIndexes = nonZeroNodes(indexes)
                        stats.stats!!.indexes = activityIndexes
                        stats.indexesTitle = describeActivity(activityIndexes, stats.span!!)
                    }
                    stats
                }
        return statsObservable
    }

    private fun fetchEncodedTransactionSummary(
        accountIdList: List<String>,
        search: String,
        fieldValue: String,
        excludeHideFromInsights: Boolean
    ): Single<StatsDto> {
        // The search is URL-encoded before it reaches this service overload. For example, "a b"
        // becomes "a+b".
        val encodedSearch = try {
            URLEncoder.encode(search, Charset.forName("UTF-8").name())
        } catch (e: UnsupportedEncodingException) {
            // An encoding failure is returned as an error Single rather than thrown to the caller.
            return Single.error(MacServiceThrowable("Could not encode search"))
        }
        return mStatsService.searchAggregatedTransactionSummary(
            encodedSearch,
            fieldValue,
            accountIdList,
            excludeHideFromInsights
        ).onErrorResumeNext { e: Throwable -> Single.error<StatsDto>(e) }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Aggregates only by "category". The caller's addDebitCredit is passed through instead of
     * being fixed to true.
     */
    private fun fetchTopCategoriesStats(
        search: String,
        fromDate: String?,
        toDate: String?,
        addDebitCredit: Boolean,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val statsObservable: Single<Stats> =
            mSearchModel.getSearchableAccountIds()
                .filter { a ->
                    a.isNotEmpty()
                }
                .switchIfEmpty(Single.error(ApiException2("No budget available as no search account")))
                .flatMap { accountIdList ->
                    fetchAggregatedTransactionSummary(
                        "q", search, listOf("category"), accountIdList,
                        fromDate, toDate, excludeHideFromInsights, addDebitCredit,
                        null, null, null, null
                    )
                }
                .flatMap(wrapStatsFunction())
        return statsObservable
    }

    /**
     * Every filter is part of the cache key, so each distinct combination is cached separately.
     * The cached result is used unless forceRefresh is set or nothing is stored yet.
     */
    fun searchStats(
        forceRefresh: Boolean = false,
        searchQueryField: String,
        search: String,
        selectedAccountIds: ArrayList<String>? = null,
        excludeHideFromInsights: Boolean,
        dateFrom: String?,
        dateTo: String?,
        category: List<String>?,
        tags: List<String>?,
        amountFrom: String?,
        amountTo: String?,
        direction: StatsService.Direction?
    ): Single<Stats> {
        val cacheKey =
            buildCacheKey(
                "searchAggregated", search, selectedAccountIds?.joinToString(separator = ","),
                dateFrom, dateTo, category?.joinToString(separator = ","),
                tags?.joinToString(separator = ","), amountFrom, amountTo, direction?.toString(),
                excludeHideFromInsights.toString()
            )
        // The amount filter is sent only when both bounds are non-empty. For example, "10" and
        // "50" give "10,50", while "10" with null gives no amount filter. The two bounds still go
        // into the key separately.
        val amount = if (!amountFrom.isNullOrEmpty() && !amountTo.isNullOrEmpty())
            "$amountFrom,$amountTo"
        else null
        return statsCache.loadOptional(Stats::class.java, cacheKey)
            .flatMap {
                val cachedStats = it.getOrNull()
                // A fresh fetch writes its result to the cache through doOnSuccess. An error
                // writes nothing, so a later call retries.
                if (forceRefresh || cachedStats == null) {
                    fetchFilteredStats(
                        searchQueryField,
                        search, selectedAccountIds, excludeHideFromInsights, dateFrom,
                        dateTo, category, tags, amount, direction
                    ).doOnSuccess(statsCache.consumerFor(cacheKey))
                } else {
                    Single.just(cachedStats)
                }
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * The stats of all searchable accounts for one search text, such as a merchant's friendly
     * name, by the global search, over all dates, categories and tags.
     */
    fun getStats(search: String, excludeHideFromInsights: Boolean): Single<Stats> =
        searchStats(
            searchQueryField = StatsService.QUERY_PARAM_GLOBAL_SEARCH,
            search = search,
            excludeHideFromInsights = excludeHideFromInsights,
            dateFrom = null,
            dateTo = null,
            category = null,
            tags = null,
            amountFrom = null,
            amountTo = null,
            direction = null
        )

    /**
     * clusterByCategory does not change the request. It only decides whether merged category
     * totals are added afterwards, and it is part of the key so both forms are cached separately.
     */
    fun topCategoriesStats(
        forceRefresh: Boolean,
        search: String,
        fromDate: String?,
        toDate: String?,
        addDebitCredit: Boolean,
        clusterByCategory: Boolean,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val cacheKey = buildCacheKey(
            "searchTopCategories", search, fromDate, toDate,
            addDebitCredit.toString(), clusterByCategory.toString(),
            excludeHideFromInsights.toString()
        )

        return statsCache.loadOptional(Stats::class.java, cacheKey)
            .flatMap {
                val cachedStats = it.getOrNull()
                if (forceRefresh || cachedStats == null) {
                    // ungroupedFunction must run first, because groupCategoriesFunction merges the
                    // positive unGroupedCategories it leaves behind, and sortFunction then orders
                    // both lists.
                    fetchTopCategoriesStats(
                        search, fromDate, toDate, addDebitCredit, excludeHideFromInsights
                    )
                        .map(ungroupedFunction())
                        .map(groupCategoriesFunction(clusterByCategory))
                        .map(sortFunction(SumDescendingComparator()))
                        .doOnSuccess(statsCache.consumerFor(cacheKey))
                } else {
                    Single.just(cachedStats)
                }
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * There is no forceRefresh here: once a result is cached under this key, it is returned
     * without a new request.
     */
    fun spendingTrendsForCategory(
        search: String,
        category: String,
        currentFromDate: String,
        currentToDate: String,
        previousFromDate: String,
        previousToDate: String,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val cacheKey = buildCacheKey(
            "searchSpendingTrendsForCategory", search,
            category, currentFromDate, currentToDate, previousFromDate, previousToDate
        )
        return statsCache.loadOptional(Stats::class.java, cacheKey)
            .flatMap {
                val cachedStats = it.getOrNull()
                if (cachedStats != null) {
                    Single.just(cachedStats)
                } else {
                    fetchBudgetTrends(
                        search, previousFromDate, previousToDate, category,
                        currentFromDate, currentToDate, excludeHideFromInsights
                    )
                        .doOnSuccess(statsCache.consumerFor(cacheKey))
                }
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Each part is written after its length and "_", and null parts count as empty. For example,
     * ("x", null, "y") gives "1_x0_1_y", while ("xy") gives "2_xy".
     */
    protected fun buildCacheKey(vararg parameters: String?): String {
        // The length prefix keeps different parameter lists apart. For example, ("ab", "c") gives
        // "2_ab1_c" and ("a", "bc") gives "1_a2_bc", where plain joining would give "abc" for
        // both.
        val builder = StringBuilder()
        parameters.forEachIndexed { _, param ->
            val part = param.orEmpty()
            builder.append(part.length).append('_').append(part)
        }

        return builder.toString()
    }

    /**
     * Builds one StatsDto from up to four partial results. Each input contributes only its own
     * field: dates and indexes from dateStats, categories from categoryStats, merchants from
     * merchantStats and tags from tagStats. A null input leaves that field as it was in the fresh
     * NodeLevelDto.
     */
    private fun mergeStatsDtos(
        categoryStats: StatsDto?,
        merchantStats: StatsDto?,
        dateStats: StatsDto?,
        tagStats: StatsDto?
    ): StatsDto {
        val totalStats = StatsDto()
        totalStats.mStatsNodeLevelDto = NodeLevelDto()
        val nodes = NodeLevelDto()
        totalStats.mCountersNodeLevelDto = nodes
        dateStats?.let {
            totalStats.span = it.span
            totalStats.statsDate = it.statsDate

            // With dateStats present, the result takes over dateStats' own stats NodeLevelDto, so
            // the category, merchant and tag writes below also land in that object.
            totalStats.mStatsNodeLevelDto = it.mStatsNodeLevelDto
            it.mStatsNodeLevelDto?.let { stats ->
                totalStats.mStatsNodeLevelDto.indexes = stats.indexes
            }
            it.mCountersNodeLevelDto?.let { counts ->
                nodes.indexes = counts.indexes
            }
        }
        categoryStats?.let {
            it.mCountersNodeLevelDto?.let { counters ->
                nodes.categories = counters.categories
            }
            it.mStatsNodeLevelDto?.let { call ->
                totalStats.mStatsNodeLevelDto.categories = call.categories
            }
        }
        merchantStats?.let {
            it.mCountersNodeLevelDto?.let { counters ->
                nodes.merchants = counters.merchants
            }
            it.mStatsNodeLevelDto?.let { merchants ->
                totalStats.mStatsNodeLevelDto.merchants = merchants.merchants
            }
        }
        tagStats?.let {
            it.mCountersNodeLevelDto?.let { counters ->
                nodes.tags = counters.tags
            }
            it.mStatsNodeLevelDto?.let { nodes ->
                totalStats.mStatsNodeLevelDto.tags = nodes.tags
            }
        }
        return totalStats
    }

    /**
     * Gives the label prefix used by describeActivity. Any Span value other than the four listed
     * throws IllegalArgumentException.
     */
    fun spanName(span: Span): String {
        return when (span) {
            Span.DAY -> return "Daily"
            Span.WEEK -> return "Weekly"
            Span.MONTH -> return "Monthly"
            Span.YEAR -> return "Yearly"
            else -> {
                throw IllegalArgumentException("Span value not recognized")
            }
        }
    }

    /**
     * Adapts mergeStatsDtos to the zip in fetchTrendsAccounts, with the first argument as
     * categories and the second as merchants.
     */
    private fun statsMerger(): (StatsDto, StatsDto) -> StatsDto {
        return { categoryStats: StatsDto, merchantStats: StatsDto ->
            mergeStatsDtos(categoryStats, merchantStats, null, null)
        }
    }

    /**
     * The key holds only the search text. Results for different excludeHideFromInsights values
     * share one entry, and there is no forceRefresh.
     */
    fun overTimeStats(
        search: String,
        excludeHideFromInsights: Boolean
    ): Single<Stats> {
        val cacheKey = buildCacheKey("searchOverTime", search)
        return statsCache.loadOptional(Stats::class.java, cacheKey)
            .flatMap {
                val cachedStats = it.getOrNull()
                if (cachedStats != null) {
                    Single.just(cachedStats)
                } else {
                    fetchBudgetOverTime(
                        search = search,
                        excludeHideFromInsights = excludeHideFromInsights
                    )
                        .doOnSuccess(statsCache.consumerFor(cacheKey))
                }
            }
            .subscribeOn(mRequestScheduler.ioScheduler)
    }

    /**
     * Picks a span from the whole-day distance between the two ISO dates. Worked cases: null or
     * missing dates give MONTH; a negative distance gives MONTH; 10 days gives DAY; 45 gives WEEK;
     * 90 gives MONTH; 400 gives YEAR.
     */
    fun spanFor(statsDate: StatsDate?): Span {
        var span = Span.MONTH
        if (statsDate == null || statsDate.from == null || statsDate.to == null) {
            return span
        }
        var dateDiff: Int
        try {
            val fromValue = statsDate.from!!
            val toValue = statsDate.to!!
            dateDiff = DateUtils.diffInUnitsIso(fromValue, toValue, TimeUnit.DAYS)
        } catch (e: Exception) {
            // When parsing fails the distance is treated as 0. The result then depends only on
            // whether the two strings are equal.
            dateDiff = 0
        }
        if (dateDiff < 0) {
            span = Span.MONTH
        } else if (dateDiff == 0) {
            // A 0-day distance gives DAY only when both strings are identical. Otherwise, for
            // example two times on the same day or two dates that failed to parse, it falls back
            // to MONTH.
            span = if (statsDate.from == statsDate.to) {
                Span.DAY
            } else {
                Span.MONTH
            }
        } else if (dateDiff in 0..31) {
            // This branch only sees 1 to 31, since 0 was handled above.
            span = Span.DAY
        } else if (dateDiff in 32..60) {
            span = Span.WEEK
        } else if (dateDiff in 61..396) {
            span = Span.MONTH
        } else if (dateDiff > 396) {
            span = Span.YEAR
        }
        return span
    }

    /**
     * Appends merged per-category totals to categoriesSpent, which stays in place. mergeByCategory
     * copies the nodes, so unGroupedCategories itself is not changed.
     */
    private fun groupCategoriesFunction(groupCategories: Boolean): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (groupCategories && stats.stats != null) {
                val ungroupedCategories = stats.stats!!.unGroupedCategories
                val mergedCategories = mergeByCategory(ArrayList(ungroupedCategories))
                stats.stats!!.categoriesSpent.addAll(mergedCategories)
            }
            stats
        }
    }

    /**
     *
     * Split categories into categoriesIncome,categoriesSpent on Stats
     */
    private fun splitCategoriesFunction(): Function<Stats, Stats> {
        // mergeByCategory works on copies, so negating the spent entries does not flip the signs
        // in unGroupedCategories. Spent categories come out with positive sums.
        return Function { stats: Stats ->
            val statsNodeLevel = stats.stats
            if (statsNodeLevel != null) {
                val categories = mergeByCategory(statsNodeLevel.unGroupedCategories)
                statsNodeLevel.categoriesIncome = filterBySumSign(categories, true)
                statsNodeLevel.categoriesSpent = negateNodes(filterBySumSign(categories, false))
            }
            stats
        }
    }

    /**
     * Negates unGroupedCategories in place and keeps only nodes whose sum is now above zero,
     * meaning those that were negative. It merges them into categoriesSpent and sorts largest
     * first.
     */
    private fun sortCategoriesFunction(): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (stats.stats != null) {
                val categories = filterPositiveSum(negateNodes(stats.stats!!.unGroupedCategories))
                stats.stats!!.categoriesSpent = mergeByCategory(categories)
                val categoriesSpent = stats.stats!!.categoriesSpent
                categoriesSpent.sortWith(SumDescendingComparator())
            }
            stats
        }
    }

    /**
     * Replaces unGroupedCategories with only the nodes whose original sum was negative, now
     * negated to positive. For example, sums -20, 0 and 15 leave one node with sum 20. The nodes
     * with 0 and 15 are dropped, but they were still negated in place.
     */
    private fun ungroupedFunction(): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (stats.stats != null) {
                val ungroupedCategories: ArrayList<Node> = ArrayList()
                ungroupedCategories.addAll(
                    filterPositiveSum(negateNodes(stats.stats!!.unGroupedCategories))
                )
                stats.stats!!.unGroupedCategories = ungroupedCategories
            }
            stats
        }
    }

    /**
     *
     * Split merchants into merchantsIncome,merchantsSpent on Stats
     */
    private fun splitMerchantsFunction(): Function<Stats, Stats> {
        // Merchants without a usable name are dropped. Spent merchants are negated so their sums
        // read as positive amounts, and income merchants keep their signs.
        return Function { stats: Stats ->
            if (stats.stats?.merchants != null) {
                val merchants = filterNamedMerchants(stats.stats!!.merchants)
                stats.stats!!.merchantsIncome = filterBySumSign(merchants, true)
                stats.stats!!.merchantsSpent = negateNodes(filterBySumSign(merchants, false))
            }
            stats
        }
    }

    /**
     * Keeps merchants whose negated sum is positive and whose label is non-empty, then sorts them
     * largest first. The negation happens in place on every merchant node.
     */
    private fun sortMerchantsFunction(): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (stats.stats != null) {
                stats.stats!!.merchants = filterLabelled(filterPositiveSum(negateNodes(stats.stats!!.merchants)))
                Collections.sort(stats.stats!!.merchants, SumDescendingComparator())
            }
            stats
        }
    }

    /**
     * Only null or empty labels are removed. A blank label such as " " is kept, unlike in
     * filterNamedMerchants.
     */
    private fun filterLabelled(nodes: List<Node>): ArrayList<Node> {
        val filtered = ArrayList<Node>()
        for (current in nodes) {
            if (current.label != null && current.label!!.isNotEmpty()) {
                filtered.add(current)
            }
        }
        return filtered
    }

    /**
     * Requires stats.span to be set already, which spanDefaulter does earlier in the chain.
     * Indexes are negated, cleared entirely when none show activity, and then titled.
     */
    private fun indexStatsFunction(): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (stats.stats != null) {
                val indexes = negateNodes(stats.stats!!.indexes)
                val activityIndexes = nonZeroNodes(indexes)
                stats.stats!!.indexes = activityIndexes
                stats.indexesTitle = describeActivity(activityIndexes, stats.span!!)
            }
            stats
        }
    }

    /**
     * Leaves any span set by the mapper in place and fills in only a missing one.
     */
    private fun spanDefaulter(): Function<Stats, Stats> {
        return Function { stats: Stats ->
            if (stats.span == null) {
                stats.span = spanFor(stats.statsDate)
            }
            stats
        }
    }

    /**
     *
     * Sort all stats into descending order of sum
     */
    private fun sortAllFunction(): Function<Stats, Stats> {
        // Sorts the six income and spent lists largest sum first. It relies on the split steps
        // having filled them; the tag lists are sorted whether or not tagging was enabled.
        return Function { stats: Stats ->
            val sort: Comparator<Node> = SumDescendingComparator()
            if (stats.stats != null) {
                Collections.sort(stats.stats!!.categoriesIncome, sort)
                Collections.sort(stats.stats!!.categoriesSpent, sort)
            }
            if (stats.stats != null) {
                Collections.sort(stats.stats!!.merchantsIncome, sort)
                Collections.sort(stats.stats!!.merchantsSpent, sort)
            }
            val statsNodeLevel = stats.stats
            if (statsNodeLevel != null) {
                Collections.sort(statsNodeLevel.tagsIncome, sort)
                Collections.sort(statsNodeLevel.tagsSpent, sort)
            }
            stats
        }
    }

    // Negates sum and dr of each node in place
    fun negateNodes(nodes: List<Node>): ArrayList<Node> {
        // Because the input nodes themselves are changed, callers see the flipped signs even if
        // they ignore the returned list. For example, sum 12.50 becomes -12.50, and -3 becomes 3.
        val negated = ArrayList<Node>(nodes.size)
        for (n in nodes) {
            n.sum = n.sum.negate()
            n.dr = n.dr.negate()
            negated.add(n)
        }
        return negated.toMutableCopy()
    }

    /**
     *
     * Sorts in DESC order
     */
    class SumDescendingComparator : Comparator<Node> {
        /**
         * Arguments are swapped to sort largest first. BigDecimal.compareTo ignores scale, so sums
         * of 2.0 and 2.00 count as equal.
         */
        override fun compare(node1: Node, node2: Node): Int {
            return node2.sum.compareTo(node1.sum)
        }
    }

    /**
     * Expects stats.stats to be non-null, because the !! throws otherwise.
     */
    private fun sortFunction(comparator: SumDescendingComparator): Function<Stats, Stats> {
        return Function { stats: Stats ->
            Collections.sort(stats.stats!!.categoriesSpent, comparator)
            Collections.sort(
                stats.stats!!.unGroupedCategories,
                comparator
            )
            stats
        }
    }

    /**
     * Zero is excluded. For example, sums 5, 0 and -2 leave only the node with 5.
     */
    protected fun filterPositiveSum(nodes: List<Node>): ArrayList<Node> {
        val result = ArrayList<Node>()
        for (node in nodes) {
            if (node.sum.compareTo(BigDecimal.ZERO) > 0) {
                result.add(node)
            }
        }
        return result.toMutableCopy()
    }

    /**
     * Zero sums are dropped whichever side is asked for. For example, sums 5, 0 and -3 give [5]
     * when isPositiveSum is true and [-3] when it is false.
     */
    protected fun filterBySumSign(nodes: List<Node>, isPositiveSum: Boolean): ArrayList<Node> {
        val result = ArrayList<Node>()
        for (node in nodes) {
            if (node.sum.compareTo(BigDecimal.ZERO) != 0 && ((node.sum > BigDecimal.ZERO) == isPositiveSum)) {
                result.add(node)
            }
        }
        return result.toMutableCopy()
    }

    /**
     * All or nothing: if any node has a non-zero dr or cr, every node is returned, including
     * all-zero ones. Otherwise an empty list comes back. For example, dr/cr pairs (0,0) and (4,0)
     * return both nodes, while only (0,0) returns none.
     */
    fun nonZeroNodes(nodes: List<Node>): ArrayList<Node> {
        val result = ArrayList<Node>()
        if (!nodes.any { node ->
                val (_, _, _, _, _, _, dr, cr) = node
                dr.compareTo(BigDecimal.ZERO) != 0 || cr.compareTo(BigDecimal.ZERO) != 0
            }) return result
        return nodes.toMutableCopy()
    }

    /**
     * merchants must not be null, because the !! throws otherwise. A label needs non-whitespace
     * content and a raw length of at least 3. For example, "ab" is dropped, while " ab" and "abc"
     * are kept.
     */
    fun filterNamedMerchants(merchants: List<Node>?): List<Node> {
        return merchants!!.filter { node ->
            node.label != null && node.label!!.trim { it <= ' ' }.isNotEmpty() && node.label!!.length >= 3
        }
    }

    /**
     * Takes copies of the nodes whose label contains ":" and is at least 3 characters long, and
     * groups them by their category field. The input nodes stay unchanged.
     */
    fun mergeByCategory(nodes: List<Node>?): ArrayList<Node> {
        val mergedCategories: ArrayList<Node> = ArrayList()
        val categoryList: MutableSet<String?> = HashSet()
        val categoryToSubCategoryMap: MutableMap<String, ArrayList<Node>> =
            HashMap()
        nodes?.forEach { cs ->
            val categorySpent = cs.copy()
            val label = categorySpent.label
            if (label != null && label.isNotEmpty() &&
                label.contains(":") && label.length >= 3
            ) {
                categoryList.add(categorySpent.subCategory)
                addToCategoryMap(categoryToSubCategoryMap, categorySpent, categorySpent.category)
            }
        }

        // With a single category present, its sub-category copies are returned one by one rather
        // than as one total.
        if (categoryToSubCategoryMap.keys.size == 1) {
            val key = categoryToSubCategoryMap.keys.first()
            val subCategories = categoryToSubCategoryMap[key]
            subCategories?.let {
                mergedCategories.addAll(it)
            }
        } else if (categoryToSubCategoryMap.keys.size > 1) {
            // With several categories, each one becomes a single node labelled by its category
            // key, holding the summed count, sum, dr and cr. For example, Food members with sums
            // 10 and 5 add 15 to the Food node. HashMap order leaves the output unsorted, so
            // callers sort it afterwards.
            for (key in categoryToSubCategoryMap.keys) {
                val node = Node(
                    label = key,
                    category = "",
                    subCategory = ""
                )
                val subCategories = categoryToSubCategoryMap[key]!!
                val al = subCategories.iterator()
                while (al.hasNext()) {
                    val s = al.next()
                    node.count += s.count
                    node.sum = node.sum.add(s.sum)
                    node.dr = node.dr.add(s.dr)
                    node.cr = node.cr.add(s.cr)
                    // category and subCategory end up with the values of the last member of the
                    // group.
                    node.category = s.category
                    node.subCategory = s.subCategory
                }
                mergedCategories.add(node)
            }
        }
        return mergedCategories
    }

    /**
     * A mapper exception becomes an error Single rather than being thrown out of flatMap.
     */
    private fun wrapStatsFunction(): Function<StatsDto, Single<Stats>> {
        return Function { statsDto: StatsDto ->
            try {
                Single.just(statsMapper.toStats(statsDto))
            } catch (e: Exception) {
                Single.error(e)
            }
        }
    }

    private fun splitTagsFunction(): Function<Stats, Stats> {
        // The tagging flag is read when the chain is built in fetchFilteredStats, not when each
        // result arrives. When the flag is off, the tag lists are left as the mapper produced
        // them.
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
            Function { stats: Stats ->
                val statsNodeLevel = stats.stats
                if (statsNodeLevel != null) {
                    val tags = filterEmptyTags(statsNodeLevel.tags)
                    statsNodeLevel.tagsIncome = filterBySumSign(tags, true)
                    statsNodeLevel.tagsSpent = filterBySumSign(tags, false)
                }
                stats
            }
        } else {
            Function { stats: Stats -> stats }
        }
    }

    /**
     * Drops tags whose label is null, empty or whitespace only.
     */
    fun filterEmptyTags(tags: List<Node>): List<Node> {
        return tags.filter { node ->
            !node.label.isNullOrBlank()
        }
    }

    /**
     * dr above zero counts as deposits and cr above zero counts as spend. For MONTH, both give
     * "Monthly activity", only dr gives "Monthly deposits", only cr gives "Monthly spend", and
     * neither gives "Monthly". An empty list gives null.
     */
    fun describeActivity(indexNodes: List<Node>, span: Span): String? {
        if (indexNodes.isEmpty()) {
            return null
        }
        var validIncome = false
        var validSpending = false
        val title = this.spanName(span)
        for (node in indexNodes) {
            val (_, _, _, _, _, _, dr, cr) = node
            if (validIncome == false && dr > BigDecimal.ZERO) {
                validIncome = true
            }
            if (validSpending == false && cr > BigDecimal.ZERO) {
                validSpending = true
            }
            // Once both kinds are found the title is settled, so the rest of the nodes are
            // skipped.
            if (validIncome && validSpending) {
                return "$title activity"
            }
        }
        if (validIncome) {
            return "$title deposits"
        } else if (validSpending) {
            return "$title spend"
        }
        return title
    }

    companion object {
        const val MAX_BATCH_SIZE = 8
    }
}
