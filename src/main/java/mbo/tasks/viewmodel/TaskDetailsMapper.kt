/*
 * Turns a task intent DTO into the display model for a task details screen: a title, status text
 * and pill style, an ordered list of detail rows, progress steps built from the task history, and
 * an optional additional-details state chosen by event name. buildTaskDetails is the public entry
 * point and calls the private builders. Each builder checks the event name, and for many rows the
 * isMboTaskCentrePlusEnabled flag, then returns a row or null, so rows that do not apply simply
 * drop out. The payee helpers supply a payee status for the to-account row. buildProgressSteps
 * filters and relabels history events, resolving actor names through the task's meta data and the
 * current user's mac. The only state is the three constructor dependencies, and a null intent
 * yields a mostly empty model titled "Unknown Task".
 */
package mbo.tasks.viewmodel

import kronos.KronosRepository
import app.payments.StatusStyleMapper
import app.util3.DateTimeUtils
import app.util3.ImmutableList
import app.util3.StringProvider
import util.convertDateWithZones
import app.util3.formatBalance
import app.util3.formatCalendar
import app.util3.parseCalendar as toCalendar
import au.com.valrevan.mbo.service.api.payments.model.PriveTroInfoDto
import au.com.valrevan.mbo.service.api.payments.model.MboCreditInterestRedirectionDto.RedirectionType
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto.EventName
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import au.com.valrevan.mbo.service.api.payments.model.TaxDetailProvided
import au.com.valrevan.mbo.service.api.payments.model.getBeneficiaryDetails
import au.com.valrevan.mbo.service.api.payments.model.getModifiedPayeesSequenceNumbers
import au.com.valrevan.mbo.service.api.payments.model.getNewPayeesSequenceNumbers
import au.com.valrevan.mbo.service.api.payments.model.getUnsavedPayeesSequenceNumbers
import au.com.valrevan.mbo.tasks.ui.model.MboAdditionalDetailsState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailItemData
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailItemData.SectionType
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsData
import au.com.valrevan.mbo.tasks.ui.model.MboTaskProgressStepData
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.valrevan.service.api.mfa.model.PayeeStatus
import logging.Logger
import tasks.MboTaskMessageBuilder
import repository.capitalizeFirst
import app.core.nullIfBlank
import resources.StringKeys
import mqui.compose.Tone as StatusStyle
import java.math.BigDecimal
import java.util.Calendar

/**
 * Holds no mutable state. kronosRepository supplies the current time for the When row and for the
 * status messages. stringProvider resolves the localised labels. macUserAccountEnvironment.mac
 * identifies the current user, both for the "You" actor name and for the payment-file masking
 * rule.
 */
