/*
 * Renders the payment review screen from a single PaymentReviewState: a top bar, a scrolling body
 * with a payment details card and an important-information note, a bottom button bar, and an
 * approvers sheet. The top-level composable passes the same state to the bar, body and buttons,
 * and each branches on loadingState. INIT_LOADING shows a full-screen loader, LOADING and SUCCESS
 * show the details, and ERROR shows a full-screen error. The only local state is the showApprovers
 * flag: the details card's approver link sets it and the sheet's dismiss clears it.
 * Progress-dialog callbacks fire from an effect keyed on loadingState, so they run again only when
 * that value changes.
 */
package payments.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.f
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import common.ui.FullScreenError
import common.ui.TopBarWithClose
import common.ui.animation.ExpandableContent
import designsystem.component.BottomButtons
import designsystem.component.StatusTag
import designsystem.component.TagSize
import designsystem.component.TagType
import designsystem.component.TagVariant
import designsystem.message.InlineMessage
import designsystem.message.InlineMessageType
import designsystem.theme.DarkBodyText
import designsystem.theme.DarkTitleText
import designsystem.theme.LightBodyText
import designsystem.theme.LightTitleText
import designsystem.theme.MifosTheme
import payments.FullScreenLoading
import app.constants3.PayeeListItem as Payable
import payments.R
import payments.accountIcon
import app.constants3.formatBsbAccount
import payments.payableIcon
import payments.ui.component.ReviewDivider
import payments.ui.component.ReviewText
import payments.ui.component.ReviewTextStyle
import payments.ui.screen.PaymentReviewState.ApproverScenario
import payments.ui.screen.PaymentReviewState.LoadingState
import automation.R as AutomationR
import common.R as CommonR
import designsystem.R as DesignSystemR
import fonts.R as FontsR
import androidx.compose.ui.text.font.FontWeight

/**
 * Entry point for the review screen; all actions go back to the caller through callbacks, and
 * nothing here changes screenState. isReadOnly defaults to true and only affects text styling and
 * spacing in the body, not which buttons appear.
 */
@Composable
fun MboPaymentReviewScreen(
    screenState: PaymentReviewState,
    onClickBack: () -> Unit,
    onClickRetry: () -> Unit,
    onClickSubmitForApproval: () -> Unit,
    onClickApprove: () -> Unit,
    isReadOnly: Boolean = true,
    onShowProgressDialog: (String?) -> Unit,
    onHideProgressDialog: () -> Unit,
) {
    // Uses remember, not rememberSaveable, so an open approvers sheet closes if the activity is
    // recreated.
    var showApprovers by remember { mutableStateOf(false) }

    // The Scaffold's content padding goes to Body so the scrolling details stay clear of the top
    // and bottom bars.
    Scaffold(
        modifier = E.P0_2.c(Modifier.fillMaxSize()),
        scaffoldState = rememberScaffoldState(),
        topBar = { LoadingBar(screenState, onClickBack) },
        bottomBar = {
            Buttons(
                screenState = screenState,
                onClickSubmitForApproval = onClickSubmitForApproval,
                onClickApprove = onClickApprove,
            )
        },
        backgroundColor = MifosTheme.colors.background,
    ) { paddingValues ->
        Body(
            screenState = screenState,
            onClickRetry = onClickRetry,
            isReadOnly = isReadOnly,
            setShowApprovers = { showApprovers = it },
            paddingValues = paddingValues,
        )
    }

    // Approvers modal sheet
    if (showApprovers) {
        // The sheet gets the whole authoriserGroups list. Body only offers the link that opens it
        // when that list is non-empty, so it is not normally shown empty.
        ModalSheetContent(
            data = ModalSheetData("Approvers", screenState.authoriserGroups),
            onDismiss = { showApprovers = false },
        )
    }

    // Progress dialog handling
    LaunchedEffect(screenState.loadingState) {
        // Because the effect restarts on every change of loadingState, a move such as SUCCESS to
        // LOADING to SUCCESS shows the dialog and then hides it once each.
        when (screenState.loadingState) {
            // A null message is passed, so the dialog's text, if any, is left to the callback.
            LoadingState.LOADING -> onShowProgressDialog(null)
            LoadingState.SUCCESS, LoadingState.ERROR -> onHideProgressDialog()
            // Initial loading is shown by the full-screen loader in Body, so no dialog is opened
            // on top of it.
            LoadingState.INIT_LOADING -> {}
        }
    }
}

