/*
 * Runs a multi-screen flow in Compose Navigation, with seven string routes that each record a page
 * name, show one screen wired to CalroVioViewModel and log a screen view. Screen callbacks only
 * report user actions to the view model, or move backwards with popBackStack or the host's exit
 * callbacks. Forward moves come from view-model state: a LaunchedEffect feeds the published UI
 * state into NavStateCollector, which picks the route. A shared top app bar draws an optional back
 * arrow, a title that fills the free width, and either an action icon with an optional badge or a
 * fixed spacer.
 */
package app.calrovio.view

import F0.p0_2
import analytics2.Analytics
import analytics.createScreenViewData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.calrovio.model.TfuUpdateUiVersion
import kotlinx.coroutines.flow.filterNotNull
import pagename.PageName
import pagename.PageNameEffect
import resources.R
import theme.AppTheme
import app.analytics4.ScreenName
import tracking.ViewScreen
import app.tfn.viewmodel.ExemptionType
import app.tfn.viewmodel.CalroVioViewModel

/**
 * The route names used here must match those in buildNavGraph and NavStateCollector, including the
 * default startDestination. enabled, onAccountsBack and contentOffset are passed down under other
 * names: selectMultipleVisible or showCloseButton, onChangeSelectStatePress or onClickClose, and
 * selectedAccountCount or badgeCount.
 */
@Composable
fun CalroVioNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = "TAX_DETAILS",
    onClickBack: () -> Unit,
    goToDashBoard: () -> Unit,
    viewModel: CalroVioViewModel,
    analytics: Analytics,
    enabled: Boolean = false,
    onAccountsBack: () -> Unit = {},
    contentOffset: Int = 0
) {
    
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // this is the NavGraphBuilder receiver of the NavHost lambda, passed explicitly because
        // buildNavGraph is a plain function and not an extension.
        buildNavGraph(viewModel, navController, enabled, onAccountsBack, contentOffset, analytics, goToDashBoard, this, onClickBack)
    }

    // Navigates whenever the view model publishes a new destination, then clears it
    LaunchedEffect(true) {
        // snapshotFlow emits only when the value differs from the last one, and filterNotNull
        // skips the null that NavStateCollector writes back after each navigation.
        snapshotFlow { viewModel.getUiState() }
            .filterNotNull()
            .collect(NavStateCollector(navController, viewModel))
    }
}

/**
 * Only TAX_DETAILS and the partial-success route receive onClickBack as their exit. The success,
 * error and refresh-error routes receive goToDashBoard instead.
 */
private fun buildNavGraph(
    viewModel: CalroVioViewModel,
    navController: NavHostController,
    enabled: Boolean,
    onAccountsBack: () -> Unit,
    contentOffset: Int,
    analytics: Analytics,
    goToDashBoard: () -> Unit,
    navGraph: NavGraphBuilder,
    onClickBack: () -> Unit
) {
    navGraph.composable("TAX_DETAILS") { backStackEntry: NavBackStackEntry ->
        taxDetailsScreen(viewModel, onClickBack, enabled, onAccountsBack, contentOffset, analytics, backStackEntry)
    }
    navGraph.composable("SELECT_ACCOUNT") { backStackEntry: NavBackStackEntry ->
        selectAccountsScreen(viewModel, navController, enabled, onAccountsBack, contentOffset, analytics, backStackEntry)
    }
    navGraph.composable("REVIEW") { backStackEntry: NavBackStackEntry ->
        reviewScreen(viewModel, navController, enabled, onAccountsBack, contentOffset, analytics, backStackEntry)
    }
    navGraph.composable("TFN_UPDATE_SUCCESS") { backStackEntry: NavBackStackEntry ->
        successScreen(viewModel, goToDashBoard, analytics, backStackEntry)
    }
    navGraph.composable("TFN_UPDATE_PARTIAL_SUCCESS") { backStackEntry: NavBackStackEntry ->
        partialSuccessScreen(viewModel, navController, onClickBack, analytics, backStackEntry)
    }
    navGraph.composable("TFN_UPDATE_ERROR") { backStackEntry: NavBackStackEntry ->
        errorScreen(viewModel, navController, goToDashBoard, analytics, backStackEntry)
    }
    navGraph.composable("TAX_DETAILS_REFRESH_ERROR") { backStackEntry: NavBackStackEntry ->
        refreshErrorScreen(viewModel, goToDashBoard, analytics, backStackEntry)
    }
}

