package au.com.valrevan.dashboard.model

import au.com.valrevan.dashboard.model.orderer.WidgetList
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.gojuno.koptional.toNullable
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
import fu.o_2
import fu.v_2
import fu.C
import fu.M
import fu.X
import fu.Z
import fu.q0
import fu.B
import fu.V0
import fu.S
import fu.h0
import fu.w
import fu.W
import fu.W0
import fu.p0
import app.preference.PreferenceRepository
import app.rx.justSingle
import app.accounts.summary.WidgetOrderer

class DashboardOrderModelImpl(private val mPreferencesRepository: PreferenceRepository,
                              private val mRequestScheduler: SchedulerProvider,
                              private val mRemoteConfig: KeyValueStore,
                              private val mEligibilityModel: DashboardEligibilityModel,
                              private val mWidgetListDtoTransformer: WidgetOrderer = WidgetOrderer(),
                              private val mWidgetListDtoMerger: WidgetListDtoMerger = WidgetListDtoMergerImpl()) : DashboardOrderModel {

    /**
     * Inactive widgets are appended after the active ones in their current order, so the returned
     * inactive list is always empty. For example, active [A,B] and inactive [C,D] become active
     * [A,B,C,D] and inactive [].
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
     * The matched widget moves to the front of the inactive list. indexOfFirst gives -1 when no
     * active widget matches, and removeAt(-1) then throws IndexOutOfBoundsException.
     */
    val deActivate: (WidgetListDto, Widget) -> WidgetListDto = { it, widget ->
        val orderedList = it.activeWidgetList.toMutableList()
        val inactiveList = it.inactiveWidgetList.toMutableList()
        inactiveList.add(0, orderedList.removeAt(orderedList.indexOfFirst { it1 -> it1.match(widget) }))
        it.copy(activeWidgetList = orderedList, inactiveWidgetList = inactiveList)
    }

    private fun getIneligibleWidgets(): v_2<List<Widget>> = mEligibilityModel.getIneligibleItems()
            .S { emptyList() }

    private fun loadDefaultList(forInsights: Boolean): v_2<WidgetListDto> {
        return v_2.defer {

            try {
                val remoteConfiguredFeatures = arrayListOf(DashboardFeature.NET_WEALTH.featureName,
                        DashboardFeature.CATEGORY_TREND.featureName,
                        DashboardFeature.BUDGET.featureName,
                        DashboardFeature.CASH_FLOW_PREDICATION.featureName,
                        DashboardFeature.TORRIMEX.featureName)

                if (forInsights) {
                    // Each feature name fills both name fields, with false as the third argument,
                    // in the order declared above.
                    val widgetList = remoteConfiguredFeatures
                            .map { feature ->
                                WidgetDto(feature, feature, false)
                            }

                    WidgetListDto(activeWidgetList = widgetList).justSingle()
                } else {

                    // A missing "widgets_mobile" entry becomes an IllegalArgumentException error,
                    // not an empty list.
                    mRemoteConfig.get(AllWidgetListOrderDto::class.java, "widgets_mobile")?.let {
                        v_2.just(it.widgetListDto)
                                .M {
                                    // The five remote-configured features plus RESUME_PAYMENT and
                                    // SUGGESTED_BUDGETS are removed from the configured active
                                    // list. The inactive list is left as configured.
                                    val disabledFeatures = arrayListOf(DashboardFeature.RESUME_PAYMENT.featureName, DashboardFeature.SUGGESTED_BUDGETS.featureName) + remoteConfiguredFeatures
                                    val updatedActiveWidgets = it.activeWidgetList.filter { it.mName !in disabledFeatures }

                                    it.copy(activeWidgetList = updatedActiveWidgets)
                                }
                    } ?: v_2.error(IllegalArgumentException("Not found in config"))
                }
            } catch (exception: Exception) {
                // Anything thrown while building the list, including by the config lookup, is
                // returned as an error value instead of escaping to the caller.
                v_2.error(exception)
            }
        }.Z(mRequestScheduler.mainScheduler)
    }


    private fun loadUserPreference(cacheValueOnly: Boolean = false): o_2<Optional<WidgetListDto>> {
        return (if (cacheValueOnly) {
            mPreferencesRepository.getCachedPreferenceValue(AllWidgetOrderWrapperDto::class.java)
                    .B { it.toNullable() != null }
                    .w()
                    .W0(o_2.error(ApiException("No Preference available yet")))
        } else mPreferencesRepository.getPreference(AllWidgetOrderWrapperDto::class.java))
                .q0 { it.toNullable()?.widgetListDto.toOptional() }

    }

    private fun saveUserPreference(defaultConfig: WidgetListDto): v_2<WidgetListDto> {
        return mPreferencesRepository.setPreference(AllWidgetOrderWrapperDto(AllWidgetListOrderDto(defaultConfig)))
                .p0()
                .M { it.value?.widgetListDto ?: WidgetListDto() }
    }

    override fun activateAllWidgets(): o_2<Boolean> = updateWidgets(activateAll)
            .V0(mRequestScheduler.mainScheduler)

    override fun deactivateWidget(widget: Widget): o_2<Boolean> =
            updateWidget(widget, deActivate).V0(mRequestScheduler.mainScheduler)

    override fun getWidgetList(cacheValueOnly: Boolean, forInsights: Boolean): o_2<WidgetList> =
            (if (forInsights) {
                // The insights path never reads or saves the user preference and passes no
                // ineligible widgets.
                loadDefaultList(forInsights)
                        .M { mWidgetListDtoTransformer.orderWidgets(emptyList(), it) }
                        .h0()
            } else {
                o_2.combineLatest(loadDefaultList(forInsights).h0(), loadUserPreference(cacheValueOnly),
                        getIneligibleWidgets().h0()) { defaultList, userList, inactiveWidgetList -> arrayOf(defaultList, userList, inactiveWidgetList) }
                        .X { array ->
                            val defaultWidgetList = array[0] as WidgetListDto
                            // The casts rely on the packing order above: default list, then user
                            // preference, then ineligible widgets.
                            val userWidgetList: WidgetListDto? = (array[1] as Optional<WidgetListDto>).toNullable()
                            val ineligibleWidgets = array[2] as List<Widget>


                            // the merged configuration is saved only when it differs from the user's list
                            val configToSave: v_2<WidgetListDto> =
                                    if (userWidgetList!=null && (userWidgetList?.activeWidgetList?.isNotEmpty() == true
                                                    || userWidgetList?.inactiveWidgetList?.isNotEmpty() == true)) {

                                        v_2.defer {
                                            v_2.just(mWidgetListDtoMerger.merge(userWidgetList, defaultWidgetList))
                                        }
                                                .C { mergedConfig ->
                                                    if (userWidgetList != mergedConfig) {
                                                        // Saving only when the merge changed the list avoids
                                                        // writing the preference on every load.
                                                        saveUserPreference(mergedConfig)
                                                    } else {
                                                        v_2.just(mergedConfig)
                                                    }
                                                }
                                    } else {
                                        // A user list with no active and no inactive widgets
                                        // counts as absent, so the default list is saved in its
                                        // place.
                                        saveUserPreference(defaultWidgetList)
                                    }

                            configToSave
                                    .M {
                                        mWidgetListDtoTransformer.orderWidgets(ineligibleWidgets, it)
                                    }
                                    .h0()
                        }
            })
            .V0(mRequestScheduler.mainScheduler)

    override fun save(widgetList: WidgetList): v_2<WidgetList> = loadUserPreference(true)
            .W()
            .C {
                // Only the two lists are replaced and any other fields of the cached value are
                // kept. With nothing cached, a new WidgetListDto is the base.
                saveUserPreference((it.toNullable() ?: WidgetListDto()).copy(activeWidgetList = widgetList.activeWidgetList,
                        inactiveWidgetList = widgetList.inactiveWidgetList))
            }.M { widgetList }
            .Z(mRequestScheduler.mainScheduler)

    private fun updateWidget(widget: Widget,
                             transform: (WidgetListDto, Widget) -> WidgetListDto): o_2<Boolean> =
            loadUserPreference(cacheValueOnly = true)
                    .X { saveUserPreference(transform(it.toNullable()!!, widget)).h0() }
                    .q0 { true }

    private fun updateWidgets(transform: (WidgetListDto) -> WidgetListDto): o_2<Boolean> =
            loadUserPreference(cacheValueOnly = true)
                    .X { saveUserPreference(transform(it.toNullable()!!)).h0() }
                    .q0 { true }

}
