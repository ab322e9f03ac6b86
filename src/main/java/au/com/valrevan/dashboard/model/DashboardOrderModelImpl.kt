/*
 * Builds the dashboard widget order from three sources: a default list, the user's stored
 * preference and the widgets the eligibility model reports as ineligible. The default list is
 * fixed for insights; otherwise it comes from the "widgets_mobile" remote config entry with some
 * features removed. getWidgetList merges the stored list with the default, writes the result back
 * only when it changed, and passes it to the orderer with the ineligible widgets. The activate,
 * deactivate and save paths read only the cached preference, change it and write it back through
 * the repository.
 */
package au.com.valrevan.dashboard.model

import au.com.valrevan.dashboard.model.orderer.WidgetList
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.valrevan.service.api.preference.model.dashboard.AllWidgetListOrderDto
import com.valrevan.service.api.preference.model.dashboard.AllWidgetOrderWrapperDto
import com.valrevan.service.api.preference.model.dashboard.Widget
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import com.valrevan.service.api.preference.model.dashboard.WidgetListDto
import com.valrevan.service.api.preference.model.dashboard.match
import app.core.ApiException2 as ApiException
import core.KeyValueStore
import app.core.SchedulerProvider
import app.dashboard.feature.DashboardFeature
import app.preference.PreferenceRepository
import app.rx.justSingle
import app.accounts.summary.WidgetOrderer
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The orderer and merger have default instances, so callers normally pass only the repository,
 * scheduler provider, config store and eligibility model.
 */
