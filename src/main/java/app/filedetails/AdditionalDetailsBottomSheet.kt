/*
 * Renders a modal bottom sheet of extra task details, picking one details section from the subtype
 * of MboAdditionalDetailsState and then drawing an optional divider and a task progress section
 * under it. The public composable owns the sheet state and a local flag, shouldShowSectionDivider.
 * The payment-description, beneficiary and null branches clear that flag when they draw nothing.
 * The ITT, BPAY and ABA branches always leave it set, even when their section shows no rows. The
 * private sections build most rows through AdditionalDetailRow and skip each null field. The
 * header close icon, the scrim and the beneficiary link hand their events to the caller's
 * callbacks.
 */
package app.filedetails

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.constants3.IconResources
import app.strings.ErrorResources
import app.taskdetails.MboTaskProgressSection
import app.ui.theme.MqTheme
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.tasks.ui.model.MboAdditionalDetailsState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import au.com.valrevan.mbo.tasks.ui.model.MboTaskProgressStepData
import payments.ui.utils.MboPaymentFlowDivider

/**
 * Builds the whole sheet. dto is read only by the beneficiary branch. showDivider is forwarded as
 * the divider's isLegacy argument. Every way of dismissing the sheet ends in onDismiss, and this
 * function never hides bottomSheetState itself, so the caller must remove the sheet from
 * composition.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun MboAdditionalDetailsBottomSheet(
    dto: MboTaskDetailsIntentDto?,
    state: MboAdditionalDetailsState?,
    showDivider: Boolean = true,
    taskProgressSteps: List<MboTaskProgressStepData>,
    alert: MboTaskAlert? = null,
    onBeneficiaryClick: ((MboTaskDetailsIntentDto) -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onSecondary: (() -> Unit)? = { },
    onDismiss: () -> Unit
) {
    // Runs on each composition of the sheet, tagged with this sheet's Screen value, before any UI
    // is emitted.
    MeltaTecComposeContext(Screen.mbo_m_additional_task_details)
    // Remembered across recompositions. With the default arguments the sheet may rest partially
    // expanded before the user drags it fully open.
    val bottomSheetState = rememberModalBottomSheetState()

    // An empty dragHandle lambda removes the default handle, and statusBarsPadding keeps the
    // sheet's top edge below the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .statusBarsPadding()
            .testTag("TEST_TAG_ADDITIONAL_DETAILS_BOTTOM_SHEET"),
        sheetState = bottomSheetState,
        shape = MqTheme.shapes.sheet,
        containerColor = MqTheme.colors.surface,
        dragHandle = { },
        content = {
            var shouldShowSectionDivider = true

            Column(
                modifier = Modifier.padding(top = MqTheme.space.medium)
            ) {
                // Sits outside the scrolling column, so the title and close icon stay fixed while
                // the body scrolls.
                BottomSheetHeader(onDismiss)

                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // The divider flag is a plain local rather than remembered state. It is
                    // recomputed on every pass from state and dto, so it cannot go stale. Every
                    // branch that adds a section puts a medium spacer above it.
                    when (state) {
                        is MboAdditionalDetailsState.IttAdditionalDetails -> {
                            Spacer(modifier = Modifier.height(MqTheme.space.medium))
                            IttAdditionalDetailsSection(state)
                        }

                        is MboAdditionalDetailsState.BPayFileAdditionalDetails -> {
                            Spacer(Modifier.height(MqTheme.space.medium))
                            BPayFileAdditionalDetailsSection(state)
                        }

                        is MboAdditionalDetailsState.AbaFileAdditionalDetails -> {
                            Spacer(Modifier.height(MqTheme.space.medium))
                            AbaFileAdditionalDetailsSection(state)
                        }

                        is MboAdditionalDetailsState.SimplePaymentDescription -> {
                            // Only a non-empty description is shown. For example, "" or null
                            // reaches the run block and hides the divider, while " " is not empty
                            // and draws a description row with blank text. The full nullable
                            // property is passed on, and PaymentDescriptionSection calls orEmpty
                            // on it.
                            state.paymentDescription.takeIf { !it.isNullOrEmpty() }?.let {
                                Spacer(modifier = Modifier.height(MqTheme.space.medium))
                                PaymentDescriptionSection(state.paymentDescription)
                            }
                                ?: run {
                                    // With no description drawn, the divider is skipped so it does
                                    // not sit directly under the header.
                                    shouldShowSectionDivider = false
                                }
                        }

                        // Matched by equality without "is", so this state is a single object that
                        // carries no data. The section needs the dto because the link callback
                        // receives it.
                        MboAdditionalDetailsState.BeneficiaryAdditionalDetails -> {
                            dto?.let {
                                Spacer(modifier = Modifier.height(MqTheme.space.medium))
                                BeneficiarySection(dto, onBeneficiaryClick)
                            } ?: run {
                                shouldShowSectionDivider = false
                            }
                        }

                        // A null state draws no section and no divider, leaving only the header
                        // and the progress section.
                        null -> {
                            shouldShowSectionDivider = false
                        }
                    }

                    if (shouldShowSectionDivider) {
                        Spacer(modifier = Modifier.height(MqTheme.space.medium))
                        // The second argument is passed positionally as false.
                        MboPaymentFlowDivider(isLegacy = showDivider, false)
                    }
                    // Always drawn, whatever the state. onAction may be null and is passed through
                    // unchanged. onSecondary defaults to an empty lambda but a caller may still
                    // pass null, so the elvis supplies a no-op.
                    MboTaskProgressSection(
                        taskSteps = taskProgressSteps,
                        alert = alert,
                        onAlertClick = onAction,
                        onClickCall = onSecondary ?: {},
                        modifier = Modifier.padding(top = MqTheme.space.large)
                    )
                    // Bottom spacing after the progress section, inside the scroll area, so it is
                    // scrolled along with the content.
                    Spacer(modifier = Modifier.height(MqTheme.space.large))
                }
            }
        }
    )
}

/**
 * Shows up to three rows: payment type, number of debits and number of credits, each only when
 * non-null. Spacers follow only the first two rows. If numberOfCredits is null but numberOfDebits
 * is set, a medium spacer is left trailing after the debits row.
 */
