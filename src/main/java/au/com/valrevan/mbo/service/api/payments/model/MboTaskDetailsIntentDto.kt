/*
 * Holds one task intent as Gson deserialises it from snake_case JSON, and derives display values
 * from it: amount, currency, source and destination accounts, reference, status text and a "when"
 * schedule section. Nearly every derived property first turns the raw event name into an EventName
 * through eventNameEnum, then reads a different path of the payload for each event group. Several
 * values chain together: formattedAmount uses amount and currency, and referenceId falls back to
 * firstIntentId and then intentId. Each getter recomputes from the fields on every access and
 * caches nothing.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.Calendar
import java.util.TimeZone
import logging.Logger2
import app.core.ApiException2
import repository.capitalizeFirst
import app.core.nullIfBlank
import app.util3.DateUtils

/**
 * Every constructor property is nullable with a null default, so any JSON key can be absent; each
 * derived value below reaches payload and meta through safe calls and treats a missing link as
 * null.
 */
data class MboTaskDetailsIntentDto(
    @SerializedName("parent_name") val parentName: String? = null,
    @SerializedName("intent_id") val intentId: String? = null,
    @SerializedName("intent_creator_id") val intentCreatorId: String? = null,
    @SerializedName("event_name") val eventName: String? = null,
    @SerializedName("event_type") val eventType: String? = null,
    @SerializedName("task_name") val taskName: String? = null,
    @SerializedName("event_timestamp") val eventTimestamp: String? = null,
    @SerializedName("payload") val payload: MboPaymentDto? = null,
    @SerializedName("history") val history: List<MboTaskHistoryDto>? = null,
    @SerializedName("meta") val meta: MboTaskIntentMetaDto? = null,
    @SerializedName("has_full_access") val hasFullAccess: Boolean? = null
) : Serializable {

    /**
     * Placeholder account names are returned by fromAccount and getToAccount in place of a real
     * account, and MBL_CREATOR_ID is the prefix that getMblCreatorId tests for.
     */
    companion object {
        const val ACCOUNT_NAME_PRIVATE = "Private"
        const val ACCOUNT_NAME_MULTIPLE_ACCOUNTS = "Multiple Accounts"
        const val MBL_CREATOR_ID = "MBL"
        const val PARENT_NAME_ACCOUNT = "ACCOUNT"
    }

    /**
     * Each entry pairs the wire string matched by fromValue with a display label. The wire string
     * can differ from the entry name (PAYMENT_DTT is "PAYMENT_RTGS", ABA_FILE is "ABA_UPLOAD"), so
     * lookups must go through value and not through the enum name. Several entries share one
     * label, such as the three recurring schedules.
     */
    enum class EventName(
        val value: String,
        val description: String
    ) {
        PAYMENT_INTERNAL("PAYMENT_INTERNAL", "Transfer"),
        PAYMENT_INTERNAL_RECURRING("PAYMENT_INTERNAL_RECURRING", "Recurring Payment Schedule"),
        PAYMENT_EXTERNAL("PAYMENT_EXTERNAL", "Payment"),
        PAYMENT_EXTERNAL_RECURRING("PAYMENT_EXTERNAL_RECURRING", "Recurring Payment Schedule"),
        PAYMENT_BPAY("PAYMENT_BPAY", "BPAY"),
        PAYMENT_BPAY_RECURRING("PAYMENT_BPAY_RECURRING", "Recurring Payment Schedule"),
        PAYMENT_TRANSFER("PAYMENT_TRANSFER", "Transfer"),
        PAYMENT_DTT("PAYMENT_RTGS", "Domestic Telegraphic Transfer"),
        PAYMENT_ITT("PAYMENT_INTERNATIONAL", "International Telegraphic Transfer"),
        ABA_FILE("ABA_UPLOAD", "ABA File"),
        BPAY_FILE("BPAY_UPLOAD", "BPAY File"),
        PAYMENT_GROUP("PAYMENT_GROUP", "Group Payment"),
        TD_PARTIAL_WITHDRAWAL("TD_PARTIAL_WITHDRAWAL", "Term Deposit partial withdrawal"),
        OPEN_TERM_DEPOSIT("OPEN_TERM_DEPOSIT", "Term Deposit account opening"),
        OPEN_AT_CALL("OPEN_AT_CALL", "At Call Investment account opening"),
        OPEN_CHEQUE("OPEN_CHEQUE", "Business Banking account opening"),
        AT_CALL_CLOSURE("AT_CALL_CLOSURE", "At Call Investment account closure"),
        CHEQUE_CLOSURE("CHEQUE_CLOSURE", "Business Banking account closure"),
        TD_CLOSURE("TD_CLOSURE", "Term Deposit account closure"),
        TD_BREAK_CLOSURE("TD_BREAK_CLOSURE", "Term Deposit account closure"),
        PAYMENT_CHEQUE("PAYMENT_CHEQUE", "Bank Cheque"),
        INVESTMENT_CLOSURE("INVESTMENT_CLOSURE", "Investment account closure"),
        BULK_APPROVAL("BULK_APPROVAL", "Bulk Approval"),
        UPDATE_BENEFICIARY("UPDATE_BENEFICIARY", "Update Beneficiaries"),
        DEFT_ORDER("DEFT_REFERENCE", "DEFT Order");

        /**
         * Covers exactly the three *_RECURRING entries; the list is rebuilt on each call.
         */
        fun isRecurringPayment(): Boolean {
            return listOf(
                PAYMENT_BPAY_RECURRING,
                PAYMENT_EXTERNAL_RECURRING,
                PAYMENT_INTERNAL_RECURRING
            ).contains(this)
        }

        fun isIttOrDtt(): Boolean {
            return this == PAYMENT_ITT || this == PAYMENT_DTT
        }

        fun isFilePayment(): Boolean {
            return this == ABA_FILE || this == BPAY_FILE
        }

        fun isUpdateBeneficiary(): Boolean {
            return this == UPDATE_BENEFICIARY
        }

        fun isAccountOpening(): Boolean {
            return this == OPEN_TERM_DEPOSIT || this == OPEN_AT_CALL || this == OPEN_CHEQUE
        }

        /**
         * Five closure kinds; TD_PARTIAL_WITHDRAWAL leaves the account open and is not one of
         * them.
         */
        fun isAccountClosure(): Boolean {
            return this == TD_BREAK_CLOSURE
                || this == INVESTMENT_CLOSURE
                || this == AT_CALL_CLOSURE
                || this == CHEQUE_CLOSURE
                || this == TD_CLOSURE
        }

        fun isAccountRelated(): Boolean {
            return isAccountOpening() || isAccountClosure()
        }

        companion object {
            /**
             * Linear scan with an exact, case-sensitive match on value, so an unknown or
             * differently cased name gives null.
             */
            private fun fromValue(value: String): EventName? {
                return entries.find { it.value == value }
            }

            /**
             * A null name short-circuits to null; the amount and fromAccount switches then take
             * their null or else branch.
             */
            fun toEventName(eventName: String?): EventName? {
                return eventName?.let { fromValue(it) }
            }
        }
    }

    val accountResourceId: String?
        get() = payload?.initiation?.getAccountResourceId()

    /**
     * The when covers every EventName plus null, so a new enum entry will not compile until it
     * gets an amount branch here. Single payments read the first credit transfer's instructed
     * amount, recurring ones its paymentAmountInformation, file uploads the control sum, and
     * account events the first account's deposit, withdrawal or closing balance.
     */
    val amount: BigDecimal?
        get() {
            var amountValue: BigDecimal? = when (eventNameEnum) {
                EventName.PAYMENT_ITT,
                EventName.PAYMENT_INTERNAL,
                EventName.PAYMENT_EXTERNAL,
                EventName.PAYMENT_TRANSFER,
                EventName.PAYMENT_BPAY,
                EventName.PAYMENT_DTT,
                EventName.DEFT_ORDER ->
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.instructedAmount?.amount

                EventName.PAYMENT_INTERNAL_RECURRING,
                EventName.PAYMENT_EXTERNAL_RECURRING,
                EventName.PAYMENT_BPAY_RECURRING ->
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.paymentAmountInformation?.amount?.amount

                EventName.ABA_FILE, EventName.BPAY_FILE ->
                    payload?.initiation?.controlSum

                EventName.OPEN_TERM_DEPOSIT, EventName.OPEN_AT_CALL, EventName.OPEN_CHEQUE ->
                    payload?.initiation?.accounts?.firstOrNull()?.openingDeposit?.instructedAmount?.amount

                EventName.TD_PARTIAL_WITHDRAWAL ->
                    payload?.initiation?.accounts?.firstOrNull()?.partialWithdrawalAmount?.amount

                EventName.TD_BREAK_CLOSURE,
                EventName.AT_CALL_CLOSURE,
                EventName.CHEQUE_CLOSURE,
                EventName.INVESTMENT_CLOSURE,
                EventName.TD_CLOSURE ->
                    payload?.initiation?.accounts?.firstOrNull()?.indicativeClosingBalance?.amount

                // Events with no amount in the payload, and names not found in EventName, use the
                // numeric amount in meta.
                EventName.PAYMENT_CHEQUE,
                EventName.PAYMENT_GROUP,
                EventName.BULK_APPROVAL,
                null -> meta?.metaAmount?.toBigDecimalOrNull()

                EventName.UPDATE_BENEFICIARY -> null
            }

            // Every event except UPDATE_BENEFICIARY falls back to meta when its payload path is
            // empty. For example, PAYMENT_BPAY with an empty cdtTrfTxInf list yields null above
            // and then meta's amount. A non-numeric meta value such as "abc" still gives null
            // through toBigDecimalOrNull.
            if (amountValue == null && eventNameEnum != EventName.UPDATE_BENEFICIARY) {
                amountValue = meta?.metaAmount?.toBigDecimalOrNull()
            }

            if (amountValue == null) {
                // Logs the whole intent through the data class toString, so every field value
                // appears in the message.
                Logger2.logMessage("getAmount() returned null for event:(${this.eventName}) $this")
                return null
            }

            return amountValue
        }

    /**
     * Returns the first MAC entry whose id equals the creator id, or null when none matches.
     */
    fun getCreatorMacDetails(): MboTaskMacDto? {
        return meta?.macs?.find { it.id == intentCreatorId }
    }

    /**
     * Defaults to "$". Only PAYMENT_ITT with a currency on its first instructed amount overrides
     * it, and formattedAmount swaps it into the formatted balance.
     */
    val currency: String
        get() {
            // Only ITT payments take the currency of the instructed amount
            if (eventNameEnum == EventName.PAYMENT_ITT) {
                payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.instructedAmount?.currency?.let { return it }
            }
            return "$"
        }

    val deftOrderQuantity: Int?
        get() {
            // Reads the first account's quantity whatever the event type, so non-DEFT events can
            // also return a value.
            return payload?.initiation?.accounts?.firstOrNull()?.quantity
        }

    /**
     * Recomputed on every access; all the event-based switches in this class depend on it.
     */
    val eventNameEnum: EventName?
        get() = eventName?.let { EventName.toEventName(it) }

    fun getFacilityResourceId(): String? {
        return payload?.initiation?.getFacilityResourceId()
    }

    val firstIntentId: String?
        get() {
            // Splits the comma-separated list in meta and keeps only the trimmed first entry. For
            // example, "A1, B2" gives "A1"; later entries are never consulted.
            return meta?.metaModifiedPayments?.nullIfBlank()?.split(",")?.firstOrNull()?.trim()?.nullIfBlank()
        }

    val formattedAmount: String?
        get() {
            // No amount means no formatted text. Each "$" that formatBalance produces is replaced
            // with currency, so the replace changes nothing unless an ITT currency was found.
            val amount = this.amount ?: return null
            return DateUtils.formatBalance(amount).replace("$", currency)
        }

    /**
     * Built from several fields in MboPaymentDto depending on the event type
     */
    val fromAccount: PriveTroInfoDto?
        get() {
            // PAYMENT_TRANSFER, PAYMENT_CHEQUE, BULK_APPROVAL and null all reach else, which reads
            // the same first debtorAccount as the single-payment group.
            return when (eventNameEnum) {
                EventName.PAYMENT_ITT,
                EventName.PAYMENT_INTERNAL,
                EventName.PAYMENT_EXTERNAL,
                EventName.PAYMENT_BPAY,
                EventName.PAYMENT_DTT ->
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.debtorAccount

                EventName.DEFT_ORDER ->
                    payload?.initiation?.accounts?.firstOrNull()?.account

                EventName.PAYMENT_INTERNAL_RECURRING,
                EventName.PAYMENT_EXTERNAL_RECURRING,
                EventName.PAYMENT_BPAY_RECURRING ->
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.debtorAccount
                        ?: payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.debtorInformation?.let {
                            PriveTroInfoDto(
                                schemeName = SchemeName.BBAN.value,
                                issuer = it.accountIdentificationIssuer,
                                identification = it.accountIdentification,
                                name = it.partyName?.replace("\n", " ")
                            )
                        }

                // More than one debtor account across the group gives the placeholder. A missing
                // initiation counts as zero accounts and falls through to the first transaction.
                EventName.PAYMENT_GROUP ->
                    if ((payload?.initiation?.allDebtorAccounts()?.size ?: 0) > 1) {
                        PriveTroInfoDto(name = ACCOUNT_NAME_MULTIPLE_ACCOUNTS)
                    } else {
                        payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.debtorAccount
                    }

                // Direct-debit files list their debtors in drctDbtTxInf, other files in debtor.
                // With exactly one entry, that entry's debtorAccount is used, or its
                // creditorAccount when debtorAccount is absent; an empty list gives null.
                EventName.ABA_FILE, EventName.BPAY_FILE -> {
                    val pymentInfo = payload?.initiation?.pmtInf
                    val debtors = pymentInfo?.let {
                        if (it.isDirectDebit()) it.drctDbtTxInf else it.debtor
                    } ?: emptyList()

                    if (debtors.size > 1) {
                        PriveTroInfoDto(name = ACCOUNT_NAME_MULTIPLE_ACCOUNTS)
                    } else {
                        pymentInfo?.let {
                            if (it.isDirectDebit()) it.drctDbtTxInf else it.debtor
                        }?.firstOrNull()?.let { txInf ->
                            txInf.debtorAccount ?: txInf.creditorAccount
                        }
                    }
                }

                // Always returns an account object for openings. A missing party name is logged as
                // an exception and becomes an empty name instead of a null result.
                EventName.OPEN_TERM_DEPOSIT, EventName.OPEN_AT_CALL, EventName.OPEN_CHEQUE -> {
                    val accountName = payload?.initiation?.accounts?.firstOrNull()
                        ?.accountInformation?.partyName?.replace("\n", " ")
                    if (accountName == null) {
                        Logger2.logException(ApiException2("Cannot find account name for account opening event"))
                    }
                    PriveTroInfoDto(
                        schemeName = SchemeName.BBAN.value,
                        name = accountName ?: ""
                    )
                }

                // These account events describe the source through the first account's
                // accountInformation. The result is null when that block is absent.
                EventName.TD_PARTIAL_WITHDRAWAL,
                EventName.TD_BREAK_CLOSURE,
                EventName.AT_CALL_CLOSURE,
                EventName.CHEQUE_CLOSURE,
                EventName.INVESTMENT_CLOSURE,
                EventName.TD_CLOSURE,
                EventName.UPDATE_BENEFICIARY ->
                    payload?.initiation?.accounts?.firstOrNull()?.accountInformation?.let {
                        PriveTroInfoDto(
                            schemeName = SchemeName.BBAN.value,
                            issuer = it.accountIdentificationIssuer,
                            identification = it.accountIdentification,
                            name = it.partyName?.replace("\n", " ")
                        )
                    }

                else ->
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.debtorAccount
            }
        }

    fun getMblCreatorId(): String? {
        // Trims first, then matches the prefix ignoring case. For example, " mbl42 " returns
        // "mbl42", and "X42" returns null.
        val creatorId = intentCreatorId?.trim() ?: return null
        if (creatorId.startsWith(MBL_CREATOR_ID, true)) {
            return creatorId
        }
        return null
    }

    fun getMfaActivityId(mac: String): String? {
        // Picks the first valid authoriser whose id equals the given MAC. The result is null when
        // none matches or the authorisation item is absent.
        val activityId = payload?.authorisationItem?.validAuthorisers
            ?.find { it.authoriserId == mac }
            ?.activityId
        return activityId
    }

    val referenceId: String?
        get() {
            // DEFT orders use the case id alone, with no fallback when it is missing.
            if (eventNameEnum == EventName.DEFT_ORDER) {
                return payload?.initiation?.supplementaryData?.pegaCaseId
            }

            val referenceId = payload?.initiation?.supplementaryData?.referenceId
            // fall back to the first intent id, then to the intent id
            return referenceId ?: firstIntentId ?: intentId
        }

    val taskStatus: TaskStatus?
        get() {
            val statusValue = eventType ?: return null
            // The empty status value is handled above; with(TaskStatus) brings the TaskStatus
            // companion's toTaskStatus extension into scope for the parse.
            return with(TaskStatus) { statusValue.toTaskStatus() }
        }

    val taskStatusDescription: String?
        get() {
            val status = taskStatus ?: return null

            // Future-dated authorised tasks get their own wording, which depends on whether the
            // event recurs. Every other status uses its enum description.
            if (status == TaskStatus.AUTHORISED_FUTURE_DATED) {
                val eventNameEnum = this.eventNameEnum
                if (eventNameEnum?.isRecurringPayment() == true) {
                    return "Awaiting Next Payment"
                } else {
                    return "Awaiting Payment"
                }
            } else {
                return status.description
            }
        }
    val taskTimestamp: String?
        get() = eventTimestamp

    /**
     * Built from several fields in MboPaymentDto depending on the event type
     */
    fun getToAccount(): PriveTroInfoDto? {
        // PAYMENT_TRANSFER, PAYMENT_CHEQUE, BULK_APPROVAL and null reach else and read the first
        // creditorAccount.
        return when (eventNameEnum) {
            // The copy arguments are positional, so reordering PriveTroInfoDto's constructor
            // parameters changes which fields are cleared.
            EventName.PAYMENT_ITT -> payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount?.let {
                // keeps scheme name and name, clears issuer, identification and the fifth field
                it.copy(it.schemeName, null, null, it.name, null)
            }

            EventName.PAYMENT_INTERNAL,
            EventName.PAYMENT_EXTERNAL,
            EventName.PAYMENT_BPAY,
            EventName.PAYMENT_DTT ->
                payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount

            EventName.PAYMENT_INTERNAL_RECURRING,
            EventName.PAYMENT_EXTERNAL_RECURRING,
            EventName.PAYMENT_BPAY_RECURRING ->
                payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount
                    ?: payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorInformation?.let {
                        PriveTroInfoDto(
                            schemeName = SchemeName.BBAN.value,
                            issuer = it.accountIdentificationIssuer,
                            identification = it.accountIdentification,
                            name = it.partyName?.replace("\n", " ")
                        )
                    }

            EventName.PAYMENT_GROUP ->
                if ((payload?.initiation?.allCreditorAccounts()?.size ?: 0) > 1) {
                    PriveTroInfoDto(name = ACCOUNT_NAME_MULTIPLE_ACCOUNTS)
                } else {
                    payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount
                }

            // Only ABA files can be shown as private. A BPAY file is always resolved through its
            // transactions.
            EventName.ABA_FILE, EventName.BPAY_FILE ->
                if (eventNameEnum == EventName.ABA_FILE
                    && payload?.initiation?.isPrivate() == true
                ) {
                    PriveTroInfoDto(name = ACCOUNT_NAME_PRIVATE)
                } else {
                    val pmtInfo = payload?.initiation?.pmtInf
                    // Here the lists are swapped relative to fromAccount: direct-debit files take
                    // creditor, other files cdtTrfTxInf. A single entry prefers creditorAccount,
                    // then debtorAccount.
                    val creditorTransfers = pmtInfo?.let {
                        if (it.isDirectDebit()) it.creditor else it.cdtTrfTxInf
                    } ?: emptyList()

                    if (creditorTransfers.size > 1) {
                        PriveTroInfoDto(name = ACCOUNT_NAME_MULTIPLE_ACCOUNTS)
                    } else {
                        pmtInfo?.let {
                            if (it.isDirectDebit()) it.creditor else it.cdtTrfTxInf
                        }?.firstOrNull()?.let { txInf ->
                            txInf.creditorAccount ?: txInf.debtorAccount
                        }
                    }
                }

            // Builds the destination from the opening deposit's source details. The takeIf returns
            // null when name, identification and issuer are all null or blank, for example when
            // the deposit has no accountInformation; the fixed scheme name does not count.
            EventName.OPEN_TERM_DEPOSIT, EventName.OPEN_AT_CALL, EventName.OPEN_CHEQUE ->
                payload?.initiation?.accounts?.firstOrNull()?.let { info ->
                    PriveTroInfoDto(
                        schemeName = SchemeName.BBAN.value,
                        issuer = info.openingDeposit?.accountInformation?.accountIdentificationIssuer,
                        identification = info.openingDeposit?.accountInformation?.accountIdentification,
                        name = info.openingDeposit?.accountInformation?.partyName?.replace("\n", " ")
                    ).takeIf {
                        listOf(it.name, it.identification, it.issuer).any {
                            !it.isNullOrBlank()
                        }
                    }
                }

            // These events have no destination account to show.
            EventName.DEFT_ORDER,
            EventName.TD_PARTIAL_WITHDRAWAL,
            EventName.TD_BREAK_CLOSURE,
            EventName.AT_CALL_CLOSURE,
            EventName.CHEQUE_CLOSURE,
            EventName.INVESTMENT_CLOSURE,
            EventName.TD_CLOSURE,
            EventName.UPDATE_BENEFICIARY ->
                null

            else ->
                payload?.initiation?.cdtTrfTxInf?.firstOrNull()?.creditorAccount
        }
    }

    /**
     * currentTimeStamp is epoch milliseconds and is used only by the cheque and bulk approval
     * branch. The result is null when there is nothing to show.
     */
    fun getWhenSection(currentTimeStamp: Long, isMboTaskCentrePlusEnabled: Boolean = true): MboTaskWhenSection? {
        // Without Task Centre Plus these events show no schedule
        if (!isMboTaskCentrePlusEnabled) {
            when (eventNameEnum) {
                EventName.PAYMENT_ITT,
                EventName.PAYMENT_INTERNAL,
                EventName.PAYMENT_EXTERNAL,
                EventName.PAYMENT_BPAY,
                EventName.PAYMENT_DTT,
                EventName.PAYMENT_GROUP,
                EventName.ABA_FILE,
                EventName.BPAY_FILE -> return null

                else -> Unit
            }
        }

        // PAYMENT_TRANSFER is absent from the disabled list above, so it still gets a scheduled
        // date when Task Centre Plus is off.
        val section = when (eventNameEnum) {
            EventName.PAYMENT_ITT,
            EventName.PAYMENT_INTERNAL,
            EventName.PAYMENT_EXTERNAL,
            EventName.PAYMENT_TRANSFER,
            EventName.PAYMENT_BPAY,
            EventName.PAYMENT_DTT,
            EventName.PAYMENT_GROUP -> {
                // A blank processing date is treated as missing and replaced by the requested
                // execution date.
                val processingDate = payload?.initiation?.supplementaryData?.processingDate
                    ?.takeUnless { it.isBlank() }
                    ?: payload?.initiation?.requestedExecutionDate
                processingDate?.let {
                    MboTaskWhenSection(
                        MboTaskWhenSection.TaskScheduleType.SCHEDULED,
                        formatDateWithDayName(it),
                        null
                    )
                }
            }

            EventName.PAYMENT_INTERNAL_RECURRING,
            EventName.PAYMENT_EXTERNAL_RECURRING,
            EventName.PAYMENT_BPAY_RECURRING -> {
                val paymentInformation = payload?.initiation?.paymentInformation
                // Example: "WEEKLY" is trimmed and lowercased to "weekly" before capitalizeFirst;
                // underscores become hyphens, as in "twice-monthly".
                val frequency = formatPaymentFrequency(paymentInformation?.frequency)
                val firstPaymentDate = paymentInformation?.firstPaymentDate
                val lastPaymentDate = paymentInformation?.lastPaymentDate

                // Builds up to three lines: frequency, "Starting <date>", and either "Until
                // <date>" or "Until further notice". trimEnd then removes the last newline.
                val description = buildString {
                    if (frequency != null) {
                        append(frequency)
                        append('\n')
                    }
                    firstPaymentDate?.let { formatDateWithDayName(it) }?.let {
                        append("Starting $it")
                        append('\n')
                    }
                    // A last payment date that fails to format drops the "Until" line entirely and
                    // does not fall back to "Until further notice".
                    if (lastPaymentDate != null) {
                        formatDateWithDayName(lastPaymentDate)?.let {
                            append("Until $it")
                            append('\n')
                        }
                    } else {
                        append("Until further notice")
                        append('\n')
                    }
                }.trimEnd()

                // A blank description becomes null, and the filter at the end of this method then
                // drops the section. A missing holiday failover flag counts as false.
                MboTaskWhenSection(
                    MboTaskWhenSection.TaskScheduleType.RECURRING,
                    description.takeUnless { it.isBlank() },
                    paymentInformation?.failoverToPreviousDayForHoliday ?: false
                )
            }

            EventName.ABA_FILE, EventName.BPAY_FILE ->
                payload?.fileExecutionDate?.let {
                    MboTaskWhenSection(
                        MboTaskWhenSection.TaskScheduleType.SCHEDULED,
                        formatDateWithDayName(it),
                        null
                    )
                }

            EventName.PAYMENT_CHEQUE, EventName.BULK_APPROVAL -> {
                val processingDate = payload?.initiation?.supplementaryData?.processingDate
                    ?.takeUnless { it.isBlank() }
                    ?: payload?.initiation?.requestedExecutionDate
                if (processingDate != null) {
                    // only a processing date after the current time is shown
                    val isFutureDate = try {
                        val processingCalendar = DateUtils.parseDateWithFormats(
                            processingDate,
                            listOf("yyyy-MM-dd"),
                            inputTimezone = TimeZone.getDefault()
                        )
                        val currentCalendar = Calendar.getInstance()
                        currentCalendar.timeInMillis = currentTimeStamp
                        processingCalendar != null && processingCalendar.after(currentCalendar)
                    } catch (e: Exception) {
                        Logger2.logError(e, "Failed to parse task processing date: $processingDate")
                        false
                    }
                    if (isFutureDate) {
                        MboTaskWhenSection(
                            MboTaskWhenSection.TaskScheduleType.SCHEDULED,
                            formatDateWithDayName(processingDate),
                            null
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            else -> null
        }

        // Drops any section whose date text is missing or failed to format, so callers never get
        // an empty section.
        return section?.takeUnless { it.description.isNullOrBlank() }
    }

    fun hasValidationWarningsOnFilePayment(): Boolean {
        // Decided by task status alone; the event type is not checked.
        return taskStatus == TaskStatus.VALIDATION_ACCEPTANCE_PENDING
    }

    fun isFileTask(): Boolean {
        return eventNameEnum?.isFilePayment() ?: false
    }

    fun isMblTask(): Boolean {
        // Needs both a non-empty history and the pending MBL status. needMblApproval below checks
        // the status only.
        val history = this.history ?: return false

        if (history.isEmpty()) {
            return false
        }

        return taskStatus == TaskStatus.PENDING_MBL_AUTHORISATION
    }

    fun isRecurringPayment(): Boolean {
        return eventNameEnum?.isRecurringPayment() ?: false
    }

    fun needMblApproval(): Boolean {
        return taskStatus == TaskStatus.PENDING_MBL_AUTHORISATION
    }

    /**
     * Reformats a yyyy-MM-dd string into day name, day, month abbreviation and year. Null input
     * gives null, and any formatting exception is logged and also gives null.
     */
    private fun formatDateWithDayName(dateString: String?): String? {
        return try {
            dateString?.let {
                DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "E, dd MMM yyyy")
            }
        } catch (e: Exception) {
            Logger2.logError(e, "Failed to format date: $dateString")
            null
        }
    }

    private fun formatPaymentFrequency(frequency: String?): String? {
        return frequency
            ?.trim()
            ?.lowercase()
            ?.replace("_", "-")
            ?.capitalizeFirst()
    }
}