class DashboardOrderModelImpl(private val mPreferencesRepository: PreferenceRepository,
                              private val mRequestScheduler: SchedulerProvider,
                              private val mRemoteConfig: KeyValueStore,
                              private val mEligibilityModel: DashboardEligibilityModel,
                              private val mWidgetListDtoTransformer: WidgetOrderer = WidgetOrderer(),
                              private val mWidgetListDtoMerger: WidgetListDtoMerger = WidgetListDtoMergerImpl()) : DashboardOrderModel {

    /**
     * Appends the inactive widgets to the end of the active list in their current order and leaves
     * the inactive list empty, e.g. active [A,B] and inactive [C,D] become active [A,B,C,D] and
     * inactive [].
     */
    val activateAll: (WidgetListDto) -> WidgetListDto = {
        val orderedList = it.activeWidgetList.toMutableList()
        val inactiveList = it.inactiveWidgetList.toMutableList()
        while (inactiveList.isNotEmpty()) {
            val widget = inactiveList.removeAt(0)
            orderedList.add(orderedList.size, widget)
        }
        it.copy(activeWidgetList = orderedList, inactiveWidgetList = inactiveList)
    }

    /**
     * Moves the first active widget that matches to the front of the inactive list, e.g.
     * deactivating B with active [A,B,C] and inactive [D] gives [A,C] and [B,D]. The widget must
     * be active: indexOfFirst returns -1 otherwise, and removeAt(-1) throws.
     */
    val deActivate: (WidgetListDto, Widget) -> WidgetListDto = { it, widget ->
        val orderedList = it.activeWidgetList.toMutableList()
        val inactiveList = it.inactiveWidgetList.toMutableList()
        inactiveList.add(0, orderedList.removeAt(orderedList.indexOfFirst { it1 -> it1.match(widget) }))
        it.copy(activeWidgetList = orderedList, inactiveWidgetList = inactiveList)
    }

    /**
     * An eligibility failure becomes an empty list, so every widget counts as eligible and the
     * combineLatest in getWidgetList is not ended by this source.
     */
    private fun getIneligibleWidgets(): Single<List<Widget>> = mEligibilityModel.getIneligibleItems()
            .onErrorReturn { emptyList() }

    private fun loadDefaultList(forInsights: Boolean): Single<WidgetListDto> {
        // Deferring runs the list building and config lookup at each subscription, and the
        // try/catch turns anything they throw into an error Single.
        return Single.defer {

            try {
                // These features make up the whole insights list, and on the dashboard they are
                // removed from the configured active list.
                val remoteConfiguredFeatures = arrayListOf(DashboardFeature.NET_WEALTH.featureName,
                        DashboardFeature.CATEGORY_TREND.featureName,
                        DashboardFeature.BUDGET.featureName,
                        DashboardFeature.CASH_FLOW_PREDICATION.featureName,
                        DashboardFeature.TORRIMEX.featureName)

                if (forInsights) {
                    val widgetList = remoteConfiguredFeatures
                            .map { feature ->
                                WidgetDto(feature, feature, false)
                            }

                    // Each feature name fills both name fields, and the inactive list keeps its
                    // default value.
                    WidgetListDto(activeWidgetList = widgetList).justSingle()
                } else {

                    // If the config has no entry, the Single fails with IllegalArgumentException.
                    mRemoteConfig.get(AllWidgetListOrderDto::class.java, "widgets_mobile")?.let {
                        Single.just(it.widgetListDto)
                                .map {
                                    // Only the active list is filtered. Inactive widgets from
                                    // config stay as they are.
                                    val disabledFeatures = arrayListOf(DashboardFeature.RESUME_PAYMENT.featureName, DashboardFeature.SUGGESTED_BUDGETS.featureName) + remoteConfiguredFeatures
                                    val updatedActiveWidgets = it.activeWidgetList.filter { it.mName !in disabledFeatures }

                                    it.copy(activeWidgetList = updatedActiveWidgets)
                                }
                    } ?: Single.error(IllegalArgumentException("Not found in config"))
                }
            } catch (exception: Exception) {
                Single.error(exception)
            }
        }.subscribeOn(mRequestScheduler.mainScheduler)
    }


    /**
     * With cacheValueOnly, a missing cached wrapper ends in an ApiException instead of an empty
     * stream. The network path passes the repository's Optional through, so it can emit an empty
     * value.
     */
    private fun loadUserPreference(cacheValueOnly: Boolean = false): Observable<Optional<WidgetListDto>> {
        return (if (cacheValueOnly) {
            mPreferencesRepository.getCachedPreferenceValue(AllWidgetOrderWrapperDto::class.java)
                    .filter { it.getOrNull() != null }
                    .toObservable()
                    .switchIfEmpty(Observable.error(ApiException("No Preference available yet")))
        } else mPreferencesRepository.getPreference(AllWidgetOrderWrapperDto::class.java))
                .map { it.getOrNull()?.widgetListDto.toOptional() }

    }

    /**
     * Only the last value the repository emits is used. If the stored wrapper has no value, an
     * empty WidgetListDto is returned.
     */
    private fun saveUserPreference(defaultConfig: WidgetListDto): Single<WidgetListDto> {
        return mPreferencesRepository.setPreference(AllWidgetOrderWrapperDto(AllWidgetListOrderDto(defaultConfig)))
                .lastOrError()
                .map { it.value?.widgetListDto ?: WidgetListDto() }
    }

    override fun activateAllWidgets(): Observable<Boolean> = updateWidgets(activateAll)
            .subscribeOn(mRequestScheduler.mainScheduler)

    override fun deactivateWidget(widget: Widget): Observable<Boolean> =
            updateWidget(widget, deActivate).subscribeOn(mRequestScheduler.mainScheduler)

    override fun getWidgetList(cacheValueOnly: Boolean, forInsights: Boolean): Observable<WidgetList> =
            (if (forInsights) {
                loadDefaultList(forInsights)
                        .map { mWidgetListDtoTransformer.orderWidgets(emptyList(), it) }
                        .toObservable()
            } else {
                // combineLatest emits again whenever any source emits, for example a second
                // preference emission. Each emission repeats the merge and possible save, and
                // flatMap keeps earlier saves running.
                Observable.combineLatest(loadDefaultList(forInsights).toObservable(), loadUserPreference(cacheValueOnly),
                        getIneligibleWidgets().toObservable()) { defaultList, userList, inactiveWidgetList -> arrayOf(defaultList, userList, inactiveWidgetList) }
                        .flatMap { array ->
                            val defaultWidgetList = array[0] as WidgetListDto
                            // The array indexes follow the order of the combiner's arguments.
                            val userWidgetList: WidgetListDto? = (array[1] as Optional<WidgetListDto>).getOrNull()
                            val ineligibleWidgets = array[2] as List<Widget>


                            // the merged configuration is saved only when it differs from the user's list
                            val configToSave: Single<WidgetListDto> =
                                    if (userWidgetList!=null && (userWidgetList?.activeWidgetList?.isNotEmpty() == true
                                                    || userWidgetList?.inactiveWidgetList?.isNotEmpty() == true)) {

                                        // Deferring runs the merge at subscription time, not while
                                        // the stream is being assembled.
                                        Single.defer {
                                            Single.just(mWidgetListDtoMerger.merge(userWidgetList, defaultWidgetList))
                                        }
                                                .flatMap { mergedConfig ->
                                                    if (userWidgetList != mergedConfig) {
                                                        saveUserPreference(mergedConfig)
                                                    } else {
                                                        Single.just(mergedConfig)
                                                    }
                                                }
                                    } else {
                                        // With no stored list, or one whose active and inactive
                                        // lists are both empty, the default list is saved and
                                        // becomes the user's list.
                                        saveUserPreference(defaultWidgetList)
                                    }

                            configToSave
                                    .map {
                                        // The orderer gets the list returned by the save, or the
                                        // unchanged merge result.
                                        mWidgetListDtoTransformer.orderWidgets(ineligibleWidgets, it)
                                    }
                                    .toObservable()
                        }
            })
            .subscribeOn(mRequestScheduler.mainScheduler)

    /**
     * Only the two widget lists replace the stored ones, so other stored fields are kept. The
     * caller's widgetList is returned, not the value read back from the save.
     */
    override fun save(widgetList: WidgetList): Single<WidgetList> = loadUserPreference(true)
            .firstOrError()
            .flatMap {
                // The empty fallback covers a cached wrapper that holds no widget list.
                saveUserPreference((it.getOrNull() ?: WidgetListDto()).copy(activeWidgetList = widgetList.activeWidgetList,
                        inactiveWidgetList = widgetList.inactiveWidgetList))
            }.map { widgetList }
            .subscribeOn(mRequestScheduler.mainScheduler)

    /**
     * The cached wrapper exists here, because loadUserPreference(true) fails otherwise. The !!
     * still throws if that wrapper has no widget list. Each save that completes emits true.
     */
    private fun updateWidget(widget: Widget,
                             transform: (WidgetListDto, Widget) -> WidgetListDto): Observable<Boolean> =
            loadUserPreference(cacheValueOnly = true)
                    .flatMap { saveUserPreference(transform(it.getOrNull()!!, widget)).toObservable() }
                    .map { true }

    /**
     * This works like updateWidget with a transform that takes no widget. Callers add the
     * subscribeOn.
     */
    private fun updateWidgets(transform: (WidgetListDto) -> WidgetListDto): Observable<Boolean> =
            loadUserPreference(cacheValueOnly = true)
                    .flatMap { saveUserPreference(transform(it.getOrNull()!!)).toObservable() }
                    .map { true }

}
