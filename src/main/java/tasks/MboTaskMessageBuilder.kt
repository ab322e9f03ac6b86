/*
 * Turns the newest history entry of a task DTO into an optional, localised status message.
 * getStatusMessage reads that entry's status and works out a flag. For statuses before submission,
 * the flag is whether the task is dated today. For submitted or pending-processing statuses, it is
 * whether Sydney time is still before the event's cut-off. The flag, the event name and the
 * current timezone abbreviation go to buildEventMessage, which picks a string key and uses the
 * end-of-today variant when the flag is true. All time comes from the passed TimeProvider and all
 * text from the passed ResourceProvider.
 */
package tasks

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto.EventName
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus
import app.clock.TimeProvider
import java.util.Calendar
import java.util.Date
import strings.StringKeys
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.ResourceProvider

object MboTaskMessageBuilder {

    /**
     * Maps each event to a message family. Most families have a normal key and an end-of-today
     * key, and most keys are given the timezone abbreviation as an argument.
     */
    private fun ResourceProvider.buildEventMessage(
        eventName: EventName?,
        timezone: String,
        isByEndOfToday: Boolean
    ): String? =
        when (eventName) {
            // A missing event name and these event types produce no message at all.
            null,
            EventName.PAYMENT_CHEQUE,
            EventName.INVESTMENT_CLOSURE,
            EventName.BULK_APPROVAL -> null
            EventName.AT_CALL_CLOSURE,
            EventName.CHEQUE_CLOSURE,
            EventName.PAYMENT_ITT,
            EventName.PAYMENT_DTT,
            EventName.TD_BREAK_CLOSURE,
            EventName.TD_CLOSURE -> if (isByEndOfToday) getResourceString(
                StringKeys.ACCOUNT_EVENT_END_OF_TODAY,
                timezone
            ) else getResourceString(StringKeys.ACCOUNT_EVENT, timezone)
            EventName.OPEN_AT_CALL,
            EventName.OPEN_CHEQUE,
            EventName.OPEN_TERM_DEPOSIT -> if (isByEndOfToday) getResourceString(
                StringKeys.OPEN_EVENT_END_OF_TODAY,
                timezone
            ) else getResourceString(StringKeys.OPEN_EVENT, timezone)
            // Partial withdrawals ignore the flag and get one fixed key with no timezone argument.
            EventName.TD_PARTIAL_WITHDRAWAL -> getResourceString(StringKeys.PARTIAL_WITHDRAWAL)
            EventName.UPDATE_BENEFICIARY -> if (isByEndOfToday) getResourceString(
                StringKeys.BENEFICIARY_END_OF_TODAY,
                timezone
            ) else getResourceString(StringKeys.BENEFICIARY, timezone)
            EventName.DEFT_ORDER -> if (isByEndOfToday) getResourceString(
                StringKeys.DEFT_END_OF_TODAY,
                timezone
            ) else getResourceString(StringKeys.DEFT, timezone)
            EventName.PAYMENT_INTERNAL,
            EventName.PAYMENT_EXTERNAL,
            EventName.PAYMENT_BPAY,
            EventName.PAYMENT_GROUP,
            EventName.ABA_FILE,
            EventName.BPAY_FILE,
            EventName.PAYMENT_TRANSFER -> if (isByEndOfToday) getResourceString(
                StringKeys.PAYMENT_END_OF_TODAY,
                timezone
            ) else getResourceString(StringKeys.PAYMENT, timezone)
            // Recurring payments ignore the flag and always use the same key.
            EventName.PAYMENT_INTERNAL_RECURRING,
            EventName.PAYMENT_EXTERNAL_RECURRING,
            EventName.PAYMENT_BPAY_RECURRING -> getResourceString(
                StringKeys.RECURRING_PAYMENT,
                timezone
            )
        }

