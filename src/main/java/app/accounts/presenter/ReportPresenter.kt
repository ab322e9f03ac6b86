/*
 * Builds and drives the report form: a single BehaviorSubject of ReportData holds the form state,
 * and each user action replaces it with a modified copy. Once a view attaches, several
 * subscriptions react to that state: one rebuilds the list items, one counts matching transactions
 * for the tax and tag reports, one searches addresses while an address field has focus, and one
 * enables interaction for the tag report. Generating a report validates the current state, picks
 * the service call by report type id and opens the resulting file as a PDF. Every subscription is
 * added to the shared composite, and failures become toasts or error messages.
 */
package app.accounts.presenter

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenViewData
import analytics2.trackScreenWithSubName
import android.view.View
import android.widget.EditText
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.clock.TimeProvider
import app.dashboard.feature.FeatureFlag
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.features.UnsupportedReportException
import app.mvp.views.FormView
import app.report.items.ReportData
import app.report.items.ReportItemProvider
import app.resources.R
import app.rx.AnalyticsObserver
import rx.valueNotNull as requireValue
import app.transactions2.TransactionRepository
import app.util3.DateTimeUtils
import app.util3.ResourceProvider
import util.copy
import app.util3.formatCalendar
import app.util3.formatLocalDate
import app.util3.newCalendar
import app.util3.clearTimeOfDay
import app.util3.sydneyStartOfDayUtc
import app.util3.toCalendar
import app.util3.formatCalendarPattern
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.reports.view.item.AddressInputImpactItem
import au.com.valrevan.reports.view.item.GenerateReportKeyValueItem
import au.com.valrevan.reports.view.item.NameInputImpactItem
import au.com.valrevan.reports.view.item.SelectTagItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.profile.model.AddressSuggestion
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.time.model.DateRange
import au.com.valrevan.repository.time.model.minus
import au.com.valrevan.repository.time.model.getYear
import app.core.FeatureFlags
import au.com.valrevan.search.model.SearchModel
import com.valrevan.service.api.exception.ValidationMacServiceThrowable
import com.valrevan.service.api.makeUserFriendly
import com.valrevan.service.api.transaction.model.TokenPagination
import filetransfer.FileProgress
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import lists.isIndexOutOfBounds
import logging.Logger
import reporting.ReportScreenView
import reports.ReportService
import reports.ReportType

