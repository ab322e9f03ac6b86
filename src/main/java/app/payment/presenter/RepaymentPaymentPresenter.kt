/*
 * Drives a credit-card repayment entry screen: it loads the saved payment template, resolves the
 * source and destination accounts and the matching repayment, and turns them into dial amounts and
 * a summary state for the view. The user's category, tags, notes, tax, apply-all and attachment
 * edits live in presenter fields and are written back into the template whenever it is saved,
 * whether on back, on amount confirmation or after an attachment change. Confirming an amount
 * saves the template, maps it to a PaymentRequest, posts it with the fetched token, then either
 * raises a duplicate-payment alert or publishes the request and advances the flow. All async work
 * is an RxJava Single observed on uiScheduler and started through subscribe, so view callbacks run
 * on the UI scheduler.
 */
package app.payment.presenter

import analytics2.Analytics
import analytics2.trackScreen
import android.content.ContentResolver
import android.content.Intent
import app.analytics4.ScreenName
import app.attachment4.AttachmentRepository
import app.calendar.PaymentTemplates
import app.categories.TransactionTextFormatter
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.core.roundToCents
import app.creditcard.repayment2.CreditCardRepaymentView
import app.creditcard.repayment2.CreditCardRepaymentView.AlertType
import app.creditcard.repayment2.CreditCardRepaymentView.CreditCardRepaymentDialAmounts
import app.creditcard.repayment2.CreditCardRepaymentView.UiState
import app.dashboard.feature.FeatureFlag
import app.errors2.ActionErrorMessages
import app.logging.Logger2
import app.mapping.RepaymentList
import app.payee3.PaymentManager
import app.payment.request.InternalTransferMapper
import accounts2.AccountApi
import app.payment2.hasTaxTag
import app.payment2.setTaxRelatedWithNotes
import app.payment2.setTaxTag
import repayment2.RepaymentRepository
import app.resources5.ResourceIds
import app.token.TokenProvider
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.validation3.AmountFieldValidator
import app.validation3.DateValidator
import app.validation3.EftRequiredValidator
import app.validation3.EmptyFieldValidator
import app.validation3.FieldToValidateConverter
import app.validation3.FieldValidator
import app.validation3.PaymentValidator
import app.validation3.ReferenceFieldValidator
import app.validation3.ServiceErrorMapper
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.banking.payments.model.CategorisationApplyAll
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import exceptions.MessageException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Date
import kotlin.properties.Delegates
import payment.flow.PaymentNavigator

/**
 * The two shouldAdd... booleans are fixed at construction and only forwarded to Repayment's
 * closing-balance, minimum-due and grace-amount getters in buildAmounts; paymentRequestSubject
 * receives the request once a submission is accepted.
 */
