package app.scheduledpayment

import accountutil.AccountLabels
import accounts2.getTruncatedName
import app.categories.TransactionTextFormatter
import app.clock.TimeProvider
import app.constants4.CodesF
import app.payment.mapper.AuthorizationMapper2
import app.res.ids2.TextStyleIds
import app.util3.CurrencyFormatter
import app.util3.DateUtils
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentRowItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.repository.payment.model.PaymentAdditionalInfo
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.repository.payment.model.PaymentSchedule
import au.com.valrevan.repository.transaction.model.Attachment
import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import android.content.res.Resources
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import app.core.PaymentTimeText
import io.reactivex.Observable

object ScheduledPaymentMapper {
    
    /**
     * Creates a ticker that reads the time from the repository on every one-minute tick.
     * @param kronosRepository Repository to fetch time from
     */
    fun kronosTimeTicker(kronosRepository: TimeProvider): Observable<Long> =
        Observable.interval(60000L, TimeUnit.MILLISECONDS)
            .startWith(0)
            .switchMap {
                // The value is computed inside the lambda from kronosRepository.currentTime(), so
                // each emission uses the clock at that moment. 60000 ms is one minute.
                Observable.just(DateUtils.millisUntilEndOfDayIso(kronosRepository.getDateFormatted()))
            }

    /**
     * Gets the display name for the payee.
     * Internal transfers use the account nickname; otherwise the payee's nickname
     * (favourite payee enabled) or account name is used.
     *
     * @param isFavouritePayeeEnabled Feature flag for favourite payee display
     */
    fun ScheduledPaymentDisplayItem.payeeDisplayName(isFavouritePayeeEnabled: Boolean): String? {
        // For internal transfers, use account nickname
        if (this.internalToAccount != null) {
            // For internal transfers the payee is never consulted, whatever the favourite payee
            // flag says.
            return this.internalToAccount?.let { account ->
                AccountLabels.displayNickName(
                    account.nickname,
                    account.product.productName
                )
            }
        }

        // Feature flag check for favourite payee display
        return if (isFavouritePayeeEnabled) {
            // With the flag on, the payee nickname wins over the account name when both exist.
            this.payee?.effectiveNickNameOrAccountName
        } else {
            this.payee?.effectiveAccountName
        }
    }

    /**
     * Gets the BSB and account number of the recipient.
     */
    fun ScheduledPaymentDisplayItem.payeeBsbAccount(): String? {
        // For internal transfers, return formatted BSB account
        if (this.internalToAccount != null) {
            // An internal transfer never falls back to the payee description.
            return this.internalToAccount?.formatBsbAccountNumber()
        }
        return this.payee?.let { AccountLabels.payableDescription(it) }
    }

    /**
     * Gets the display name of the recipient.
     */
    fun ScheduledPaymentDisplayItem.recipientName(): String? {
        // With the flag on, only the internal account and the payee are tried; the payment's own
        // account and biller names are not used.
        if (this.isFavouritePayeeEnabled) {
            return this.internalToAccount?.getTruncatedName()
                ?: this.payee?.effectiveNickNameOrAccountName
        }
        // Order: internal account name, then the payment's toAccountName, then billerShortName;
        // the payee is not read here.
        return this.internalToAccount?.getTruncatedName()
            ?: this.scheduledPayment?.toAccountName ?: this.scheduledPayment?.billerShortName
    }

    /**
     * Gets the payment type label using resources.
     */
    fun ScheduledPaymentDisplayItem.paymentTypeLabel(resources: Resources): String {
        // A null or unrecognised type shows the funds-transfer label.
        return when (this.scheduledPayment?.paymentType) {
            "internal_transfer" -> resources.getString(CodesF.payment_type_internal_transfer)
            "bpay" -> resources.getString(CodesF.payment_type_bpay)
            "funds_transfer" -> resources.getString(CodesF.payment_type_funds_transfer)
            "npp" -> resources.getString(CodesF.payment_type_npp)
            else -> resources.getString(CodesF.payment_type_funds_transfer)
        }
    }

    /**
     * Formats the payment amount for display.
     */
    fun BigDecimal?.formatAmount(): String? =
        this?.let {
            // A null amount gives null rather than a formatted zero.
            CurrencyFormatter.formatAmount(
                it,
                addPositivePrefix = true,
                shouldUseAbs = false,
                shouldRemoveNegativePrefix = true
            )
        }

