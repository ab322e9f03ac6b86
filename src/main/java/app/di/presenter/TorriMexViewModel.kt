/*
 * Serves scan history, opt-in/out results and insights-widget visibility to the UI as read-only
 * LiveData. Each source is an Rx call subscribed on the io scheduler and delivered on the main
 * thread, reported through analytics. loadTorriMexData posts loading, then maps the repository
 * response through mapToViewData, and showMoreLogs pages through that result once it has loaded.
 * updateOptInOut turns failures into lock-specific or generic errors, and on a successful opt-out
 * it also turns off the widget preference, which observeInsightsWidget then passes back into
 * insightsState.
 */
package app.di.presenter

import analytics2.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.orEmpty
import app.errors2.UnknownErrorClassifier
import app.torrimex.TorriMexRepository
import app.preference.PreferenceRepository
import app.res.values.R
import app.scheduler.SchedulerProvider
import app.util3.DateUtils
import app.util3.Resource
import app.util3.RxViewModel
import app.util3.formatCalendar
import au.com.valrevan.banking.securitysettings.view.item.TorriMexScanItem
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexAccountHardLockedError
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexAccountTempLockedError
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexUpdateFailedError
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import com.valrevan.service.api.torrimex.model.TorriMexScanEntry
import com.valrevan.service.api.preference.model.TorriMexConfig
import com.valrevan.service.api.preference.model.TorriMexConfigDto
import javax.inject.Inject

class TorriMexViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val preferencesRepository: PreferenceRepository,
    private val torriMexServiceErrorHandlerImpl: UnknownErrorClassifier,
    private val torriMexRepository: TorriMexRepository
) : RxViewModel() {

    /**
     * Mutable backing fields are written only inside this class; the UI sees them through the
     * LiveData getters below.
     */
    private val viewDataLiveData = MutableLiveData<Resource<TorriMexViewData>>()
    private val optInOutLiveData = MutableLiveData<Resource<TorriMexOptInOutDto>>()
    private val insightsStateLiveData = MutableLiveData<TorriMexInsightsState>()

    val insightsState: LiveData<TorriMexInsightsState>
        get() = insightsStateLiveData

    val viewData: LiveData<Resource<TorriMexViewData>>
        get() = viewDataLiveData

    val optInOutState: LiveData<Resource<TorriMexOptInOutDto>>
        get() = optInOutLiveData

    /**
     * Writes the widget preference; observers of observeInsightsWidget receive the new value if
     * that stream emits on change.
     */
    fun setInsightsWidgetVisible(isVisible: Boolean) {
        preferencesRepository
            .setPreference(TorriMexConfigDto(TorriMexConfig(isVisible)))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(analytics)
    }

    fun loadTorriMexData(forceRefresh: Boolean) {
        // Loading is set synchronously, before the request starts, so observers see it ahead of
        // success or error.
        viewDataLiveData.value = Resource.loading()

        torriMexRepository
            .fetchTorriMexData(forceRefresh)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(
                analytics,
                onError = ::errorHandler,
                onSuccess = ::successHandler
            )
    }

    fun observeInsightsWidget() {
        preferencesRepository
            .getPreference(TorriMexConfigDto::class.java)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(analytics, onNext = {
                val config = it.getOrNull()
                insightsStateLiveData.value =
                    TorriMexInsightsState(config?.showInsightsWidget == true)
            })
    }

    private fun errorHandler(error: Throwable) {
        viewDataLiveData.value = Resource.error(error)
    }

    private fun successHandler(response: TorriMexDataDto) {
        // mapToViewData throws IllegalArgumentException when code mappings or scan results are
        // absent; catching it here posts an error Resource instead of failing in the subscriber.
        try {
            viewDataLiveData.value = Resource.success(mapToViewData(response))
        } catch (e: Exception) {
            viewDataLiveData.value = Resource.error(e)
        }
    }

    // Reveals another page of logs, capped by the number of logs and the fetch limit.
    fun showMoreLogs() {
        // Does nothing unless loaded data is present, so calls made while loading or after an
        // error are ignored.
        viewDataLiveData.value?.data?.let { currentViewData ->
            val totalLogs = currentViewData.scanLogs.size
            // With 75 logs: 30 becomes 60, and more can load since 60 < 75; next 90 is capped to
            // 75 and more is hidden. With 120 logs, 60 becomes 90, and more is hidden because 90
            // is not below the fetch limit.
            val newNumOfLogsToShow =
                (currentViewData.numOfLogsToShow + MAX_LOGS_PREVIEW)
                    .coerceAtMost(totalLogs)
                    .coerceAtMost(MAX_LOG_FETCH_LIMIT)
            val showLoadMore = totalLogs > newNumOfLogsToShow &&
                newNumOfLogsToShow < MAX_LOG_FETCH_LIMIT
            viewDataLiveData.value = viewDataLiveData.value?.copy(
                data = currentViewData.copy(
                    numOfLogsToShow = newNumOfLogsToShow,
                    showLoadMore = showLoadMore
                )
            )
        }
    }

    fun updateOptInOut(isOptIn: Boolean) {
        optInOutLiveData.value = Resource.loading()

        torriMexRepository
            .optInOutTorriMex(isOptIn)
            .doOnSuccess { if (!isOptIn) setInsightsWidgetVisible(false) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(
                analytics,
                onError = {
                   when(torriMexServiceErrorHandlerImpl.classifyError(it)){
                       "CRED_LOCKED" -> {optInOutLiveData.value = Resource.error(TorriMexAccountTempLockedError())}
                       "MAC_LOCKED" -> {optInOutLiveData.value = Resource.error(TorriMexAccountHardLockedError())}
                       else -> {optInOutLiveData.value = Resource.error(TorriMexUpdateFailedError())}
                   }
                },
                onSuccess = {
                    optInOutLiveData.value = Resource.success(it)
                }
            )
    }

    data class TorriMexInsightsState(val isInsightsWidgetSetup: Boolean)

    companion object {
        private const val MAX_LOGS_PREVIEW = 30
        private const val MAX_LOG_FETCH_LIMIT = 90

        /**
         * Returns default, inactive view data when the payload's data is null or marked inactive;
         * otherwise both code mappings and scan results must be present.
         */
        fun mapToViewData(torriMexDataDto: TorriMexDataDto): TorriMexViewData =
            torriMexDataDto.data
                ?.let { torriMexData ->
                    if (!torriMexData.isActive) return TorriMexViewData()

                    // Builds a map from code to description with nulls turned into empty strings;
                    // if a code appears twice, the later entry wins.
                    val logCodeMapping = torriMexData.codeMappings?.associate {
                        it.code.orEmpty() to it.description.orEmpty()
                    } ?: throw IllegalArgumentException("")

                    // Sorts newest first by comparing the raw date strings; null dates go last.
                    val scanLogs = torriMexData.scanResults
                        ?.sortedWith(ScanDateComparator())
                        ?.map {
                            // Tries both ISO-style patterns, with and without milliseconds; a date
                            // that fits neither becomes an empty string.
                            val parsedDate = DateUtils.parseDateWithFormats(
                                it.date.orEmpty(),
                                listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            )?.formatCalendar("dd MMM yyyy").orEmpty()

                            // Unrecognised codes get no icon, and a code missing from the mappings
                            // gets an empty description.
                            val colorIcon = when (it.code) {
                                "ccm001" -> R.drawable.ic_checkbox_checked_green
                                "ccm002" -> R.drawable.ic_checkbox_checked_red
                                "ccm003" -> R.drawable.ic_checkbox_checked_red
                                "ccm004" -> R.drawable.ic_checkbox_checked_yellow
                                else -> null
                            }
                            val description = logCodeMapping[it.code].orEmpty()

                            TorriMexScanItem(
                                date = parsedDate,
                                iconResId = colorIcon,
                                description = description
                            )
                        }
                        ?: throw IllegalArgumentException("")

                    // With 45 logs it shows 30 and offers more; with 10 logs it shows all 10 and
                    // offers none.
                    val showLogsSize = minOf(MAX_LOGS_PREVIEW, scanLogs.size)

                    TorriMexViewData(
                        isActive = true,
                        daysSinceActive = torriMexData.scanCount ?: 0,
                        scanLogs = scanLogs,
                        numOfLogsToShow = showLogsSize,
                        showLoadMore = scanLogs.size > showLogsSize,
                        userCompromisedCount = torriMexData.communityStats?.userCount,
                        communityCompromisedCount = torriMexData.communityStats?.communityCount
                    )
                } ?: TorriMexViewData()
    }

    data class TorriMexViewData(
        val isActive: Boolean = false,
        val daysSinceActive: Int = 0,
        val scanLogs: List<TorriMexScanItem> = emptyList(),
        val numOfLogsToShow: Int = MAX_LOGS_PREVIEW,
        val showLoadMore: Boolean = true,
        val userCompromisedCount: Int? = null,
        val communityCompromisedCount: Int? = null
    ) {
        val hasScanLogs: Boolean
            get() = scanLogs.isNotEmpty()
    }

    class ScanDateComparator : Comparator<TorriMexScanEntry> {
        /**
         * Swapping the arguments reverses compareValues into descending order; because null sorts
         * lowest there, entries with null dates end up after all dated ones.
         */
        override fun compare(scanentryone: TorriMexScanEntry, scanentrytwo: TorriMexScanEntry): Int =
            kotlin.comparisons.compareValues(scanentrytwo.date, scanentryone.date)
    }
}