class RepaymentPaymentPresenter(
    private val paymentRequestSubject: BehaviorSubject<PaymentRequest>,
    private val uiScheduler: Scheduler,
    private val paymentModel: PaymentManager,
    private val accountsRepository: AccountApi,
    private val loanCombinedRepository: RepaymentRepository,
    private val rsaRepository: TokenProvider,
    private val attachmentRepository: AttachmentRepository,
    private val fieldToValidateConverter: FieldToValidateConverter,
    private val errorHandler: ActionErrorMessages,
    private val shouldAddOverDueAndOverLimitToClosingBalance: Boolean,
    private val shouldAddOverDueAndOverLimitToMinimumDue: Boolean,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags,
    private val analytics: Analytics
) : PaymentEntryPresenter() {

    /**
     * Written by applyTemplateToState during loadTemplate and read by showScheduleDate;
     * Delegates.notNull throws IllegalStateException if it is read before the first write, so the
     * template must have loaded first.
     */
    private var internalTransferFlag: Boolean by Delegates.notNull()
    /**
     * Created in onAttach, so this and validator stay null until the presenter is attached.
     */
    private var serviceErrorMapper: ServiceErrorMapper? = null
    private var validator: PaymentValidator? = null
    private var templateId: String? = null
    private var fromAccountId: String? = null
    /**
     * Category and subCategory are held apart and are joined as "category:sub" only when a
     * template is saved and both are non-null.
     */
    private var category: String? = null
    private var subCategory: String? = null
    private var notes: String? = null
    private var applyAllHint: String? = null
    /**
     * With the TAGGING flag on, onNotifyToggled keeps a single "tax" entry in this list in step
     * with taxEnabled.
     */
    private var tags: List<String> = listOf()
    /**
     * An empty list is written to the template as null rather than as an empty list.
     */
    private var attachments: List<AddAttachmentDto> = listOf()
    private var taxEnabled: Boolean = false
    private var internalTransferTagEnabled: Boolean = false
    /**
     * Holds two values: whether the apply-all feature is enabled and whether the user selected it.
     */
    private var categorisationApplyAll = CategorisationApplyAll()

    /**
     * Null until onAmountsLoaded; while null, updateSummaryView renders nothing and the amount
     * handlers leave it null because the safe-call copy is skipped.
     */
    private var paymentAmounts: CreditCardRepaymentDialAmounts? = null

    // --- Lifecycle ---

    override fun onAttach(view: CreditCardRepaymentView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.CARD_REMINDER.label)
        // The token fetched here is read later, synchronously, by submitPaymentRequest when a
        // payment is posted.
        subscribe(rsaRepository.fetchToken(view.getHostActivity()), analytics)

        val resources = view.getResources()
        // The array is spread into PaymentValidator's vararg with *; ServiceErrorMapper below gets
        // its own new validator instances plus the empty-field and reference validators.
        val validators = arrayOf<FieldValidator<*>>(
            AmountFieldValidator(),
            DateValidator(),
            EftRequiredValidator()
        )

        validator = PaymentValidator(resources, fieldToValidateConverter, *validators)

        serviceErrorMapper = ServiceErrorMapper(
            errorHandler,
            view.getResources(),
            AmountFieldValidator(),
            DateValidator(),
            EmptyFieldValidator(),
            ReferenceFieldValidator(),
            EftRequiredValidator()
        )

        // Runs last, so the validators and error mapper exist before any loaded data reaches the
        // view.
        loadTemplate()
    }

    override fun onContinue() {
        // No specific action needed
    }

    override fun onAddAttachment() {
        view?.dismissDialogs()
    }

    override fun onRemoveAttachment() {
        view?.showSuccess()
    }

    override fun onSubmitPayment() {
        view?.showConfirmation()
    }

    /**
     * The selection only updates presenter state and the rendered summary; it reaches the template
     * at the next save.
     */
    override fun onCategorySelected(category: String?, subCategory: String?) {
        this.category = category
        this.subCategory = subCategory
        updateSummaryView()
    }

    override fun onPickCategory() {
        view?.showCategory(category, subCategory)
    }

    override fun onPickDate() {
        view?.showNotes(notes.orEmpty())
    }

    override fun onSelectAccount() {
        view?.showTags(tags)
    }

    override fun onAttachmentRemoved(attachmentId: String?) {
        // Runs only once applyTemplateToState has set fromAccountId; before that, a removal does
        // nothing. The returned disposable is handed to the progress dialog, and doFinally hides
        // that dialog whether the delete succeeds or fails.
        fromAccountId?.let { accountId ->
            val progressDialogCompletable =
                paymentModel.deleteAttachment(attachmentId.orEmpty(), accountId)
                    .observeOn(uiScheduler)
                    .doFinally { hideProgressOnFinish() }

            val disposable = subscribe(
                progressDialogCompletable,
                analytics,
                onError = { showDeleteError(it) },
                onSuccess = { removeAttachmentLocally(attachmentId.orEmpty()) }
            )
            view?.showProgressDialog(null, disposable)
        }
    }

    override fun onAmountConfirmed(amountToPay: BigDecimal, isDuplicatePaymentAlertShown: Boolean) {

        // The amount is recorded locally only if dial amounts have already loaded; the submission
        // itself uses amountToPay directly.
        paymentAmounts = paymentAmounts?.copy(amountToPay = amountToPay)

        view?.showProgressDialog(null)

        // Reloads the template, writes the amount and every pending edit, saves it, maps the saved
        // template to a PaymentRequest, and posts it. doFinally hides the progress dialog on
        // success and on error alike.
        val paymentRequestSingle = paymentModel.loadPaymentTemplate()
            .flatMap { buildTemplateWithAmount(amountToPay, it) }
            .flatMap { paymentTemplate ->
                validateTemplate(paymentTemplate)
            }
            .flatMap { request ->
                submitPaymentRequest(request)
            }
            .observeOn(uiScheduler)
            .doFinally { dismissProgressAfterSubmit() }

        // Any failure in the chain, including mapping or posting, ends in the same generic error
        // alert.
        subscribe(
            paymentRequestSingle,
            analytics,
            onError = { onSubmitError(it) },
            onSuccess = { handlePaymentRequest(isDuplicatePaymentAlertShown, it) }
        )
    }

    override fun onAmountEntered(amountToPay: BigDecimal) {
        paymentAmounts = paymentAmounts?.copy(amountToPay = amountToPay)

        // Saves the unrounded amount, unlike buildTemplateWithAmount, then fetches a formatted
        // current date to display; the saved template itself is not used further.
        val dateSingle = paymentModel.loadPaymentTemplate()
            .flatMap {
                applyAmountToTemplate(amountToPay, it)
            }
            .flatMap {
                loadFormattedDate(it)
            }
            .observeOn(uiScheduler)

        subscribe(
            dateSingle,
            analytics = analytics,
            onError = { onScheduleError(it) },
            onSuccess = { showScheduleDate(it) }
        )
    }

    override fun onBackPressed() {

        // Saves all pending edits before leaving. doFinally closes the dialog and opens the
        // previous page whether the save succeeds or fails, and no onError handler is passed to
        // subscribe.
        paymentModel.loadPaymentTemplate()
            .flatMap { template ->
                saveTemplateOnBack(template)
            }
            .observeOn(uiScheduler)
            .doFinally { finishSaveOnBack() }
            .let { onSuccess ->
                subscribe(
                    onSuccess,
                    analytics
                )
            }.also { progressDialogDisposable ->
                view?.showProgressDialog(
                    null,
                    progressDialogDisposable
                )
            }

    }

    override fun onScheduleToggled(isSelected: Boolean) {
        // Keeps the existing enabled flag and replaces only the selected value.
        categorisationApplyAll = CategorisationApplyAll(categorisationApplyAll.isCategorisationApplyAllEnabled, isSelected)
        updateSummaryView()
    }

    override fun onRecurringToggled(isSelected: Boolean) {
        // The value is stored into the template's isInternalTransferTagEnabled at the next save.
        internalTransferTagEnabled = isSelected
        updateSummaryView()
    }

    override fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent) {
        // Requires fromAccountId like removal does; the picked content is turned into a local
        // file, uploaded, and then added to the list, with the progress dialog tied to the
        // subscription.
        fromAccountId?.let { accountId ->
            val progressDialogCompletable =
                attachmentRepository.prepareAttachment(contentResolver = contentResolver, intent = data)
                    .flatMap { file ->
                        uploadAttachment(accountId, file)
                    }
                    .observeOn(uiScheduler)
                    .doFinally { dismissProgress() }

            val disposable = subscribe(
                progressDialogCompletable,
                analytics,
                onError = { showAttachmentError(it) },
                onSuccess = { addAttachmentToList(it) }
            )
            view?.showProgressDialog(null, disposable)
        }
    }

    override fun onNotifyToggled(isSelected: Boolean) {
        // taxEnabled is always updated. Tags change only under the TAGGING flag: with ["food"],
        // selecting gives ["food", "tax"], selecting again leaves it unchanged because of the
        // contains check, and deselecting removes every "tax" entry, giving ["food"].
        taxEnabled = isSelected
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
            tags = if (isSelected) {
                if (tags.contains("tax")) tags else tags + "tax"
            } else {
                tags.filter { it != "tax" }
            }
        }
        updateSummaryView()
    }


    // --- Private helpers ---

    private fun uploadAttachment(
        accountId: String,
        attachmentFile: ImagePackager.AttachmentFile
    ): Single<AddAttachmentDto> {
        val path = attachmentFile.path
        // doFinally removes the local temporary file once the upload finishes, whether it
        // succeeded or failed.
        return paymentModel.addAttachment(accountId, path!!, attachmentFile.mimeType)
            .doFinally { deleteLocalFile(path!!) }
    }

    private fun deleteLocalFile(path: String) {
        attachmentRepository.cleanTempFile(path)
    }

    private fun dismissProgress() {
        view?.hideProgressDialog()
    }

    private fun showAttachmentError(e: Throwable) {
        if (e is MessageException) {
            // A MessageException shows its own message, falling back to fixed text when the
            // message is null; every other error goes through errorHandler.
            view?.showErrorMessage(e.message ?: "File size exceeds max size")
        } else {
            view?.showErrorMessage(errorHandler.getErrorMessage(e))
        }
    }

    private fun addAttachmentToList(dto: AddAttachmentDto) {
        // A new list is built rather than mutating the old one, and refreshAttachments then
        // persists it into the template.
        attachments = attachments + dto
        refreshAttachments()
        view?.showAttachment(dto)
        Logger2.debug("Attachment added successfully: ${dto.id}")
    }

    /**
     * Copies every pending edit into the template before saving. For example, category "Bills"
     * with sub "Phone" is stored as "Bills:Phone", and with a null sub only "Bills" is stored. The
     * tax state goes through setTaxTag under the TAGGING flag and through setTaxRelatedWithNotes
     * otherwise, and applyAll is null unless the CATEGORISATION_APPLY_ALL flag is on.
     */
    private fun saveTemplateOnBack(template: PaymentTemplateDto): Single<PaymentTemplateDto> {
        var categoryValue = category
        val sub = subCategory
        if (categoryValue != null && sub != null) {
            categoryValue = "$categoryValue:$sub"
        }
        template.category = categoryValue
        template.tags = tags
        template.notes = notes
        template.attachments = if (attachments.isEmpty()) null else java.util.ArrayList(attachments)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
            template.setTaxTag(taxEnabled)
        } else {
            template.setTaxRelatedWithNotes(taxEnabled)
        }
        template.isInternalTransferTagEnabled = internalTransferTagEnabled
        template.applyAll = (
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)) {
                categorisationApplyAll.isCategorisationApplyAllSelected
            } else {
                null
            }
        )
        return paymentModel.saveTemplate(template)
    }

    private fun finishSaveOnBack() {
        view?.hideProgressDialog()
        view?.openPreviousPage()
    }

    private fun hideProgressOnFinish() {
        view?.hideProgressDialog()
    }

    private fun showDeleteError(e: Throwable) {
        view?.showErrorMessage(errorHandler.getErrorMessage(e))
    }

    private fun removeAttachmentLocally(attachmentId: String) {
        attachments = attachments.filter { it.id != attachmentId }
        refreshAttachments()
        Logger2.debug("Attachment deleted successfully: $attachmentId")
    }

    /**
     * Applies the same field copy as saveTemplateOnBack plus the amount passed through
     * roundToCents, so a field added to one of them needs adding to the other for submission and
     * back-save to agree.
     */
    private fun buildTemplateWithAmount(paymentAmount: BigDecimal, template: PaymentTemplateDto): Single<PaymentTemplateDto> {
        template.amount = paymentAmount.roundToCents()
        var categoryValue = category
        val sub = subCategory
        if (categoryValue != null && sub != null) {
            categoryValue = "$categoryValue:$sub"
        }
        template.category = categoryValue
        template.tags = tags
        template.notes = notes
        template.attachments = if (attachments.isEmpty()) null else java.util.ArrayList(attachments)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)) {
            template.setTaxTag(taxEnabled)
        } else {
            template.setTaxRelatedWithNotes(taxEnabled)
        }
        template.isInternalTransferTagEnabled = internalTransferTagEnabled
        template.applyAll = (
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)) {
                categorisationApplyAll.isCategorisationApplyAllSelected
            } else {
                null
            }
        )
        return paymentModel.saveTemplate(template)
    }

    /**
     * Conversion from the saved template to a request is delegated to InternalTransferMapper, with
     * the accounts API passed along.
     */
    private fun validateTemplate(
        paymentTemplate: PaymentTemplateDto
    ): Single<PaymentRequest> =
        InternalTransferMapper.buildRequestSingle(paymentTemplate, accountsRepository )

    /**
     * Posts using the token fetched in onAttach.
     */
    private fun submitPaymentRequest(paymentRequest: PaymentRequest): Single<PaymentRequest> =
        paymentModel.postPaymentRequest(rsaRepository.getToken().orEmpty(), paymentRequest)

    private fun dismissProgressAfterSubmit() {

        view?.hideProgressDialog()
    }

    private fun onSubmitError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        showDefaultError()
    }

    /**
     * Suppose the duplicate alert has not been shown yet and the server returned a warning: only
     * DUPLICATE_PAYMENT raises the alert, and no other warning does anything. If the alert was
     * already shown, or there is no warning, the request is published to the subject and the next
     * page opens.
     */
    private fun handlePaymentRequest(isDuplicatePaymentAlertShown: Boolean, request: PaymentRequest) {
        if (!isDuplicatePaymentAlertShown && request.warning != null) {
            if (request.warning == PaymentRequest.Warning.DUPLICATE_PAYMENT) {
                view?.showAlert(AlertType.DUPLICATED_PAYMENT)
            }
        } else {
            paymentRequestSubject.onNext(request)
            view?.openNextPage()
        }
    }

    /**
     * The amount is stored as given, without rounding.
     */
    private fun applyAmountToTemplate(paymentAmount: BigDecimal, it: PaymentTemplateDto): Single<PaymentTemplateDto> {
        it.amount = paymentAmount
        return paymentModel.saveTemplate(it)
    }

    /**
     * The template argument only orders this call after the save; the date comes from the payment
     * manager in the given pattern.
     */
    private fun loadFormattedDate(@Suppress("UNUSED_PARAMETER") t: PaymentTemplateDto): Single<String> {
        return paymentModel.getCurrentDate("EEEE dd MMMM yyyy")
    }

    private fun onScheduleError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        showDefaultError()
    }

    /**
     * Reads internalTransferFlag, so this depends on the template having been applied first.
     */
    private fun showScheduleDate(date: String) {
        view?.showTransferDate(date, isInternalTransfer())
    }

    /**
     * Reloads the template and overwrites only its attachments before saving; no onError handler
     * is passed, so a failure here shows nothing.
     */
    private fun refreshAttachments() {
        paymentModel.loadPaymentTemplate()
            .flatMap { saveAttachmentsToTemplate(it) }
            .observeOn(uiScheduler)
            .let {
                subscribe(
                    it,
                    analytics
                )
            }
    }

    private fun saveAttachmentsToTemplate(template: PaymentTemplateDto): Single<PaymentTemplateDto> {
        template.attachments = if (attachments.isEmpty()) null else java.util.ArrayList(attachments)
        return paymentModel.saveTemplate(template)
    }

    // The delegated property's own setter has this JVM name, so the function takes another.
    @JvmName("applyInternalTransferFlag")
    private fun setInternalTransferFlag(isInternalTransfer: Boolean) {
        internalTransferFlag = isInternalTransfer
    }

    /**
     * Shows the generic error resource; a detached view yields no text and no alert because of the
     * safe calls.
     */
    private fun showDefaultError() {
        val errorText = view?.getResourceString(ResourceIds.genericErrorMessage).orEmpty()
        view?.showErrorAlert(errorText)
    }

    /**
     * Renders the current edits over the loaded amounts without storing the copy back into
     * paymentAmounts, and does nothing before the amounts have loaded.
     */
    private fun updateSummaryView() {
        paymentAmounts?.let { amounts ->
            val uiState = buildPaymentSummary(
                amounts.copy(
                    category = category,
                    subCategory = subCategory,
                    tags = tags,
                    notes = notes,

                )
            )
            view?.render(uiState)
        }
    }

    /**
     * Runs buildAmounts inside map, so any InvalidParameterException it throws becomes this
     * Single's error.
     */
    private fun mapAmounts(
        dataSource: Single<Triple<Repayment, Account?, BigDecimal>>
    ): Single<CreditCardRepaymentDialAmounts> {
        return dataSource
            .map { buildAmounts(it) }
    }

    /**
     * Validates the repayment figures and builds the dial model, with a range from zero up to the
     * closing balance. For example, closing 500.00 with 600.00 already paid fails the alreadyPaid
     * check; a minimum due above the closing balance fails too.
     */
    private fun buildAmounts(
        source: Triple<Repayment, Account?, BigDecimal>
    ): CreditCardRepaymentDialAmounts {
        val (repayment, fromAccount, amountToPay) = source
        // With no source account, the source balance counts as zero.
        val fromAccountAvailableBalance: BigDecimal = fromAccount
            ?.effectiveAvailableBalance ?: BigDecimal.ZERO

        val closingBalance: BigDecimal = repayment.getClosingBalance(shouldAddOverDueAndOverLimitToClosingBalance)
        val alreadyPaid: BigDecimal = repayment.totalRepaymentsMade
        val minDuePayment: BigDecimal = repayment.getTotalMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue)
        // Source balance plus payments already made, e.g. 1000.00 + 200.00 = 1200.00. It is passed
        // as the dial's availableBalance.
        val availableBalance: BigDecimal = fromAccountAvailableBalance.add(alreadyPaid)
        val gracePeriodMinimumDue: BigDecimal? = repayment.getGraceAmount(
            shouldAddOverDueAndOverLimitToMinimumDue,
            shouldAddOverDueAndOverLimitToClosingBalance
        )

        // Each failed check throws InvalidParameterException, which loadTemplate routes to
        // onLoadError.
        if (closingBalance < BigDecimal.ZERO) {
            throw InvalidParameterException("Invalid closing balance: $closingBalance")
        }
        if (alreadyPaid < BigDecimal.ZERO || alreadyPaid > closingBalance) {
            throw InvalidParameterException("Invalid alreadyPaid: $alreadyPaid closingBalance $closingBalance")
        }
        if (minDuePayment < BigDecimal.ZERO || minDuePayment > closingBalance) {
            throw InvalidParameterException("Invalid minimumDue: $minDuePayment")
        }

        // The due date is reformatted from the "yyyy-MM-dd" pattern to the "dd MMM yyyy" pattern.
        val dueDate = DateUtils.convertDateWithZones(
            repayment.repaymentDueDate,
            "yyyy-MM-dd",
            "dd MMM yyyy"
        )
        return CreditCardRepaymentDialAmounts(
            minAmount = BigDecimal.ZERO,
            maxAmount = closingBalance,
            closingBalance = closingBalance,
            alreadyPaid = alreadyPaid,
            availableBalance = availableBalance,
            minimumDue = minDuePayment,
            interestFree = gracePeriodMinimumDue,
            amountToPay = amountToPay,
            creditCardDueDate = dueDate,
            selectedFromAccountId = fromAccount?.resourceId,
            category = category,
            subCategory = subCategory,
            tags = tags,
            notes = notes,
            applyAllHintString = applyAllHint,
            isFromMimsAccount = fromAccount?.source == "cash"

        )
    }

    /**
     * The feature flags are read again on every call. The attachment limit is 10 × 1024 × 1024 =
     * 10,485,760 bytes, and the dial content and all dialog or error switches are fixed off.
     */
    private fun buildPaymentSummary(amounts: CreditCardRepaymentDialAmounts): UiState {
        val taggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        val categorisationApplyAllEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)
        return UiState(
            dialContent = null,
            nextBtnEnabled = true,
            showAdditionalAmountDialog = false,
            showDuplicatePaymentDialog = false,
            showFullScreenError = false,
            fullScreenErrorMessage = null,
            category = amounts.category,
            subCategory = amounts.subCategory,
            notes = amounts.notes,
            tags = amounts.tags,
            categorisationApplyAll = categorisationApplyAll,
            taxRelated = taxEnabled,
            internalTransfer = internalTransferTagEnabled,
            attachmentMaxSizeBytes = 10L * 1024 * 1024,
            isTaggingEnabled = taggingEnabled,
            isApplyAllEnabled = categorisationApplyAllEnabled,
            applyAllHintString = amounts.applyAllHintString

        )

    }

    private fun loadTemplate() {

        // observeOn comes before doOnSuccess, so applyTemplateToState, which writes state and
        // calls the view, runs on uiScheduler; the account lookups follow from the same template.
        val dataSource: Single<Triple<ModelWrapper<Account>, ModelWrapper<Account>, BigDecimal>> =
            paymentModel.loadPaymentTemplate()
                .observeOn(uiScheduler)
                .doOnSuccess { applyTemplateToState(it) }
                .flatMap { loadAccountsForTemplate(it) }

        val update: Single<Triple<Repayment, Account?, BigDecimal>> =
            dataSource.flatMap { combineAccountsAndAmount(it) }

        // Any throw along the chain, whether a missing id, a missing repayment or a failed range
        // check, reaches onLoadError.
        mapAmounts(update)
            .observeOn(uiScheduler)
            .let {
                subscribe(
                    it,
                    analytics,
                        onError = { onLoadError(it) },
                    onSuccess = { onAmountsLoaded(it) }
                )
            }
    }

    private fun combineAccountsAndAmount(
        accounts: Triple<ModelWrapper<Account>, ModelWrapper<Account>, BigDecimal>
    ): Single<Triple<Repayment, Account?, BigDecimal>> {
        // Needs the source account's effective balance and a non-blank destination resourceId;
        // otherwise it throws before any network call.
        val (fromAccountWrapper, toAccountWrapper, amountToPay) = accounts
        val fromAccount = fromAccountWrapper.data
        val fromAccountAvailableBalance = fromAccount?.effectiveAvailableBalance
        val toAccount = toAccountWrapper.data
        val toAccountResourceId = toAccount?.resourceId

        if (fromAccountAvailableBalance == null) {
            throw InvalidParameterException("Invalid fromAccountAvailableBalance: $fromAccountAvailableBalance")
        }
        if (toAccountResourceId == null || toAccountResourceId.isBlank()) {
            throw InvalidParameterException("Invalid toAccountResourceId: $toAccountResourceId")
        }

        // Requests details only for the destination account; findRepayment then picks the matching
        // entry out of the returned list.
        return accountsRepository.getAccountDetailsList(
            listOf(toAccountResourceId),
            false
        ).map { repayments ->
            findRepayment(toAccountResourceId, fromAccountWrapper, amountToPay, repayments)
        }
    }

    private fun findRepayment(
        toAccountResourceId: String,
        fromAccountWrapper: ModelWrapper<Account>,
        amountToPay: BigDecimal,
        repayments: RepaymentList
    ): Triple<Repayment, Account?, BigDecimal> {
        // Takes the first repayment whose resourceId matches; if none matches, it throws.
        return repayments.repayments
            .firstOrNull { it.resourceId == toAccountResourceId }
            ?.let { repayment -> Triple(repayment, fromAccountWrapper.data, amountToPay) }
            ?: throw InvalidParameterException("No repayment with resourceId $toAccountResourceId is found.")
    }

    /**
     * Ends the whole payment flow, but only when the view implements PaymentNavigator; otherwise a
     * load failure shows nothing.
     */
    private fun onLoadError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        (view as? PaymentNavigator)?.dismissPaymentFlow()
    }

    private fun onAmountsLoaded(amounts: CreditCardRepaymentDialAmounts) {
        // Stores the amounts first so that later toggles and amount edits have a base to copy
        // from.
        paymentAmounts = amounts
        view?.showRepaymentAmounts(amounts)

        val uiState = buildPaymentSummary(amounts)
        view?.render(uiState)

    }

    private fun applyTemplateToState(dto: PaymentTemplateDto) {
        // Set first because showScheduleDate depends on it.
        setInternalTransferFlag(dto.isInternalTransfer())

        // A template without an id leaves any earlier templateId in place.
        dto.id?.let { templateId = it }
        fromAccountId = dto.fromAccountId

        // The schedule is shown with the current time from kronosRepository and that moment's
        // time-zone abbreviation.
        dto.scheduleDto?.let { schedule ->
            view?.showPaymentSchedule(
                schedule,
                kronosRepository.now(),
                DateTimeUtils.getTimeZoneAbbrevParen(Date(kronosRepository.now()))
            )
        }

        val pair = TransactionTextFormatter.splitCategories(dto.category)
        category = pair.first
        subCategory = pair.second
        // Missing tags and attachments become empty lists, so later saves write null attachments
        // rather than failing.
        tags = dto.tags ?: listOf<String>()
        notes = dto.notes
        attachments = dto.attachments ?: listOf<AddAttachmentDto>()
        taxEnabled = dto.hasTaxTag()
        internalTransferTagEnabled = dto.isInternalTransferTagEnabled
        val categorisationApplyAllEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)
        // A template with no applyAll value counts as not selected.
        categorisationApplyAll = CategorisationApplyAll(
            categorisationApplyAllEnabled,
            dto.applyAll ?: false
        )
    }

    private fun loadAccountsForTemplate(
        paymentTemplate: PaymentTemplateDto
    ): Single<Triple<ModelWrapper<Account>, ModelWrapper<Account>, BigDecimal>> {
        val fromAccountId = paymentTemplate.fromAccountId
        val toAccountId = paymentTemplate.recipient?.toAccountId
        // A template without an amount yet starts the dial from zero.
        val amount = paymentTemplate.amount ?: BigDecimal.ZERO

        // Either id being null throws, which fails loadTemplate and goes to onLoadError.
        if (fromAccountId == null) {
            throw InvalidParameterException("Invalid fromAccountId: $fromAccountId")
        }
        if (toAccountId == null) {
            throw InvalidParameterException("Invalid toAccountId: $toAccountId")
        }

        // firstOrError takes the first wrapper each stream emits, and an empty stream becomes an
        // error.
        val fromAccount = accountsRepository.getAccountWrapper(fromAccountId).firstOrError()
        val toAccount = accountsRepository.getAccountWrapper(toAccountId).firstOrError()

        // Waits for both accounts; the amount and template are passed through as ready values so
        // the combiner can record the hint.
        return Single.zip(
            fromAccount,
            toAccount,
            Single.just(amount),
            Single.just(paymentTemplate)
        ) { fromAccountWrapper, toAccountWrapper, amountToPay, template ->
            bindTemplateHint(fromAccountWrapper, toAccountWrapper, amountToPay, template)
        }
    }

    private fun bindTemplateHint(
        fromAccount: ModelWrapper<Account>,
        toAccount: ModelWrapper<Account>,
        amountToPay: BigDecimal,
        template: PaymentTemplateDto
    ): Triple<ModelWrapper<Account>, ModelWrapper<Account>, BigDecimal> {
        // The hint is read from the template after applyAllHintForAccount runs with the
        // destination account's data, then kept for buildAmounts.
        PaymentTemplates.applyAllHintForAccount(template, toAccount.data)
        applyAllHint = template.applyAllHintString
        return Triple(fromAccount, toAccount, amountToPay)
    }

    private fun isInternalTransfer(): Boolean {
        return internalTransferFlag
    }
}