    /**
     * Gets the payment type name from payment method type.
     */
    fun String.paymentTypeName(resources: Resources): String = when (this) {
        "funds_transfer" -> resources.getString(CodesF.payment_type_funds_transfer)
        "bpay" -> resources.getString(CodesF.payment_type_bpay)
        else -> resources.getString(CodesF.payment_type_funds_transfer)
    }

    /**
     * Converts a payment schedule into a human-readable PaymentTimeText object.
     * The frequency and remaining payment summaries are only produced for recurring
     * payments that are not NPP payments.
     *
     * @param resources Used for localized string retrieval.
     * @param scheduleDto Payment schedule info.
     * @param paymentType Payment type of the scheduled payment.
     */
    fun toScheduleSummary(
        resources: Resources,
        scheduleDto: PaymentScheduleDto,
        paymentType: String?
    ): PaymentTimeText {
        // A missing scheduleType becomes "not_set", which matches no branch below, so frequency,
        // next and remaining summaries all come out null.
        val type = scheduleDto.scheduleType ?: "not_set"
        val isRecurring = type == "recurring"

        // FREQUENCY
        val frequencyText = if (isRecurring && paymentType != "npp") {
            // Frequencies outside the four listed values give a null label rather than a fallback
            // string.
            frequencyLabel(scheduleDto.frequency, resources)
        } else null

        // NEXT PAYMENT SUMMARY
        val nextPaymentSummary = when (type) {
            "deferred" -> scheduleDto.nextPaymentDate?.let {
                // Dates arrive as "yyyy-MM-dd" and are shown as short weekday, two-digit day,
                // short month name and four-digit year.
                val formatted =
                    DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "E, dd MMM yyyy")
                resources.getString(TextStyleIds.deferred_next_payment_date, formatted)
            }

            "recurring" -> scheduleDto.nextPaymentDate?.let {
                val formatted =
                    DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "E, dd MMM yyyy")
                resources.getString(TextStyleIds.recurring_next_payment_date, formatted)
            }

