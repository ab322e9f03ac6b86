/*
 * Builds the sections of one agreement's details screen out of DetailItem rows. Each row takes a
 * modifier, a title, an editable flag and a list of DetailData values. The sections take strings
 * that are already formatted and pass each one to DetailData as it is, including null. The three
 * wrappers at the top only forward to the shared app bar, full-screen error and progress
 * indicator, so the details screen has one name for each of them.
 */
package payto.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.R as AppR

/*
 * The sections of one agreement's details screen (agreement.ui.PayToAgreementDetailsUi), written
 * from its calls: each is a group of DetailItem rows, and a row without a value is not drawn.
 */

@Composable
internal fun PayToTopAppBar(title: String, backgroundColor: () -> Color, onClickBack: () -> Unit) =
    PayToAppBar(title, backgroundColor, onClickBack)

@Composable
internal fun PayToFullScreenError(onClickClose: () -> Unit, onClickRefresh: () -> Unit) =
    PayToFullScreenGenericError(onClickClose, onClickRefresh)

@Composable
internal fun PayToFullScreenLoading() = PayToCircularProgressIndicator()

@Composable
internal fun PayeeDetails(modifier: Modifier, alias: String?, name: String?, identifier: String?, isVerified: Boolean) {
    Column(modifier) {
        // Alias and name share the payee row, alias first, so a payee with both shows two lines
        // under one title.
        DetailItem(Modifier, stringResource(AppR.string.payToPayeeTitle), false, DetailData(alias), DetailData(name))
        DetailItem(Modifier, stringResource(AppR.string.payToPayeeIdentifierTitle), false, DetailData(identifier))
        // The verified note is a separate Text below the identifier row, not a DetailItem value,
        // and its 12dp horizontal padding is the same as the modified pill's in ChangeDetailItem.
        if (isVerified) {
            Text(
                stringResource(AppR.string.payToPayeeVerified),
                Modifier.padding(horizontal = 12.dp),
                color = AppTheme.colors.textSecondary,
            )
        }
    }
}

@Composable
internal fun AccountDetails(
    name: String?,
    bsb: String?,
    number: String?,
    type: String?,
    holderName: String?,
    nickname: String?,
    isEditable: Boolean,
    onClickEdit: (() -> Unit)?,
) {
    // The row is clickable and marked editable only when both conditions hold, so isEditable true
    // with a null onClickEdit gives a plain row that does nothing on tap.
    val editable = isEditable && onClickEdit != null
    // The nickname takes the place of the account name when set. The BSB and number are joined
    // with a space: "123-456" and "7890" give "123-456 7890", only one of them gives just that
    // one, and neither gives null rather than "", because ifEmpty turns the empty join into null.
    DetailItem(
        if (editable) Modifier.clickable { onClickEdit?.invoke() } else Modifier,
        stringResource(AppR.string.payToAccountTitle),
        editable,
        DetailData(nickname ?: name),
        DetailData(listOfNotNull(bsb, number).joinToString(" ").ifEmpty { null }),
        DetailData(type),
        DetailData(holderName),
    )
}

/**
 * The values go in as type, amount, then frequency, which is not the parameter order.
 */
@Composable
internal fun PaymentDetails(type: String?, frequency: String?, amount: String?) =
    DetailItem(Modifier, stringResource(AppR.string.payToPaymentTitle), false, DetailData(type), DetailData(amount), DetailData(frequency))

@Composable
internal fun AgreementDateDetails(agreementId: String?, createdDate: String?, startDate: String?, endDate: String?) {
    // Each date is its own titled row rather than one row with four values.
    DetailItem(Modifier, stringResource(AppR.string.payToAgreementIdTitle), false, DetailData(agreementId))
    DetailItem(Modifier, stringResource(AppR.string.payToCreatedDateTitle), false, DetailData(createdDate))
    DetailItem(Modifier, stringResource(AppR.string.startDateTitle), false, DetailData(startDate))
    DetailItem(Modifier, stringResource(AppR.string.endDateTitle), false, DetailData(endDate))
}

@Composable
internal fun AgreementReferenceDetails(
    purpose: Int?,
    reference: String?,
    initiatingPartyName: String?,
    initiatingPartyAbn: String?,
    ultimatePayeeName: String?,
    ultimatePayerName: String?,
    lastModifiedDate: String?,
    mandateId: String?,
    statusReason: String?,
) {
    // purpose is a string resource id, resolved only when it is non-null, so a null purpose
    // reaches DetailData as null.
    DetailItem(Modifier, stringResource(AppR.string.payToPurposeTitle), false, DetailData(purpose?.let { stringResource(it) }))
    DetailItem(Modifier, stringResource(AppR.string.payToReferenceTitle), false, DetailData(reference))
    DetailItem(Modifier, stringResource(AppR.string.payToInitiatingPartyTitle), false, DetailData(initiatingPartyName), DetailData(initiatingPartyAbn))
    DetailItem(Modifier, stringResource(AppR.string.payToUltimatePayeeTitle), false, DetailData(ultimatePayeeName))
    DetailItem(Modifier, stringResource(AppR.string.payToUltimatePayerTitle), false, DetailData(ultimatePayerName))
    DetailItem(Modifier, stringResource(AppR.string.payToLastModifiedTitle), false, DetailData(lastModifiedDate))
    // The mandate id uses the same agreement-id title as agreementId in AgreementDateDetails.
    DetailItem(Modifier, stringResource(AppR.string.payToAgreementIdTitle), false, DetailData(mandateId))
    DetailItem(Modifier, stringResource(AppR.string.payToStatusReasonTitle), false, DetailData(statusReason))
}

/** A before/after row of the additional details; a changed row carries the modified pill. */
@Composable
internal fun ChangeDetailItem(modifier: Modifier, title: String, isChanged: Boolean, vararg content: DetailData) {
    Column(modifier) {
        // The pill shows only when the row is marked changed and at least one value, current or
        // changing, is non-null. A changed row whose values are all null gets no pill, and the
        // inner DetailItem is never editable.
        if (isChanged && content.any { it.currentValue != null || it.changingValue != null }) {
            ModifiedPill(Modifier.padding(horizontal = 12.dp))
        }
        DetailItem(Modifier, title, false, *content)
    }
}
