/*
 * Builds and maintains the item list for a wealth account's details screen and handles taps on
 * that list. The presenter does this by merging several repository streams into one shared
 * AggregatedWealthDetailsModel. Every emission from any stream rebuilds the whole list through
 * WealthItemMapper, then pushes it to the view. Taps open adviser contact options, account
 * details, mailing address actions or a retry. The retry refreshes the repositories so that the
 * watched streams emit again. All subscriptions go into the base class composite, and view work
 * runs only while a view is attached.
 */
package app.wealth.presenter

import analytics2.Analytics
import app.analytics4.ScreenName
import app.account.view.ServiceHelpView
import accounts2.AccountApi
import app.clock.TimeProvider
import app.diff.ItemListDiffer
import app.errors2.PolicyErrorMessages
import app.listconfig.DefaultAccountListConfig
import app.listconfig.DefaultCardListConfig
import app.listconfig.DefaultPayeeListConfig
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.rx.justObservable
import app.wealth.detail.WealthItemMapper
import app.wealth.WealthRepository
import app.option.Option
import app.codes.StringRes
import app.error.MessageException
import app.sheet.ListConfig

import app.util3.parseCalendar
import app.util3.toCalendar
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.banking.wealth.view.item.WealthGroupKeyValueItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import app.core.ModelWrapper
import accounts.product.isPensionAccount
import accounts.product.isSuperAccount
import com.valrevan.service.api.makeUserFriendly
import fu.u_2
import analytics2.trackScreenClick
import java.util.Date
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Reads the account from accountProvider, which acts as both a source and a sink. The address
 * flags decide whether the address stream is merged at all, and they are passed on to the
 * aggregated model. uiScheduler receives results and ioScheduler runs the server time lookup.
 */
