/*
 * Extension members on PushNotification that classify a notification by its category string and
 * decide whether it can open transaction, manage-card or consent details, based on which
 * identifiers are present. They also turn the created string into a Date and pull the amount,
 * merchant and time out of purchase message text. Parse failures are absorbed: date falls back to
 * the current time and extractPurchaseMetaData returns null, which the predicate form of
 * isPurchase treats as false.
 */
@file:JvmName("PushNotificationKt")

package au.com.valrevan.repository.notification.model

import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.parseCalendar
import com.valrevan.service.api.consents.model.toConsentType
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

val PushNotification.isDecline: Boolean get() = category == PushNotification.TYPE_DECLINES

val PushNotification.isPurchase: Boolean get() = category == PushNotification.TYPE_PURCHASE

/**
 * The predicate runs with PurchaseMetaData as its receiver, and a null extraction result gives
 * null == true, so the answer is false.
 */
fun PushNotification.isPurchase(matches: PurchaseMetaData.() -> Boolean): Boolean {
    return extractPurchaseMetaData()?.run(matches) == true
}

fun PushNotification.canForwardToTransactionDetails(): Boolean =
    when (category) {
        PushNotification.TYPE_WITHDRAWAL,
        PushNotification.TYPE_REFUND,
        PushNotification.TYPE_FEE_REBATE,
        PushNotification.TYPE_BPAY,
        PushNotification.TYPE_DEPOSIT,
        PushNotification.TYPE_PURCHASE,
        -> true
        else -> false
    }

fun PushNotification.canForwardToManageCard(): Boolean =
    when (category) {
        // Either resourceId alone or both bsb and sapAccountNumber are enough; with resourceId
        // null, bsb "x" and sapAccountNumber "", the result is false.
        PushNotification.TYPE_GO_MANAGE_CARD -> !resourceId.isNullOrEmpty() || (!bsb.isNullOrEmpty() && !sapAccountNumber.isNullOrEmpty())
        else -> false
    }

fun PushNotification.canForwardToConsentDetails(): Boolean =
    when (category) {
        // A null consentType short-circuits to null, so the result is false without calling
        // toConsentType.
        PushNotification.TYPE_GO_CONSENT_DETAILS -> !consentId.isNullOrEmpty() && consentType?.toConsentType() != null
        else -> false
    }

val PushNotification.date: Date
    get() = try {
        DateTimeUtils.parseDate(
            this.created,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            DateUtils.utcTimeZone
        )
    } catch (e: Exception) {
        // Any parse failure yields the current moment, so this getter never throws.
        Calendar.getInstance().time
    }

val PushNotification.isGiftCard
    get() = PushNotification.TYPE_E_GIFT_CARD == category ||
        PushNotification.TYPE_E_GIFT_CARD_PURCHASE == category ||
        PushNotification.TYPE_E_GIFT_CARD_REDEMPTION == category

fun PushNotification.extractPurchaseMetaData(): PurchaseMetaData? = try {
    if (this.isPurchase) {
        // With "$1,234.50 spent at Cafe on your card", the amount runs from after "$" to the next
        // space, giving "1,234.50"; removing the commas gives 1234.50.
        val amountStartIndex = message.indexOf("$") + 1
        val amountEndIndex = message.indexOf(" ", amountStartIndex)
        val amount = BigDecimal(
            message.substring(amountStartIndex, amountEndIndex).trim().replace(",", "")
        )
        // The merchant name follows "spent at" (8 characters) and ends before "on your"
        val merchantStartIndex = message.indexOf("spent at") + 8
        // If "on your" is absent this is -1, substring throws, and the outer catch returns null.
        val merchantEndIndex = message.indexOf("on your")
        val merchant = message.substring(merchantStartIndex, merchantEndIndex).trim()
        // A timestamp that does not parse makes time null, so no metadata is returned even when
        // the amount and merchant parsed.
        val time = created.parseCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")?.time?.time

        time?.let { PurchaseMetaData(amount, merchant, it) }
    } else {
        null
    }
} catch (e: Exception) {
    null
}