@Composable
private fun taxDetailsScreen(
    viewModel: CalroVioViewModel,
    onBack: () -> Unit,
    enabled: Boolean,
    onAccountsBack: () -> Unit,
    contentOffset: Int,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    PageNameEffect(
        screenName = PageName.m_update_tfn
    )
    
    // The arguments are positional, and several lambdas share the type () -> Unit, so reordering
    // them would swap handlers without a compile error.
    TaxDetails(
        { navigateToUpdateTfn(viewModel, onBack) },
        { onTaxDetailsNext(viewModel) },
        viewModel.getScreenState(),
        viewModel.getLoadingState().value,
        { onSecondaryAction(viewModel) },
        { onTertiaryAction(viewModel) },
        { input -> onTextChanged(viewModel, input) },
        { option -> onSelectionChanged(viewModel, option) },
        enabled,
        onAccountsBack,
        contentOffset
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN.label.createScreenViewData(),
    )
}

private fun onTextChanged(viewModel: CalroVioViewModel, s: String) {
    viewModel.onTfnEntered(s)
}

private fun onSelectionChanged(viewModel: CalroVioViewModel, exemptionType: ExemptionType) {
    viewModel.setSelectedProvision(exemptionType)
}

/**
 * The view model is told about the back tap before onBack runs, so the event is recorded while
 * this flow is still in the foreground.
 */
private fun navigateToUpdateTfn(viewModel: CalroVioViewModel, onBack: () -> Unit) {
    viewModel.onBackClicked(ScreenName.UPDATE_TFN)
    
    onBack()
}

private fun onTaxDetailsNext(viewModel: CalroVioViewModel) {
    viewModel.onTaxDetailsNextClicked()
}

private fun onSecondaryAction(viewModel: CalroVioViewModel) {
    viewModel.onTfnSelected()
}

private fun onTertiaryAction(viewModel: CalroVioViewModel) {
    viewModel.onTaxExemptionSelected()
}

@Composable
private fun selectAccountsScreen(
    viewModel: CalroVioViewModel,
    navController: NavHostController,
    enabled: Boolean,
    onBack: () -> Unit,
    contentOffset: Int,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    PageNameEffect(
        screenName = PageName.m_update_tfn_accounts
    )
    
    SelectAccounts(
        onClickBack = { navigateBackToAccounts(viewModel, navController) },
        onPrimaryBtnClicked = { onAccountsRetry(viewModel) },
        primaryBtnEnabled = viewModel.getLoadingState().value,
        accounts = viewModel.getAccounts2(),
        selectedAccounts = viewModel.getSelectedAccountList(),
        uiVersion = viewModel.uiVersion,
        onAccountSelected = { account -> selectAccount(viewModel, account) },
        selectMultipleVisible = enabled,
        onChangeSelectStatePress = onBack,
        selectedAccountCount = contentOffset
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN_ACCOUNTS.label.createScreenViewData(),
    )
}

/**
 * Pops one entry from the back stack, so the user returns to the previous destination in this
 * host, normally TAX_DETAILS.
 */
private fun navigateBackToAccounts(viewModel: CalroVioViewModel, navController: NavHostController) {
    viewModel.onBackClicked(ScreenName.UPDATE_TFN_ACCOUNTS)
    
    navController.popBackStack()
}

private fun onAccountsRetry(viewModel: CalroVioViewModel) {
    viewModel.onAccountsNextClicked()
}

private fun selectAccount(viewModel: CalroVioViewModel, account: Account) {
    viewModel.toggleAccount(account)
}

@Composable
private fun reviewScreen(
    viewModel: CalroVioViewModel,
    navController: NavHostController,
    enabled: Boolean,
    onBack: () -> Unit,
    contentOffset: Int,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    PageNameEffect(
        screenName = PageName.m_update_tfn_confirm
    )
    
    // isChecked is fed from the loading state. isNewTfn and the displayed status both come from
    // the view model's TFN data.
    review(
        onClickBack = { navigateBackFromReview(viewModel, navController) },
        onPrimaryBtnClicked = { onReviewConfirm(viewModel) },
        isChecked = viewModel.getLoadingState().value,
        isNewTfn = viewModel.canProceedWithTfn(),
        newTaxStatus = viewModel.getTfnDisplayText(),
        selectedAccounts = viewModel.getSelectedAccountList(),
        version = viewModel.uiVersion,
        showCloseButton = enabled,
        onClickClose = onBack,
        badgeCount = contentOffset
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN_CONFIRM.label.createScreenViewData(),
    )
}

private fun navigateBackFromReview(viewModel: CalroVioViewModel, navController: NavHostController) {
    viewModel.onBackClicked(ScreenName.UPDATE_TFN_CONFIRM)
    
    navController.popBackStack()
}