class ReportPresenter(
    private val reportsRepository: ReportService,
    private val searchAddressModel: SearchAddressRepository,
    private val transactionRepository: TransactionRepository,
    private val kronosRepository: TimeProvider,
    private val searchModel: SearchModel,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val layoutManager: ReportItemProvider,
    private val account: Account?,
    private val reportType: ReportType,
    private val errorHandler: DefaultErrorHandler,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository,
) : FormPresenter() {

    /**
     * Computes the difference between the current list and each newly built list and applies it to
     * the view.
     */
    private val itemCache = ItemListDiffer()
    /**
     * The rows the view currently shows. onFocusChanged, setText and deselectItem look up rows by
     * adapter position in this list, so it must match what is on screen.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Set in onAttach only for the interest and balance reports. It stays null for the other
     * types, and getQuery returns it as is.
     */
    private var reportKey: String? = null

    /**
     * Holds the latest focus change from a name or address field. It has no initial value, so the
     * address suggestion stream and selectSuggestion have nothing to read until a field has
     * reported focus.
     */
    private val fieldFocusSubject: BehaviorSubject<FieldFocus> = BehaviorSubject.create()

    /**
     * Sends each unread count reported by the watcher to the view, paired with its conversation
     * id. It starts watching only when refreshTagCount is called.
     */
    private val conversationCountListener = object : UnreadCountWatcher(miawRepository, uiScheduler, uiScheduler, mCompositeDisposable) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadCount(count, conversationId)
        }
    }

    /**
     * The single source of form state. Every mutator emits a copy built from the latest value, and
     * all observers read from it. Because it is a BehaviorSubject, each subscriber made in
     * onAttach first gets the current state.
     */
    private val reportDataSubject: BehaviorSubject<ReportData>

    init {
        // 5 is the tag transactions report
        if (reportType.id == 5L) {
            // The tag report sends a named screen view that carries the product from the report
            // service. Every other type is tracked by its id.
            analytics.trackScreenView(
                AnalyticsScreenViewData(
                    "Tag report",
                    listOf("product" to reportsRepository.getAnalyticsProduct()),
                    true,
                ).toScreenView()
            )
        } else {
            analytics.trackScreenView(ReportScreenView(reportType.id))
        }

        // This year anchors both the labelled range list and the default date range chosen below.
        val financialYear = kronosRepository.getCurrentFinancialYear()
        // The audit report offers custom dates, the others the past eight financial years
        val financialYears = if (reportType.id == 1L) {
            buildPresetRanges()
        } else {
            // Eight entries: current, last, and then years minus 2 to minus 7, each labelled with
            // getYear. The labels are the keys that setValue looks up.
            linkedMapOf(
                "Current financial year" to financialYear,
                "Last financial year" to financialYear.minus(1),
                financialYear.minus(2).let { "Financial year " + it.getYear() to it },
                financialYear.minus(3).let { "Financial year " + it.getYear() to it },
                financialYear.minus(4).let { "Financial year " + it.getYear() to it },
                financialYear.minus(5).let { "Financial year " + it.getYear() to it },
                financialYear.minus(6).let { "Financial year " + it.getYear() to it },
                financialYear.minus(7).let { "Financial year " + it.getYear() to it },
            )
        }
        // A null account gives an empty list. For the tax report, that makes the transaction count
        // emit 0 without a search.
        val accounts = account?.let { listOf(it) } ?: emptyList()

        // The form starts on the previous financial year with a transaction page size of 100. For
        // the audit report this range also equals the "Last financial year" preset, so clearDate
        // can find a label for it.
        reportDataSubject = BehaviorSubject.createDefault(
            ReportData(
                account = accounts,
                dateRange = financialYear.minus(1),
                mapFinancialYear = financialYears,
                maxTransaction = 100
            )
        )
    }

    private fun observeAddressSuggestions() {
        // A null address is treated as an empty string, so the length checks below never meet
        // null.
        val suggestionSource: Observable<String> = reportDataSubject.map { it.address ?: "" }

        // Emits only after both sources have a value, and then again whenever the address text or
        // the focus changes.
        Observable.combineLatest(suggestionSource, fieldFocusSubject, SuggestionCombiner<String, FieldFocus, Pair<String, FieldFocus>>())
            .switchMapSingle { it ->
                val (address, fieldFocus) = it

                // A search runs only when the text has at least three characters and an address
                // field has focus. For example, "12" clears the suggestions, while "12 M" on a
                // focused address field calls the repository.
                if (address.length > 0 && address.length > 2 && fieldFocus.requiresSearch && fieldFocus.hasFocus) {
                    // A failed search becomes an empty list, so the stream stays alive and the
                    // suggestions are simply dismissed. switchMapSingle drops the result of any
                    // search that a newer input replaces.
                    searchAddressModel
                        .getAddressSuggestions(address)
                        .onErrorReturn { emptyList() }
                        .map { data -> Pair(data, fieldFocus) }
                } else {
                    Single.just(Pair(emptyList<AddressSuggestion>(), fieldFocus))
                }
            }
            .observeOn(uiScheduler)
            .subscribe(
                object : AnalyticsObserver<Pair<List<AddressSuggestion>, FieldFocus>>() {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(t: Pair<List<AddressSuggestion>, FieldFocus>) {
                        val (data, fieldFocus) = t
                        // An empty result, from a short input, lost focus or a failed search,
                        // closes the popup instead of showing an empty list.
                        if (data.isEmpty()) {
                            view?.dismissSuggestions()
                        } else {
                            view?.showAddressSuggestions(data, fieldFocus.container)
                        }
                    }
                }
            )
    }

    /**
     * Needs a focus event to have been emitted already, because requireValue reads the current
     * focused field. The chosen label becomes the address, and that change flows back through the
     * suggestion stream.
     */
    override fun selectSuggestion(addressSuggestion: AddressSuggestion) {
        view?.clearFocus(fieldFocusSubject.requireValue().edt)
        view?.hideKeyboard(fieldFocusSubject.requireValue().edt)
        reportDataSubject.onNext(reportDataSubject.requireValue().copy(address = addressSuggestion.label))
        view?.dismissSuggestions()
    }

    private fun subscribeToInputChanges() {
        // Only address fields set requiresSearch, so this closes the suggestion popup as soon as
        // an address field loses focus.
        fieldFocusSubject
            .filter { it.requiresSearch && !it.hasFocus }
            .observeOn(uiScheduler)
            .subscribe(
                object : AnalyticsObserver<FieldFocus>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(t: FieldFocus) {
                        view?.dismissSuggestions()
                    }
                }
            )
    }

    /**
     * Wraps the focus change in a FieldFocus and marks whether the field needs an address search.
     * It ignores positions outside the list and any row that is not a name or address input.
     */
    override fun onFocusChanged(viewPosition: Int, txt: EditText, container: View, hasFocus: Boolean) {
        // There are subtle difference between the name and address input fields. So take the actions for each case
        if (isViewAttached && !items.isIndexOutOfBounds(viewPosition)) {
            when (val item = items[viewPosition]) {
                is NameInputImpactItem -> FieldFocus(txt, container, hasFocus, false)
                is AddressInputImpactItem -> FieldFocus(txt, container, hasFocus, true)
                else -> null
            }?.let {
                fieldFocusSubject.onNext(it)
            }
        }
    }

    private fun observeReportData() {
        // Only the tax (4) and tag (5) reports count matching transactions. The other types
        // subscribe to nothing here.
        when (reportType.id) {
            // The key is built from account ids and the start date only. When onNext writes
            // transactionAvailableCount back into the subject, the key is unchanged, so no new
            // search starts and the write does not loop.
            4L -> reportDataSubject
                .distinctUntilChanged { reportData: ReportData ->
                    reportData.account.map { account ->
                        account.id + reportData.dateRange.start.formatCalendar()
                    }.toList()
                }
                .switchMap { reportData ->
                    val accounts = reportData.account
                    // With no accounts the count is 0. On a later failure of the generate request,
                    // a count of 0 makes clearDate show the no-transactions message.
                    if (accounts.isEmpty()) {
                        return@switchMap Observable.just(0)
                    }
                    // switchMap drops any search still in flight when the accounts or start date
                    // change. A failed search is recorded as -1 rather than ending the stream.
                    return@switchMap transactionRepository
                        .searchTransactions(
                            "#tax",
                            accounts,
                            TokenPagination(reportDataSubject.value?.maxTransaction ?: 100, isV5 = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName)),
                            reportData.dateRange.start.formatCalendarPattern("yyyy-MM-dd"),
                            reportData.dateRange.end.formatCalendarPattern("yyyy-MM-dd")
                        )
                        .map { transactions -> transactions.transactionList.size }
                        .onErrorReturn { -1 }
                }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Int>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    // Stores the count and resets the page size to 100 in the latest state.
                    override fun onNext(transactionAvailableCount: Int) {
                        reportDataSubject.onNext(
                            reportDataSubject.requireValue().copy(
                                transactionAvailableCount = transactionAvailableCount,
                                maxTransaction = 100
                            )
                        )
                    }
                })

            // The key combines each selected tag with the account ids and both custom dates. A
            // change to tags, accounts or either date triggers a new count, while edits to other
            // fields do not.
            5L -> reportDataSubject
                .distinctUntilChanged { reportData: ReportData ->
                    val accountAndDateKeys = reportData.account.map { account ->
                        "${account.id}${reportData.customTagReportStartDate?.formatCalendar()}${reportData.customTagReportEndDate?.formatCalendar()}"
                    }.toList()
                    reportData.selectedTags.map { tag -> tag + accountAndDateKeys }.toList()
                }
                .switchMap { reportData ->
                    val accounts = reportData.account
                    val tagNames = reportData.selectedTags
                    // All four inputs are required. If any is missing the count is set to -1 and
                    // no search runs.
                    return@switchMap if (accounts.isNotEmpty() && tagNames.isNotEmpty() && reportData.customTagReportStartDate != null && reportData.customTagReportEndDate != null) {
                        // Only the first ten selected tags go into the query. clearDate uses the
                        // same limit, so the count matches the report that will be requested.
                        val searchQuery = buildTagQuery(reportData.selectedTags.take(10))
                        val maxTransactions = reportDataSubject.value?.maxTransaction ?: 100
                        transactionRepository
                            .searchTransactions(
                                searchQuery,
                                accounts,
                                TokenPagination(maxTransactions, isV5 = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName)),
                                DateTimeUtils.getUtcLocalDate(reportData.customTagReportStartDate!!.timeInMillis).formatLocalDate("yyyy-MM-dd"),
                                DateTimeUtils.getUtcLocalDate(reportData.customTagReportEndDate!!.timeInMillis).formatLocalDate("yyyy-MM-dd")
                            )
                            .map { transactions ->
                                transactions.transactionList.size
                            }
                            .onErrorReturn { -1 }
                    } else {
                        Observable.just(-1)
                    }
                }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<Int>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(transactionAvailableCount: Int) {
                        // Skips the update if the subject holds no value yet.
                        val reportData = reportDataSubject.value ?: return
                        reportDataSubject.onNext(
                            reportData.copy(
                                transactionAvailableCount = transactionAvailableCount,
                                maxTransaction = 100
                            )
                        )
                    }
                })
        }
    }

    /**
     * Certain values of the model need to be validated before proceeding to the next screen
     */
    private fun observeReportReadiness() {
        // Interaction is enabled only while the tag report has accounts, both custom dates and at
        // least one tag. It is recomputed on every state change.
        if (reportType.id == 5L) {
            reportDataSubject
                .observeOn(uiScheduler)
                .subscribe(analytics) { reportData ->
                    if (reportData.account.isNotEmpty() &&
                        reportData.customTagReportStartDate != null &&
                        reportData.customTagReportEndDate != null &&
                        reportData.selectedTags.isNotEmpty()
                    ) {
                        view?.setInteractionEnabled(true)
                    } else {
                        view?.setInteractionEnabled(false)
                    }
                }
        }
    }

    /**
     * Joins the tags into a space-separated query with a # in front of each one. For example,
     * ["food", "rent"] builds "#food #rent " and is trimmed to "#food #rent". An empty list gives
     * "".
     */
    private fun buildTagQuery(tags: List<String>): String {
        var query = ""
        for (tag in tags) {
            query = "$query#$tag "
        }
        return query.trim().toString()
    }

    private fun fetchTags() {
        // Tags are only fetched for the tag report.
        if (reportType.id != 5L) return
        // Marks loading in the state before the request, so the built items can reflect it. Both
        // result paths set it back to false.
        reportDataSubject.value?.copy(showProgressBar = true)?.let {
            reportDataSubject.onNext(it)
        }
        view?.showProgressDialog(null)
        view?.setProgressVisible(false)
        transactionRepository.getAllTags()
            .observeOn(uiScheduler)
            .doFinally {
                view?.hideProgressDialog()
            }
            .subscribe(
                analytics,
                onError = {
                    Logger.e(it)
                    view?.showErrorDialog(R.string.tag_get_tags_generic_error, R.string.tag_generic_error_button_label_ok)
                    view?.setProgressVisible(true)
                    reportDataSubject.value?.copy(isNoTagsToSelect = false, showProgressBar = false)?.let {
                        reportDataSubject.onNext(it)
                    }
                },
                onSuccess = { tagsDto ->
                    val noTags = tagsDto.data.tags.isEmpty()
                    if (noTags) {
                        view?.showErrorDialog(R.string.tag_get_tags_generic_no_tags_error, R.string.tag_get_tags_generic_no_tags_description)
                        view?.setProgressVisible(false)
                    } else {
                        view?.showErrorDialog(reportType.name, reportType.description)
                        view?.setProgressVisible(true)
                    }
                    reportDataSubject.value?.copy(isNoTagsToSelect = noTags, showProgressBar = false)?.let {
                        reportDataSubject.onNext(it)
                    }
                }
            )
    }

    fun refreshTagCount() {
        conversationCountListener.watchUnreadCounts()
    }

    /**
     * super.onAttach must run first so that the view is attached for the calls below. The
     * subscriptions then start in order, and each gets the current state from the subject.
     */
    override fun onAttach(view: FormView) {
        super.onAttach(view)
        val screenName = when (reportType.id) {
            4L -> ScreenName.REPORTS_TAX_REPORT.label
            2L -> ScreenName.REPORTS_PROOF_BALANCE.label
            3L -> ScreenName.REPORTS_FIN_YEAR_INTEREST.label
            5L -> {
                ScreenName.REPORT_TAG_TRANSACTION.label
            }
            else -> null
        }
        // Only these two types store their screen name as the query that getQuery returns.
        if (reportType.id == 3L || reportType.id == 2L) {
            reportKey = screenName
        }

        analytics.trackScreenWithSubName(screenName)

        // The tax report shows an error dialog while the TAGGING flag is off. It still continues
        // to set up its subscriptions below.
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName) && reportType.id == 4L) {
            view.showErrorDialog(R.string.tax_report_request_error_title, R.string.tax_report_request_error_body)
        } else if (reportType.id == 5L) {
            view.showErrorDialog(R.string.terms_and_condition_please_wait, R.string.terms_and_condition_please_wait)
        } else {
            view.showErrorDialog(reportType.name, reportType.description)
        }

        loadItems()
        observeReportData()
        observeAddressSuggestions()
        subscribeToInputChanges()
        observeReportReadiness()
        fetchTags()
        refreshTagCount()
    }

    private fun loadItems() {
        // Rebuilds the whole item list from every state emission and diffs it against the rows
        // currently shown. This is how each copy pushed into the subject reaches the screen.
        reportDataSubject
            .map { layoutManager.buildItems(it) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    analytics.trackThrowable(e)
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                // No diff is applied while no view is attached.
                override fun onNext(t: List<BaseItem<*, *>>) {
                    super.onNext(t)
                    view?.let {
                        itemCache.applyDiff(items, t, it.getSmootherImpl())
                    }
                }
            })
    }

    /**
     * The audit report's range presets. The custom entry defaults to
     * kronosRepository.gePastYearToNow, and setDate replaces it with the range the user picks, so
     * the current range always appears under "Custom date".
     */
    private fun buildPresetRanges(customDateRange: DateRange = kronosRepository.gePastYearToNow()): LinkedHashMap<String, DateRange> =
        linkedMapOf(
            "Last financial year" to kronosRepository.getCurrentFinancialYear().minus(1),
            "Last calendar year" to kronosRepository.getCurrentCalendarYear().minus(1),
            "Custom date" to customDateRange
        )

    /**
     * Copies the typed text into the name or address field of the state, chosen by the row type at
     * that position. Text for any other row is ignored.
     */
    override fun setText(viewPosition: Int, text: String?) {
        if (isViewAttached && !items.isIndexOutOfBounds(viewPosition)) {
            when (val item = items[viewPosition]) {
                is NameInputImpactItem -> reportDataSubject.requireValue().copy(name = text)
                is AddressInputImpactItem -> reportDataSubject.requireValue().copy(address = text)
                else -> null
            }?.let {
                reportDataSubject.onNext(it)
            }
        }

    }

    /**
     * The generate row opens the report for the current accounts and type. The select-tag row
     * opens tag selection with the tags already chosen. Other rows do nothing.
     */
    override fun deselectItem(position: Int) {

        if (isViewAttached && !items.isIndexOutOfBounds(position) && position >= 0 && position - 1 < items.size) {
            when (items[position]) {
                is GenerateReportKeyValueItem -> view?.showReport(reportDataSubject.requireValue().account, reportType.id)
                is SelectTagItem -> {
                    reportDataSubject.value?.let {
                        view?.showTags(it.selectedTags)
                    }
                }
            }
        }

    }

    /**
     * Opens the picker on the current end date with fromDate false. The third argument is one day
     * before newCalendar's value, with clearTimeOfDay applied. selectItem does the same for the
     * start date.
     */
    override fun removeItem(position: Int) {
        view?.showDatePicker(
            reportDataSubject.requireValue().dateRange.end.timeInMillis,
            false,
            newCalendar().copy {
                add(Calendar.DAY_OF_YEAR, -1)
                clearTimeOfDay()
            }.timeInMillis
        )
    }

    override fun onDetach() {
        view?.hideProgress()
        view?.hideProgressDialog()
        super.onDetach()
    }

    override fun selectItem(position: Int) {
        view?.showDatePicker(
            reportDataSubject.requireValue().dateRange.start.timeInMillis,
            true,
            newCalendar().copy {
                add(Calendar.DAY_OF_YEAR, -1)
                clearTimeOfDay()
            }.timeInMillis
        )
    }

    /**
     * Closes focus, keyboard and dialogs, then builds a request for the current report type from
     * the latest state. Validation failures become ValidationMacServiceThrowable errors and go
     * down the same error path as service failures.
     */
    override fun clearDate() {
        view?.clearFocus()
        view?.hideKeyboard()
        view?.dismissDialogs()

        val reportData = reportDataSubject.requireValue()
        val reportRequest: Observable<FileProgress> = when (reportType.id) {
            // tax report
            4L -> reportsRepository.getTaxReport(reportData.account.map { it.id }, reportData.dateRange)
            // tag transactions report
            5L -> {
                // The click is tracked before validation, so attempts that fail validation are
                // counted too.
                analytics.trackEvent(AnalyticsEvent("screen_click") {
                    addParameter("event_item", "Generate Report")
                    addParameter("screen_name", "Tag report")
                    addParameter("product", reportsRepository.getAnalyticsProduct())
                })
                val startDate = reportData.customTagReportStartDate
                val endDate = reportData.customTagReportEndDate
                if (startDate != null && endDate != null) {
                    // Checks run in order: equal dates, reversed dates, then a span longer than
                    // the constant. Only the first failing rule is reported.
                    if (startDate == endDate) {
                        Observable.error(ValidationMacServiceThrowable("'From' date can not be the same as 'to' date"))
                    } else if (startDate > endDate) {
                        Observable.error(ValidationMacServiceThrowable("'From' date can not be greater than 'to' date"))
                    } else if (endDate.timeInMillis - startDate.timeInMillis > 157680000000L) {
                        Observable.error(ValidationMacServiceThrowable("'From' date must be within the past 60 months"))
                    } else {
                        // Uses the same ten-tag limit as the count query in observeReportData.
                        reportsRepository.getTagReport(
                            reportData.account.map { it.id },
                            buildTagQuery(reportData.selectedTags.take(10)),
                            DateRange(startDate, endDate)
                        )
                    }
                } else {
                    // A tag report missing either custom date is reported as unsupported.
                    Observable.error(UnsupportedReportException("Not supported yet"))
                }
            }
            // interest report
            3L -> reportsRepository.getInterestReport(reportData.account.map { it.id })
            // balance report
            2L -> reportsRepository.getBalanceReport(reportData.account.map { it.id })
            // audit report
            1L -> {
                // Needs at least one account in the list. Only the first account is used for the
                // audit report.
                val encryptedId = reportData.account[0].encryptedId
                if (encryptedId != null) {
                    val start = reportData.dateRange.start
                    val end = reportData.dateRange.end
                    // Times of day are cleared before comparing, so two picks on the same day
                    // count as equal dates.
                    start.clearTimeOfDay()
                    end.clearTimeOfDay()
                    if (start == end) {
                        Observable.error(ValidationMacServiceThrowable("'From' date can not be the same as 'to' date"))
                    } else if (start > end) {
                        Observable.error(ValidationMacServiceThrowable("'From' date can not be greater than 'to' date"))
                    } else if ((reportData.address?.length ?: 0) > 256) {
                        Observable.error(ValidationMacServiceThrowable("A maximum of 256 characters are allowed for the recipient's address"))
                    } else if (end.timeInMillis - start.timeInMillis > 94608000000L) {
                        Observable.error(ValidationMacServiceThrowable("'From' date must be within the past 36 months"))
                    } else {
                        // The last argument is the label of the first preset whose range equals
                        // the current one. first throws if no preset matches. The initial state
                        // and setDate keep a matching entry in the map.
                        reportsRepository.getAuditReport(
                            encryptedId,
                            reportData.name,
                            reportData.address,
                            start,
                            end,
                            reportData.mapFinancialYear.toList().first { it.second == reportData.dateRange }.first
                        )
                    }
                } else {
                    Observable.error(UnsupportedReportException("Encrypted id not available for account " + reportData.account[0].id))
                }
            }
            else -> Observable.error(UnsupportedReportException("Not supported yet"))
        }

        reportRequest
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<FileProgress>(analytics) {
                // Keeps the last progress received. onComplete builds the file path from it.
                private var reportDocument: FileProgress? = null

                override fun onNext(result: FileProgress) {
                    // Progress that arrives after the view has detached is not stored.
                    if (!isViewAttached) {
                        return
                    }
                    reportDocument = result
                }

                override fun onComplete() {
                    view?.hideProgressDialog()
                    view?.openFile(reportDocument!!.folderName + "/" + reportDocument!!.fileName, "application/pdf")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideProgressDialog()
                    // Validation messages are shown as a toast. Other errors are shown as an error
                    // message.
                    if (e is ValidationMacServiceThrowable) {
                        view?.showToast(e.makeUserFriendly(errorHandler))
                    } else {
                        // For the tax and tag reports, a known count of zero matching transactions
                        // replaces the service error with a no-transactions message. A count of
                        // -1, meaning unknown, still shows the service error.
                        if (reportType.id == 5L || reportType.id == 4L) {
                            val currentData = reportDataSubject.value
                            if (currentData != null && currentData.transactionAvailableCount == 0) {
                                view?.showErrorMessage(stringProvider.getResourceString(R.string.tax_report_no_transactions_error))
                                return
                            }
                        }
                        view?.showErrorMessage(e.makeUserFriendly(errorHandler))
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // The progress dialog receives the disposable together with the subscription.
                    addToComposite(d)
                    view?.showProgressDialog(null, d)
                }
            })
    }

    override fun onSearch() {
        view?.hideProgress()
    }

    override fun filterAccounts(accountList: List<Account>) {
        // Replaces the selected accounts. For the tax and tag reports this changes the distinct
        // key and starts a new transaction count.
        reportDataSubject.onNext(reportDataSubject.requireValue().copy(account = accountList))
    }

    /**
     * The tag report stores the pick as its custom start or end date. The other types update
     * dateRange and rebuild the presets so that "Custom date" holds the new range.
     */
    override fun setDate(selectedDateInMillis: Long, fromDate: Boolean) {
        val calendar = DateTimeUtils.getUtcCalendar(selectedDateInMillis)

        val updatedReportData = reportDataSubject.requireValue().let { reportData ->
            var newReportData = if (reportType.id == 5L) {
                when (fromDate) {
                    true -> reportData.copy(customTagReportStartDate = calendar)
                    false -> reportData.copy(customTagReportEndDate = calendar)
                }
            } else {
                val newDateRange = when (fromDate) {
                    true -> reportData.dateRange.copy(start = calendar)
                    false -> reportData.dateRange.copy(end = calendar)
                }
                reportData.copy(dateRange = newDateRange, mapFinancialYear = buildPresetRanges(newDateRange))
            }
            newReportData
        }
        reportDataSubject.onNext(updatedReportData)
    }

    override fun setDateText(date: String?, fromDate: Boolean) {
        var startCalender: Long
        val endCalender: Long
        try {
            // Parses text in "dd MMMM yyyy" form and falls back to sydneyStartOfDayUtc of the
            // current date when the text is null or cannot be parsed.
            startCalender = date?.let { DateTimeUtils.parseDate(it, "dd MMMM yyyy").sydneyStartOfDayUtc().timeInMillis }
                ?: Date().sydneyStartOfDayUtc().timeInMillis

        } catch (ex: ParseException) {
            startCalender = Date().sydneyStartOfDayUtc().timeInMillis
        }
        // For a start-date pick, the third value is the chosen custom end date read in UTC when
        // there is one. Otherwise, and for end-date picks, it is sydneyStartOfDayUtc of the
        // current date.
        endCalender = if (fromDate)
            reportDataSubject.value?.customTagReportEndDate?.run {
                apply { timeZone = TimeZone.getTimeZone("UTC") }
            }?.timeInMillis ?: Date().sydneyStartOfDayUtc().timeInMillis
        else Date().sydneyStartOfDayUtc().timeInMillis

        view?.showDatePicker(startCalender, fromDate, endCalender)
    }

    /**
     * Example: if newCalendar gives 15 May and monthToAdd is 3, the calendar moves to 15 April,
     * then to 30 April (toDate). It then moves to 1 April and adds -2 months, giving 1 February
     * (fromDate). The result is exactly three whole months.
     */
    override fun addMonths(adapterPosition: Int, monthToAdd: Int) {
        // The range ends on the last day of the previous month and starts on the first day of its month
        val calendar = newCalendar()
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        val toDate = calendar.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, 1 - monthToAdd)
        val fromDate = calendar.time

        // Each flag is true only for its exact month count, so any other value clears all three
        // flags.
        val accountAndDate = reportDataSubject.requireValue().copy(
            customTagReportStartDate = fromDate.toCalendar(),
            customTagReportEndDate = toDate.toCalendar(),
            is3MonthSelected = monthToAdd == 3,
            is6MonthSelected = monthToAdd == 6,
            is12MonthSelected = monthToAdd == 12
        )
        reportDataSubject.onNext(accountAndDate)
    }

    /**
     * The value must be one of the labels in mapFinancialYear, because getValue throws for an
     * unknown key.
     */
    override fun setValue(position: Int, value: String) {
        val reportData = reportDataSubject.requireValue()
        val updatedDateRange = reportData.mapFinancialYear.getValue(value)
        reportDataSubject.onNext(reportData.copy(dateRange = updatedDateRange))
    }

    override fun getQuery(): String? = reportKey

    /**
     * Replaces the selected tags when a state exists. For the tag report this restarts the
     * transaction count and rechecks readiness.
     */
    override fun setTags(tags: ArrayList<String>) {
        val reportData = reportDataSubject.value
        reportData?.run {
            reportDataSubject.onNext(copy(selectedTags = tags))
        }
    }

    /**
     * Used only by the address suggestion stream. It casts its inputs so the text and the focus
     * can be combined into one pair.
     */
    private class SuggestionCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
        override fun apply(t1: T1, t2: T2): R {
            val fieldFocus = t2 as FieldFocus
            return Pair(t1 as String, fieldFocus) as R
        }
    }

    companion object
}
