/*
 * Picks the payment intent type for a task intent. A null intent falls through to the
 * single-payment default.
 */
package mbo.tasks.viewmodel

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto

internal fun toPaymentType(taskDetailsIntent: MboTaskDetailsIntentDto?): PaymentIntentType =
    resolvePaymentType(taskDetailsIntent)

private fun resolvePaymentType(taskDetailsIntent: MboTaskDetailsIntentDto?): PaymentIntentType {
    // Checks run in order and the first match wins. Each uses a safe call compared with true, so a
    // null intent or event name reaches SINGLE_PAYMENT.
    return when {
        taskDetailsIntent?.eventNameEnum?.isIttOrDtt() == true -> PaymentIntentType.TELEGRAPHIC_PAYMENT
        taskDetailsIntent?.eventNameEnum?.isAccountOpening() == true -> PaymentIntentType.ACCOUNT_OPENING
        taskDetailsIntent?.eventNameEnum?.isAccountClosure() == true -> PaymentIntentType.ACCOUNT_CLOSURE
        taskDetailsIntent?.eventNameEnum == MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL -> PaymentIntentType.TD_PARTIAL_WITHDRAWAL
        // Unlike the branches above, this one tests the intent itself through isFileTask rather
        // than its event name.
        taskDetailsIntent?.isFileTask() == true -> PaymentIntentType.FILE_PAYMENT
        else -> PaymentIntentType.SINGLE_PAYMENT
    }
}