/**
 * This handler does not navigate. Within this code, the only move to the result routes is
 * NavStateCollector reacting to new state.
 */
private fun onReviewConfirm(viewModel: CalroVioViewModel) {
    viewModel.onConfirmClicked()
}

@Composable
private fun successScreen(
    viewModel: CalroVioViewModel,
    onBack: () -> Unit,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    PageNameEffect(
        screenName = PageName.m_update_tfn_acknowledgement
    )
    
    // isPartial reads canProceedWithTfn(), the same call that fills isNewTfn on the review screen.
    showUpdateSuccess(
        onPrimaryBtnClicked = { onGoToAccountsFromSuccess(viewModel, onBack) },
        isPartial = viewModel.canProceedWithTfn()
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN_ACKNOWLEDGEMENT.label.createScreenViewData(),
    )
}

/**
 * Tracks the tap first and then calls onBack. Here onBack is the host's goToDashBoard, so the
 * event fires before the flow is left.
 */
private fun onGoToAccountsFromSuccess(viewModel: CalroVioViewModel, onBack: () -> Unit) {
    viewModel.trackEvent(
        ScreenName.UPDATE_TFN_ACKNOWLEDGEMENT,
        "Go to accounts",
        "update_tfn_tap_goto_accounts"
    )
    
    onBack()
}

@Composable
private fun partialSuccessScreen(
    viewModel: CalroVioViewModel,
    navController: NavHostController,
    onCancel: () -> Unit,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    // Held in one local so that both tracking events and the screen view share one screen name.
    // The page name reuses the acknowledgement value of the success screen.
    val screenName = ScreenName.UPDATE_TFN_PARTIAL_ACKNOWLEDGEMENT
    PageNameEffect(
        screenName = PageName.m_update_tfn_acknowledgement
    )
    
    // The back arrow is shown only for TfuUpdateUiVersion.V1.
    UpdatePartialSuccess(
        showBackButton = viewModel.uiVersion == TfuUpdateUiVersion.V1,
        onClickBack = { onPartialBack(viewModel, navController) },
        onPrimaryBtnClicked = { onPartialTryAgain(viewModel, screenName, navController) },
        onSecondaryBtnClicked = { onPartialCancel(viewModel, screenName, onCancel) },
        taxUpdatedStatusOfAccounts = viewModel.getAccountStatuses()
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = screenName.label.createScreenViewData(),
    )
}

private fun onPartialBack(viewModel: CalroVioViewModel, navController: NavHostController) {
    viewModel.trackCategoryEvent("update_tfn_tap_back")
    
    navController.popBackStack()
}

private fun onPartialTryAgain(
    viewModel: CalroVioViewModel,
    screenName: ScreenName,
    navController: NavHostController
) {
    viewModel.trackEvent(
        screenName,
        "Try again",
        "update_partial_success_tap_try_again"
    )
    
    // With inclusive false, every entry above TAX_DETAILS is popped and TAX_DETAILS itself stays,
    // keeping its entered data. If TAX_DETAILS is not on the stack, the call returns false and
    // nothing is popped.
    navController.popBackStack("TAX_DETAILS", false)
}

private fun onPartialCancel(
    viewModel: CalroVioViewModel,
    screenName: ScreenName,
    onCancel: () -> Unit
) {
    viewModel.trackEvent(
        screenName,
        "Cancel",
        "update_tfn_partial_success_tap_cancel"
    )
    
    // onCancel is the host's onClickBack, so cancelling leaves the whole flow.
    onCancel()
}

@Composable
private fun errorScreen(
    viewModel: CalroVioViewModel,
    navController: NavHostController,
    onBack: () -> Unit,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    // The title and message come from string resources. The secondary button exits to the
    // dashboard, while back and retry stay inside the host.
    showCalroVioError(
        showBack = viewModel.uiVersion == TfuUpdateUiVersion.V1,
        primaryLabel = stringResource(R.string.error_title),
        secondaryLabel = stringResource(R.string.error_message),
        onClickBack = { onErrorBack(viewModel, navController) },
        onPrimaryBtnClicked = { onErrorRetry(navController, viewModel) },
        onSecondaryBtnClicked = { onErrorGoToAccounts(viewModel, onBack) }
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN_ERROR.label.createScreenViewData(),
    )
}

private fun onErrorBack(viewModel: CalroVioViewModel, navController: NavHostController) {
    viewModel.trackCategoryEvent("update_tfn_tap_back")
    
    navController.popBackStack()
}

