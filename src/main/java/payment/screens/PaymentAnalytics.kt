/*
 * Holds the analytics names and parameter keys for payment flows, and defines small event and
 * screen-view classes built on them. Each class passes one of these constants to its base
 * constructor. PaymentTypeEvent adds its only parameter at construction. ScheduleChangedEvent
 * starts with no parameters and is filled through its setters.
 */
package payment.screens

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object PaymentAnalytics {
    const val payeeSelectedScreen = "Payment - Address book - Payee selected"
    const val paymentTypeKey = "Payment type"
    const val enterCrnScreen = "Payment - Enter Crn"
    const val enterEftScreen = "Payment - Enter Eft"
    const val scheduleScreen = "Payment - Schedule payment screen"
    const val scheduleChangedScreen = "Payment - Schedule changed"
    const val currentDateKey = "Current date"
    const val scheduledDateKey = "Scheduled date"
    const val isRecurringKey = "Is recurring"
    const val frequencyKey = "Frequency"
    const val ifEndDateSetKey = "If end date set"
    const val endDateKey = "End date"
    const val scheduleCancelScreen = "Payment - Schedule - Cancel"
    const val paymentShareScreen = "Payment - Payment details - Share"
    const val receiptShareKey = "payment_receipt_share"
    const val openAttachmentScreen = "Payment - Open attachment"

    /**
     * The payment type is recorded under paymentTypeKey as soon as the event is constructed, so it
     * cannot be left out.
     */
    class PaymentTypeEvent(paymentType: String) : AnalyticsEvent(payeeSelectedScreen) {
        init {
            addParameter(paymentTypeKey, paymentType)
        }
    }

    class PaymentEnterCrnScreen : AnalyticsScreenView(enterCrnScreen)

    class FrequencyScreen : AnalyticsScreenView(enterEftScreen)

    class PaymentScheduleScreen : AnalyticsScreenView(scheduleScreen)

    class ScheduleCancelEvent : AnalyticsEvent(scheduleCancelScreen)

    /**
     * The nullable setters add a parameter only for a non-null value, so a missing date, frequency
     * or end date is left out rather than sent as null. setIsRecurring and setIfEndDateSet always
     * add their parameter.
     */
    class ScheduleChangedEvent : AnalyticsEvent(scheduleChangedScreen) {
        fun setCurrentDate(currentDate: String?) {
            if (currentDate != null) {
                addParameter(currentDateKey, currentDate)
            }
        }

        fun setScheduledDate(scheduledDate: String?) {
            if (scheduledDate != null) {
                addParameter(scheduledDateKey, scheduledDate)
            }
        }

        /**
         * The flag is taken as a String rather than a Boolean, so the caller decides how the value
         * is spelled in the event.
         */
        fun setIsRecurring(isRecurring: String) {
            addParameter(isRecurringKey, isRecurring)
        }

        fun setFrequency(frequency: String?) {
            if (frequency != null) {
                addParameter(frequencyKey, frequency)
            }
        }

        fun setIfEndDateSet(isEndDateSet: String) {
            addParameter(ifEndDateSetKey, isEndDateSet)
        }

        /**
         * A null endDate adds nothing, while setIfEndDateSet still records whether an end date was
         * chosen.
         */
        fun setEndDate(endDate: String?) {
            if (endDate != null) {
                addParameter(endDateKey, endDate)
            }
        }
    }

    class PaymentShareEvent : AnalyticsEvent(paymentShareScreen)

    /**
     * This event is named by the key-style constant receiptShareKey rather than by a readable
     * title like the other events.
     */
    class ReceiptShareEvent : AnalyticsEvent(receiptShareKey)

    class OpenAttachmentEvent : AnalyticsEvent(openAttachmentScreen)
}