@Composable
private fun LoadingBar(
    screenState: PaymentReviewState,
    onClickBack: () -> Unit,
) {
    // The bar takes the error colour only in the ERROR state, matching the full-screen error Body
    // shows then.
    val backgroundColor = if (screenState.loadingState.isError) {
        MifosTheme.colors.error
    } else {
        MifosTheme.colors.background
    }
    // Fixed 50dp height, pushed down by the theme's elevation dimension and drawn with zero
    // elevation of its own.
    TopBarWithClose(
        title = stringResource(R.string.payment_review_title),
        modifier = Modifier
            .padding(top = MifosTheme.dimens.elevation)
            .height(50.dp),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        textAlign = s1.j_2.b.f(),
        onClose = onClickBack,
    )
}

@Composable
private fun Buttons(
    screenState: PaymentReviewState,
    onClickSubmitForApproval: () -> Unit,
    onClickApprove: () -> Unit,
) {
    // The bottom bar is left out entirely while there is no payment data, during initial loading,
    // and on error. In the LOADING state it stays visible, but the enable checks below keep the
    // buttons inactive.
    if (screenState.paymentData != null && !screenState.loadingState.isInitLoading && !screenState.loadingState.isError) {
        if (screenState.showApprove) {
            // Approve is shown in every approver layout but can be pressed only in SUCCESS, so it
            // is disabled while a LOADING pass is running.
            val canApprove = screenState.loadingState.isSuccess
            // The secondary button is hidden, not disabled, when submission is not allowed or
            // loading has not succeeded. For example, enableSubmitForApproval = true with LOADING
            // hides it.
            val showSubmitForApproval = screenState.enableSubmitForApproval && screenState.loadingState.isSuccess

            BottomButtons(
                isVertical = false,
                text = "Approve",
                bottomPadding = true,
                isPrimaryEnabled = canApprove,
                onClickPrimary = onClickApprove,
                primaryTestTag = AutomationR.string.bc_payment_approve_button,
                secondaryText = "Submit for approval",
                showSecondary = showSubmitForApproval,
                onClickSecondary = onClickSubmitForApproval,
                secondaryTestTag = AutomationR.string.bc_payment_submit_button,
            )
        } else {
            // Submit-only layout for users without approve rights. The single button stays visible
            // and is enabled only when enableSubmitForApproval is true and the state is SUCCESS.
            BottomButtons(
                isVertical = false,
                text = "Submit for approval",
                bottomPadding = true,
                isPrimaryEnabled = screenState.enableSubmitForApproval && screenState.loadingState.isSuccess,
                onClickPrimary = onClickSubmitForApproval,
                primaryTestTag = AutomationR.string.bc_payment_submit_button,
            )
        }
    }
}