@Composable
private fun AbaFileAdditionalDetailsSection(state: MboAdditionalDetailsState.AbaFileAdditionalDetails) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = MqTheme.space.medium)
) {
    state.paymentType?.let {
        AdditionalDetailRow(
            IconResources.ic_payment_type,
            stringResource(id = ErrorResources.payment_type),
            it
        )
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
    }

    // The string template turns the count into text, so 12 shows as "12".
    state.numberOfDebits?.let {
        AdditionalDetailRow(
            iconRes = IconResources.ic_debits,
            label = stringResource(id = ErrorResources.number_of_debits),
            value = "$it"
        )
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
    }

    state.numberOfCredits?.let {
        AdditionalDetailRow(
            iconRes = IconResources.ic_credits,
            label = stringResource(id = ErrorResources.number_of_credits),
            value = "$it"
        )
    }
}

/**
 * Draws a fixed-size tinted icon beside a column of label, value and an optional secondary value.
 * The icon's content description is built from the label, so "Currency" becomes "Currency icon".
 */
@Composable
private fun AdditionalDetailRow(
    @DrawableRes iconRes: Int,
    label: String,
    value: String,
    secondaryValue: String? = null,
) = Row(
    modifier = Modifier.fillMaxWidth()
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "$label icon",
        modifier = Modifier.size(MqTheme.space.xxLarge),
        tint = MqTheme.colors.primary
    )
    Spacer(modifier = Modifier.width(MqTheme.space.large))
    Column {
        // Only the label has top padding, which shifts the text block down relative to the icon's
        // top edge.
        Text(
            modifier = Modifier.padding(top = MqTheme.space.small),
            text = label,
            style = MqTheme.typography.labelSmall,
            color = MqTheme.colors.textSecondary
        )
        Spacer(modifier = Modifier.height(MqTheme.space.small))
        Text(
            text = value,
            style = MqTheme.typography.bodyMedium,
            color = MqTheme.colors.textPrimary
        )

        // With a null secondaryValue, neither the extra spacer nor the text is emitted. Within
        // this file only the ITT sender row passes one.
        secondaryValue?.let {
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            Text(
                text = it,
                style = MqTheme.typography.bodySmall,
                color = MqTheme.colors.textSecondary
            )
        }
    }
}

/**
 * Draws nothing when totalPayments is null. The caller's divider still appears in that case,
 * because the BPAY branch never clears the flag.
 */
@Composable
private fun BPayFileAdditionalDetailsSection(state: MboAdditionalDetailsState.BPayFileAdditionalDetails) {
    state.totalPayments?.let {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.medium)
        ) {
            AdditionalDetailRow(
                IconResources.ic_currency,
                stringResource(id = ErrorResources.total_payments),
                it.toString()
            )
        }
    }
}

/**
 * The label text is a fixed string, while the link text comes from a string resource. Tapping the
 * link passes the same dto back to the caller.
 */
