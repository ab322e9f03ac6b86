/*
 * Renders the consent details screen as a Compose UI and exposes its sheet for data sharing status
 * info. ConsentDetailsScreen reads one ConsentDetailsUiState and picks between a full-screen error
 * and a scaffold, based on the linked accounts status. The scaffold stacks an optional consent
 * summary card, an optional shared-data link and, on success, a card listing linked accounts.
 * Every user action is passed up through the callback parameters, so the screen holds no business
 * state. The one local state lives in each account row, which remembers its own flag for the info
 * bottom sheet and opens that sheet itself.
 */
package consent.details

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem
import kotlinx.coroutines.launch
import mqui.compose.Avatar
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.MqDivider
import mqui.compose.MqPill
import mqui.compose.MqSpinner
import mqui.compose.MqStickyButton
import mqui.compose.SpinnerSize
import mqui.compose.Tone
import mqui.compose.Variant
import mqui.compose.WidthMode
import app.ui.theme.MqTheme
import app.constants2.FeatureTextIds
import app.constants2.ResultCodeGroupB
import app.compose.CommonTopAppBar
import app.compose.FullScreenError
import app.compose.LocalImageLoader
import design.DesignIcons
import app.icons.IconResources
import repository.titleCaseWords

/**
 * Stateless entry point: all it shows comes from uiState, and all clicks go to the caller's
 * lambdas. linkedAccountsStatus is read twice: once to choose error or scaffold, and again inside
 * the scaffold to choose the account-area content.
 */
