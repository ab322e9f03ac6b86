/*
 * Drives a transaction detail screen: it loads the transaction, pairs it with the account list and
 * turns it into header and body item lists that the view shows. Along the way it works out the
 * money-in or money-out title, whether a mobile receipt can be offered, and whether the apply
 * button should be enabled. Edits such as tags, tax, internal transfer and attachments are written
 * through TransactionEditor, and each write is followed by another loadTransactionDetails call.
 * headerItems and bodyItems mirror what the view shows, and click and toggle positions index into
 * them. detailsSubject keeps the latest details for receipt sharing and the help option. The flags
 * hasUnsavedChanges and justSaved carry edit state from one details emission to the next.
 */
package app.valteLor

import accounts2.AccountApi
import app.analytics4.ScreenName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import app.R
import exceptions.MessageException
import app.attachment4.AttachmentRepository
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.payment.view.holder.TaxToggleInformationItem
import au.com.valrevan.payment.view.item.AttachmentItem
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.model.TransactionDetails
import au.com.valrevan.transaction.model.TransactionPreferenceState
import au.com.valrevan.transaction.view.item.TransactionDateItem
import au.com.valrevan.ui.transaction.view.holder.CategoryEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.HeaderAttachmentItem
import au.com.valrevan.ui.transaction.view.holder.InternalTransferToggleInformationItem
import au.com.valrevan.ui.transaction.view.holder.NotesEditInformationItem
import au.com.valrevan.ui.transaction.view.holder.TagsEditInformationItem
import au.com.valrevan.utils.file.model.TextDetail
import au.com.valrevan.utils.file.model.TextOnImageConfiguration
import au.com.valrevan.widget.ToastHelper
import app.aichat.base.UnreadCountWatcher
import com.valrevan.service.api.transaction.model.ReceiptPaymentType
import app.core.FeatureFlags
import app.core.BsbFormatter.formatBsb
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.transaction.events.DeleteAttachmentEvent
import app.transaction.events.AddAttachmentEvent
import app.transaction.events.CallMerchantEvent
import app.transaction.events.EditCategoryEvent
import app.transaction.events.EditNotesEvent
import app.transaction.events.EditTagsEvent
import app.transaction.events.VisitMerchantWebsiteEvent
import app.transaction.events.OpenMapMerchantEvent
import app.transaction.events.TransactionReceiptAvailableEvent
import app.transaction.events.CustomEvent
import app.transaction.events.ToggleTaxTagEvent
import app.transaction.events.CustomValueEvent
import app.transaction.events.TransactionDetailsEvent
import app.dashboard.feature.FeatureFlag
import helpers.ReceiptImageGenerator
import app.util3.ResourceProvider
import app.util3.TextOnImageRenderer
import utils.convertDate
import app.util3.CurrencyFormatter.formatAmount
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Locale
import logging.Logger
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.textoverlay.TextOnImageConfigSource
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.error3.ServiceException
import app.transaction3.TransactionEditor
import app.transaction.details.TransactionDetailsItemsProvider
import app.transaction.details.TransactionDetailsView
import app.categories.TransactionTextFormatter
import app.transactions2.isCredit