            else -> null
        }

        // REMAINING PAYMENT SUMMARY
        val remainingPaymentSummary =
            if (type == "recurring" && paymentType != "npp") {
                val lastPaymentDate = scheduleDto.lastPaymentDate
                // A recurring schedule without lastPaymentDate still gets a remaining summary,
                // using the "no last payment date" text.
                if (lastPaymentDate != null) {
                    val formatted = DateUtils.convertDateWithZones(
                        lastPaymentDate,
                        "yyyy-MM-dd",
                        "E, dd MMM yyyy"
                    )
                    resources.getString(TextStyleIds.recurring_last_payment_date, formatted)
                        ?: resources.getString(TextStyleIds.recurring_no_last_payment_date)
                }else{
                    resources.getString(TextStyleIds.recurring_no_last_payment_date)
                }
            } else {
                null
            }

        return PaymentTimeText(
            frequency = frequencyText,
            paying = nextPaymentSummary,
            until = remainingPaymentSummary,
            null,
            null,
            null,
        )
    }

    /**
     * Returns a human-readable label for a given payment frequency.
     */
    private fun frequencyLabel(frequency: String?, resources: Resources): String? =
        when (frequency) {
            "weekly" -> resources.getString(TextStyleIds.frequency_weekly)
            "fortnightly" -> resources.getString(TextStyleIds.frequency_fortnightly)
            "monthly" -> resources.getString(TextStyleIds.frequency_monthly)
            "quarterly" -> resources.getString(TextStyleIds.frequency_quarterly)
            else -> null
        }

    /**
     * Gets the formatted BSB and account number string from category.
     */
    fun String?.formatBsbAccount(resources: Resources): String? {
        // Null unless the category yields both a BSB and an account part.
        val (bsb, account) = TransactionTextFormatter.splitCategories(this)
        return if (bsb != null && account != null) {
            resources.getString(CodesF.bsb_account_format, bsb, account)
        } else null
    }

    /**
     * Determines if a scheduled payment item is payable.
     *
     * @return Boolean indicating if the payment can be made.
     */
    fun ScheduledPaymentDisplayItem.isPayable(): Boolean {
        if (this.fromAccount?.accountType == "cash") {
            // && binds tighter than ||, so for a cash account this is true only when isJoint is
            // exactly false and the authorization is absent or not "pending_dual". A null isJoint
            // makes a cash payment not payable.
            return this.scheduledPayment?.authorization == null &&
                    this.scheduledPayment?.isJoint == false ||
                    this.scheduledPayment?.authorization?.status != "pending_dual" &&
                    this.scheduledPayment?.isJoint == false
        }
        // Any other account type, including a null fromAccount, is treated as payable.
        return true
    }

    /**
     * Converts the scheduled payment to PaymentAdditionalInfo.
     *
     * @return PaymentAdditionalInfo with tagging information.
     */
    fun ScheduledPaymentDisplayItem.toPaymentAdditionalInfo(currentDate: String): PaymentAdditionalInfo {
        val bpayAdditionalInfo = PaymentAdditionalInfo()
        bpayAdditionalInfo.amount = this.scheduledPayment?.amount

        // indexDate is the caller's current date, not a date from the schedule.
        bpayAdditionalInfo.indexDate = currentDate

        bpayAdditionalInfo.category = this.scheduledPayment?.meta?.category
        bpayAdditionalInfo.notes = this.scheduledPayment?.meta?.notes
        // This flag comes from the presence of toAccountId, not from the internal-payment tag read
        // by isInternalPayment.
        bpayAdditionalInfo.isInternalTransfer = !this.scheduledPayment?.toAccountId.isNullOrEmpty()
        bpayAdditionalInfo.accountSource = this.fromAccount?.source
        bpayAdditionalInfo.tags = this.scheduledPayment?.meta?.tags

        // Copy attachments from scheduled payment if they exist
        bpayAdditionalInfo.attachments =
            this.scheduledPayment?.attachments?.map {
                // An empty attachment list becomes null, so callers see the same value for no list
                // and an empty one.
                Attachment(
                    it.id,
                    name = it.name,
                )
            }
                ?.takeIf { it.isNotEmpty() }
        return bpayAdditionalInfo
    }

    /**
     * Maps [ScheduledPaymentDisplayItem] to [PaymentTemplateDto] for edit functionality.
     * This preserves all existing scheduled payment data when editing.
     * 
     * @param scheduledPaymentDisplayItem The scheduled payment to edit
     * @param resources Android resources for string localization
     * @return PaymentTemplateDto configured for editing the scheduled payment
     */
    fun toPaymentTemplate(
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        resources: Resources
    ): PaymentTemplateDto {
        val scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment
        val paymentTemplate = PaymentTemplateDto().apply {
            val recipientDto = RecipientDto().apply {
                toAccountId = scheduledPayment?.toAccountId
            }
            checksum = scheduledPayment?.checksum
            // An empty notes string becomes null so no blank note is carried into the edit.
            notes = scheduledPayment?.meta?.notes?.takeIf { notes -> !notes.isNullOrEmpty() }

            // Map existing attachments from ScheduledPayment to template
            scheduledPayment?.attachments?.let { existingAttachments ->
                attachments = existingAttachments.mapTo(ArrayList()) { attachment ->
                    AddAttachmentDto().apply {
                        id = attachment.id
                        name = attachment.name
                    }
                }
            }

            // Set tagging information from the scheduled payment metadata
            isInternalTransferTagEnabled = scheduledPayment?.meta?.getFlagAsTransactionFlagsDto()?.internalPayment == true
            // As with notes, an empty category is sent as null rather than "".
            category = if (scheduledPayment?.meta?.category != null &&
                scheduledPayment.meta?.category?.isNotEmpty() == true
            ) {
                scheduledPayment.meta?.category
            } else {
                null
            }
            fromAccountSource = scheduledPaymentDisplayItem.fromAccount?.source
            
            // Payment details - use payment type label
            this.paymentType = scheduledPaymentDisplayItem.paymentTypeLabel(resources)
            
            // Payee information
            if (!scheduledPayment?.paymentType.equals("internal_transfer", ignoreCase = true)) {
                // The payee carries the raw paymentType code from the payment, while the
                // template's own paymentType above holds the localised label.
                val payee = PayeeDto().apply {
                    paymentType = scheduledPayment?.paymentType
                    reference = scheduledPayment?.referenceNumber
                    bsb = scheduledPayment?.bsbCode
                    accountNumber = scheduledPayment?.toAccountNumber
                    accountName = scheduledPayment?.toAccountName
                    billerCode = scheduledPayment?.billerCode
                    shortName = scheduledPayment?.billerShortName
                }
                recipientDto.toPayee = payee
            }
            
            // Account information
            fromAccountId = scheduledPayment?.fromAccountId
            
            recipient = recipientDto
            
            // Payment metadata
            this.id = scheduledPayment?.id
            timeCreated = System.currentTimeMillis() // Current time for edit
            description = scheduledPayment?.description
            this.isEdit = true // This is an edit operation
            
            // Schedule information
            scheduleDto = PaymentScheduleDto().apply {
                scheduledPayment?.schedule?.let { schedule ->
                    scheduleType = schedule.scheduleType
                    firstPaymentDate = schedule.firstPaymentDate
                    frequency = schedule.frequency
                    lastPaymentDate = schedule.lastPaymentDate
                    nextPaymentDate = schedule.nextPaymentDate
                    requestedDate = schedule.requestedDate
                }?: run{
                    scheduleType = "immediate"
                }
            }
            
                        
            amount = scheduledPayment?.amount
            // Validation flags - mark as having pre-selected values
            isPayingFromPreSelected = !this.fromAccountId.isNullOrBlank()
            // These flags read fromAccountId and recipient back from this template, so they must
            // stay after both are assigned.
            isPayingToPreSelected = this.recipient?.toPayee != null ||
                    !this.recipient?.toAccountId.isNullOrBlank()
        }
        
        return paymentTemplate
    }

    /** The payment's description, or "None" when it has none (the update screen's description row). */
    fun getDescriptionText(item: ScheduledPaymentDisplayItem, resources: Resources): String =
        item.scheduledPayment?.description?.takeIf { it.isNotBlank() }
            ?: resources.getString(au.com.valrevan.R.string.scheduled_payments_update_description_none)

    /**
     * Checks if the scheduled payment has any attached files.
     */
    fun ScheduledPaymentDisplayItem.hasAttachments(): Boolean {
        return this.scheduledPayment?.attachments?.isNotEmpty() == true
    }

    /**
     * Checks if the scheduled payment has tagging information (notes, category or internal transfer flag).
     */
    fun ScheduledPayment.hasTaggingInfo(): Boolean {
        // Without meta there is nothing to check, so the result is false.
        if (this.meta == null) {
            return false
        }
        return !this.meta?.notes.isNullOrEmpty() ||
                !this.meta?.category.isNullOrEmpty() ||
                this.meta?.getFlagAsTransactionFlagsDto()?.internalPayment == true
    }

    /**
     * Checks if the user has not yet authorized this payment (alreadyAuthedByUser = false).
     */
    fun ScheduledPayment.isNotAuthedByUser(): Boolean {
        return this.alreadyAuthedByUser == false
    }

    /**
     * Checks if payment requires another person's approval.
     * Returns true when:
     * - isJoint = true
     * - authorization.status = pending_dual
     * - alreadyAuthedByUser is not false
     */
    fun ScheduledPayment.requiresOtherApproval(): Boolean {
        // isNotAuthedByUser is false when alreadyAuthedByUser is null, so a null flag counts as
        // already authorised here and can still make this true.
        return this.authorization?.status == "pending_dual" &&
                this.isJoint == true &&
                !this.isNotAuthedByUser()
    }

    /**
     * Checks if the scheduled payment requires a second person's authorization.
     * 
     * This method returns true when:
     * 1. The user has not yet authorized the payment (alreadyAuthedByUser = false)
     * 2. The authorization status is "pending_dual" (requires a second authorization)
     */
    fun ScheduledPayment.isPendingDualApproval(): Boolean {
        // A null alreadyAuthedByUser makes this false; only an explicit false counts.
        return this.alreadyAuthedByUser == false && this.authorization?.status == "pending_dual"
    }

    /**
     * Checks if a scheduled payment is awaiting authorization from a second party.
     * 
     * This method checks both:
     * 1. [isPendingDualApproval]
     * 2. The authorization status (fallback)
     * 
     * @return true if the payment is awaiting authorization, false otherwise
     */
    fun ScheduledPaymentDisplayItem.isAwaitingAuthorisation(): Boolean {
        val scheduledPayment = this.scheduledPayment
        // The else branch tests the same status, so the result is true exactly when the status is
        // "pending_dual", whatever alreadyAuthedByUser holds.
        return if (scheduledPayment != null  && scheduledPayment.isPendingDualApproval()) {
            true
        } else {
            scheduledPayment?.authorization?.status == "pending_dual"
        }
    }

    /**
     * Checks if the scheduled payment has the "Include in Internal Transfer" tag enabled.
     */
    fun ScheduledPaymentDisplayItem.isInternalPayment(): Boolean {
        return this.scheduledPayment?.meta?.getFlagAsTransactionFlagsDto()?.internalPayment == true
    }


    /**
     * Checks if the scheduled payment has a "tax" tag.
     */
    fun ScheduledPaymentDisplayItem.hasTaxTag(isTaggingEnabled: Boolean): Boolean {
        // Notes use a substring match, so "taxi" also counts; tags need an element exactly equal
        // to "tax".
        return if (isTaggingEnabled) {
            // When tagging enabled: check tags array
            this.scheduledPayment?.meta?.tags?.contains("tax") == true
        } else {
            // When tagging disabled: check notes
            this.scheduledPayment?.meta?.notes?.contains("tax") == true
        }
    }

    /**
     * Adds timeLeft to a ScheduledPaymentRowItem.
     */
    fun ScheduledPaymentRowItem.withTimeLeft(timeLeft: String): ScheduledPaymentRowItem {
        // Returns a new row item; the receiver is left unchanged.
        return ScheduledPaymentRowItem(item.copy(timeLeft = timeLeft))
    }

    /**
     * Converts a [ScheduledPaymentDisplayItem] into a [PaymentRequest] object.
     *
     * This extension method maps the relevant fields of the scheduled payment, the source
     * account, the schedule and the authorization to the [PaymentRequest] model,
     * using **null-safe access** on nested properties.
     *
     * @receiver The [ScheduledPaymentDisplayItem] instance containing display-ready
     *           data for a scheduled payment, including payee, account, and schedule details.
     *
     * @return A [PaymentRequest] instance populated with values from the current
     *         [ScheduledPaymentDisplayItem].
     *
     * @see PaymentRequest
     * @see PaymentSchedule
     * @see ScheduledPayment
     */
    fun ScheduledPaymentDisplayItem.toPaymentRequest(): PaymentRequest {
        return  PaymentRequest().apply {
                id = this@toPaymentRequest.scheduledPayment?.id
                billerCode = this@toPaymentRequest.scheduledPayment?.billerCode
                referenceNumber = this@toPaymentRequest.scheduledPayment?.referenceNumber
                toAccountNumber = this@toPaymentRequest.scheduledPayment?.toAccountNumber
                bsbCode = this@toPaymentRequest.scheduledPayment?.bsbCode
                toAccountName = this@toPaymentRequest.scheduledPayment?.toAccountName
                toAccountId = this@toPaymentRequest.scheduledPayment?.toAccountId
                paymentType = this@toPaymentRequest.scheduledPayment?.paymentType
                // This scheduleType comes from the payment itself, while schedule.scheduleType
                // below comes from its nested schedule; the two are set independently.
                scheduleType = this@toPaymentRequest.scheduledPayment?.scheduleType
                _checksum = this@toPaymentRequest.scheduledPayment?.checksum
                amount = this@toPaymentRequest.scheduledPayment?.amount
                description = this@toPaymentRequest.scheduledPayment?.description
                accountType = this@toPaymentRequest.fromAccount?.accountType
                fromAccountId = this@toPaymentRequest.scheduledPayment?.fromAccountId
                fromAccountName = this@toPaymentRequest.fromAccount?.accountName
                fromAccountNumber = this@toPaymentRequest.fromAccount?.accountNumber
                // Uses the same nickname and product name rule as the internal-transfer payee
                // name.
                fromAccountEffectiveName = this@toPaymentRequest.fromAccount?.let { account ->
                    AccountLabels.displayNickName(
                        account.nickname,
                        account.product.productName
                    )
                }
                // A PaymentSchedule is always created, with null fields when the payment has no
                // schedule.
                schedule = PaymentSchedule().apply {
                    firstPaymentDate = this@toPaymentRequest.scheduledPayment?.schedule?.firstPaymentDate
                    frequency = this@toPaymentRequest.scheduledPayment?.schedule?.frequency
                    lastPaymentDate = this@toPaymentRequest.scheduledPayment?.schedule?.lastPaymentDate
                    nextPaymentDate = this@toPaymentRequest.scheduledPayment?.schedule?.nextPaymentDate
                    scheduleType = this@toPaymentRequest.scheduledPayment?.schedule?.scheduleType
                }
                // The mapper runs only when an authorization exists; otherwise the request keeps a
                // null authorization.
                authorization = this@toPaymentRequest.scheduledPayment?.authorization?.let {
                    AuthorizationMapper2().map(it)
                }
        }
    }
}