@Composable
fun ConsentDetailsScreen(
    uiState: ConsentDetailsUiState,
    snackBarHostState: SnackbarHostState,
    onBackClick: () -> Unit,
    onViewSharedDataClick: () -> Unit,
    onLookingForOtherAccountsClick: () -> Unit,
    onAccountItemClick: (item: LinkedAccountItem) -> Unit,
    onAccountDisableClick: (item: LinkedAccountItem) -> Unit,
    onStopSharingClick: () -> Unit,
    onManageAccessClick: () -> Unit,
) {
    // The when is exhaustive over the four statuses handled here, so an Error status replaces the
    // whole scaffold, top bar included. NotLoaded, Loading and Success all share the same
    // scaffold.
    when (val status = uiState.linkedAccountsStatus) {
        is LinkedAccountsStatus.Error -> {
            // The error screen needs only title, subtitle and button text from the status; it gets
            // onBackClick and never the retry or other callbacks.
            ConsentDetailsErrorScreen(
                title = status.title,
                subtitle = status.subtitle,
                actionButtonText = status.actionButtonText,
                onBackClick = onBackClick,
            )
        }

        is LinkedAccountsStatus.NotLoaded,
        is LinkedAccountsStatus.Loading,
        is LinkedAccountsStatus.Success,
        -> Scaffold(
            modifier = Modifier,
            topBar = {
                CommonTopAppBar(
                    title = uiState.title,
                    onNavigationClick = onBackClick,
                )
            },
            bottomBar = {
                if (uiState.showStopSharingButton || uiState.showManageAccessButton) {
                    // The sticky bar holds both buttons whenever either flag is true, each enabled
                    // by its own flag. With showStopSharingButton true and showManageAccessButton
                    // false, Manage access is still drawn but disabled rather than hidden. With
                    // both flags false, the bottom bar is empty.
                    MqStickyButton(
                        primaryText = stringResource(FeatureTextIds.stopSharing),
                        primaryTestTag = "STOP_SHARING_TEST_TAG",
                        primaryEnabled = uiState.showStopSharingButton,
                        primaryOnClick = onStopSharingClick,
                        secondaryText = stringResource(FeatureTextIds.manageAccess),
                        secondaryTestTag = "MANAGE_ACCESS_TEST_TAG",
                        secondaryEnabled = uiState.showManageAccessButton,
                        secondaryOnClick = onManageAccessClick,
                    )
                }
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarHostState,
                    snackbar = { snackbarData -> Snackbar(snackbarData) },
                )
            },
            backgroundColor = MqTheme.colors.background,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .testTag("CONSENT_DETAILS_PAGE_TEST_TAG")
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
            ) {
                // With no consent section data, the summary card is skipped. The account list
                // header below then falls back to an empty string.
                uiState.tpaConsentSectionUiData?.let {
                    ConsentSection(
                        data = it,
                        modifier = Modifier
                            .padding(
                                horizontal = MqTheme.space.large,
                                vertical = MqTheme.space.extraLarge,
                            )
                    )
                }
                // The shared-data link needs both a non-null label and showViewSharedDataSection.
                // A label alone, or the flag alone, draws nothing, and the trailing spacer is
                // skipped too.
                uiState.sharedDataSectionLabel?.let {
                    if (uiState.showViewSharedDataSection) {
                        ViewSharedDataSection(
                            label = it,
                            onClick = onViewSharedDataClick,
                            modifier = Modifier.padding(horizontal = MqTheme.space.large)
                        )
                        // This spacer belongs to the link, so there is no extra gap when the link
                        // is hidden.
                        Spacer(Modifier.height(MqTheme.space.large))
                    }
                }
                // This second when is scoped to the account area. Error cannot reach here, because
                // the outer when handles it, and NotLoaded falls into the empty else, so nothing
                // is drawn below the sections above.
                when (val linkedAccountsStatus = uiState.linkedAccountsStatus) {
                    is LinkedAccountsStatus.Loading -> {
                        // The spinner is centred across the full width and padded the same way as
                        // the list it stands in for.
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = MqTheme.space.large)
                                    .padding(top = MqTheme.space.medium),
                            contentAlignment = Alignment.Center,
                        ) {
                            MqSpinner(size = SpinnerSize.M, variant = Variant.BRAND)
                        }
                    }

                    is LinkedAccountsStatus.Success -> {
                        // A Success with an empty list draws nothing at all. That hides the
                        // section header and the "Looking for other accounts?" button as well,
                        // whatever showLookingForOtherAccountsButton says.
                        if (linkedAccountsStatus.linkedAccounts.isNotEmpty()) {
                            // Row clicks are wired only when isAccountItemClickable is true.
                            // Passing null makes each row drop its clickable modifier, while the
                            // Disable button stays wired either way.
                            LinkedAccountsSuccessContent(
                                accounts = linkedAccountsStatus.linkedAccounts,
                                sectionLabel = uiState.tpaConsentSectionUiData?.consentSectionTitle.orEmpty(),
                                showLookingForOtherAccounts = uiState.showLookingForOtherAccountsButton,
                                onLookingForOtherAccountsClick = onLookingForOtherAccountsClick,
                                onAccountItemClick = if (uiState.isAccountItemClickable) onAccountItemClick else null,
                                onAccountDisableClick = onAccountDisableClick,
                            )
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}

/**
 * Draws the summary card at the top. Its content depends on which ConsentSectionUiData subtype
 * arrives: a name and an "Individual" caption, or a platform block with avatar, consent type and
 * optional extra lines.
 */
@Composable
private fun ConsentSection(
    data: ConsentSectionUiData,
    modifier: Modifier = Modifier,
) {
    // The shadow comes from Modifier.shadow with the same rounded shape, and the Surface's own
    // elevation is set to 0.dp, so the card carries only the modifier's shadow.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(MqTheme.space.small)),
        shape = RoundedCornerShape(MqTheme.space.small),
        color = MqTheme.colors.surface,
        elevation = 0.dp,
    ) {
        // The avatar sits on the left and the text column on the right, both centred vertically in
        // the padded row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MqTheme.space.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The when over data is exhaustive over the two subtypes shown, Individual and
            // Platform.
            when (data) {
                is ConsentSectionUiData.Individual -> {
                    // titleCaseWords can return null here, and the avatar then gets an empty
                    // string as its text.
                    Avatar(
                        content = AvatarContent.Text(titleCaseWords(data.fullName) ?: ""),
                        size = AvatarSize.L,
                        surface = AvatarSurface.L0,
                    )
                    // This fixed gap separates the avatar from the name column; the Platform
                    // branch uses the same one.
                    Spacer(Modifier.width(MqTheme.space.medium))
                    Column {
                        // The name is shown as given, while the avatar text above is derived from
                        // it by titleCaseWords.
                        Text(
                            text = data.fullName,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.title,
                        )
                        Spacer(Modifier.height(MqTheme.space.extraSmall))
                        // This caption is a hard-coded literal, unlike the button labels, which
                        // come from string resources.
                        Text(
                            text = "Individual",
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption,
                        )
                    }
                }
                is ConsentSectionUiData.Platform -> {
                    // With a non-null logoUrl the avatar loads that image through the image loader
                    // from the composition local. The same drawable is used for the placeholder
                    // and for load errors, so a slow image and a failed one look the same.
                    val avatarContent: AvatarContent =
                        data.logoUrl?.let {
                            AvatarContent.ExternalImage(
                                imageLoader = LocalImageLoader.current,
                                url = it,
                                contentDescription = "platform icon",
                                placeholderDrawable = ResultCodeGroupB.placeholder,
                                errorDrawable = ResultCodeGroupB.placeholder,
                            )
                        }
                            ?: run {
                                // With no logo URL the avatar falls back to text from the platform
                                // name, or to an empty string when titleCaseWords yields null.
                                AvatarContent.Text(titleCaseWords(data.platformName) ?: "")
                            }
                    // The avatar is sized and surfaced the same as in the Individual branch, so
                    // both card types line up.
                    Avatar(
                        content = avatarContent,
                        size = AvatarSize.L,
                        surface = AvatarSurface.L0,
                    )
                    Spacer(Modifier.width(MqTheme.space.medium))
                    Column {
                        // The platform name uses the subtitle style, while the Individual name
                        // uses title.
                        Text(
                            text = data.platformName,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.subtitle,
                        )
                        Spacer(Modifier.height(MqTheme.space.extraSmall))
                        // consentType is always shown, while dateRange and creator below are
                        // optional.
                        Text(
                            text = data.consentType,
                            color = MqTheme.colors.textTertiary,
                            style = MqTheme.typography.body,
                        )
                        // A null or empty dateRange hides both the text and its spacer, so no
                        // blank gap is left. The isNullOrEmpty check also lets data.dateRange be
                        // passed as a non-null String.
                        if (!data.dateRange.isNullOrEmpty()) {
                            Spacer(Modifier.height(MqTheme.space.extraSmall))
                            Text(
                                text = data.dateRange,
                                color = MqTheme.colors.textTertiary,
                                style = MqTheme.typography.body,
                            )
                        }
                        // creator follows the same rule as dateRange: each optional line brings
                        // its own spacer, so the gaps stay even whichever lines appear.
                        if (!data.creator.isNullOrEmpty()) {
                            Spacer(Modifier.height(MqTheme.space.extraSmall))
                            Text(
                                text = data.creator,
                                color = MqTheme.colors.textTertiary,
                                style = MqTheme.typography.body,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A bottom sheet with a close icon, a title and a description, all taken from string resource ids.
 * The caller owns the SheetState and decides when the sheet is in composition; onDismiss is how
 * the sheet asks to be removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataSharingStatusInfoModal(
    state: SheetState,
    @StringRes titleId: Int,
    @StringRes descriptionId: Int,
    onDismiss: () -> Unit,
) {
    // This scope runs the suspending hide() from a click handler, which cannot suspend itself. It
    // is tied to this composable, so leaving composition cancels a running hide.
    val scope = rememberCoroutineScope()
    // Swipe-down and scrim taps go through onDismissRequest straight to onDismiss. Only the close
    // icon below animates the sheet out first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = RoundedCornerShape(topStart = MqTheme.space.medium, topEnd = MqTheme.space.medium),
        containerColor = MqTheme.colors.sheetBackground,
    ) {
        // The bottom sheet lays out its own top area, so padding is set only on start, end and
        // bottom. Spacing between the icon and the two texts comes from the arrangement.
        Column(
            modifier = Modifier
                .padding(
                    start = MqTheme.space.large,
                    end = MqTheme.space.large,
                    bottom = MqTheme.space.large,
                ),
            verticalArrangement = Arrangement.spacedBy(MqTheme.space.large),
        ) {
            // The close icon is a plain clickable Icon sized to the large space token, not a
            // button, so its touch area is only that size.
            Icon(
                painter = painterResource(IconResources.close),
                contentDescription = "close icon",
                modifier =
                    Modifier
                        .size(MqTheme.space.large)
                        .clickable {
                            // Hide the sheet first and only dismiss once it is no longer visible.
                            scope.launch {
                                // hide() suspends until the hide animation finishes or the job is
                                // cancelled.
                                state.hide()
                            }.invokeOnCompletion {
                                // invokeOnCompletion also runs when the job is cancelled. If the
                                // sheet is still visible at that point, this check skips
                                // onDismiss, so the caller never removes a sheet that is still on
                                // screen.
                                if (!state.isVisible) {
                                    onDismiss()
                                }
                            }
                        },
            )
            // The title resource comes from the same id the account row shows as its status line.
            Text(
                text = stringResource(titleId),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.headline,
            )
            // The description uses the secondary text colour, set apart from the primary-coloured
            // title.
            Text(
                text = stringResource(descriptionId),
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.body,
            )
        }
    }
}

/**
 * Draws one linked account: name, number, holder, status line with optional info icon, pills, and
 * trailing actions. Each row owns its sheet state and modal flag, so opening the info sheet on one
 * row does not affect any other row.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
private fun LinkedAccountItemRow(
    modifier: Modifier = Modifier,
    item: LinkedAccountItem,
    onInfoClick: ((item: LinkedAccountItem) -> Unit)? = null,
    onAccountDisableClick: ((item: LinkedAccountItem) -> Unit),
) {
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A plain remember, not rememberSaveable, holds the modal flag, so an open sheet does not
    // survive recreation of the screen.
    var isInfoModalShown by remember { mutableStateOf(false) }
    // These item properties are copied into locals so that the null checks below smart-cast them
    // to Int for the modal's parameters.
    val dataSharingStatusTextId = item.dataSharingStatusTextId
    val infoDescriptionId = item.infoDescriptionId
    // Only the info icon sets the flag, and that icon exists only when both ids are non-null, so
    // in practice the id checks just satisfy the types.
    if (isInfoModalShown && dataSharingStatusTextId != null && infoDescriptionId != null) {
        DataSharingStatusInfoModal(
            state = sheetState,
            titleId = dataSharingStatusTextId,
            descriptionId = infoDescriptionId,
            onDismiss = { isInfoModalShown = false },
        )
    }
    // The whole row is tappable only when a callback was passed and tpaAuthorityLevels is
    // non-empty. Otherwise a bare Modifier is used, with no ripple and no click handling.
    Box(
        modifier =
            if (onInfoClick != null && item.tpaAuthorityLevels.isNotEmpty()) {
                // This callback is the screen's account item click, passed down under the
                // onInfoClick name. It does not open the info sheet.
                Modifier.clickable { onInfoClick(item) }
            } else {
                Modifier
            },
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = MqTheme.space.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all width not taken by the trailing actions, which
            // keeps the Disable button and chevron at the end.
            Column(modifier = Modifier.weight(1f)) {
                // An empty accountName drops both the text and its spacer, so the number moves to
                // the top.
                if (item.accountName.isNotEmpty()) {
                    Text(
                        text = item.accountName,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.titleSmall,
                    )
                    Spacer(Modifier.height(MqTheme.space.extraSmall))
                }
                // accountNumber is shown whenever it is non-null, even when empty, and no spacer
                // of its own comes before it.
                item.accountNumber?.let {
                    Text(
                        text = it,
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body,
                    )
                }
                // The holder line appears only when non-null and non-empty, with its spacer placed
                // above it.
                item.accountHolder?.takeIf { it.isNotEmpty() }?.let {
                    Spacer(Modifier.height(MqTheme.space.extraSmall))
                    Text(
                        text = it,
                        color = MqTheme.colors.textTertiary,
                        style = MqTheme.typography.caption,
                    )
                }
                // The status line and any info icon depend on dataSharingStatusTextId. A row with
                // an info description but no status text shows no icon and so can never open the
                // sheet.
                if (item.dataSharingStatusTextId != null) {
                    Spacer(Modifier.height(MqTheme.space.extraSmall))
                    Row {
                        Text(
                            text = item.dataSharingStatusTextId.let { stringResource(it) },
                            color = MqTheme.colors.textTertiary,
                            style = MqTheme.typography.body,
                        )
                        // The icon sits in the status Row right after the text. Padding comes
                        // before clickable, so taps count only on the icon itself, not its
                        // padding.
                        if (item.infoDescriptionId != null) {
                            Icon(
                                painter = painterResource(DesignIcons.info),
                                contentDescription = "info icon",
                                modifier =
                                    Modifier
                                        .testTag("CONSENT_ACCOUNT_ITEM_INFO_TEST_TAG_${item.resourceId}")
                                        .padding(horizontal = MqTheme.space.small)
                                        .clickable {
                                            // Setting the flag recomposes this row and puts
                                            // DataSharingStatusInfoModal in composition. Its
                                            // onDismiss sets the flag back to false.
                                            isInfoModalShown = true
                                        },
                            )
                        }
                    }
                }
                // With no pills, both the FlowRow and its spacer are skipped.
                if (item.pills.isNotEmpty()) {
                    Spacer(Modifier.height(MqTheme.space.small))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(MqTheme.space.small),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.small),
                    ) {
                        // Shows at most three pills, followed by a count of the rest.
                        val maxVisible = 3
                        // With five pills this shows the first three, then "+2 more". With exactly
                        // three, no count pill is added.
                        item.pills.take(maxVisible).forEach { label ->
                            MqPill(label = label, tone = Tone.DEFAULT)
                        }
                        // The count pill is added inside the same FlowRow, so it wraps with the
                        // others and uses the same spacing and tone.
                        if (item.pills.size > maxVisible) {
                            MqPill(label = "+${item.pills.size - maxVisible} more", tone = Tone.DEFAULT)
                        }
                    }
                }
            }
            // The trailing actions are grouped in their own Row, so the Disable button and the
            // chevron keep the small gap between them.
            Row(
                horizontalArrangement = Arrangement.spacedBy(MqTheme.space.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Disable calls back with the whole item. The Box's row click is separate, so
                // Disable works even when the row is not clickable.
                if (item.showDisableButton) {
                    MqButton(
                        modifier = Modifier
                            .testTag("CONSENT_ACCOUNT_ITEM_DISABLE_TEST_TAG_${item.resourceId}"),
                        text = "Disable",
                        variant = ButtonVariant.TEXT,
                        widthMode = WidthMode.FLUID,
                        onClick = { onAccountDisableClick(item) },
                    )
                }
                // The chevron is shown only through showArrowIcon, apart from whether the row is
                // actually clickable.
                if (item.showArrowIcon) {
                    Icon(
                        painter = painterResource(IconResources.chevron),
                        contentDescription = "View details",
                        tint = MqTheme.colors.iconSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the linked accounts section: a header, a card with one row per account and dividers
 * between them, and an optional text button below. It is only called with a non-empty list.
 */
@Composable
private fun LinkedAccountsSuccessContent(
    modifier: Modifier = Modifier,
    accounts: List<LinkedAccountItem>,
    sectionLabel: String,
    showLookingForOtherAccounts: Boolean,
    onLookingForOtherAccountsClick: () -> Unit,
    onAccountItemClick: ((item: LinkedAccountItem) -> Unit)? = null,
    onAccountDisableClick: (item: LinkedAccountItem) -> Unit,
) {
    // The modifier parameter is applied only to this outer column; the inner parts use fresh
    // modifiers.
    Column(modifier = modifier.fillMaxWidth()) {
        // The header text comes from the consent section title and can be empty. It is still drawn
        // with its bottom padding, which leaves a gap.
        Text(
            text = sectionLabel,
            modifier = Modifier.padding(
                start = MqTheme.space.large,
                end = MqTheme.space.large,
                bottom = MqTheme.space.medium,
            ),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.title,
        )
        // The card uses the same shadow-plus-zero-elevation pattern as the summary card, but on
        // surfaceSecondary, so the list looks apart from it.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.large)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(MqTheme.space.small)),
            shape = RoundedCornerShape(MqTheme.space.small),
            color = MqTheme.colors.surfaceSecondary,
            elevation = 0.dp,
        ) {
            // The test tag sits on the inner column holding the rows, so tests find the list apart
            // from the header and button.
            Column(
                modifier =
                    Modifier
                        .padding(vertical = MqTheme.space.small)
                        .testTag("CONSENT_ACCOUNT_LIST_TEST_TAG")
            ) {
                // With three accounts, dividers are drawn after indices 0 and 1 but not after
                // index 2, so none trails the last row.
                accounts.forEachIndexed { index, item ->
                    LinkedAccountItemRow(
                        modifier = Modifier.padding(horizontal = MqTheme.space.medium),
                        item = item,
                        onInfoClick = onAccountItemClick,
                        onAccountDisableClick = onAccountDisableClick,
                    )
                    // size - 1 is safe here because the screen never calls this composable with an
                    // empty list.
                    if (index < accounts.size - 1) {
                        MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.medium))
                    }
                }
            }
        }
        // The button and the spacer above it appear only with the flag set. The closing spacer
        // below is always drawn.
        if (showLookingForOtherAccounts) {
            Spacer(Modifier.height(MqTheme.space.small))
            // The button text is a hard-coded literal, not a string resource, and the click goes
            // straight to the screen-level callback.
            MqButton(
                modifier = Modifier
                    .padding(horizontal = MqTheme.space.large)
                    .testTag("LOOKING_FOR_OTHER_ACCOUNTS_TEST_TAG"),
                text = "Looking for other accounts?",
                variant = ButtonVariant.TEXT,
                widthMode = WidthMode.FLUID,
                onClick = onLookingForOtherAccountsClick,
            )
        }
        // This closing spacer is always drawn, flag or not.
        Spacer(Modifier.height(MqTheme.space.medium))
    }
}

/**
 * A full-width tappable card with a label and a chevron. label is a string resource id, resolved
 * here with stringResource.
 */
@Composable
private fun ViewSharedDataSection(
    @StringRes label: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag goes on the Surface, the card's outermost node, so tests target the whole card.
    Surface(
        modifier = modifier
            .testTag("VIEW_SHARED_DATA_TEST_TAG")
            .fillMaxWidth()
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(MqTheme.space.small)),
        shape = RoundedCornerShape(MqTheme.space.small),
        color = MqTheme.colors.surface,
        elevation = 0.dp,
    ) {
        // clickable comes before padding, so the padded area is tappable too and the ripple fills
        // the card's inner width.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .padding(MqTheme.space.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label takes the remaining width, which pushes the chevron to the end.
            Text(
                text = stringResource(label),
                modifier = Modifier.weight(1f),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.titleSmall,
            )
            // This chevron matches the one on account rows, and here it always shows.
            Icon(
                painter = painterResource(IconResources.chevron),
                contentDescription = "View shared data",
                tint = MqTheme.colors.iconSecondary,
            )
        }
    }
}

/**
 * Maps the error status fields onto the shared full-screen error. subtitle may be null and is
 * passed as the error message.
 */
@Composable
private fun ConsentDetailsErrorScreen(
    title: String,
    subtitle: String?,
    actionButtonText: String,
    onBackClick: () -> Unit,
) {
    // The action button and the navigation icon both run onBackClick, so either one leaves the
    // screen and neither retries.
    FullScreenError(
        iconResId = IconResources.error,
        errorTitle = title,
        errorMessage = subtitle,
        actionButtonText = actionButtonText,
        onClickActionButton = onBackClick,
        onClickNavigation = onBackClick,
    )
}