class TaskDetailsMapper(
    private val kronosRepository: KronosRepository,
    private val stringProvider: StringProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
) {
    /**
     * Checks if the task has modified payees in the payload.
     *
     * @param taskDetailsIntent The task intent that may contain modified payees
     * @return true if the task has one or more modified payees
     */

    fun hasModifiedPayees(taskDetailsIntent: MboTaskDetailsIntentDto?): Boolean {
        // A null intent and a null or empty sequence-number list both make isNullOrEmpty true, so
        // the result is false; only a non-empty list returns true.
        return !taskDetailsIntent?.getModifiedPayeesSequenceNumbers().isNullOrEmpty()
    }

    /**
     * Checks if the task has either new or unsaved payees.
     *
     * @param taskDetailsIntent The task intent that may contain new or unsaved payees
     * @return true if the task has one or more new or unsaved payees
     */
    fun hasNewOrUnsavedPayees(taskDetailsIntent: MboTaskDetailsIntentDto?): Boolean {
        // Comparing the nullable isNotEmpty result with true turns a null intent or a null list
        // into false instead of null.
        val hasNew = taskDetailsIntent?.getNewPayeesSequenceNumbers()?.isNotEmpty() == true
        val hasUnsaved = taskDetailsIntent?.getUnsavedPayeesSequenceNumbers()?.isNotEmpty() == true
        return hasNew || hasUnsaved
    }

    /**
     * Gets the payee status based on whether the task has new, modified, or approved payees.
     *
     * - Returns NEW_AND_MODIFIED if the task has new or unsaved payees and modified payees
     * - Returns NEW if the task has new or unsaved payees
     * - Returns MODIFIED if the task has modified payees
     * - Returns APPROVED if none of the above is true
     *
     * @param taskDetailsIntent The task intent that may contain payees
     * @return The payee status
     */
    fun getPayeeStatus(taskDetailsIntent: MboTaskDetailsIntentDto?): PayeeStatus {
        // Both checks run up front so the when below can test the combined case first. Branch
        // order matters, because with both flags true a single-flag branch placed first would
        // match. Example: new or unsaved only gives NEW, modified only gives MODIFIED, both gives
        // NEW_AND_MODIFIED, and neither, including a null intent, gives APPROVED.
        val hasNewOrUnsavedPayees = hasNewOrUnsavedPayees(taskDetailsIntent)
        val hasModifiedPayees = hasModifiedPayees(taskDetailsIntent)

        return when {
            hasNewOrUnsavedPayees && hasModifiedPayees -> PayeeStatus.NEW_AND_MODIFIED
            hasNewOrUnsavedPayees -> PayeeStatus.NEW
            hasModifiedPayees -> PayeeStatus.MODIFIED
            else -> PayeeStatus.APPROVED
        }
    }

    /**
     * Prefers the server's taskStatusDescription. When that is null, it builds text from eventType
     * by replacing underscores with spaces, lowercasing and passing the result through
     * capitalizeFirst, so ABC_DEF is abc def before that last step. When both are null the result
     * is an empty string, and buildTaskDetails still uses that string for the status pill.
     */
    fun getTaskStatusText(taskDetailsIntent: MboTaskDetailsIntentDto?): String = taskDetailsIntent?.taskStatusDescription
        ?: taskDetailsIntent?.eventType?.replace("_", " ")
            ?.lowercase()
            ?.capitalizeFirst()
        ?: ""

    /**
     * Falls back to the literal "Unknown Task" when the intent or its event name is null.
     * getEventDescription reads the same description but falls back to an empty string.
     */
    fun getTaskTitle(taskDetailsIntent: MboTaskDetailsIntentDto?): String =
        taskDetailsIntent?.eventNameEnum?.description ?: "Unknown Task"

    /**
     * Assembles the whole screen model. Rows are gathered in a fixed display order through
     * listOfNotNull, so a builder that returns null leaves no gap, and beneficiary rows are
     * appended after all others. Progress steps and additional details are built separately from
     * the same intent. isMboTaskCentrePlusEnabled defaults to true and gates most rows, and the
     * reference row appears only when it is false.
     */
    fun buildTaskDetails(
        taskDetailsIntent: MboTaskDetailsIntentDto?,
        isModifiedTask: Boolean = false,
        topTaskAlert: MboTaskAlert? = null,
        taskAlertInProgressSection: MboTaskAlert? = null,
        formattedMboCurrencyDisplay: String? = null,
        isMboTaskCentrePlusEnabled: Boolean = true,
        showMblCutOffMessage: Boolean = false,
        taskCentreStatus: TaskCentreStatus? = null,
    ): MboTaskDetailsData {
        val taskStatusDescription = getTaskStatusText(taskDetailsIntent)
        // Only the first credit transfer entry is read. Its remittance information feeds the
        // remittance row and its endToEndIdentification feeds the additional details, so further
        // entries are not shown.
        val cdtTrfTxInf = taskDetailsIntent?.payload?.initiation?.cdtTrfTxInf?.firstOrNull()
        val referenceId = taskDetailsIntent?.referenceId
        // The account name is exposed only for update-beneficiary events, and it comes from
        // fromAccount, the same account shown in the from row.
        val payeeName = when {
            taskDetailsIntent?.eventNameEnum?.isUpdateBeneficiary() == true -> taskDetailsIntent?.fromAccount?.name
            else -> null
        }
        val formattedAmount = taskDetailsIntent?.formattedAmount

        val items = listOfNotNull(
            buildFacilityItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            taskDetailsIntent?.fromAccount?.let { account ->
                buildAccountItem(account, label = getPartyLabel(taskDetailsIntent))
            },
            taskDetailsIntent?.getToAccount()?.let {
                // The to row is the only row given a payee status, so its pill reads new, modified
                // or both depending on the intent's payee sequence numbers. APPROVED maps to no
                // pill in buildAccountItem.
                buildAccountItem(
                    it,
                    label = getToAccountLabel(taskDetailsIntent),
                    payeeStatus = getPayeeStatus(taskDetailsIntent),
                )
            },
            buildInterestItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildClosureAmountItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildWithdrawalDateItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildDateOrderedItem(taskDetailsIntent),
            // When item
            taskDetailsIntent?.getWhenSection(
                kronosRepository.now(),
                isMboTaskCentrePlusEnabled,
            )?.takeIf { it.description != null }?.let { whenSection ->
                MboTaskDetailItemData(
                    textPrimary = "When",
                    textSecondary = whenSection.description,
                    textTertiary = when {
                        // The When row is built only when getWhenSection, evaluated against
                        // kronosRepository.now(), returns a non-null description. One-off payments
                        // get no tertiary text. Recurring ones get the forward text only when
                        // isFailoverToPreviousDayForHoliday is exactly true, so a null flag falls
                        // through to the plain recurring text.
                        !whenSection.isRecurring -> null
                        whenSection.isFailoverToPreviousDayForHoliday == true -> stringProvider.getResourceString(
                            StringKeys.TASKCENTRE_FORWARD_RECURRING_PAYMENT_BODY_TEXT,
                        )

                        else -> stringProvider.getResourceString(StringKeys.TASKCENTRE_RECURRING_PAYMENT_BODY_TEXT)
                    },
                )
            },
            buildPayeeBankItem(taskDetailsIntent),
            buildRemittanceItem(
                taskDetailsIntent,
                remittanceInformation = cdtTrfTxInf?.remittanceInformation,
                isMboTaskCentrePlusEnabled,
            ),
            buildReferenceItem(referenceId, isMboTaskCentrePlusEnabled),
            buildPaymentFileItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildGroupPaymentItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildDistributionsItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
            buildWithdrawalItem(taskDetailsIntent, isMboTaskCentrePlusEnabled),
        ).plus(buildBeneficiaryItems(taskDetailsIntent))

        // A missing end-to-end id becomes an empty string, which buildAdditionalDetails treats the
        // same as absent when deciding on SimplePaymentDescription.
        val endToEndId = cdtTrfTxInf?.endToEndIdentification ?: ""

        // isModifiedTask only changes the wording of non-final created events, and
        // showMblCutOffMessage only affects a final PENDING_MBL_AUTHORISATION step.
        val progressSteps = buildProgressSteps(taskDetailsIntent, isModifiedTask, showMblCutOffMessage)

        val eventName = taskDetailsIntent?.eventNameEnum
        val deftOrderQuantity = taskDetailsIntent?.deftOrderQuantity

        // The formatted currency display is only used by the PAYMENT_ITT variant; every other
        // event name ignores it.
        val additionalDetails = buildAdditionalDetails(taskDetailsIntent, formattedMboCurrencyDisplay, endToEndId)

        return MboTaskDetailsData(
            taskType = getTaskTitle(taskDetailsIntent),
            taskStatus = taskStatusDescription,
            taskStatusPillType = taskCentreStatus?.let {
                // The pill style is derived from the same status text shown to the user. When
                // taskCentreStatus is present, even an empty status text is passed to the mapper;
                // when it is null the style falls back to StatusStyle.DEFAULT.
                StatusStyleMapper.toStatusStyle(taskStatusDescription, it)
            } ?: StatusStyle.DEFAULT,
            updateBeneficiaryAccountName = payeeName,
            amount = formattedAmount,
            referenceId = referenceId,
            paymentType = taskDetailsIntent?.eventType,
            eventName = eventName,
            deftOrderQuantity = deftOrderQuantity,
            descriptionForPayment = getEventDescription(taskDetailsIntent),
            topTaskAlert = topTaskAlert,
            taskDetailItems = ImmutableList(items),
            taskProgressSteps = ImmutableList(progressSteps),
            taskAlertInProgressSection = taskAlertInProgressSection,
            additionalDetailsState = additionalDetails,
        )
    }

    /**
     * Chooses one additional-details variant from the event name. PAYMENT_ITT, BPAY_FILE and
     * ABA_FILE each get their own state carrying shouldShowBeneficiary. Any other event gets
     * BeneficiaryAdditionalDetails when it is account related, or a SimplePaymentDescription when
     * a non-empty end-to-end id exists and the event is neither a partial withdrawal nor a group
     * payment. Otherwise the result is null.
     */
    private fun buildAdditionalDetails(
        taskDetailsIntent: MboTaskDetailsIntentDto?,
        formattedMboCurrencyDisplay: String?,
        endToEndId: String?,
    ): MboAdditionalDetailsState? {
        // Here account related means opening, closure or TD_PARTIAL_WITHDRAWAL. This local rule is
        // separate from the enum's own isAccountRelated, which getPartyLabel uses.
        val isAccountRelated =
            taskDetailsIntent?.eventNameEnum?.isAccountClosure() == true ||
                taskDetailsIntent?.eventNameEnum?.isAccountOpening() == true ||
                taskDetailsIntent?.eventNameEnum == EventName.TD_PARTIAL_WITHDRAWAL
        return when (taskDetailsIntent?.eventNameEnum) {
            EventName.PAYMENT_ITT -> {
                // Blank sender address, purpose, reference details and statement description
                // become null through takeIf, so those fields can be hidden rather than shown
                // empty. senderName is passed through as received, even when blank.
                val cdtTrfTxInf = taskDetailsIntent?.payload?.initiation?.cdtTrfTxInf?.firstOrNull()
                val supplementary = taskDetailsIntent?.payload?.initiation?.supplementaryData
                val purpose = taskDetailsIntent?.payload?.initiation?.purpose

                MboAdditionalDetailsState.IttAdditionalDetails(
                    formattedCurrencyDisplay = formattedMboCurrencyDisplay,
                    senderName = cdtTrfTxInf?.debtor?.name,
                    senderAddress = cdtTrfTxInf?.debtor?.postalAddress?.fullAddress?.takeIf { !it.isBlank() },
                    reasonForPayment = purpose?.takeIf { !it.isBlank() },
                    referenceDetails = supplementary?.referenceDetails?.takeIf { !it.isBlank() },
                    statementDescription = supplementary?.statementDescription?.takeIf { !it.isBlank() },
                    shouldShowBeneficiary = isAccountRelated,
                )
            }

            EventName.BPAY_FILE -> {
                // totalPayments is the initiation's numberOfTransactions exactly as received, with
                // no formatting.
                MboAdditionalDetailsState.BPayFileAdditionalDetails(
                    totalPayments = taskDetailsIntent?.payload?.initiation?.numberOfTransactions,
                    shouldShowBeneficiary = isAccountRelated,
                )
            }

            EventName.ABA_FILE -> {
                val payments = taskDetailsIntent?.payload?.initiation?.pmtInf
                val supplementary = taskDetailsIntent?.payload?.initiation?.supplementaryData
                // Only the codes TRF and DD map to localised labels. Any other payment method code
                // is shown as received, and a missing pmtInf yields a null payment type.
                val method = when (payments?.pmtMtd) {
                    "TRF" -> stringProvider.getResourceString(StringKeys.TASKCENTRE_FILE_PAYMENT_METHOD_TRANSFER)
                    "DD" -> stringProvider.getResourceString(StringKeys.TASKCENTRE_FILE_PAYMENT_METHOD_DIRECT_DEBIT)
                    else -> payments?.pmtMtd
                }
                MboAdditionalDetailsState.AbaFileAdditionalDetails(
                    paymentType = method,
                    numberOfDebits = supplementary?.numberOfDebits,
                    numberOfCredits = supplementary?.numberOfCredits,
                    shouldShowBeneficiary = isAccountRelated,
                )
            }

            else -> {
                when {
                    // An account-related event that is not one of the three cases above always
                    // takes this branch first, so it never reaches the end-to-end id check.
                    isAccountRelated -> MboAdditionalDetailsState.BeneficiaryAdditionalDetails

                    // Example: an internal payment with end-to-end id E1 yields
                    // SimplePaymentDescription(E1), while a group payment with the same id yields
                    // null.
                    !endToEndId.isNullOrEmpty() &&
                        taskDetailsIntent?.eventNameEnum != EventName.TD_PARTIAL_WITHDRAWAL &&
                        taskDetailsIntent?.eventNameEnum != EventName.PAYMENT_GROUP
                    -> MboAdditionalDetailsState.SimplePaymentDescription(endToEndId)

                    else -> null
                }
            }
        }
    }

    /**
     * Turns the task history into display steps in three passes. First it drops deprecated events.
     * Next it drops intermediary statuses, except for the last event and, on MBL tasks, AUTHORISED
     * events. Finally, when the last surviving event has one of four statuses, or is AUTHORISED on
     * an MBL task, it appends that event a second time. Example: CREATED by A,
     * PENDING_AUTHORISATION, PARTIALLY_AUTHORISED by B becomes Created by A (dated), Approved by B
     * (dated), then Partially Approved with a status message as its description.
     */
    private fun buildProgressSteps(
        taskDetailsIntent: MboTaskDetailsIntentDto?,
        isModifiedTask: Boolean,
        showMblCutOffMessage: Boolean,
    ): List<MboTaskProgressStepData> {
        val progressSteps = mutableListOf<MboTaskProgressStepData>()

        // A missing history gives an empty list and therefore no steps. The deprecated-event
        // filter keeps an item only when isDeprecatedEvent() is exactly false, so items whose
        // getTaskStatus() is null are removed here as well.
        val historyList = taskDetailsIntent?.history ?: emptyList()

        // ignore history events no longer in use on client
        val filteredHistoryList = historyList.filter { it.getTaskStatus()?.isDeprecatedEvent() == false }

        // Build our history, keeping the final event and excluding intermediary steps before it
        val finalFilteredHistoryList = filteredHistoryList.filterIndexed { index, historyItem ->
            if (index == filteredHistoryList.size - 1) {
                // The last surviving event is always kept, whatever its status, because it drives
                // the final step's title and description.
                true
            } else if (historyItem.getTaskStatus() == MboTaskHistoryDto.TaskStatus.AUTHORISED && taskDetailsIntent?.isMblTask() == true) {
                // On MBL tasks an AUTHORISED event is kept even when it is not last, although
                // AUTHORISED also appears in the exclusion list below.
                true
            } else {
                // remove all other intermediary tasks for the client
                historyItem.getTaskStatus() !in listOf(
                    MboTaskHistoryDto.TaskStatus.PENDING_AUTHORISATION,
                    MboTaskHistoryDto.TaskStatus.ACCEPTED,
                    MboTaskHistoryDto.TaskStatus.ACCEPTED_FOR_EXECUTION,
                    MboTaskHistoryDto.TaskStatus.PENDING_EXECUTION,
                    MboTaskHistoryDto.TaskStatus.SUBMITTED,
                    MboTaskHistoryDto.TaskStatus.PENDING_PROCESSING,
                    MboTaskHistoryDto.TaskStatus.PENDING_BALANCE_CHECK,
                    MboTaskHistoryDto.TaskStatus.AUTHORISED_PENDING_POSTING,
                    MboTaskHistoryDto.TaskStatus.AUTHORISED_RECURRING,
                    MboTaskHistoryDto.TaskStatus.AUTHORISED_FUTURE_DATED,
                    MboTaskHistoryDto.TaskStatus.MBL_AUTHORISED,
                    MboTaskHistoryDto.TaskStatus.MBL_EXPIRED,
                    MboTaskHistoryDto.TaskStatus.MBL_DECLINED,
                    MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION,
                    MboTaskHistoryDto.TaskStatus.AUTHORISED,
                    MboTaskHistoryDto.TaskStatus.COMPLETED,
                    MboTaskHistoryDto.TaskStatus.EXPIRED,
                    MboTaskHistoryDto.TaskStatus.FINISHED,
                    MboTaskHistoryDto.TaskStatus.AUTH_PENDING_BPAY_CHECK,
                    MboTaskHistoryDto.TaskStatus.ERROR_TIMEOUT,
                    MboTaskHistoryDto.TaskStatus.TT_ACCEPTED,
                    MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING,
                    null,
                )
            }
        }

        // Append the final task item if it belongs to a specific status
        val historyListWithFinalTask = (
            finalFilteredHistoryList.lastOrNull()
                ?.takeIf {
                    // Each listed status has a different title when final than when not final. The
                    // duplicate therefore gives one copy of each title: the original, no longer
                    // last, is titled as a past action with its date, and the appended copy is
                    // titled as the current state.
                    it.getTaskStatus() in listOf(
                        MboTaskHistoryDto.TaskStatus.CREATED,
                        MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTED,
                        MboTaskHistoryDto.TaskStatus.PARTIALLY_AUTHORISED,
                        MboTaskHistoryDto.TaskStatus.CLIENT_APPROVED,
                    ) || (
                        taskDetailsIntent?.isMblTask() == true &&
                            it.getTaskStatus() == MboTaskHistoryDto.TaskStatus.AUTHORISED
                        )
                }
                ?.let { finalHistoryItem -> finalFilteredHistoryList + finalHistoryItem }
            ) ?: finalFilteredHistoryList

        // isFinalEvent is measured against the list that includes any appended duplicate, so in
        // that case only the duplicate counts as final.
        for ((index, historyItem) in historyListWithFinalTask.withIndex()) {
            val isFinalEvent = index == historyListWithFinalTask.size - 1
            // The timestamp is parsed and the actor name resolved before the eventType check, so a
            // missing or bad timestamp is logged even for events that are then skipped.
            val timestamp = parseTimestamp(historyItem.eventTimestamp)

            // Resolve MAC name and skip events with a missing eventType
            val macName = resolveMacName(historyItem.mglMacId, taskDetailsIntent)
            val eventType = historyItem.eventType
            if (eventType == null) {
                Logger.tag("MboTaskDetailsViewModel")
                    .d("Task event type is null for payment ID: ${taskDetailsIntent?.payload?.initiation?.instructionIdentification}")
                // Skipping does not move the final index, so if the last item has a null
                // eventType, no added step is treated as final.
                continue
            }

            val status = historyItem.getTaskStatus()

            // Define status title
            val statusTitle = when (status) {
                // A null status gives no title, and untitled steps are not added. Null statuses
                // are already removed by the deprecated-event filter.
                null -> null

                // Created events read "Pending Approval" when final. When not final,
                // isModifiedTask switches the verb from Created to Modified, followed by the name
                // from resolveMacName, which may be "You" or empty.
                MboTaskHistoryDto.TaskStatus.CREATED, MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTED ->
                    when {
                        isFinalEvent -> "Pending Approval"
                        isModifiedTask -> "Modified by $macName"
                        else -> "Created by $macName"
                    }

                MboTaskHistoryDto.TaskStatus.DECLINED -> "Denied by $macName"

                MboTaskHistoryDto.TaskStatus.PARTIALLY_AUTHORISED -> when {
                    isFinalEvent -> "Partially Approved"
                    else -> "Approved by $macName"
                }

                MboTaskHistoryDto.TaskStatus.CLIENT_APPROVED -> when {
                    isFinalEvent -> "Pending Processing"
                    else -> "Approved by $macName"
                }

                // Declined and cancelled titles do not depend on whether the event is final.
                MboTaskHistoryDto.TaskStatus.VALIDATION_WARNING_REJECTED,
                MboTaskHistoryDto.TaskStatus.CANCELLED,
                -> "Cancelled by $macName"

                // These statuses use the enum's own description as the title whether final or not;
                // only the final step's subtitle varies by status below.
                MboTaskHistoryDto.TaskStatus.ACCEPTED,
                MboTaskHistoryDto.TaskStatus.ACCEPTED_FOR_EXECUTION,
                MboTaskHistoryDto.TaskStatus.PENDING_PROCESSING,
                MboTaskHistoryDto.TaskStatus.PENDING_EXECUTION,
                MboTaskHistoryDto.TaskStatus.SUBMITTED,
                MboTaskHistoryDto.TaskStatus.PENDING_BALANCE_CHECK,
                MboTaskHistoryDto.TaskStatus.ERROR,
                MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING,
                MboTaskHistoryDto.TaskStatus.COMPLETED,
                MboTaskHistoryDto.TaskStatus.AUTH_PENDING_BPAY_CHECK,
                MboTaskHistoryDto.TaskStatus.ERROR_TIMEOUT,
                MboTaskHistoryDto.TaskStatus.TT_ACCEPTED,
                MboTaskHistoryDto.TaskStatus.FINISHED,
                MboTaskHistoryDto.TaskStatus.EXPIRED,
                -> status.description

                // Titled from the enum description like the group above. When final, each of these
                // takes the TASKCENTRE_NEXT_PROGRESSION_AWAITS_MAC subtitle.
                MboTaskHistoryDto.TaskStatus.AUTHORISED_PENDING_POSTING,
                MboTaskHistoryDto.TaskStatus.MBL_AUTHORISED,
                MboTaskHistoryDto.TaskStatus.MBL_EXPIRED,
                MboTaskHistoryDto.TaskStatus.MBL_DECLINED,
                ->
                    status.description

                // AUTHORISED reads "Completed" only as the final event. An earlier AUTHORISED
                // event, which survives filtering only on MBL tasks, reads as an approval by the
                // resolved actor.
                MboTaskHistoryDto.TaskStatus.AUTHORISED -> when {
                    isFinalEvent -> "Completed"
                    else -> "Approved by $macName"
                }

                MboTaskHistoryDto.TaskStatus.PENDING_AUTHORISATION -> "Pending Approval"

                // Future-dated and recurring authorisations take the intent's
                // taskStatusDescription as their title, and the step is dropped when that is null.
                MboTaskHistoryDto.TaskStatus.AUTHORISED_FUTURE_DATED,
                MboTaskHistoryDto.TaskStatus.AUTHORISED_RECURRING,
                -> taskDetailsIntent?.taskStatusDescription

                MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION -> "Needs Valrevan Approval"
            }

            // Define subtitle
            val dateFormat = "EEE, dd MMM yyyy h:mma"
            // Non-final steps show the event time in this pattern followed by the time-zone
            // abbreviation. When the timestamp could not be parsed, the subtitle is an empty
            // string rather than null.
            val formattedDate = timestamp?.let { formatCalendar(dateFormat, it) }.orEmpty()
            var subtitle = when {
                isFinalEvent -> null
                else -> formattedDate
            }

            // If it's the final event, update the subtitle based on its status
            if (isFinalEvent) {
                // Final steps start with a null subtitle. Created statuses and the else branch use
                // MboTaskMessageBuilder's status message for the intent. The awaiting statuses and
                // the timeout and balance-check statuses use fixed strings, and ERROR stays null.
                when (status) {
                    MboTaskHistoryDto.TaskStatus.CREATED, MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTED -> {
                        // With a null intent the subtitle stays null here, whereas the else branch
                        // falls back to the formatted timestamp.
                        taskDetailsIntent?.let {
                            subtitle = with(MboTaskMessageBuilder) { it.getStatusMessage(kronosRepository, stringProvider) }
                        }
                    }

                    MboTaskHistoryDto.TaskStatus.CLIENT_APPROVED,
                    MboTaskHistoryDto.TaskStatus.ACCEPTED,
                    MboTaskHistoryDto.TaskStatus.ACCEPTED_FOR_EXECUTION,
                    MboTaskHistoryDto.TaskStatus.AUTHORISED_PENDING_POSTING,
                    MboTaskHistoryDto.TaskStatus.MBL_AUTHORISED,
                    MboTaskHistoryDto.TaskStatus.MBL_EXPIRED,
                    MboTaskHistoryDto.TaskStatus.MBL_DECLINED,
                    MboTaskHistoryDto.TaskStatus.PENDING_PROCESSING,
                    -> {
                        subtitle = stringProvider.getResourceString(StringKeys.TASKCENTRE_NEXT_PROGRESSION_AWAITS_MAC)
                    }

                    MboTaskHistoryDto.TaskStatus.ERROR ->
                        subtitle = null

                    // The status message is shown only when showMblCutOffMessage is true;
                    // otherwise the final step has no subtitle.
                    MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION ->
                        if (showMblCutOffMessage) {
                            taskDetailsIntent?.let {
                                subtitle = with(MboTaskMessageBuilder) { it.getStatusMessage(kronosRepository, stringProvider) }
                            }
                        }

                    MboTaskHistoryDto.TaskStatus.ERROR_TIMEOUT ->
                        subtitle = stringProvider.getResourceString(StringKeys.TASKCENTRE_ERROR_TIMEOUT_DESCRIPTION)

                    MboTaskHistoryDto.TaskStatus.PENDING_BALANCE_CHECK ->
                        subtitle = stringProvider.getResourceString(StringKeys.TASKCENTRE_STATUS_PENDING_BALANCE_CHECK_DESCRIPTION)
                    else -> {
                        // Covers DECLINED, CANCELLED, PARTIALLY_AUTHORISED, AUTHORISED and every
                        // other status not named above. The timestamp fallback is reached only
                        // when the let yields null, as it does for a null intent.
                        subtitle = taskDetailsIntent?.let {
                            with(MboTaskMessageBuilder) { it.getStatusMessage(kronosRepository, stringProvider) }
                        } ?: timestamp?.let { formatCalendar(dateFormat, it) }
                    }
                }
            }

            // Add progress step item
            if (statusTitle != null) {
                // Steps are added in history order and only when a title exists, so the result can
                // be shorter than the history.
                progressSteps.add(
                    MboTaskProgressStepData(
                        title = statusTitle,
                        description = subtitle,
                        eventType = status,
                    ),
                )
            }
        }

        return progressSteps
    }

    /**
     * Joins the pattern-formatted text, a space, and DateTimeUtils.getTimeZoneAbbrev for the
     * calendar's time. The parameter named it is the calendar being formatted.
     */
    private fun formatCalendar(
        dateFormat: String,
        it: Calendar,
    ) = "${it.formatCalendar(dateFormat)} ${DateTimeUtils.getTimeZoneAbbrev(it.time)}"

    /**
     * Parses the event timestamp of a history item, logging when it is missing or invalid.
     */
    private fun parseTimestamp(timestamp: String?): Calendar? {
        // Parses with a pattern that includes milliseconds and a zone field. A missing value and a
        // parse failure both log a warning and return null, and callers treat null as having no
        // date.
        if (!timestamp.isNullOrEmpty()) {
            val calendar = timestamp.toCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            if (calendar == null) {
                Logger.w("Failed to convert timestamp to calendar: $timestamp")
                return null
            }
            return calendar
        }
        Logger.w("Task timestamp is null or empty")
        return null
    }

    /**
     * Resolves the display name for the provided macId from the task details.
     */
    private fun resolveMacName(macId: String?, taskDetailsIntent: MboTaskDetailsIntentDto?): String = when {
        // MBL is returned as is, without a lookup. When macId equals the current user's mac the
        // name is "You"; a null macId also matches when the environment's mac is null. Other ids
        // are looked up in the intent's meta macs. An unknown id logs debug details and yields an
        // empty string, so titles such as "Approved by " end without a name.
        macId == "MBL" -> "MBL"
        macId == macUserAccountEnvironment.mac -> "You" // Current user
        else -> // Lookup from meta data
            taskDetailsIntent?.meta?.macs?.find { it.id == macId }?.name
                ?: run {
                    Logger
                        .d(
                            "Cannot find name for MAC ID: " +
                                "$macId, payment ID: ${taskDetailsIntent?.payload?.initiation?.instructionIdentification}, " +
                                "metaMacs: ${taskDetailsIntent?.meta?.macs}",
                        )
                    ""
                } // Default to empty string if not found
    }

    /**
     * Facility wording is used for events the enum reports as account related, for partial
     * withdrawals and for beneficiary updates. Every other event uses the pay-from wording.
     */
    private fun getPartyLabel(taskDetailsIntent: MboTaskDetailsIntentDto): String =
        if (taskDetailsIntent.eventNameEnum?.isAccountRelated() == true ||
            taskDetailsIntent.eventNameEnum == EventName.TD_PARTIAL_WITHDRAWAL ||
            taskDetailsIntent.eventNameEnum == EventName.UPDATE_BENEFICIARY
        ) {
            stringProvider.getResourceString(StringKeys.TASKCENTRE_FROM_FACILITY_LABEL)
        } else {
            stringProvider.getResourceString(StringKeys.TASKCENTRE_PAY_FROM_LABEL)
        }

    /**
     * Gets the label for the "To" account section.
     */
    private fun getToAccountLabel(taskDetailsIntent: MboTaskDetailsIntentDto): String =
        if (taskDetailsIntent.eventNameEnum?.isAccountOpening() == true) {
            // Only account-opening events get the opening-specific to label; every other event
            // uses the pay-to wording.
            stringProvider.getResourceString(StringKeys.TASKCENTRE_ACCOUNT_OPENING_TO_ACCOUNT_LABEL)
        } else {
            stringProvider.getResourceString(StringKeys.TASKCENTRE_PAY_TO_LABEL)
        }

    /**
     * Returns null whenever the account name is null, which removes the row through listOfNotNull
     * in buildTaskDetails. The facility, closure amount and withdrawal date rows wrap a single
     * value in a PriveTroInfoDto and pass it through here, so they follow the same rule.
     */
    private fun buildAccountItem(
        account: PriveTroInfoDto,
        label: String,
        payeeStatus: PayeeStatus? = null,
        isBankDetailsRequired: Boolean = false,
    ): MboTaskDetailItemData? {
        if (account.name != null) {
            // The formatted issuer, the secondary identification when requested, and the
            // identification are taken in that order. Blank parts are dropped and the rest
            // trimmed, then joined with a bar padded by two spaces on each side. For example,
            // issuer X and identification 123 give X  |  123, and no parts at all give null rather
            // than empty text.
            val accountDetailsText = listOf(
                account.getFormattedIssuer(),
                if (isBankDetailsRequired) account.secondaryIdentification else null,
                account.identification,
            ).mapNotNull { it.nullIfBlank() }.joinToString("  |  ") { it.trim() }.takeIf { !it.isBlank() }

            // A null status or APPROVED leaves the row without a pill.
            val labelText = when (payeeStatus) {
                PayeeStatus.NEW_AND_MODIFIED -> stringProvider.getResourceString(StringKeys.TASKCENTRE_LABEL_ACCOUNT_DETAILS_MODIFIED_NEW)
                PayeeStatus.NEW -> stringProvider.getResourceString(StringKeys.TASKCENTRE_PAYEE_NEW_LABEL)
                PayeeStatus.MODIFIED -> stringProvider.getResourceString(StringKeys.TASKCENTRE_PAYEE_MODIFIED_LABEL)
                else -> null
            }

            return MboTaskDetailItemData(
                textPrimary = label,
                textSecondary = account.name,
                textTertiary = accountDetailsText,
                pill = labelText,
            )
        }
        return null
    }

    /**
     * Only for PAYMENT_ITT, and only when the first credit transfer has a creditor agent with a
     * non-blank name. The tertiary text puts the account details (issuer, secondary identification
     * and identification joined with a single-spaced bar) on one line and the agent's address on
     * the next. Either part is omitted when blank, and the whole text is null when both are.
     */
    private fun buildPayeeBankItem(task: MboTaskDetailsIntentDto?): MboTaskDetailItemData? =
        if (task?.eventNameEnum == EventName.PAYMENT_ITT) {
            val cdtTrfTxInf = task?.payload?.initiation?.cdtTrfTxInf?.firstOrNull()
            val creditorAccount = cdtTrfTxInf?.creditorAccount
            cdtTrfTxInf?.creditorAgent?.let { creditorAgent ->
                creditorAgent.name?.takeIf { !it.isBlank() }?.let {
                    val accountDetails = listOfNotNull(
                        creditorAccount?.issuer?.takeIf { issuer -> !issuer.isBlank() },
                        creditorAccount?.secondaryIdentification?.takeIf { secondary -> !secondary.isBlank() },
                        creditorAccount?.identification?.takeIf { identification -> !identification.isBlank() },
                    ).joinToString(separator = " | ")
                        .takeIf { details -> !details.isBlank() }
                    val fullAddress = creditorAgent.postalAddress?.fullAddress?.takeIf { address -> !address.isBlank() }
                    MboTaskDetailItemData(
                        textPrimary = "Payee bank details",
                        textSecondary = it,
                        textTertiary = listOfNotNull(accountDetails, fullAddress)
                            .joinToString(separator = "\n")
                            .takeIf { annotation -> !annotation.isBlank() },
                    )
                }
            }
        } else {
            null
        }

    /**
     * Produces one row per beneficiary for UPDATE_BENEFICIARY events and an empty list for
     * everything else. Rows are numbered from 1 by a counter advanced inside the map, and only the
     * first row carries the section label. Example: with two beneficiaries, the second without tax
     * details, the rows are the label with 1. and the first name, then no label with 2. and the
     * second name, plus a no-detail pill in WARNING style.
     */
    private fun buildBeneficiaryItems(
        task: MboTaskDetailsIntentDto?,
    ): List<MboTaskDetailItemData> {
        if (task?.eventNameEnum == EventName.UPDATE_BENEFICIARY) {
            val beneficiaries = task?.getBeneficiaryDetails()
            // If there are no beneficiaries, return an empty list
            if (beneficiaries.isNullOrEmpty()) return emptyList()
            // count to the number of beneficiaries
            var counter = 1
            return beneficiaries.map {
                // A missing address becomes an empty string here and then a null tertiary line
                // below.
                val fullAddress = it.address?.fullAddress.orEmpty()
                // The pill text and its style are chosen separately. No detail provided gives a
                // warning, any provided detail gives a positive style, and a null value shows
                // neither.
                val labelText = when (it.taxDetailProvided) {
                    TaxDetailProvided.TFN -> stringProvider.getResourceString(StringKeys.TASKCENTRE_BENEFICIARY_TFN)
                    TaxDetailProvided.ABN -> stringProvider.getResourceString(StringKeys.TASKCENTRE_BENEFICIARY_ABN)
                    TaxDetailProvided.EXEMPTION_REASON -> stringProvider.getResourceString(StringKeys.TASKCENTRE_BENEFICIARY_EXEMPTION)
                    TaxDetailProvided.NO_DETAIL_PROVIDED -> stringProvider.getResourceString(StringKeys.TASKCENTRE_BENEFICIARY_NODETAIL)
                    //  no label to show
                    null -> null
                }
                val labelStatus = when (it.taxDetailProvided) {
                    TaxDetailProvided.NO_DETAIL_PROVIDED -> StatusStyle.WARNING
                    null -> null
                    else -> StatusStyle.POSITIVE
                }
                // Arguments are evaluated in the order written, so the label check sees counter 1
                // on the first row before counter++ in textSecondary prints 1. and advances it to
                // 2.
                MboTaskDetailItemData(
                    textPrimary = if (counter == 1) stringProvider.getResourceString(StringKeys.TASKCENTRE_UPDATE_BENEFICIARY_NAME_LABEL) else null,
                    textSecondary = "${counter++}. ${it.addressee?.addresseeName.orEmpty()}",
                    textTertiary = fullAddress.takeIf { address -> !address.isBlank() },
                    pill = labelText,
                    pillStatus = labelStatus,
                )
            }
        } else {
            return emptyList()
        }
    }

    /**
     * Only DEFT_ORDER tasks get this row. The supplementary processingDate is preferred over
     * requestedExecutionDate. The chosen value is converted from yyyy-MM-dd to the weekday, day,
     * month and year pattern, and any exception is logged and the raw string shown instead. No
     * date at all means no row.
     */
    private fun buildDateOrderedItem(
        task: MboTaskDetailsIntentDto?,
    ): MboTaskDetailItemData? {
        return if (task?.eventNameEnum == EventName.DEFT_ORDER) {
            // Use the deft order date
            val deftOrderDate = task?.payload?.initiation?.supplementaryData?.processingDate
                ?: task?.payload?.initiation?.requestedExecutionDate

            deftOrderDate
                ?.let { date ->
                    val formattedDate = try {
                        date.convertDateWithZones(
                            "yyyy-MM-dd",
                            "E, dd MMM yyyy",
                        )
                    } catch (e: Exception) {
                        Logger.e(e, "Failed to format date ordered: $date")
                        // Fallback in case of error
                        date
                    }
                    MboTaskDetailItemData(
                        textPrimary = "Date ordered",
                        textSecondary = formattedDate,
                    )
                }
        } else {
            null
        }
    }

    /**
     * Only for partial withdrawals with the flag on, and only when a processingDate exists. The
     * date is converted as in buildDateOrderedItem, falling back to the raw string on error, and
     * then passed to buildAccountItem as the identification.
     */
    private fun buildWithdrawalDateItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? =
        if (task?.eventNameEnum == EventName.TD_PARTIAL_WITHDRAWAL && isMboTaskCentrePlusEnabled) {
            task?.payload?.initiation?.supplementaryData?.processingDate?.let { withdrawalDate ->
                val formattedDate = try {
                    withdrawalDate.convertDateWithZones(
                        "yyyy-MM-dd",
                        "E, dd MMM yyyy",
                    )
                } catch (ex: Exception) {
                    Logger.e(ex, "Failed to format withdrawal date: $withdrawalDate")
                    withdrawalDate
                }
                buildAccountItem(
                    PriveTroInfoDto(
                        identification = formattedDate,
                    ),
                    label = "Withdrawal date",
                )
            }
        } else {
            null
        }

    /**
     * Requires an account-opening event, the flag, and a non-null redirection type from the first
     * account's creditInterestRedirection; otherwise there is no row.
     */
    private fun buildInterestItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? {
        val creditInterestRedirection = task?.payload
            ?.initiation
            ?.accounts
            ?.firstOrNull()
            ?.creditInterestRedirection
        val redirectionType = creditInterestRedirection?.getRedirectionTypeEnum()

        return if (task?.eventNameEnum?.isAccountOpening() == true &&
            isMboTaskCentrePlusEnabled &&
            redirectionType != null
        ) {
            // Payee details are only shown when interest is transferred to another account
            val (value, annotation) = if (redirectionType == RedirectionType.TRANSFER_TO_ACCOUNT) {
                // Newlines in the party name are replaced by spaces so it stays on one line.
                // Issuer and account identification are joined with a single-spaced bar, and the
                // annotation is null when both are missing.
                creditInterestRedirection?.partyName?.replace("\n", " ") to listOfNotNull(
                    creditInterestRedirection?.accountIdentificationIssuer,
                    creditInterestRedirection?.accountIdentification,
                ).joinToString(" | ").takeIf { !it.isBlank() }
            } else {
                // Other redirection types still produce the row, but with only the type pill and
                // no value or annotation.
                null to null
            }
            MboTaskDetailItemData(
                textPrimary = "Treatment of interest",
                textSecondary = value,
                textTertiary = annotation,
                pill = redirectionType.toLabel(
                    stringProvider,
                ),
                pillStatus = StatusStyle.INFO,
                sectionType = SectionType.TREATMENT_OF_INTEREST,
            )
        } else {
            null
        }
    }

    /**
     * Only for account-closure events with the flag on. It uses the first account's indicative
     * closing balance, formatted by formatBalance, and a missing amount gives no row.
     */
    private fun buildClosureAmountItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? =
        if (task?.eventNameEnum?.isAccountClosure() == true && isMboTaskCentrePlusEnabled) {
            task?.payload?.initiation?.accounts?.firstOrNull()?.indicativeClosingBalance?.amount?.let { amount ->
                buildAccountItem(
                    PriveTroInfoDto(identification = amount.formatBalance()),
                    label = "Indicative closure amount",
                )
            }
        } else {
            null
        }

    private fun buildFacilityItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? =
        when {
            // Because && binds tighter than ||, each clause pairs its event check with the flag,
            // so turning the flag off always yields null. The facility name is read from the first
            // account only.
            task?.eventNameEnum?.isAccountOpening() == true && isMboTaskCentrePlusEnabled ||
                task?.eventNameEnum?.isAccountClosure() == true && isMboTaskCentrePlusEnabled ||
                task?.eventNameEnum == EventName.TD_PARTIAL_WITHDRAWAL && isMboTaskCentrePlusEnabled -> {
                task?.payload?.initiation
                    ?.accounts
                    ?.firstOrNull()
                    ?.facility
                    ?.facilityName
                    ?.let { name ->
                        buildAccountItem(
                            PriveTroInfoDto(identification = name),
                            label = "Facility",
                        )
                    }
            }

            else -> null
        }

    /**
     * Only for BPAY_FILE or ABA_FILE with the flag on. The link is disabled only for a private ABA
     * file whose creator is not the current user, and a null current mac never counts as the
     * creator. Example: a private ABA file created by someone else gives a disabled link with the
     * private pill, while a private BPAY file keeps the link enabled and still shows the pill.
     */
    private fun buildPaymentFileItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? {
        val paymentFileEvents = listOf(EventName.BPAY_FILE, EventName.ABA_FILE)
        if (task?.eventNameEnum in paymentFileEvents && isMboTaskCentrePlusEnabled) {
            val fileReference = task?.payload?.initiation?.fileReference
            if (fileReference != null) {
                val isPrivate = task?.payload?.initiation?.isPrivate() == true
                val isDataMasked =
                    isPrivate &&
                        !(task?.intentCreatorId == macUserAccountEnvironment.mac && macUserAccountEnvironment.mac != null) &&
                        task?.eventNameEnum == EventName.ABA_FILE

                return MboTaskDetailItemData(
                    textPrimary = "Payment file",
                    textLink = fileReference,
                    textLinkTag = "TAG_FILE_PAYMENT_DETAILS",
                    textLinkDisabled = isDataMasked,
                    pill = if (isPrivate) {
                        stringProvider.getResourceString(StringKeys.TASKCENTRE_PRIVATE_ABA_MESSAGE)
                    } else {
                        null
                    },
                    pillStatus = if (isPrivate) {
                        StatusStyle.INFO
                    } else {
                        null
                    },
                )
            }
            // Reached only when a file event has a null fileReference, because a non-null
            // reference returns above; the method then returns null.
            Logger.d("fileReference is null for file payment ${task?.eventNameEnum?.name} intentId:${task?.intentId}")
        }
        return null
    }

    /**
     * Group payments with the flag on always get this row, linked through TAG_GROUP_PAYMENT. For
     * private payments the pill reuses the private ABA string.
     */
    private fun buildGroupPaymentItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? {
        val eventName = task?.eventNameEnum
        return if (eventName == EventName.PAYMENT_GROUP && isMboTaskCentrePlusEnabled) {
            val isPrivate = task?.payload?.initiation?.isPrivate() == true
            MboTaskDetailItemData(
                textPrimary = "Details",
                textLink = stringProvider.getResourceString(StringKeys.TASK_DETAILS_LABEL_GROUP_PAYMENT),
                textLinkTag = "TAG_GROUP_PAYMENT",
                pill = if (isPrivate) {
                    stringProvider.getResourceString(StringKeys.TASKCENTRE_PRIVATE_ABA_MESSAGE)
                } else {
                    null
                },
                pillStatus = if (isPrivate) {
                    StatusStyle.INFO
                } else {
                    null
                },
            )
        } else {
            null
        }
    }

    /**
     * Shown for account-closure events with the flag on, unless the amount equals zero. A null
     * amount makes the ?. comparison null, which is not 0, so the row still appears. compareTo
     * ignores scale, so 0.00 also hides it.
     */
    private fun buildDistributionsItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? = if (task?.eventNameEnum?.isAccountClosure() == true &&
        task?.amount?.compareTo(BigDecimal.ZERO) != 0 &&
        isMboTaskCentrePlusEnabled
    ) {
        MboTaskDetailItemData(
            textPrimary = "Distributions",
            textLink = stringProvider.getResourceString(StringKeys.TASK_DETAILS_LABEL_DISTRIBUTIONS),
            textLinkTag = "TAG_DISTRIBUTIONS",
        )
    } else {
        null
    }

    /**
     * Uses the same amount rule as buildDistributionsItem, applied to partial withdrawals with the
     * flag on.
     */
    private fun buildWithdrawalItem(
        task: MboTaskDetailsIntentDto?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? = if (task?.eventNameEnum == EventName.TD_PARTIAL_WITHDRAWAL &&
        task?.amount?.compareTo(BigDecimal.ZERO) != 0 &&
        isMboTaskCentrePlusEnabled
    ) {
        MboTaskDetailItemData(
            textPrimary = "Withdrawals",
            textLink = stringProvider.getResourceString(StringKeys.TASK_DETAILS_LABEL_WITHDRAWALS),
            textLinkTag = "TAG_WITHDRAWALS",
        )
    } else {
        null
    }

    /**
     * Needs the flag on, non-blank remittance text, and an event that is neither a group payment
     * nor a DEFT order. The label depends on the payment family: recurring variants share the
     * one-off label, and any other event uses the external label.
     */
    private fun buildRemittanceItem(
        task: MboTaskDetailsIntentDto?,
        remittanceInformation: String?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? {
        val eventName = task?.eventNameEnum
        val hasNoGroupPayment = eventName != EventName.PAYMENT_GROUP
        val hasNoDeftOrder = eventName != EventName.DEFT_ORDER
        return if (isMboTaskCentrePlusEnabled && hasNoGroupPayment && hasNoDeftOrder && remittanceInformation.isNullOrBlank().not()) {
            val actionText = when (eventName) {
                EventName.PAYMENT_INTERNAL,
                EventName.PAYMENT_INTERNAL_RECURRING,
                ->
                    stringProvider.getResourceString(StringKeys.TASKCENTRE_INTERNAL_HIDDEN_REMITTANCE_INFORMATION_LABEL)

                EventName.PAYMENT_EXTERNAL,
                EventName.PAYMENT_EXTERNAL_RECURRING,
                ->
                    stringProvider.getResourceString(StringKeys.TASKCENTRE_EXTERNAL_HIDDEN_REMITTANCE_INFORMATION_LABEL)

                EventName.PAYMENT_BPAY,
                EventName.PAYMENT_BPAY_RECURRING,
                ->
                    stringProvider.getResourceString(StringKeys.TASKCENTRE_BPAY_HIDDEN_REMITTANCE_INFORMATION_LABEL)

                else ->
                    stringProvider.getResourceString(StringKeys.TASKCENTRE_EXTERNAL_HIDDEN_REMITTANCE_INFORMATION_LABEL)
            }
            MboTaskDetailItemData(
                textPrimary = actionText,
                textSecondary = remittanceInformation,
            )
        } else {
            null
        }
    }

    /**
     * The row appears only when the flag is off and the reference is non-blank. With the flag on,
     * the reference id reaches the screen only through the referenceId field of
     * MboTaskDetailsData.
     */
    private fun buildReferenceItem(
        referenceId: String?,
        isMboTaskCentrePlusEnabled: Boolean,
    ): MboTaskDetailItemData? {
        val hasNoReferenceId = !isMboTaskCentrePlusEnabled && referenceId.isNullOrBlank().not()
        return if (hasNoReferenceId) {
            MboTaskDetailItemData(
                textPrimary = stringProvider.getResourceString(StringKeys.TASK_DETAILS_LABEL_REFERENCE),
                textSecondary = referenceId,
            )
        } else {
            null
        }
    }

    /**
     * Returns an empty string when the intent or event name is null. buildTaskDetails uses it for
     * descriptionForPayment.
     */
    private fun getEventDescription(taskDetailsIntent: MboTaskDetailsIntentDto?): String =
        taskDetailsIntent?.eventNameEnum?.description ?: ""
}