class TransactionDetailPresenter(
    private val mTransactionDetailsModel: TransactionEditor,
    private val accountRepository: AccountApi,
    private val mUiScheduler: Scheduler,
    private val analytics: Analytics,
    private val mErrorHandler: DefaultErrorHandler,
    private val mLayoutManager: TransactionDetailsItemsProvider,
    private val imagePackager: ImagePackager,
    private val mIoScheduler: Scheduler,
    private val attachmentRepository: AttachmentRepository,
    private val textOnImageRepository: TextOnImageConfigSource,
    private val featureFlagManager: FeatureFlags,
    private val stringProvider: ResourceProvider,
    private val resources: Resources,
    private val miawRepository: MiawRepository
) : AttachmentListPresenter<TransactionDetailsView>(mUiScheduler, analytics, mErrorHandler, attachmentRepository),
    MerchantDetailsView {

    /**
     * Set to true once showItems has handled its first batch of items, and never reset afterwards.
     */
    private var dataLoaded: Boolean = false
    /**
     * Set after apply-to-all succeeds. The next details emission uses it to take the transaction's
     * preferences as the new saved baseline, then clears it.
     */
    private var justSaved: Boolean = false
    /**
     * Set by tag, category and toggle edits, and cleared by onDismiss and by a successful
     * apply-to-all. While it is false and justSaved is false, the apply button state in each
     * details emission is left as it came.
     */
    private var hasUnsavedChanges: Boolean = false
    /**
     * Written on the IO scheduler during loading and read through getApplyAllConfirmText. It stays
     * null until details have loaded or when the details give no hint text.
     */
    private var applyAllConfirmText: String? = null
    /**
     * Filled by directionConsumer. It stays null until the first details with a transaction
     * arrive, so getHeaderModel and the screen analytics sub-name are null before that.
     */
    private var activityType: ScreenName? = null
    private val headerDiffer = ItemListDiffer()
    private val bodyDiffer = ItemListDiffer()
    /**
     * Mirrors of the lists the view currently shows. The first load copies them in, and later
     * loads go through the differs.
     */
    private val headerItems = ArrayList<BaseItem<*, *>>()
    private val bodyItems: ArrayList<BaseItem<*, *>> = ArrayList<BaseItem<*, *>>()
    /**
     * Default items from the layout manager, handed unchanged to the attachment bottom sheet.
     */
    private val attachmentItems: ArrayList<BaseItem<*, *>> = mLayoutManager.getDefaultItems()

    /**
     * Because this is a BehaviorSubject, a new subscription made on re-attach gets the last
     * receipt availability at once.
     */
    private val mobileReceiptSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Holds the latest details. Receipt sharing takes its current value or waits for the next one,
     * and getDorveNoHelpOption reads the value without waiting.
     */
    private val detailsSubject: BehaviorSubject<TransactionDetails> = BehaviorSubject.create()

    /**
     * savedPreferences is the baseline set after the last apply-to-all. currentPreferences is
     * rebuilt from each details emission while edits are pending.
     */
    private var savedPreferences = TransactionPreferenceState()
    private var currentPreferences = TransactionPreferenceState()

    /**
     * Watches unread chat counts using the presenter's composite disposable, so its subscriptions
     * share the presenter's lifetime.
     */
    private val unreadCountObserver =
        object : UnreadCountWatcher(miawRepository, mUiScheduler, mIoScheduler, mCompositeDisposable) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                // The view may have detached since the count was requested, in which case the
                // count is dropped.
                val fragmentView = view
                fragmentView?.showUnreadCount(count, conversationId)
            }
        }

    init {
        // Runs once per presenter instance, not once per attach.
        analytics.trackScreenView(TransactionDetailsEvent())
    }

    override fun getHeaderModel(): ScreenName? = activityType

    override fun getApplyAllConfirmText(): String? = applyAllConfirmText

    override fun onClickItem(isInHeader: Boolean, position: Int) {
        // Positions are checked only against the upper bound. For example, with three header
        // items, position 3 is logged and ignored.
        val view: TransactionDetailsView? = this.view
        if (view != null) {
            val baseItem: BaseItem<*, *>
            if (isInHeader) {
                if (position <= headerItems.size - 1) {
                    baseItem = headerItems[position]
                } else {
                    Logger.debug("onClickItem() header position clicked " + position + " > " + (headerItems.size - 1))
                    return
                }
            } else {
                if (position <= bodyItems.size - 1) {
                    baseItem = bodyItems[position]
                } else {
                    Logger.debug("onClickItem() body position clicked " + position + " > " + (bodyItems.size - 1))
                    return
                }
            }

            // Only these four item types react to a click, and any other item is ignored. A notes
            // item requires a non-null transactionId, because the !! throws otherwise.
            if (baseItem is NotesEditInformationItem) {
                val transactionId: String? = baseItem.transactionId
                view.removeTransaction(transactionId!!)
                analytics.trackEvent(EditNotesEvent())
            } else if (baseItem is TagsEditInformationItem) {
                // Marks pending edits so that the next details emission recomputes the apply
                // button state.
                hasUnsavedChanges = true
                view.updateTags(baseItem.transactionId, baseItem.tagsValue)
                analytics.trackEvent(EditTagsEvent())
            } else if (baseItem is CategoryEditInformationItem) {
                hasUnsavedChanges = true
                val transactionId: String = baseItem.transactionId
                view.updateCategory(transactionId, baseItem.category, baseItem.subCategory)
                analytics.trackEvent(EditCategoryEvent())
            } else if (baseItem is HeaderAttachmentItem) {
                val transactionDetailView: TransactionDetailsView? = this.view
                transactionDetailView?.showBottomSheet(this.attachmentItems)
                analytics.trackEvent(AddAttachmentEvent())
            }
        }
    }

    override fun onAttach(view: TransactionDetailsView) {
        // Calls the base attach first, then hides any leftover progress dialog and subscribes to
        // receipt availability again for this attach.
        super.onAttach(view)
        view.hideProgressDialog()
        observeMobileReceipt()
    }

    override fun onBackPressed() {
        val transactionDetailView: TransactionDetailsView? = view
        transactionDetailView?.showTransactionDetails(mTransactionDetailsModel.id)
    }

    /**
     * Shows or hides the receipt button whenever the mobile receipt availability changes
     */
    private fun observeMobileReceipt() {
        // distinctUntilChanged means repeated emissions of the same availability do not refresh
        // the view again.
        mobileReceiptSubject.distinctUntilChanged()
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<Boolean>(analytics) {
                override fun onNext(show: Boolean) {
                    val transactionDetailView: TransactionDetailsView? = view
                    if (transactionDetailView != null) {
                        // Sends the screen name with the sub-name taken from the money-in or
                        // money-out type.
                        analytics.trackScreenWithSubName(activityType?.label)
                        // There are two cases. A non-editable transaction with a receipt refreshes
                        // its items. An editable one without a receipt resets its filters. The
                        // other two combinations do nothing.
                        if (!transactionDetailView.isTransactionEditable() && show) {
                            transactionDetailView.refreshItems()
                            return
                        }
                        if (transactionDetailView.isTransactionEditable() && !show) {
                            transactionDetailView.resetFilters()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    override fun loadTransactionDetails() {
        // withLatestFrom drops any details emitted before the account list has produced a value.
        // When the wrapper has no data, the details get an empty account list.
        val detailsObservable = mTransactionDetailsModel.get()
            .withLatestFrom(accountRepository.getAccountListResult()) { transactionDetails, accountListWrapper ->
                transactionDetails.apply { accounts = accountListWrapper.data?.accountList ?: emptyList() }
            }
            .observeOn(mUiScheduler)
            .doOnNext(directionConsumer())
            .observeOn(mIoScheduler)
            .doOnNext(receiptAvailabilityConsumer())
            .doOnNext(applyButtonStateConsumer())
            .doOnNext { details ->
                val applyAllHintText = details.getApplyAllHintText(resources)
                this.applyAllConfirmText = applyAllHintText?.confirmText
            }
            .map(mLayoutManager.getDetailsMapper(view as Context))
            .observeOn(mUiScheduler)
            .doOnSubscribe { disposable ->
                addToComposite(disposable)

                val transactionDetailView: TransactionDetailsView? = view
                transactionDetailView?.showEmptyState()

                val transactionDetailView2: TransactionDetailsView? = view
                transactionDetailView2?.refreshTransactions()
            }
        // On failure the screen is dismissed. A ServiceException message goes to showErrorMessage,
        // and every other error goes to showMessage.
        detailsObservable.subscribe(analytics, onError = { th ->
            val transactionDetailView: TransactionDetailsView? = view
            transactionDetailView?.dismissScreen()

            val errMsg = mErrorHandler.getErrorMessage(th)
            if (th is ServiceException) {
                val transactionDetailView2: TransactionDetailsView? = view
                transactionDetailView2?.showErrorMessage(errMsg)
            } else {
                val transactionDetailView3: TransactionDetailsView? = view
                transactionDetailView3?.showMessage(errMsg)
            }
        }, onNext = { headerAndBodyItems ->
            if (isViewAttached) {
                val transactionDetailView: TransactionDetailsView? = view
                transactionDetailView?.dismissScreen()
                showItems(headerAndBodyItems)
            }
        })
    }

    /**
     * Updates the title and direction of the transaction from the sign of its amount
     */
    private fun directionConsumer(): Consumer<TransactionDetails> = Consumer<TransactionDetails> { details ->
        val transactionDetailView: TransactionDetailsView? = view
        if (transactionDetailView != null) {
            // Details without a transaction leave the title, the direction and activityType
            // unchanged.
            val transaction: Transaction = details.transaction ?: return@Consumer

            // Direction comes from the formatted amount text, not the number itself. Text starting
            // with '-' is money out, and anything else, zero included, is money in.
            if (isNegativeAmount(formatAmount(transaction.amount, transaction.isCredit, false, true, "$"))) {
                // The transaction object is changed in place, so the mapper further down the chain
                // sees the updated isOutgoing value.
                transaction.isOutgoing = true
                transactionDetailView.showTitle(
                    transactionDetailView.getResourceString(R.string.transaction_detail_title_money_out)
                )
                activityType = ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_OUT
            } else {
                transaction.isOutgoing = false
                transactionDetailView.showTitle(
                    transactionDetailView.getResourceString(R.string.transaction_detail_title_money_in)
                )
                activityType = ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_IN
            }
        }
    }

    /**
     * Publishes the latest details and whether a mobile receipt can be shown for them
     */
    private fun receiptAvailabilityConsumer(): Consumer<TransactionDetails> = Consumer<TransactionDetails> { details ->
        detailsSubject.onNext(details)
        val transaction = details.transaction
        val status = if (transaction != null) TransactionTextFormatter.statusLabel(transaction) else null
        // A receipt is offered only for a mobile-receipt transaction whose status label is not
        // "Delayed". For example, a mobile receipt with status "Delayed" gives false.
        val showReceipt = transaction != null && transaction.isMobileReceipt() && status != "Delayed"
        if (showReceipt) {
            analytics.trackEvent(TransactionReceiptAvailableEvent())
        }
        // Emits false as well as true, so the receipt observer can react when a receipt stops
        // being available.
        mobileReceiptSubject.onNext(showReceipt)
    }

    /**
     * Enables the apply button only when the preferences differ from the saved ones
     */
    fun applyButtonStateConsumer(): Consumer<TransactionDetails> = Consumer<TransactionDetails> { details ->
        if (hasUnsavedChanges || justSaved) {
            val transaction = details.transaction
            if (transaction != null) {
                // After a save, the current preferences become the baseline and the button is
                // disabled until something differs again.
                if (justSaved) {
                    savedPreferences = transaction.toPreferenceState()
                    currentPreferences = savedPreferences
                    justSaved = false
                    details.transactionApplyButtonState = details.transactionApplyButtonState.copy(false)
                    return@Consumer
                }
                // For example, adding a tag after the baseline makes hasPreferencesChanged true,
                // so the button is enabled.
                currentPreferences = transaction.toPreferenceState()
                if (hasPreferencesChanged(savedPreferences, currentPreferences)) {
                    details.transactionApplyButtonState = details.transactionApplyButtonState.copy(true)
                    return@Consumer
                }
                details.transactionApplyButtonState = details.transactionApplyButtonState.copy(false)
            }
        }
    }

    private fun showItems(headerAndBodyItems: Pair<ArrayList<BaseItem<*, *>>, ArrayList<BaseItem<*, *>>>) {
        val newHeaderItems = headerAndBodyItems.first
        // The first load copies the items and appends them to the view. Later loads diff against
        // the view's paged items, and when no view is attached the header update is skipped.
        if (headerItems.isEmpty()) {
            headerItems.addAll(newHeaderItems)
            view?.appendItems(newHeaderItems)
        } else {
            val transactionDetailView: TransactionDetailsView? = view
            if (transactionDetailView != null) {
                headerDiffer.applyDiff(headerItems, newHeaderItems, transactionDetailView.getPagedItems())
            }
        }
        val newBodyItems = headerAndBodyItems.second
        // Body items follow the same first-load-then-diff pattern, using the view's search items.
        if (bodyItems.isEmpty()) {
            bodyItems.addAll(newBodyItems)
            view?.showItems(newBodyItems)
        } else {
            val transactionDetailView: TransactionDetailsView? = view
            if (transactionDetailView != null) {
                bodyDiffer.applyDiff(bodyItems, newBodyItems, transactionDetailView.getSearchItems())
            }
        }
        if (!dataLoaded) {
            dataLoaded = true
        }
    }

    /**
     * For example, "-12.00" counts as negative, while "12.00" and "0.00" do not.
     */
    private fun isNegativeAmount(amount: String): Boolean = amount.startsWith("-")

    override fun onShareReceiptClicked(referenceNumber: String?) {
        generateAndShareReceipt(referenceNumber)
    }

    private fun generateAndShareReceipt(referenceNumber: String?) {
        if (view != null) {
            val context: Context = view as Context
            val shareImageSource: Single<Bitmap>
            // The PAYMENT_RECEIPT flag selects the receipt image generator fed by buildShareMap.
            // Without it, the text renderer draws buildReceiptTextDetails over a background, using
            // a configuration loaded from a raw resource.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_RECEIPT.flagName)) {
                // firstOrError takes the latest details held by the BehaviorSubject, or waits for
                // the first one if nothing has been published yet.
                shareImageSource = detailsSubject.firstOrError()
                    .map { details -> ReceiptImageGenerator.generate(context, buildShareMap(details)) }
            } else {
                val shareText = detailsSubject.firstOrError()
                val bgImage = textOnImageRepository.load(R.raw.receipt_text_configuration)
                // zip waits until both the details and the renderer configuration are available.
                shareImageSource = Single.zip(shareText, bgImage) { details: TransactionDetails, configuration: TextOnImageConfiguration ->
                    TextOnImageRenderer(context).configure(configuration)
                        .setBackgroundResource(R.drawable.receipt_background)
                        .setTexts(buildReceiptTextDetails(details))
                        .render()
                }
            }
            val shareSource = shareImageSource
                .flatMap { bitmap ->
                    val receiptImg = Intent()
                    // The bitmap, file name and mime type travel as intent extras to the image
                    // packager. lastOrError keeps the final file it emits and fails if it emits
                    // none.
                    receiptImg.putExtra("data", bitmap)
                    receiptImg.putExtra("fileName", "Payment Receipt")
                    receiptImg.putExtra("pngType", "image/png")

                    imagePackager.prepareFile(context.contentResolver, receiptImg).lastOrError()
                }.map { file -> File(file.path) }
                .subscribeOn(mIoScheduler)
                .observeOn(mUiScheduler)
            // Both outcomes hide the progress dialog. A null referenceNumber appears as the word
            // null inside the email title.
            shareSource.subscribe(onError = { error ->
                Logger.error(error, "Failed to generate mobile receipt for transaction")
                val transactionDetailView: TransactionDetailsView? = view
                if (transactionDetailView != null) {
                    val alert = context.getString(R.string.receipt_generation_error)
                    transactionDetailView.showMessage(alert)
                }
                val transactionDetailView2: TransactionDetailsView? = view
                transactionDetailView2?.hideProgressDialog()
            }, onSuccess = { file ->
                val title = "Payment Receipt (Ref#" + referenceNumber + ")"
                view?.sendEmailWithAttachment(title, file)
                val transactionDetailView: TransactionDetailsView? = view
                transactionDetailView?.hideProgressDialog()
            })
        }
    }

    override fun onClickCallMerchant(phoneNumber: String?) {
        // The call event is tracked even when there is no phone number to call.
        if (phoneNumber != null) {
            view?.callPhoneNumber(phoneNumber)
        }
        analytics.trackEvent(CallMerchantEvent())
    }

    override fun onHeaderItemInfoClicked(view: View, position: Int) {
        val transactionDetailView: TransactionDetailsView? = this.view
        // A tooltip appears only for the date item in the header, and all other info clicks are
        // ignored.
        if (transactionDetailView != null && headerItems[position] is TransactionDateItem) {
            transactionDetailView.showTooltip(view, stringProvider.getResourceString(R.string.transaction_date_tooltip))
        }
    }

    override fun onToggleChanged(isSelected: Boolean, position: Int): Boolean {
        // Returns false when no view is attached or the position is past the end. It returns true
        // otherwise, including for item types that are not handled.
        if (!isViewAttached) {
            return false
        }

        if (position > bodyItems.size - 1) {
            // getItems returns bodyItems, so this is the same last index that the check above
            // used.
            val lastIndex = getItems().size - 1
            analytics.trackThrowable(InvalidParameterException("position $position out of boundary $lastIndex"))
            return false
        }

        val baseItem: BaseItem<*, *> = bodyItems[position]
        if (baseItem is TaxToggleInformationItem) {
            analytics.trackEvent(ToggleTaxTagEvent())
            // With TAGGING enabled, tax is stored as a "tax" tag in the tags of the first tags
            // item. For example, ["food"] becomes ["food", "tax"] when selected. With no tags
            // item, or null tags, nothing is written.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
                hasUnsavedChanges = true
                val tags =
                    bodyItems.filterIsInstance<TagsEditInformationItem>()
                        .firstOrNull()
                        ?.tagsValue
                        ?.toMutableList()

                tags?.apply {
                    if (isSelected) add("tax") else remove("tax")
                    val applyTagsSingle = mTransactionDetailsModel.setTags(this)
                        .observeOn(mUiScheduler)
                    applyTagsSingle.subscribe(refreshObserver(analytics))
                }
            } else {
                // The path without the flag writes the tax flag directly and does not set
                // hasUnsavedChanges.
                mTransactionDetailsModel.setTaxDeductible(isSelected).observeOn(mUiScheduler)
                    .subscribe(refreshObserver(analytics))
            }
        } else if (baseItem is InternalTransferToggleInformationItem) {
            hasUnsavedChanges = true
            val str = if (isSelected) "on" else "off"
            // The event name ends with "on" or "off" to match the new toggle value.
            analytics.trackEvent(CustomValueEvent("transaction hide from insights " + str))
            mTransactionDetailsModel.setInternalTransfer(isSelected).observeOn(mUiScheduler)
                .subscribe(refreshObserver(analytics))
        }

        return true
    }

    /**
     * Reloads the details after a change to the transaction, showing the error when it fails
     */
    private fun refreshObserver(analytics: Analytics): AnalyticsSingleObserver<Any> =
        object : AnalyticsSingleObserver<Any>(analytics) {
            override fun onSuccess(result: Any) {
                if (!isViewAttached) return
                loadTransactionDetails()
            }

            override fun onError(e: Throwable) {
                // The base observer's error handling runs before the attached check, so it happens
                // even after detach.
                super.onError(e)
                if (!isViewAttached) return
                val errMsg = mErrorHandler.getErrorMessage(e)
                view?.showMessage(errMsg)
                loadTransactionDetails()
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        }

    override fun getItems(): List<BaseItem<*, *>> {
        // Returns the live body list itself, not a copy, so callers see later changes to it.
        return bodyItems
    }

    override fun onDismiss() {
        // Clearing the flag before reloading leaves the apply button state as the loaded details
        // provide it.
        hasUnsavedChanges = false
        loadTransactionDetails()
    }

    override fun onClickOpenMerchantLinkUrl(url: String?) {
        // URLUtil.isValidUrl is false for null, so the ?: "" fallback is never used to open a
        // page.
        if (URLUtil.isValidUrl(url)) {
            view?.openUrl(url ?: "")
            analytics.trackEvent(VisitMerchantWebsiteEvent())
        } else {
            val transactionDetailView: TransactionDetailsView? = view
            transactionDetailView?.showWarningMessage("The url is not available")
        }
    }

    override fun removeItem(position: Int) {
        if (!isViewAttached) {
            return
        }

        // Bad positions and items that are not attachments are reported as throwables and
        // otherwise ignored.
        if (position > getItems().size - 1) {
            analytics.trackThrowable(
                InvalidParameterException(
                    "position $position out of ${getItems().size - 1}"
                )
            )
            return
        }

        val fileItem: BaseItem<*, *> = getItems()[position]
        if (fileItem !is AttachmentItem) {
            analytics.trackThrowable(
                InvalidParameterException(
                    "baseItem wrong type ${fileItem.javaClass.simpleName}"
                )
            )
            return
        }

        // The progress dialog is hidden on failure. On success it is hidden only if the view is
        // still attached, followed by a reload.
        val transactionDetailView: TransactionDetailsView? = view
        transactionDetailView?.showProgressDialog(null)
        analytics.trackEvent(DeleteAttachmentEvent())
        val removeAttachmentSingle = mTransactionDetailsModel.removeAttachment(fileItem.attachmentId)
            .observeOn(mUiScheduler)
        removeAttachmentSingle.subscribe(analytics, onError = { e ->
            val error = mErrorHandler.getErrorMessage(e)
            val transactionDetailView2: TransactionDetailsView? = view
            transactionDetailView2?.showMessage(error)
            val transactionDetailView3: TransactionDetailsView? = view
            transactionDetailView3?.hideProgressDialog()
        }, onSuccess = { transaction ->
            if (isViewAttached) {
                val transactionDetailView2: TransactionDetailsView? = view
                transactionDetailView2?.hideProgressDialog()
                loadTransactionDetails()
            }
        })
    }

    override fun onClickMerchantLocation(latitude: BigDecimal?, longitude: BigDecimal?, merchantName: String?) {
        // Locale.ENGLISH keeps a '.' decimal separator, and %f prints six decimals, so a latitude
        // of -33.8688 becomes -33.868800. A null coordinate is printed as null.
        val intent = Intent(
            "android.intent.action.VIEW",
            Uri.parse(
                String.format(
                    Locale.ENGLISH,
                    "http://maps.google.com/maps?q=loc:%f,%f (%s)",
                    latitude,
                    longitude,
                    merchantName ?: ""
                )
            )
        )
        view?.openMap(intent)
        analytics.trackEvent(OpenMapMerchantEvent())
    }

    override fun onClickTag(tag: String) {
        if (isViewAttached) {
            // The event records whether the tag already began with '#', but '#' is always
            // prepended, so "#food" is shown as "##food".
            val eventName = "search_tag_start_with_hash_" + (if (tag.startsWith("#")) "true" else "false")
            analytics.trackEvent(CustomEvent(eventName))
            view?.showMerchantDetails("#" + tag)
        }
    }

    override fun getDorveNoHelpOption(): DorveNoHelpOption {
        // Reads the current details without waiting. It returns EMPTY before any details have
        // loaded, when there is no account, or when the mapping gives null.
        val details = detailsSubject.value
        val helpOption = details?.account?.mapToDorveNoHelpOption()
        return helpOption ?: DorveNoHelpOption.EMPTY
    }

    override fun onApplyToAllClicked() {
        // On success the presenter sets justSaved and clears hasUnsavedChanges, which makes the
        // next details emission adopt the saved baseline. If no view is attached, neither flag
        // changes.
        val applyAllSingle: Single<Transaction> = mTransactionDetailsModel.setSelected(true).observeOn(mUiScheduler)
            .doAfterSuccess { transaction ->
                val transactionDetailView: TransactionDetailsView? = view
                if (transactionDetailView != null) {
                    justSaved = true
                    hasUnsavedChanges = false
                    transactionDetailView.showSnackbar(
                        transactionDetailView.getResourceString(R.string.apply_all_success),
                        ToastHelper.ToastType.SUCCESS
                    )
                }
            }
        // Only failures are handled at subscribe time, because success is handled in
        // doAfterSuccess above.
        applyAllSingle.subscribe(onError = { e ->
            val v: TransactionDetailsView? = view
            v?.showSnackbar(
                v.getResourceString(R.string.apply_all_error),
                ToastHelper.ToastType.ERROR
            )
        })
    }

    override fun fetchUnreadChatCount() {
        unreadCountObserver.watchUnreadCounts()
    }

    override fun launchIntent(contentResolver: ContentResolver, intent: Intent) {
        if (!isViewAttached) {
            return
        }

        val transactionDetailView: TransactionDetailsView? = view
        transactionDetailView?.showProgressDialog(null)

        // The attachment is prepared from the intent, then uploaded from its local path. That path
        // must be non-null, because the !! throws otherwise.
        val attachmentSource: Observable<Transaction> = attachmentRepository.prepareAttachment(contentResolver, intent)
            .toObservable()
            .flatMap(object : Function<ImagePackager.AttachmentFile, Observable<Transaction>> {
                private var attachmentPath: String? = null

                override fun apply(attachmentFile: ImagePackager.AttachmentFile): Observable<Transaction> {
                    val path: String = attachmentFile.path!!
                    attachmentPath = path
                    // the local copy is removed once the upload finishes, whatever the outcome
                    return mTransactionDetailsModel.addAttachment(path, attachmentFile.mimeType)
                        .toObservable()
                        .doOnTerminate { attachmentRepository.cleanTempFile(path) }
                }
            })
            .observeOn(mUiScheduler)

        // When the upload completes, the progress dialog is hidden and the details are reloaded,
        // but only if a view is attached.
        attachmentSource.subscribe(analytics, onComplete = {
            if (isViewAttached) {
                val transactionDetailView2: TransactionDetailsView? = view
                transactionDetailView2?.hideProgressDialog()
                loadTransactionDetails()
            }
        }, onError = { e ->
            val transactionDetailView2: TransactionDetailsView? = view
            transactionDetailView2?.hideProgressDialog()
            if (e is MessageException) {
                val transactionDetailView3: TransactionDetailsView? = view
                transactionDetailView3?.showWarningMessage(e.message ?: "File size exceeds max size")
            } else {
                val error = mErrorHandler.getErrorMessage(e)
                val transactionDetailView3: TransactionDetailsView? = view
                transactionDetailView3?.showMessage(error)
            }
        })
    }

    /**
     * Check if any of the transaction preferences have changed
     */
    fun hasPreferencesChanged(
        initialTransactionPreferenceState: TransactionPreferenceState,
        currentTransactionPreferenceState: TransactionPreferenceState
    ): Boolean {
        // Fields are compared in order, stopping at the first difference. Tags are sorted first,
        // so ["b","a"] equals ["a","b"]. Null tags differ from an empty list.
        if (initialTransactionPreferenceState.category != currentTransactionPreferenceState.category) {
            return true
        }

        if (initialTransactionPreferenceState.tags?.sorted() != currentTransactionPreferenceState.tags?.sorted()) {
            return true
        }

        if (initialTransactionPreferenceState.isInternalTransfer != currentTransactionPreferenceState.isInternalTransfer) {
            return true
        }

        return initialTransactionPreferenceState.taxRelated != currentTransactionPreferenceState.taxRelated
    }

    /**
     * Create a simple object encapsulating the current state of the preferences on the transaction
     */
    private fun Transaction.toPreferenceState(): TransactionPreferenceState {
        // taxRelated is derived from the presence of a "tax" tag, and null tags give false. It is
        // not read from the transaction's own tax flag.
        val tags = this.tags
        return TransactionPreferenceState(
            category = categories,
            tags = this.tags,
            isInternalTransfer = isInternalTransfer,
            taxRelated = tags?.contains("tax") == true
        )
    }

    fun buildShareMap(transactionDetails: TransactionDetails): Map<String, String?> {
        val payeeDetails = transactionDetails.payeeDetails
        val transaction = transactionDetails.transaction
        val institution = transactionDetails.institution

        // The payee name on the transaction is used unless it is null or empty, in which case the
        // payee details name is used.
        val name = if (transaction?.payeeName.isNullOrEmpty()) {
            payeeDetails?.name
        } else {
            transaction?.payeeName
        }
        // Builds the "to" text: the name, then the institution and the reference, each on its own
        // line and only when non-empty.
        val sb = StringBuilder(name ?: "")

        if (!institution.isNullOrEmpty()) {
            sb.append("\n")
            sb.append(institution)
        }

        // The reference joins two payee fields with "  |  ". For example, a BPAY code "X" with no
        // reference number gives "X  |  ". NPP uses "PayID: " followed by the pay ID, and other
        // types give an empty reference.
        var reference: String? = when (transaction?.receiptPaymentType) {
            ReceiptPaymentType.BPAY -> "${payeeDetails?.code ?: ""}  |  ${payeeDetails?.referenceNumber ?: ""}"
            ReceiptPaymentType.FUNDS_TRANSFER -> "${formatBsb(payeeDetails?.bsb) ?: ""}  |  ${payeeDetails?.accountNumber ?: ""}"
            ReceiptPaymentType.NPP -> transaction?.payId?.let { "PayID: $it" } ?: ""
            else -> ""
        }

        // When both joined fields are empty, the result is exactly the separator, so it is
        // dropped.
        if (reference == "  |  ") {
            reference = null
        }

        if (reference?.isNotEmpty() == true) {
            sb.append("\n")
            sb.append(reference)
        }

        val payerString = sb.toString()
        val description = transaction?.description
        val referenceNumber = transaction?.referenceNumber
        // The formatting arguments are fixed here, not taken from the transaction's credit flag as
        // they are in directionConsumer.
        val amount = transaction?.amount?.let { formatAmount(it, true, false, true, "$") }
        val fromAccount = transactionDetails.account?.accountName
        var whenDate: String? = null
        val transactionDate = transaction?.transactionDate
        if (transactionDate != null) {
            // Expects the date in yyyy-MM-dd format and produces the weekday name followed by the
            // day, short month and year.
            whenDate = convertDate(transactionDate, "yyyy-MM-dd", "EEEE") + " " +
                    convertDate(transactionDate, "yyyy-MM-dd", "d MMM yyyy")
        }

        // Fields that are missing stay as null values in the map.
        return mapOf(
            "paymentReference" to referenceNumber,
            "description" to description,
            "amount" to amount,
            "from" to fromAccount,
            "to" to payerString,
            "when" to whenDate
        )
    }

    /**
     * Rows come in a fixed order. The amount row and the When row appear only when their values
     * exist. The institution and reference rows have empty labels and are always present, holding
     * empty text when missing.
     */
    private fun buildReceiptTextDetails(transactionDetails: TransactionDetails): MutableList<TextDetail> {
        val details = ArrayList<TextDetail>()
        val payeeDetails = transactionDetails.payeeDetails
        val transaction = transactionDetails.transaction
        val referenceNumber = transaction?.referenceNumber
        details.add(TextDetail("Receipt number", referenceNumber ?: ""))

        val description = transactionDetails.transaction?.description
        details.add(TextDetail("Description", description ?: ""))

        if (transaction != null) {
            val amount = transaction.amount
            if (amount != null) {
                val amountString = formatAmount(amount, true, false, true, "$")
                details.add(TextDetail("Amount", amountString))
            }
        }

        details.add(TextDetail("From", transactionDetails.account?.accountName ?: ""))

        // Uses the same name choice as buildShareMap: the payee name on the transaction unless it
        // is empty, otherwise the payee details name.
        val name = if (transaction?.payeeName.isNullOrEmpty()) {
            payeeDetails?.name
        } else {
            transaction?.payeeName
        }
        details.add(TextDetail("To", name ?: ""))

        details.add(TextDetail("", transactionDetails.institution ?: ""))

        var reference: String? = when (transaction?.receiptPaymentType) {
            ReceiptPaymentType.BPAY -> "${payeeDetails?.code ?: ""}  |  ${payeeDetails?.referenceNumber ?: ""}"
            ReceiptPaymentType.FUNDS_TRANSFER -> "${formatBsb(payeeDetails?.bsb) ?: ""}  |  ${payeeDetails?.accountNumber ?: ""}"
            ReceiptPaymentType.NPP -> transaction?.payId?.let { "PayID: $it" } ?: ""
            else -> ""
        }

        // When both joined fields are empty, the result is exactly the separator, so it is
        // replaced by empty text.
        if (reference == "  |  ") {
            reference = null
        }
        details.add(TextDetail("", reference ?: ""))

        val transactionDate = transaction?.transactionDate
        if (transactionDate != null) {
            val whenDate = (convertDate(transactionDate, "yyyy-MM-dd", "EEEE") + " " +
                    convertDate(
                        transactionDate,
                        "yyyy-MM-dd",
                        "d MMM yyyy"
                    ))
            details.add(TextDetail("When", whenDate))
        }
        return details
    }

    companion object
}