    // The cut-off is 15:00 for events with an early cut-off and 18:30 for all others.
    private fun MboTaskDetailsIntentDto.isBeforeCutoff(kronosRepository: TimeProvider): Boolean {
        // For example, at 17:00 Sydney time a PAYMENT_BPAY task, with its 18:30 cut-off, is before
        // cut-off. A DEFT_ORDER, with its 15:00 cut-off, is not.
        val earlyCutoff = hasEarlyCutoff()
        val hour = if (earlyCutoff) 15 else 18
        val minute = if (earlyCutoff) 0 else 30
        val cutoff = kronosRepository.getCalendarAt(kronosRepository.now())
        // The zone is set before the time fields are overwritten, so the cut-off hour is read as a
        // Sydney hour on today's Sydney date.
        cutoff.timeZone = DateUtils.sydneyTimeZone
        cutoff.set(Calendar.HOUR_OF_DAY, hour)
        cutoff.set(Calendar.MINUTE, minute)
        cutoff.set(Calendar.SECOND, 0)
        cutoff.set(Calendar.MILLISECOND, 0)
        val now = kronosRepository.getCalendarAt(kronosRepository.now())
        now.timeZone = DateUtils.sydneyTimeZone
        // before is strict, so a time exactly at the cut-off counts as past it.
        return now.before(cutoff)
    }

    /**
     * These events use the 15:00 cut-off. Every other event, including a null event name, falls to
     * else and uses 18:30.
     */
    private fun MboTaskDetailsIntentDto.hasEarlyCutoff(): Boolean =
        when (eventNameEnum) {
            EventName.PAYMENT_ITT,
            EventName.PAYMENT_DTT,
            EventName.OPEN_AT_CALL,
            EventName.OPEN_CHEQUE,
            EventName.OPEN_TERM_DEPOSIT,
            EventName.AT_CALL_CLOSURE,
            EventName.CHEQUE_CLOSURE,
            EventName.TD_BREAK_CLOSURE,
            EventName.TD_CLOSURE,
            EventName.TD_PARTIAL_WITHDRAWAL,
            EventName.UPDATE_BENEFICIARY,
            EventName.DEFT_ORDER -> true
            else -> false
        }

    // Compares the processing date, or else the requested execution date, with today's date.
    private fun MboTaskDetailsIntentDto.isDueToday(kronosRepository: TimeProvider): Boolean {
        // A blank processing date is treated as absent, so the requested execution date is used
        // instead.
        val date = payload?.initiation?.supplementaryData?.processingDate?.takeIf { it.isNotBlank() }
            ?: payload?.initiation?.requestedExecutionDate
        // This is a plain string match, so a stored date must be in exactly the yyyy-MM-dd form. A
        // value with a time part or another layout never counts as today.
        return date == kronosRepository.getNowFormatted("yyyy-MM-dd")
    }

    fun MboTaskDetailsIntentDto.getStatusMessage(
        kronosRepository: TimeProvider,
        stringProvider: ResourceProvider
    ): String? {
        // Only the first history entry is treated as the latest. A null or empty history yields no
        // message.
        val latestHistory = history?.firstOrNull() ?: return null
        val taskStatus = latestHistory.getTaskStatus()
        val eventName = eventNameEnum
        // Abbreviation for the current instant, passed to every message variant that takes a
        // timezone.
        val timezone = DateTimeUtils.getTimeZoneAbbrev(Date(kronosRepository.now()))
        return when (taskStatus) {
            // Before submission, the end-of-today variant means the task is dated for today.
            TaskStatus.CREATED,
            TaskStatus.VALIDATION_ACCEPTED,
            TaskStatus.PENDING_AUTHORISATION,
            TaskStatus.PARTIALLY_AUTHORISED ->
                stringProvider.buildEventMessage(eventName, timezone, isDueToday(kronosRepository))
            // After submission, the end-of-today variant means today's cut-off has not yet passed.
            TaskStatus.SUBMITTED,
            TaskStatus.PENDING_PROCESSING ->
                stringProvider.buildEventMessage(eventName, timezone, isBeforeCutoff(kronosRepository))
            // This status gives the same message whatever the event name.
            TaskStatus.PENDING_MBL_AUTHORISATION ->
                stringProvider.getResourceString(StringKeys.PENDING_MBL_AUTHORISATION, timezone)
            else -> null
        }
    }
}
