/*
 * Presents an account's statements screen from one StatementReportData state held in a
 * BehaviorSubject: every action copies the current value and emits the changed copy, and
 * subscribeToItems turns each state into list items that are diffed into the view on the UI
 * scheduler. loadStatements fetches the statement list and merges it, or its error, into that
 * state. The period and custom-date methods change only the date range and preset flags.
 * Single-statement and date-range PDF downloads both go through AttachmentObserver, which shows a
 * progress dialog, holds an idling resource and opens the finished file. All subscriptions join
 * the base presenter's composite disposable.
 */
package accountdetails

import accountitems.DefaultStatementItemProvider
import accountitems.StatementItemProvider
import accountitems.StatementItemProvider.Data as StatementReportData
import accountutil.AccountUtils
import analytics2.Analytics
import analytics2.trackScreen
import analytics3.AccountStatementEvents
import app.analytics4.ScreenName
import app.aichat.base.UnreadCountWatcher
import app.diff.ItemListDiffer
import app.errors2.StatementErrorMessages
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.statements.StatementRepository
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.newCalendar
import app.util3.sydneyStartOfDayUtc
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.statement.model.Statement
import au.com.valrevan.repository.statement.model.StatementList
import au.com.valrevan.widget.ToastHelper.ToastType
import filetransfer.FileProgress
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.resources5.ResourceIds
import ui.account.MessageView
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class AccountStatementPresenter(
    private val account: Account,
    private val analytics: Analytics,
    private val mStatementsModel: StatementRepository,
    private val mUiScheduler: Scheduler,
    private val mIoScheduler: Scheduler,
    private val mErrorHandler: StatementErrorMessages,
    private val mShowStatementsOnTheFlyCustomDate: Boolean,
    private val isMIMSAdHocStatementEnabled: Boolean,
    private val miawRepository: MiawRepository,
    private val accountStatementListLayoutManager: StatementItemProvider = DefaultStatementItemProvider()
) : StatementPresenter() {
    private val headerState = ItemListDiffer()
    private val itemsList: ArrayList<BaseItem<*, *>> = ArrayList()
    /**
     * Latest single-statement and date-range download subscriptions; a new download of the same
     * kind disposes the previous one before replacing it.
     */
    private var pdfDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null
    /**
     * Watches unread chat counts through the repository and forwards each count, with its
     * conversation id, to the view; its disposables share the presenter's composite, and watching
     * starts from releaseAdapter.
     */
    private val conversationCounter = object : UnreadCountWatcher(
        miawRepository,
        mUiScheduler,
        mIoScheduler,
        mCompositeDisposable
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadCount(count, conversationId)
        }
    }
    /**
     * Created with an empty default, so there is always a current value to copy, and every new
     * subscriber is handed the latest state first.
     */
    private val statementsSubject: BehaviorSubject<StatementReportData> =
        BehaviorSubject.createDefault(StatementReportData())

    override fun onAttach(view: MessageView) {
        // loadStatements returns at once unless isViewAttached, so the base attach has to run
        // first.
        super.onAttach(view)
        analytics.trackScreen(ScreenName.STATEMENT.label)
        loadStatements(false)
        // Subscribing after the load has started still works, because the BehaviorSubject replays
        // the latest state to the new subscriber.
        subscribeToItems()
        // Starts the unread-count watcher.
        releaseAdapter()
    }

    override fun onDetach() {
        // Both progress indicators are hidden while the view reference is still set, before the
        // base detach.
        view?.hideProgressDialog()
        view?.hideProgress()
        super.onDetach()
    }

    private fun releaseAdapter() {
        conversationCounter.watchUnreadCounts()
    }

    private fun subscribeToItems() {
        // buildItems runs on whichever thread emits the state; only delivery to the view moves to
        // mUiScheduler.
        statementsSubject
            .map { accountStatementListLayoutManager.buildItems(it) }
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(items: List<BaseItem<*, *>>) {
                    // With no view attached the items are dropped; the subscription made on the
                    // next attach receives the latest state again.
                    view?.let { view ->
                        headerState.applyDiff(
                            currentItems = itemsList,
                            newItems = items,
                            callback = view.getSmootherImpl()
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // After onError this stream ends, so no further states reach the view until a
                    // later attach subscribes again.
                    view?.onConfirm()
                }
            })
    }

    /**
     * invalidate is false only for the first load on attach; it is passed to the repository and
     * also decides whether a failure is stored in state or shown as a toast.
     */
    private fun loadStatements(invalidate: Boolean) {
        if (!isViewAttached) return
        view?.showEmptyMessage()
        val uimSwitchForPeriodStatementOn =
            AccountUtils.hasStatementAccess(account, isMIMSAdHocStatementEnabled)
        // The on-the-fly custom date option needs both the constructor flag and the access check
        // from AccountUtils.hasStatementAccess.
        val showOnTheFlyCustomDate =
            mShowStatementsOnTheFlyCustomDate && uimSwitchForPeriodStatementOn

        mStatementsModel
            .getStatementList(account, invalidate)
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsSingleObserver<StatementList>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(result: StatementList) {
                    if (!isViewAttached) return
                    view?.hideProgress()
                    // The copy keeps the current date range and period flags and clears any
                    // earlier error.
                    val data = statementsSubject.blockingValue().copy(
                        statementList = result.statementList,
                        showStatementsOnTheFlyCustomDate = showOnTheFlyCustomDate,
                        error = null
                    )
                    statementsSubject.onNext(data)
                }

                override fun onError(it: Throwable) {
                    super.onError(it)
                    if (isViewAttached) {
                        view?.hideProgress()
                        val error = mErrorHandler.getErrorMessage(it)
                        // On the first load the error goes into state so the list renders it; on a
                        // reload it is only toasted, and the previously loaded list stays.
                        if(!invalidate) {
                            val data = statementsSubject.blockingValue().copy(
                                showStatementsOnTheFlyCustomDate = showOnTheFlyCustomDate,
                                error = error
                            )
                            statementsSubject.onNext(data)
                        } else {
                            view?.showToast(error, ToastType.ERROR)
                        }
                    }
                }
            })
    }

    private fun showLoadingDialog(disposable: Disposable) {
        // Disposing the previous date-range download first lets only one run at a time; the new
        // disposable also goes to the progress dialog and into the composite, so detaching
        // disposes it.
        loadDisposable?.dispose()
        loadDisposable = disposable
        addToComposite(disposable)
        view?.showProgressDialog(null, disposable)
        // Paired with IdlingResourceHolder.release in AttachmentObserver's onComplete or onError.
        IdlingResourceHolder.acquire()
    }

    private fun showPdfProgress(disposable: Disposable) {
        // Same pattern as showLoadingDialog, for single-statement downloads.
        pdfDisposable?.dispose()
        pdfDisposable = disposable
        addToComposite(disposable)
        view?.showProgressDialog(null, disposable)
        IdlingResourceHolder.acquire()
    }

    override fun reload() {
        // Uses invalidate = true, so a failure is toasted instead of replacing the list with an
        // error state.
        if (!isViewAttached) return
        loadStatements(true)
    }

    override fun downloadStatement(statement: Statement) {
        if (!isViewAttached) return
        // statementId and the account's productType must be non-null; the !! operators throw
        // otherwise, before any request is made.
        mStatementsModel.getStatementAsPdf(
            statementId = statement.statementId!!,
            productType = account.product.productType!!,
            isCoreAccount = account.isFromSap()
        )
            .observeOn(mUiScheduler)
            .subscribe(AttachmentObserver(analytics, ::showPdfProgress))
    }

    /**
     * Observes a download's FileProgress stream: the callback passed in tracks the subscription
     * and shows the dialog, onNext keeps only the latest progress, and onComplete opens the file
     * as application/pdf.
     */
    private inner class AttachmentObserver(
        analytics: Analytics,
        private val onSubscribeCallback: (Disposable) -> Unit
    ) : AnalyticsObserver<FileProgress>(analytics) {
        private var pdfResult: FileProgress? = null
        override fun onSubscribe(d: Disposable) {
            onSubscribeCallback(d)
        }

        override fun onNext(result: FileProgress) {
            if (!isViewAttached) return
            pdfResult = result
        }

        override fun onComplete() {
            if (!isViewAttached) return
            view?.hideProgressDialog()
            // pdfResult must have been set by at least one onNext or the !! throws; the path joins
            // folderName and fileName with a slash.
            view?.callIntentOpenAttachment(
                filePath = "${pdfResult!!.folderName}/${pdfResult!!.fileName}",
                mimeType = "application/pdf"
            )
            IdlingResourceHolder.release()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (!isViewAttached) return
            val errorMessage = mErrorHandler.getErrorMessage(e)
            view?.showToast(errorMessage, ToastType.ERROR)
            view?.hideProgressDialog()
            IdlingResourceHolder.release()
        }
    }

    /**
     * Checks run in order: missing dates, unparseable dates, then a from date after the to date.
     * Each failure shows its own resource string (I6, N8, L8) as an error toast and returns
     * without a request.
     */
    override fun applyDateRange(fromDate: String?, toDate: String?) {
        if (!isViewAttached) return
        if (fromDate == null || toDate == null) {
            view?.let { view ->
                view.showToast(
                    message = view.getResourceString(ResourceIds.I6), ToastType.ERROR
                )
            }
            return
        }
        // Both texts must match the "dd MMMM yyyy" pattern; a null from parseCalendar means the
        // text did not parse.
        val fromCalendar = DateUtils.parseCalendar(fromDate, "dd MMMM yyyy")
        val toCalendar = DateUtils.parseCalendar(toDate, "dd MMMM yyyy")
        if (fromCalendar == null || toCalendar == null) {
            view?.let { view ->
                view.showToast(
                    message = view.getResourceString(ResourceIds.N8), ToastType.ERROR
                )
            }
            return
        }
        // Calendars compare by time, so equal from and to dates pass; only a from date later than
        // the to date is rejected.
        val doesDateRangeExceedOneYear = fromCalendar > toCalendar
        if (doesDateRangeExceedOneYear) {
            view?.let { view ->
                view.showToast(
                    message = view.getResourceString(ResourceIds.L8), ToastType.ERROR
                )
            }
            return
        }
        val currentDate = newCalendar()
        // A to date after currentDate is clamped to it, and setCustomDate(…, false) writes the
        // clamped to date back into state so the shown range matches the request.
        val endDate = if (toCalendar > currentDate) {
            setCustomDate(currentDate.timeInMillis, false)
            view?.let { view ->
                view.showToast(message = view.getResourceString(ResourceIds.rh))
            }
            currentDate
        } else toCalendar
        var startDate: Calendar = fromCalendar
        val openDate = account.openDate
        // openDate is parsed as "yyyy-MM-dd". When it parses and the from date is earlier, the
        // start moves to it and is written back with setCustomDate(…, true). A missing or
        // unparseable open date leaves the start unchanged.
        if (openDate != null) {
            val accountOpenDate = DateUtils.parseCalendar(openDate, "yyyy-MM-dd")
            if (accountOpenDate != null && fromCalendar < accountOpenDate) {
                setCustomDate(accountOpenDate.timeInMillis, true)
                view?.let { view ->
                    view.showToast(message = view.getResourceString(ResourceIds.M8))
                }
                startDate = accountOpenDate
            }
        }

        // The request uses the clamped start and end; its subscription goes through
        // showLoadingDialog, so a new range request disposes a pending one.
        mStatementsModel
            .getStatementsAsPdf(account.id, startDate, endDate)
            .observeOn(mUiScheduler)
            .subscribe(AttachmentObserver(analytics, ::showLoadingDialog))
    }

    override fun setDateField(date: String?, fromDate: Boolean) {
        // A null date, or one that fails to parse as "dd MMMM yyyy", falls back to Date(), the
        // current time, passed through sydneyStartOfDayUtc; only ParseException is caught.
        val calendarDate = if (date != null) {
            try {
                val parsedDate = DateTimeUtils.parseDate(date, "dd MMMM yyyy")
                val calendar = parsedDate.sydneyStartOfDayUtc()
                calendar.timeInMillis
            } catch (e: ParseException) {
                Date().sydneyStartOfDayUtc().timeInMillis
            }
        } else Date().sydneyStartOfDayUtc().timeInMillis

        view?.showDatePicker(calendarDate, fromDate)
    }

    /**
     * Example with numberMonths 3 and the calendar in month M: going back one month and to its
     * last day gives the end date, the last day of M-1. Moving to day 1 and adding 1-3 = -2 months
     * gives the start, the first day of M-3, so the range is three whole months ending with the
     * previous month.
     */
    override fun selectPeriodMonths(numberMonths: Int) {
        analytics.trackEvent(AccountStatementEvents.SuggestedMonthsEvent(numberMonths))
        var endDate: Date
        var startDate: Date
        newCalendar().let { endDateCalendar ->
            endDateCalendar.add (Calendar.MONTH, -1)
            endDateCalendar[Calendar.DAY_OF_MONTH] = endDateCalendar.getActualMaximum (Calendar.DAY_OF_MONTH)
            endDate = endDateCalendar.time

            endDateCalendar[Calendar.DAY_OF_MONTH] = 1 // by setting date to 1
            endDateCalendar.add(Calendar.MONTH, 1 - numberMonths)
            startDate = endDateCalendar.time
        }
        // Only 3, 6 and 12 set a preset flag; any other count stores the range with all three
        // flags false. The statement list and error in state are kept.
        statementsSubject.blockingValue().copy(
            fromDate = startDate,
            toDate = endDate,
            is3MonthSelected = numberMonths == 3,
            is6MonthSelected = numberMonths == 6,
            is12MonthSelected = numberMonths == 12
        ).let(statementsSubject::onNext)
    }

    /**
     * Replaces one end of the range with the UTC calendar of the given millis: the from date when
     * fromDate is true, else the to date. All preset flags are cleared, since a hand-picked date
     * no longer matches a period.
     */
    override fun setCustomDate(selectedDateInMillis: Long, fromDate: Boolean) {
        val dateSelectedInCalendar = DateTimeUtils.getUtcCalendar(selectedDateInMillis)

        statementsSubject.blockingValue().run {
            copy (
                fromDate = if (fromDate) dateSelectedInCalendar.time else this.fromDate,
                toDate = if (fromDate) this.toDate else dateSelectedInCalendar.time,
                is3MonthSelected = false,
                is6MonthSelected = false,
                is12MonthSelected = false
            )
        }.let { statementsSubject.onNext(it) }
    }

    override fun requestStatementList() {
        // Car-loan accounts load no statement list; the progress is just hidden.
        if (account.isCarLoanAccount()) {
            view?.hideProgress()
            return
        }
        // Other accounts reload with invalidate = true, so failures appear as a toast.
        loadStatements(true)
    }
}