@Composable
private fun BeneficiarySection(
    dto: MboTaskDetailsIntentDto,
    onBeneficiariesClick: ((MboTaskDetailsIntentDto) -> Unit)?
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = MqTheme.space.small)
        .padding(horizontal = MqTheme.space.medium)
) {
    // padding() with no arguments adds zero padding. Top alignment keeps the icon level with the
    // label line.
    Row(modifier = Modifier.padding(), verticalAlignment = Alignment.Top) {
        Image(
            painter = painterResource(id = IconResources.ic_beneficiaries),
            contentDescription = null,
            modifier = Modifier.size(MqTheme.space.xxLarge),
            colorFilter = ColorFilter.tint(MqTheme.colors.primary)
        )
        Spacer(modifier = Modifier.width(MqTheme.space.large))
        Column {
            Text(
                text = "Beneficiaries",
                style = MqTheme.typography.labelSmall,
                color = MqTheme.colors.textSecondary
            )
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            // The link is clickable with Role.Button for accessibility but shows no ripple, since
            // indication is null. The interaction source is remembered so it survives
            // recomposition.
            Text(
                modifier = Modifier
                    .testTag("TAG_DISTRIBUTIONS")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        role = Role.Button
                    ) {
                        // A null callback makes the tap a no-op while the text still appears
                        // clickable.
                        onBeneficiariesClick?.invoke(dto)
                    },
                text = stringResource(ErrorResources.beneficiaries_link),
                style = MqTheme.typography.label,
                color = MqTheme.colors.textLink
            )
        }
    }
}

/**
 * Its only caller checks the description is non-empty first. The orEmpty call just lets a null
 * value render as empty text.
 */
@Composable
private fun PaymentDescriptionSection(paymentDescription: String?) = Column {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.space.medium)
    ) {
        Icon(
            painter = painterResource(id = IconResources.ic_description),
            contentDescription = "Payment description icon",
            modifier = Modifier.size(MqTheme.space.xxLarge),
            tint = MqTheme.colors.primary
        )
        Spacer(modifier = Modifier.width(MqTheme.space.large))
        Column {
            // The label uses a fixed 3.dp top offset rather than a theme spacing token.
            Text(
                text = "Payment description",
                modifier = Modifier.padding(top = 3.dp),
                style = MqTheme.typography.labelSmall,
                color = MqTheme.colors.textSecondary
            )
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            Text(
                text = paymentDescription.orEmpty(),
                style = MqTheme.typography.bodyMedium,
                color = MqTheme.colors.textPrimary
            )
        }
    }
}

/**
 * The title gets weight 1f, so it takes all leftover width and pushes the close icon to the row's
 * end.
 */
@Composable
private fun BottomSheetHeader(onDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = MqTheme.space.xxLarge)
            .padding(bottom = MqTheme.space.xLarge)
            .fillMaxWidth()
            .background(MqTheme.colors.surface),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Additional details",
            modifier = Modifier.weight(1f),
            style = MqTheme.typography.titleMedium,
            color = MqTheme.colors.textHeading
        )
        // The spacer sets only a height, so in this Row it adds no horizontal gap. It makes the
        // row at least xLarge tall.
        Spacer(modifier = Modifier.height(MqTheme.space.xLarge))
        // Tapping the close icon calls the same onDismiss that the sheet's dismiss request uses,
        // with no ripple shown.
        Box(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onDismiss
            )
        ) {
            Image(
                painter = painterResource(id = IconResources.ic_close),
                contentDescription = "Close",
                colorFilter = ColorFilter.tint(MqTheme.colors.primary)
            )
        }
    }
}

/**
 * Shows up to five rows in a fixed order: currency, sender, reason, reference, then statement
 * description. Each !! is reached only after its matching null check just above. Every row except
 * the last is followed by a spacer, so if statementDescription is null, a medium gap trails the
 * last row shown.
 */
@Composable
private fun IttAdditionalDetailsSection(state: MboAdditionalDetailsState.IttAdditionalDetails) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = MqTheme.space.medium)
) {
    val shouldShowCurrency = state.formattedCurrencyDisplay != null
    val shouldShowSenderDetails = state.senderName != null
    val shouldShowReasonForPayment = state.reasonForPayment != null
    val shouldShowReferenceDetails = state.referenceDetails != null
    val shouldShowPaymentDescription = state.statementDescription != null

    if (shouldShowCurrency) {
        AdditionalDetailRow(
            iconRes = IconResources.ic_currency,
            label = "Currency",
            value = state.formattedCurrencyDisplay!!
        )
        Spacer(Modifier.height(MqTheme.space.medium))
    }

    // The sender address goes in as the row's secondary value and is simply omitted when null.
    if (shouldShowSenderDetails) {
        AdditionalDetailRow(
            iconRes = IconResources.ic_sender,
            label = "Sender's details",
            value = state.senderName!!,
            secondaryValue = state.senderAddress
        )
        Spacer(Modifier.height(MqTheme.space.medium))
    }

    if (shouldShowReasonForPayment) {
        AdditionalDetailRow(
            iconRes = IconResources.ic_description,
            label = "Reason for payment",
            value = state.reasonForPayment!!
        )
        Spacer(Modifier.height(MqTheme.space.medium))
    }

    if (shouldShowReferenceDetails) {
        AdditionalDetailRow(
            iconRes = IconResources.ic_description,
            label = "Reference details",
            value = state.referenceDetails!!
        )
        Spacer(Modifier.height(MqTheme.space.medium))
    }

    if (shouldShowPaymentDescription) {
        AdditionalDetailRow(
            iconRes = IconResources.ic_description,
            label = "Payment description",
            value = state.statementDescription!!
        )
    }
}