@Composable
private fun Body(
    screenState: PaymentReviewState,
    onClickRetry: () -> Unit,
    isReadOnly: Boolean,
    setShowApprovers: (Boolean) -> Unit,
    paddingValues: PaddingValues,
) {
    // The Box fills the area between the bars and paints the theme background behind every loading
    // state.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .background(MifosTheme.colors.background)
            .fillMaxSize(),
    ) {
        when (screenState.loadingState) {
            LoadingState.INIT_LOADING -> FullScreenLoading(false)
            // LOADING keeps the details on screen under the progress dialog, so the content does
            // not flash away while work is in progress.
            LoadingState.LOADING, LoadingState.SUCCESS -> {
                Column(
                    modifier = Modifier
                        .testTag("TEST_TAG_PAYMENT_REVIEW")
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                ) {
                    val data = screenState.paymentData
                    // With no paymentData, the scrolling column is left empty and no details or
                    // important information appear.
                    if (data != null) {
                        // onShowApprovers is null when there are no authoriser groups.
                        // PaymentDetailsSection uses that null to show the approver row as plain
                        // text or only an icon, never as a link.
                        PaymentDetailsSection(
                            paymentReviewData = data,
                            approverScenario = screenState.approverScenario,
                            modifier = Modifier
                                .padding(horizontal = MifosTheme.dimens.screenPadding)
                                .padding(top = MifosTheme.dimens.medium),
                            isReadOnly = isReadOnly,
                            onShowApprovers = if (screenState.authoriserGroups.isNotEmpty()) {
                                { setShowApprovers(true) }
                            } else null,
                        )

                        // The important-information text depends on the recipient kind: payees and
                        // billers each get their own string, and an own-account transfer, like any
                        // other value, gets none.
                        when (data.toPayable) {
                            is Payable.PayeeItemData -> ImportantInformationSection(
                                modifier = Modifier
                                    .padding(top = MifosTheme.dimens.medium)
                                    .padding(horizontal = MifosTheme.dimens.xLarge),
                                text = R.string.payee_important_information,
                            )
                            is Payable.BillerItemData -> ImportantInformationSection(
                                modifier = Modifier
                                    .padding(top = MifosTheme.dimens.medium)
                                    .padding(horizontal = MifosTheme.dimens.xLarge),
                                text = R.string.biller_important_information,
                            )
                            is Payable.AccountItemData -> {}
                            else -> {}
                        }

                        // Bottom spacer so the last section can scroll clear of the bottom inset
                        // instead of ending under the button bar.
                        Spacer(modifier = Modifier.height(MifosTheme.dimens.bottomInset))
                    }
                }
            }
            // Replaces the whole body, so no payment details show in the error state; Buttons also
            // hides the bottom bar then. The only button calls onClickRetry.
            LoadingState.ERROR -> FullScreenError(
                modifier = Modifier.testTag("TEST_TAG_PAYMENT_REVIEW"),
                title = stringResource(CommonR.string.error_title),
                message = stringResource(CommonR.string.error_message),
                onClickPrimary = onClickRetry,
                primaryButtonText = "Close",
            )
        }
    }
}

/**
 * Draws one icon-led row of the details card in one of two layouts. An action row needs
 * isActionRow, an empty label and a non-null value; it shows the icon and the value on one centred
 * line. Any other call stacks label, value, secondary and tertiary values, note, warning, payee
 * status tag and error text beside the icon. A null iconTint draws the icon in its own colours.
 * payeeStatus defaults to CLIENT_APPROVED, which draws no tag, so only callers that pass a status
 * can get one.
 */