class WealthDetailsPresenter(
    private val wealthRepository: WealthRepository,
    private val accountsRepository: AccountApi,
    private val kronosRepository: TimeProvider,
    private val addressModel: AddressModel,
    private val accountProvider: Gu.a_2<Account>,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val analytics: Analytics,
    private val errorHandler: PolicyErrorMessages,
    private val layoutManager: WealthItemMapper,
    private val canEditAddress: Boolean,
    private val canSeeAddress: Boolean,
) : WealthOptionSheetPresenter() {

    /**
     * Set once the list has been scrolled to the adviser group, so later list updates do not move
     * the user's scroll position again.
     */
    private var adviserScrolled = false
    /**
     * Updated each time the address stream emits. When this is true, the product combo label
     * passed to the view is null.
     */
    private var facilityAccount = false

    private val diffHelper = ItemListDiffer()
    /**
     * Holds the items the view was first given. onClick resolves tap positions against it, so its
     * order must match what the view shows.
     */
    private val items: ArrayList<BaseItem<*, *>> = arrayListOf()

    /**
     * Loading starts here because it needs the attached view to set the title and to receive
     * items.
     */
    override fun onAttach(view: ServiceHelpView) {
        super.onAttach(view)
        view.setTitle(view.getResourceString(StringRes.WEALTH_DETAILS_TITLE))
        loadContent()
    }

    /**
     * Only the card and account list configs do anything. The card config places a call to the
     * adviser and the account config emails the adviser; any other config is ignored.
     */
    override fun setSheetModel(sheetModel: ListConfig) {
        if (!isViewAttached) return

        if (sheetModel is DefaultCardListConfig || sheetModel is DefaultAccountListConfig) {
            val details = accountProvider.blockingValue()
            // Uses firstOrError so that only the current personal details are read, rather than
            // keeping a watch open after the option has been handled.
            wealthRepository.watchPersonalDetails(details.id)
                .firstOrError()
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<ModelWrapper<WealthDetailsPersonal?>?>(analytics) {
                    override fun onSuccess(wealthDetails: ModelWrapper<WealthDetailsPersonal?>?) {
                        // The view is checked again because it may have detached while the details
                        // were loading.
                        if (isViewAttached) when (sheetModel) {
                            is DefaultCardListConfig -> {
                                val phone =
                                    wealthDetails?.data?.accountDetails?.adviserPhone
                                if (phone != null) {
                                    view?.callPhoneNumber(phone)
                                } else {
                                    // A missing phone number is reported to analytics and shown to
                                    // the user like any other failure, instead of failing
                                    // silently.
                                    val e = MessageException("Adviser phone number not found")
                                    analytics?.trackThrowable(e)

                                    view?.showSnackBarMessage(
                                        e.makeUserFriendly(errorHandler)
                                    )
                                }
                            }
                            is DefaultAccountListConfig -> {
                                val email =
                                    wealthDetails?.data?.accountDetails?.adviserEmail
                                if (email != null) {
                                    view?.emailAdviser(email)
                                } else {
                                    // The missing email address is handled the same way as the
                                    // missing phone number.
                                    val e = MessageException("Adviser email not found")
                                    analytics?.trackThrowable(e)
                                    view?.showSnackBarMessage(
                                        e.makeUserFriendly(errorHandler)
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.showSnackBarMessage(e.makeUserFriendly(errorHandler))
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is added to the composite so it is disposed together
                        // with the presenter's other work.
                        addToComposite(d)
                    }
                })
        }
    }

    /**
     * Always reports the fixed "no email clients" message to analytics and shows it in a snackbar.
     */
    override fun loadOptions() {
        val e: Throwable = MessageException("Sorry, there are no email clients installed on this device")
        analytics.trackThrowable(e)
        val message = e.message
        if (message != null) {
            view?.showSnackBarMessage(message)
        }
    }

    /**
     * Pushing into the provider reaches the accountProvider stream merged in loadContent. That
     * stream stores the new account in the model and rebuilds the list.
     */
    override fun onAccountLoaded(account: Account) {
        accountProvider.onNext(account)
    }

    /**
     * Re-fetches every wealth source that applies to this account type. The watch streams in
     * loadContent then emit fresh data, which updates the list.
     */
    override fun onSheetClosed() {
        val account = accountProvider.blockingValue()

        // Remembers the last refresh failure so the remaining refreshes still run
        var error: Throwable? = null

        // Collects one refresh Completable per source. For a super account this list holds four
        // refreshes: personal, statements, pension and account details.
        val unwrapper = arrayListOf<Completable>()

        // Each refresh turns its own error into completion and records it. Without this,
        // Completable.merge would stop at the first failure and the remaining refreshes would not
        // finish.
        unwrapper.add(wealthRepository.refreshPersonalDetails(account.id).onErrorResumeNext { error = it; Completable.complete() })
        if (account.isSuperAccount) {
            unwrapper.add(wealthRepository.refreshStatements(account.id).onErrorResumeNext { error = it; Completable.complete() })
            unwrapper.add(wealthRepository.refreshPension(account.id).onErrorResumeNext { error = it; Completable.complete() })
            unwrapper.add(wealthRepository.refreshAccountDetails(account.id).onErrorResumeNext { error = it; Completable.complete() })
        }
        // When an account is both super and pension, pension is refreshed here a second time.
        if (account.isPensionAccount) {
            unwrapper.add(wealthRepository.refreshPension(account.id).onErrorResumeNext { error = it; Completable.complete() })
            unwrapper.add(wealthRepository.refreshSuper(account.id).onErrorResumeNext { error = it; Completable.complete() })
        }

        // Because each branch swallows its own error, the merge normally completes. finishLoad
        // then shows only the failure recorded last, if there was one.
        Completable.merge(unwrapper).observeOn(uiScheduler).subscribe(
            analytics,
            onError = { handleLoadFailure(it) },
            onComplete = { finishLoad(error) }
        )
    }

    /**
     * Used when the merged refresh itself errors. It reports the error, shows it, and stops the
     * refresh spinner.
     */
    private fun handleLoadFailure(throwable: Throwable) {
        analytics.trackThrowable(throwable)
        view?.showSnackBarMessage(throwable.makeUserFriendly(errorHandler))
        view?.hideSwipeRefreshLayout()
    }

    /**
     * A null error means every refresh succeeded, so only the spinner is hidden.
     */
    private fun finishLoad(error: Throwable?) {
        if (error != null) {
            analytics.trackThrowable(error)
            view?.showSnackBarMessage(error.makeUserFriendly(errorHandler))
        }
        view?.hideSwipeRefreshLayout()
    }

    /**
     * The checks run in order, so an item that matches more than one kind is handled by the first
     * match. For example, an ErrorTryAgainItem is always treated as a retry.
     */
    override fun onClick(position: Int) {
        if (!isViewAttached) return
        val item = items[position]
        if (item is ErrorTryAgainItem) {
            view?.showProgressBar()
            // A retry reuses the refresh path; there is no separate reload of the list.
            onSheetClosed()
        } else if (layoutManager.isSelectable(item)) {
            showAccountDetail()
        } else if (layoutManager.isExpandable(item)) {
            // Offers three adviser contact configs. setSheetModel receives the chosen one and acts
            // on the card and account configs.
            view?.showOptionsSheet(
                StringRes.CONTACT_ADVISER_TITLE,
                arrayListOf<ListConfig>(
                    DefaultCardListConfig(),
                    DefaultAccountListConfig(),
                    DefaultPayeeListConfig()
                )
            )
        } else if (layoutManager.isHidden(item)) {
            // The mailing address tap branches on editable. A non-editable address opens help, and
            // an editable one opens the address form.
            val mailingItem = layoutManager.mailingAddressItemFor(item)
            val account = accountProvider.A1()
            // Null when the item has no product combo type. In that case an empty extras list is
            // tracked.
            val analyticsExtras =
                mailingItem
                    .productComboType
                    ?.let { productComboType ->
                        hashMapOf(
                            "product" to productComboType.analyticsName
                        )
                    }
            if (!mailingItem.editable) {
                analytics.trackScreenClick(
                        "Mailing address info icon",
                        ScreenName.ACCOUNT_DETAILS.label, analyticsExtras?.toList().orEmpty()
                    )
                val productComboLabel =
                    if (facilityAccount) null else mailingItem.productComboType

                // Live chat needs an account id. The facility's resource id is preferred, then the
                // account's, and an empty string is used as the last fallback.
                if (mailingItem.isLivechatSupported) {
                    val option = account?.mapToDorveNoHelpOption()
                        ?: DorveNoHelpOption.EMPTY
                    val accountId = mailingItem.facility?.resourceId
                        ?: account?.resourceId ?: ""
                    view?.openDorveNoHelp(accountId, option, productComboLabel)
                } else {
                    view?.openProductCombo(productComboLabel)
                }
            } else {
                analytics.trackScreenClick(
                        "Mailing address edit",
                        ScreenName.ACCOUNT_DETAILS.label, analyticsExtras?.toList().orEmpty()
                    )
                view?.openAddressForm(mailingItem.accountId, mailingItem.address)
            }
        }
    }

    private fun showAccountDetail() {
        val account = accountProvider.blockingValue()
        view?.showAccountDetails(account)
    }

    /**
     * Combines every detail source into one mutable model. Each source sets its own field and then
     * emits the same model instance. As a result, every emission produces a list built from all
     * data gathered so far.
     */
    private fun loadContent() {
        val account = accountProvider.blockingValue()

        val wealthDetailsModel = AggregatedWealthDetailsModel(
            canSeeAddress = canSeeAddress,
            canEditAddress = canEditAddress,
            account = account,
            time = Date().toCalendar(),
            accountList = accountsRepository.accountListCache?.orNull()
                ?.accountList.orEmpty()
        )

        // Merge emits each update as it arrives, not waiting for all sources. A super account with
        // address access contributes nine streams: time, account, personal, portfolio, address,
        // super, beneficiaries, insurance and facilities. A pension-only account contributes
        // eight.
        val detailTuple = Observable.merge(
            arrayListOf<Observable<AggregatedWealthDetailsModel>>()
                .apply {
                    // The model starts with the device time. If the server time parses, this
                    // stream replaces it.
                    add(
                        kronosRepository
                            .getDateFormatted()
                            .justObservable()
                            .subscribeOn(ioScheduler)
                            .map { applyServerTime(wealthDetailsModel, it) }
                    )
                    add(
                        accountProvider
                            .map { applyAccount(wealthDetailsModel, it) }
                    )
                    add(
                        wealthRepository
                            .watchPersonalDetails(account.id)
                            .map {
                                wealthDetailsModel.personal = it as ModelWrapper<WealthDetailsPersonal>?
                                wealthDetailsModel
                            }
                    )
                    add(
                        wealthRepository
                            .watchPortfolio(account.id)
                            .map {
                                wealthDetailsModel.portfolio = it as ModelWrapper<Portfolio>
                                wealthDetailsModel
                            }
                    )
                    // Address loading runs only when addresses may be shown. Its errors are logged
                    // and turned into an unchanged model, so a failed address fetch cannot end the
                    // merged stream.
                    if (canSeeAddress) {
                        add(
                            addressModel
                                .getAddress(account.id)
                                .toObservable()
                                .map { applyFacilityLink(wealthDetailsModel, it) }
                                // If it fails it fails, account element still populated
                                .onErrorReturn { applyAddressError(wealthDetailsModel, it) }
                        )
                    }
                    if (account.isSuperAccount) {
                        add(
                            wealthRepository
                                .watchSuperDetails(account.id)
                                .map {
                                    wealthDetailsModel.superAnnuation = it as ModelWrapper<WealthDetailsSuper>?
                                    wealthDetailsModel
                                }
                        )
                    }
                    if (account.isSuperAccount || account.isPensionAccount) {
                        add(
                            wealthRepository
                                .watchBeneficiaries(account.id)
                                .map {
                                    wealthDetailsModel.beneficiaryList = it as ModelWrapper<WealthDetailsBeneficiaryList>?
                                    wealthDetailsModel
                                }
                        )
                    }
                    if(account.isSuperAccount) {
                        add(
                            wealthRepository
                                .watchInsurance(account.id)
                                .map {
                                    wealthDetailsModel.insuranceList = it as ModelWrapper<WealthDetailsInsuranceList>?
                                    wealthDetailsModel
                                }
                        )
                    }
                    if (account.isPensionAccount) {
                        add(
                            wealthRepository
                                .watchPension(account.id)
                                .map {
                                    wealthDetailsModel.pension = it as ModelWrapper<WealthDetailsPension>?
                                    wealthDetailsModel
                                }
                        )
                    }
                    add(
                        accountsRepository
                            .getFacilities(false).toObservable()
                            .map { applyFacilities(wealthDetailsModel, it) }
                    )
                }
        )
        // The swipe refresh indicator is hidden on every notification, including errors and
        // completion, not only on the first list.
        detailTuple
            .map { layoutManager.buildItemsFrom(it) }
            .observeOn(uiScheduler)
            .doOnEach { view?.hideSwipeRefreshLayout() }
            .subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
                // Emissions that arrive after the view detaches are dropped instead of being
                // stored.
                override fun onNext(list: ArrayList<BaseItem<*, *>>) {
                    if (isViewAttached) {
                        list.pushItems()
                    }
                }

                // Any source error other than an address error ends the whole merged stream, so
                // later updates stop arriving.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // handle analytics
                    analytics?.trackThrowable(e)

                    // show message view
                    view?.showSnackBarMessage(e.makeUserFriendly(errorHandler))
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

            })
    }

    /**
     * The server time must match the pattern with a numeric zone offset. If parsing returns null
     * or throws, the model keeps its current time and the merged stream carries on.
     */
    private fun applyServerTime(
        model: AggregatedWealthDetailsModel,
        serverTimeString: String
    ): AggregatedWealthDetailsModel {
        try {
            serverTimeString.parseCalendar("yyyy-MM-dd'T'HH:mm:ssZZZZZ")?.let {
                model.time = it
            }
        } catch (e: Exception) {
            Xx.a_2.a.s(e)
        }
        return model
    }

    private fun applyAddressError(
        model: AggregatedWealthDetailsModel,
        e: Throwable
    ): AggregatedWealthDetailsModel {
        Xx.a_2.a.v("WealthDetailsTag").e(e)
        return model
    }

    private fun applyFacilities(model: AggregatedWealthDetailsModel, it: FacilityList?) : AggregatedWealthDetailsModel {
        model.facilityList = it
        return model
    }

    private fun applyAccount(model: AggregatedWealthDetailsModel, it: Account) : AggregatedWealthDetailsModel {
        model.account = it
        return model
    }

    /**
     * An empty Option clears the address. In that case facilityAccount becomes false, because null
     * is not equal to true.
     */
    private fun applyFacilityLink(
        model: AggregatedWealthDetailsModel,
        it: Option<FacilityToAccountList>
    ) : AggregatedWealthDetailsModel {
        model.address = it.orNull()
        // This flag is later read by onClick to decide whether to pass the product combo label.
        facilityAccount = model.address?.isFacility == true
        return model
    }

    /**
     * On the first non-empty load the items are stored and handed to the view whole. Later loads
     * are diffed against the stored items through the view's smoother. This avoids replacing the
     * full list on a background refresh.
     */
    private fun ArrayList<BaseItem<*, *>>.pushItems() {
        if (items.isEmpty()) {
            // first load
            items.addAll(this)
            view?.updateContent(this)
        } else {
            // try again load or background refresh
            view?.let { itemListView ->
                diffHelper.applyDiff(items, this, itemListView.getSmootherImpl())
            }
        }

        // Scroll down to the adviser group once
        if (!adviserScrolled) {
            // Searches the new list, not the stored items, for the group named "Adviser". If no
            // such group exists yet, the scroll is tried again on the next update.
            val index = indexOfFirst { item ->
                item is WealthGroupKeyValueItem && item.groupName == "Adviser"
            }

            if (index >= 0) {
                adviserScrolled = true
                view?.scrollToPosition(index)
            }
        }
    }

    companion object
}