/**
 * The error entry is popped before the retry starts, so any navigation driven by the retry's new
 * state lands on the earlier screen rather than stacking on the error.
 */
private fun onErrorRetry(navController: NavHostController, viewModel: CalroVioViewModel) {
    navController.popBackStack()
    viewModel.onTryAgainClicked()
}

private fun onErrorGoToAccounts(viewModel: CalroVioViewModel, onBack: () -> Unit) {
    viewModel.trackEvent(
        ScreenName.UPDATE_TFN_ERROR,
        "Go to accounts",
        "update_tfn_tap_goto_accounts"
    )
    
    onBack()
}

@Composable
private fun refreshErrorScreen(
    viewModel: CalroVioViewModel,
    onBack: () -> Unit,
    analytics: Analytics,
    backStackEntry: NavBackStackEntry
) {
    // There is no back arrow, and onClickBack does nothing, so the single button leading out to
    // the dashboard is the only way forward.
    showCalroVioError(
        showBack = false,
        primaryLabel = stringResource(R.string.error_message),
        onClickBack = {},
        onPrimaryBtnClicked = { onRefreshErrorGoToAccounts(viewModel, onBack) }
    )
    
    ViewScreen(
        screenAnalytics = analytics,
        screenViewEvent = ScreenName.UPDATE_TFN_ERROR.label.createScreenViewData(),
    )
}

/**
 * Uses the two-argument form of trackEvent, unlike the other go-to-accounts handlers, which also
 * pass an event identifier.
 */
private fun onRefreshErrorGoToAccounts(viewModel: CalroVioViewModel, onBack: () -> Unit) {
    viewModel.trackEvent(
        ScreenName.UPDATE_TFN_ERROR,
        "Go to accounts"
    )
    
    onBack()
}

/**
 * The action area appears only when showSubtitle is true, and subtitle is drawn as a badge only
 * when it is non-null and non-empty.
 */
@Composable
fun CalroVioTopAppBar(
    onClickBack: () -> Unit,
    title: String,
    showBack: Boolean = true,
    showSubtitle: Boolean = false,
    onAction: () -> Unit = {},
    subtitle: String? = null
) {
    // Elevation is set to zero so the bar draws no shadow.
    TopAppBar(
        backgroundColor = AppTheme.colors.primary,
        modifier = E.P0_2.c(Modifier),
        elevation = 0.dp,
        content = {
            topAppBarContent(showBack, onClickBack, title, showSubtitle, onAction, subtitle, this)
        }
    )
}

/**
 * Takes the RowScope of TopAppBar as a plain parameter, because Modifier.weight can only be built
 * inside that scope.
 */
@Composable
private fun topAppBarContent(
    showBack: Boolean,
    onClickBack: () -> Unit,
    title: String,
    showSubtitle: Boolean,
    onAction: () -> Unit,
    subtitle: String?,
    scope: RowScope
) {
    if (showBack) {
        IconButton(onClick = onClickBack) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
    
    // weight(1f) lets the title take all width left over by the back button and the trailing slot,
    // so centred text is centred within that remaining space.
    val titleModifier = with(scope) { Modifier.weight(1f) }
    Text(
        text = title,
        modifier = titleModifier,
        color = AppTheme.colors.onPrimary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.appBarTitle
    )
    
    if (showSubtitle) {
        val subtitleModifier = Modifier.padding(
            top = 10.dp,
            bottom = 10.dp
        )
        // The Box stacks the badge over the action icon, so the badge can be aligned inside the
        // icon's area.
        Box(modifier = subtitleModifier, contentAlignment = y0.e_2.a.o()) {
            IconButton(onClick = onAction) {
                Icon(imageVector = Icons.Filled.Email, contentDescription = null)
            }
            // A null or empty subtitle draws no badge, leaving the plain icon.
            if (!subtitle.isNullOrEmpty()) {
                // Subtitle shown as a round badge over the action icon
                C5Badge@ Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(end = AppTheme.spacing.badgeOffset)
                        .align(y0.e_2.a.n())
                        .clip(CircleShape)
                        .background(p0_2.b.i())
                        .padding(horizontal = AppTheme.spacing.badgePadding),
                    color = p0_2.b.l(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.badgeLabel
                )
            }
        }
    } else {
        // A Material IconButton is 48 dp by default, so this 48 dp spacer matches a back arrow on
        // the left. With both present, the weighted title is centred across the whole bar.
        Spacer(
            modifier = androidx.compose.foundation.layout.E_2.w(
                Modifier,
                48.dp
            )
        )
    }
}
