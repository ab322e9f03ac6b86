package payto.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.StringResources

/*
 * The detail items of an agreement after a change went through: each shows only the agreement's
 * values as they now stand (no struck-through previous value) and none of them expands.
 */

/** The payee; the alternative title is used when the payee is shown as the payment initiator. */
@Composable
internal fun detailItemPayee(
    payee: String,
    showPayeeAsPaymentInitiator: Boolean,
) {
    DetailItemPayee(payee = payee, alternativeTitle = showPayeeAsPaymentInitiator)
}

/** The account the agreement pays from: the payer's name, the account's name and number, and its PayID. */
@Composable
internal fun detailItemFrom(
    accountName: String?,
    fromName: String?,
    debtorPayIdAlias: String?,
    displayNumberInfo: String?,
) {
    DetailItem(
        Modifier,
        stringResource(ViewIds.fromTitle),
        false,
        DetailData(fromName),
        DetailData(accountName),
        DetailData(displayNumberInfo),
        DetailData(debtorPayIdAlias),
    )
}

@Composable
internal fun detailItemDescription(
    description: String?,
) {
    DetailItemDescription(title = description)
}

/** The amount; a pay-in-full agreement's amount can change, which the item says under it. */
@Composable
internal fun detailItemAmount(
    amountInfo: String,
    isPayInFull: Boolean,
) {
    DetailItemAmount(amountInfo = amountInfo, changeableAmount = isPayInFull)
}

/**
 * When the agreement pays: its frequency, the first and last payment dates, and the date before
 * which no payment is made.
 */
@Composable
internal fun detailItemWhen(
    detailItemWhenModifier: Modifier = Modifier,
    paymentTermEffectiveDate: String?,
    paymentTermExpiryDate: String?,
    frequency: String,
    paymentNotExecutedBefore: String?,
) {
    DetailItem(
        detailItemWhenModifier,
        stringResource(ViewIds.whenTitle),
        false,
        DetailData(frequency),
        DetailData(paymentTermEffectiveDate?.let { stringResource(StringResources.firstPaymentDateFormat, it) }),
        DetailData(paymentTermExpiryDate?.let { stringResource(StringResources.lastPaymentDateFormat, it) }),
        DetailData(paymentNotExecutedBefore),
    )
}