@Composable
private fun PaymentDetailRowWithIcon(
    icon: Int,
    iconTint: Color? = MifosTheme.colors.icon,
    label: String,
    value: String?,
    secondaryValue: String? = null,
    tertiaryValue: String? = null,
    note: String? = null,
    isReadOnly: Boolean,
    payeeStatus: MboPayeeDto.PayeeStatus? = MboPayeeDto.PayeeStatus.CLIENT_APPROVED,
    warningText: String? = null,
    isValueLink: Boolean = false,
    errorText: String? = null,
    onValueClick: (() -> Unit)? = null,
    isActionRow: Boolean = false,
) {
    // When an action row arrives with a null value, it falls to the stacked layout. With an empty
    // label and the default status, that layout draws only the icon. For example,
    // SUFFICIENT_AUTHORITY with no approvers gives a bare approvers icon.
    if (isActionRow && label.isEmpty() && value != null) {
        // Action row: the icon is followed only by the value, centred vertically
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MifosTheme.dimens.medium)
                .padding(horizontal = MifosTheme.dimens.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(MifosTheme.dimens.xLarge),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
            Spacer(modifier = Modifier.width(MifosTheme.dimens.medium))
            // The value doubles as the link text; onValueClick is its click handler, and it is
            // styled as a link only when isValueLink is true.
            ReviewText(
                text = value,
                textStyle = if (isValueLink) ReviewTextStyle.LINK else ReviewTextStyle.REGULAR,
                isTextReadOnly = isReadOnly,
                isSecondaryValueLink = isValueLink,
                onSecondaryValueClick = onValueClick,
            )
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MifosTheme.dimens.medium)
                .padding(horizontal = MifosTheme.dimens.medium),
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(MifosTheme.dimens.xLarge),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
            // weight(1f) gives the text column all remaining width. Its own CenterVertically
            // overrides the row's Top alignment, so a single line sits centred beside the icon.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .padding(start = MifosTheme.dimens.medium),
            ) {
                // Action-style callers pass an empty label, and it is skipped here so no blank
                // line takes up space.
                if (label.isNotEmpty()) {
                    ReviewText(
                        text = label,
                        textStyle = ReviewTextStyle.REGULAR,
                        isTextReadOnly = isReadOnly,
                    )
                }

                // Each optional line brings its own 6dp spacer, so a missing value leaves no gap
                // in the stack.
                if (value != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    ReviewText(
                        text = value,
                        textStyle = if (isValueLink) ReviewTextStyle.LINK else ReviewTextStyle.REGULAR,
                        isTextReadOnly = isReadOnly,
                        isSecondaryValueLink = isValueLink,
                        onSecondaryValueClick = onValueClick,
                    )
                }

                if (secondaryValue != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    ReviewText(
                        text = secondaryValue,
                        textStyle = ReviewTextStyle.REGULAR,
                        isTextReadOnly = isReadOnly,
                    )
                }

                if (tertiaryValue != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    ReviewText(
                        text = tertiaryValue,
                        textStyle = ReviewTextStyle.REGULAR,
                        isTextReadOnly = isReadOnly,
                    )
                }

                // Note
                if (note != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = note,
                        color = MifosTheme.colors.textSecondary,
                        style = MifosTheme.typography.bodySmall,
                    )
                }

                // Warning
                if (warningText != null) {
                    // Warning line with a 16dp warning icon and text 4dp apart, coloured with the
                    // theme's warning text colour.
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Image(
                            painter = painterResource(DesignSystemR.drawable.ic_warning),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                        )
                        Text(
                            text = warningText,
                            color = MifosTheme.colors.textWarning,
                            style = MifosTheme.typography.bodySmall,
                        )
                    }
                }

                // Maps payee status to a tag. CREATED shows "New", MODIFIED shows "Modified",
                // CLIENT_APPROVED shows nothing, and an explicit null shows "Not saved". All three
                // tags use the warning type.
                when (payeeStatus) {
                    MboPayeeDto.PayeeStatus.CREATED -> {
                        Spacer(modifier = Modifier.height(6.dp))
                        StatusTag(
                            text = "New",
                            size = TagSize.S,
                            variant = TagVariant.DEFAULT,
                            type = TagType.WARNING,
                        )
                    }
                    MboPayeeDto.PayeeStatus.MODIFIED -> {
                        Spacer(modifier = Modifier.height(6.dp))
                        StatusTag(
                            text = "Modified",
                            size = TagSize.S,
                            variant = TagVariant.DEFAULT,
                            type = TagType.WARNING,
                        )
                    }
                    MboPayeeDto.PayeeStatus.CLIENT_APPROVED -> {}
                    null -> {
                        Spacer(modifier = Modifier.height(6.dp))
                        StatusTag(
                            text = "Not saved",
                            size = TagSize.S,
                            variant = TagVariant.DEFAULT,
                            type = TagType.WARNING,
                        )
                    }
                }

                // Shown only for non-null, non-blank error text. The inner null check is still
                // needed because the result of isNullOrBlank does not smart-cast errorText inside
                // the lambda.
                ExpandableContent(visible = !errorText.isNullOrBlank()) {
                    if (errorText != null) {
                        Text(
                            text = errorText,
                            modifier = Modifier.padding(top = 4.dp),
                            color = MifosTheme.colors.onSurfaceVariant,
                            style = MifosTheme.typography.caption,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a fixed "Important information" heading over body text from the given string resource id,
 * using the heading and body fonts from font resources.
 */
@Composable
private fun ImportantInformationSection(
    modifier: Modifier = Modifier,
    text: Int,
) {
    Column(
        modifier = modifier
            .testTag("TEST_TAG_IMPORTANT_INFO")
            .fillMaxWidth(),
    ) {
        // The colours follow the system dark-mode setting, not the app theme, so they can differ
        // from the rest of the screen if the theme is overridden.
        Text(
            text = "Important information",
            color = if (isSystemInDarkTheme()) DarkTitleText else LightTitleText,
            fontSize = 17.9.sp,
            fontFamily = FontFamily(Font(FontsR.font.heading_font)),
            lineHeight = 22.sp,
        )
        Spacer(modifier = Modifier.height(MifosTheme.dimens.small))
        Text(
            text = stringResource(text),
            color = if (isSystemInDarkTheme()) DarkBodyText else LightBodyText,
            fontSize = 12.2.sp,
            fontWeight = FontWeight.f.Normal,
            fontFamily = FontFamily(Font(FontsR.font.body_font)),
            textAlign = s1.j_2.b.f(),
            lineHeight = 15.sp,
        )
    }
}

/**
 * Builds the details card from top to bottom: amount, an optional personal description, an
 * approver-scenario banner, a divider, From, To, an optional payment description, When, the
 * approvers row and payment type. isReadOnly is passed to every text so the whole card switches
 * style together.
 */
@Composable
private fun PaymentDetailsSection(
    paymentReviewData: PaymentReviewData,
    approverScenario: ApproverScenario,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean,
    onShowApprovers: (() -> Unit)? = null,
) {
    Card(
        modifier = modifier
            .testTag("TEST_TAG_PAYMENT_DETAILS_CARD")
            .fillMaxWidth(),
        shape = RoundedCornerShape(MifosTheme.dimens.elevation),
        backgroundColor = MifosTheme.colors.background,
        elevation = MifosTheme.dimens.elevation,
    ) {
        // The amount's top padding is 21dp when read-only and the theme's medium size otherwise.
        Column {
            // Header
            ReviewText(
                text = paymentReviewData.amount,
                modifier = Modifier
                    .padding(top = if (isReadOnly) 21.dp else MifosTheme.dimens.medium)
                    .padding(horizontal = MifosTheme.dimens.medium),
                textStyle = ReviewTextStyle.AMOUNT,
                isTextReadOnly = isReadOnly,
            )

            // The personal description is shown only when it is present and not blank; an empty or
            // whitespace value adds no row or padding.
            paymentReviewData.descriptionForYou
                ?.takeUnless { it.isBlank() }
                ?.let {
                    ReviewText(
                        text = it,
                        modifier = Modifier
                            .padding(top = MifosTheme.dimens.medium)
                            .padding(horizontal = MifosTheme.dimens.medium),
                        textStyle = ReviewTextStyle.REGULAR,
                        isTextReadOnly = isReadOnly,
                    )
                }

            // Approver scenario banner
            when (approverScenario) {
                // Both insufficient-authority cases show the same negative banner. They differ
                // only in the approvers row further down.
                ApproverScenario.INSUFFICIENT_AUTHORITY, ApproverScenario.INSUFFICIENT_AUTHORITY_NO_APPROVERS -> {
                    Spacer(modifier = Modifier.height(MifosTheme.dimens.small))
                    InlineMessage(
                        modifier = Modifier.padding(horizontal = MifosTheme.dimens.medium),
                        style = InlineMessageType.NEGATIVE,
                        title = "Unable to submit your payment",
                        note = "Approvers do not have the necessary permissions to complete this request.",
                    )
                }

                // When the approver lookup failed, a softer warning banner is shown instead of the
                // negative one.
                ApproverScenario.API_UNAVAILABLE -> {
                    Spacer(modifier = Modifier.height(MifosTheme.dimens.small))
                    InlineMessage(
                        modifier = Modifier.padding(horizontal = MifosTheme.dimens.medium),
                        style = InlineMessageType.WARNING,
                        title = "We're unable to load your list of approvers for this payment.",
                    )
                }

                // Sufficient authority needs no banner, so the card goes straight from the
                // description to the divider.
                ApproverScenario.SUFFICIENT_AUTHORITY -> {
                    /* no-op */
                }
            }

            Spacer(modifier = Modifier.height(MifosTheme.dimens.medium))
            // The divider style follows isReadOnly, like the texts around it.
            ReviewDivider(isReadOnly)

            // The From row's second line combines BSB and account number through formatBsbAccount,
            // and its third line shows the balance when one is given. From is shown with the
            // default CLIENT_APPROVED status, so it never gets a status tag.
            PaymentDetailRowWithIcon(
                icon = accountIcon(paymentReviewData.fromPayable),
                label = "From",
                value = paymentReviewData.fromAccount,
                secondaryValue = formatBsbAccount(paymentReviewData.fromAccountBsb, paymentReviewData.fromAccountNumber),
                tertiaryValue = paymentReviewData.fromAccountBalance,
                isReadOnly = isReadOnly,
                errorText = paymentReviewData.serviceErrorFrom,
            )

            // ic_payee is the fallback argument to payableIcon. When the result is the biller
            // logo, its tint is dropped so the logo keeps its own colours.
            val toIcon = payableIcon(paymentReviewData.toPayable, DesignSystemR.drawable.ic_payee)
            // Only the To row passes payeeStatus, so a null status in the data shows "Not saved"
            // here. The confirmation-of-payee warning also appears only on this row.
            PaymentDetailRowWithIcon(
                icon = toIcon,
                // The logo icon is drawn without a tint
                iconTint = if (toIcon == DesignSystemR.drawable.ic_biller_logo) null else MifosTheme.colors.icon,
                label = "To",
                value = paymentReviewData.recipientName,
                secondaryValue = formatBsbAccount(paymentReviewData.bsb, paymentReviewData.accountNumber),
                tertiaryValue = paymentReviewData.toAccountBalance,
                isReadOnly = isReadOnly,
                payeeStatus = paymentReviewData.payeeStatus,
                warningText = paymentReviewData.copWarning,
                errorText = paymentReviewData.serviceErrorTo,
            )

            // A local val lets isNullOrBlank guard the row. The label depends on the recipient:
            // own-account transfers read "Transfer description", and payees and billers read
            // "Description to payee".
            val descriptionForPayment: String? = paymentReviewData.descriptionForPayment
            if (!descriptionForPayment.isNullOrBlank()) {
                val label = if (paymentReviewData.toPayable is Payable.AccountItemData) {
                    "Transfer description"
                } else {
                    "Description to payee"
                }
                PaymentDetailRowWithIcon(
                    icon = DesignSystemR.drawable.ic_description,
                    label = label,
                    value = paymentReviewData.descriptionForPayment,
                    isReadOnly = isReadOnly,
                )
            }

            // Processing information appears as secondary-coloured small text under the payment
            // date.
            PaymentDetailRowWithIcon(
                icon = DesignSystemR.drawable.ic_calendar,
                label = "When",
                value = paymentReviewData.paymentDate,
                note = paymentReviewData.paymentProcessingInfo,
                isReadOnly = isReadOnly,
            )

            // The three whens below decide the approvers row together. In the two authority cases
            // with approvers, it shows a "View approvers" link that opens the sheet. In the same
            // cases without approvers, the label is null and only the icon is drawn. Any other
            // scenario shows plain "No approvers to display" with no click handler.
            val showActionText = when (approverScenario) {
                ApproverScenario.INSUFFICIENT_AUTHORITY, ApproverScenario.SUFFICIENT_AUTHORITY -> onShowApprovers != null
                else -> false
            }
            val actionLabel = when (approverScenario) {
                ApproverScenario.INSUFFICIENT_AUTHORITY, ApproverScenario.SUFFICIENT_AUTHORITY ->
                    if (onShowApprovers != null) "View approvers" else null
                else -> "No approvers to display"
            }
            val actionHandler = when (approverScenario) {
                ApproverScenario.INSUFFICIENT_AUTHORITY, ApproverScenario.SUFFICIENT_AUTHORITY -> onShowApprovers
                else -> null
            }
            // The empty label plus isActionRow selects the single-line action layout whenever
            // actionLabel is non-null.
            PaymentDetailRowWithIcon(
                icon = DesignSystemR.drawable.ic_approvers,
                label = "",
                value = actionLabel,
                isReadOnly = isReadOnly,
                isValueLink = showActionText,
                onValueClick = actionHandler,
                isActionRow = true,
            )

            // Payment type sits outside the icon rows, with large start padding to line up with
            // their text and 20dp at the bottom to close the card.
            Column(
                modifier = Modifier
                    .padding(top = MifosTheme.dimens.medium, bottom = 20.dp)
                    .padding(start = MifosTheme.dimens.large, end = MifosTheme.dimens.medium),
            ) {
                ReviewText(
                    text = "Payment type",
                    textStyle = ReviewTextStyle.REGULAR,
                    isTextReadOnly = isReadOnly,
                )
                Spacer(modifier = Modifier.height(MifosTheme.dimens.extraSmall))
                // The extraSmall spacer above plus this extraSmall top padding give a gap of twice
                // extraSmall between the heading and the value.
                ReviewText(
                    text = paymentReviewData.paymentType,
                    modifier = Modifier.padding(top = MifosTheme.dimens.extraSmall),
                    textStyle = ReviewTextStyle.REGULAR,
                    isTextReadOnly = isReadOnly,
                )
            }
        }
    }
}
