/*
 * Picks an icon resource from IconResources for each kind of payment-task event, with a fixed
 * fallback when the event is absent.
 */
package app.payments

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import icons.IconResources

/**
 * Maps event names to icon resources.
 */
object EventIconMapper {
    /**
     * Every EventName constant has its own branch and there is no else; because the when is used
     * as a value, the compiler rejects this method if a constant is added without a branch.
     */
    fun iconForEvent(eventName: MboTaskDetailsIntentDto.EventName?): Int {
        val iconRes = when (eventName) {
            // One-off external payments, transfers and recurring external payments all share the
            // amount icon.
            MboTaskDetailsIntentDto.EventName.PAYMENT_EXTERNAL -> IconResources.amount
            MboTaskDetailsIntentDto.EventName.PAYMENT_TRANSFER -> IconResources.amount
            MboTaskDetailsIntentDto.EventName.PAYMENT_EXTERNAL_RECURRING -> IconResources.amount
            // Recurring variants reuse the icon of their one-off counterpart, as with internal
            // transfers here and BPAY payments below.
            MboTaskDetailsIntentDto.EventName.PAYMENT_INTERNAL -> IconResources.internalTransfer
            MboTaskDetailsIntentDto.EventName.PAYMENT_INTERNAL_RECURRING -> IconResources.internalTransfer
            MboTaskDetailsIntentDto.EventName.PAYMENT_DTT -> IconResources.bank
            MboTaskDetailsIntentDto.EventName.PAYMENT_ITT -> IconResources.internationalTransfer
            MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY -> IconResources.bpay
            MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY_RECURRING -> IconResources.bpay
            MboTaskDetailsIntentDto.EventName.ABA_FILE -> IconResources.abaFile
            MboTaskDetailsIntentDto.EventName.BPAY_FILE -> IconResources.bpay
            MboTaskDetailsIntentDto.EventName.PAYMENT_GROUP -> IconResources.paymentGroup
            // All account openings share one icon and the five closure events below share another,
            // while a partial term deposit withdrawal gets the withdrawal icon instead of closure.
            MboTaskDetailsIntentDto.EventName.OPEN_TERM_DEPOSIT -> IconResources.openAccount
            MboTaskDetailsIntentDto.EventName.OPEN_AT_CALL -> IconResources.openAccount
            MboTaskDetailsIntentDto.EventName.OPEN_CHEQUE -> IconResources.openAccount
            MboTaskDetailsIntentDto.EventName.AT_CALL_CLOSURE -> IconResources.closure
            MboTaskDetailsIntentDto.EventName.CHEQUE_CLOSURE -> IconResources.closure
            MboTaskDetailsIntentDto.EventName.TD_CLOSURE -> IconResources.closure
            MboTaskDetailsIntentDto.EventName.TD_BREAK_CLOSURE -> IconResources.closure
            MboTaskDetailsIntentDto.EventName.INVESTMENT_CLOSURE -> IconResources.closure
            MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL -> IconResources.withdrawal
            MboTaskDetailsIntentDto.EventName.PAYMENT_CHEQUE -> IconResources.cheque
            MboTaskDetailsIntentDto.EventName.BULK_APPROVAL -> IconResources.bulkApproval
            MboTaskDetailsIntentDto.EventName.UPDATE_BENEFICIARY -> IconResources.details
            MboTaskDetailsIntentDto.EventName.DEFT_ORDER -> IconResources.deftOrder
            // A missing event name gets the same amount icon as an external payment, so the icon
            // alone cannot tell the two apart.
            null -> IconResources.amount // default fallback
        }
        return iconRes
    }
}
