/*
 * Builds the Compose navigation graph for a flow of connection and consent screens, all driven by
 * one shared TpaViewModel whose state each destination reads. TpaNavigation creates the controller
 * and passes the view model, analytics and the external-website callbacks to buildNavGraph, which
 * maps each route string to a private screen composable. Screens move forward in one of two ways:
 * a click handler navigates directly, or the view model raises a show-flag that the screen reads
 * during composition, navigates on, and then reports back through a view-model call. Many back
 * actions record a "Back" click through trackScreenClick before popping the stack or finishing the
 * activity. Several screens show a snackbar from a LaunchedEffect keyed on a success or error
 * flag.
 */
package tpa.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.onboarding.model.TextResourceSet
import app.platformdetails.ui.PlatformDetailsScreen
import app.resources5.ResourceIds
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.tpa.state.TpaViewModel
import app.ui.state2.AccountsSection
import app.ui.state2.ContentSection
import app.ui.state2.genericDetailsAndHelpScreen
import app.ui.state2.GenericDetailsAndHelpScreenUiState
import app.ui.state2.GenericStopSharingScreen
import app.ui.state2.GenericTpaOptionScreen
import app.ui.state2.GenericTpaOptionScreenUiState
import app.ui.state2.HelpCentreSection
import app.util3.ImmutableList
import app.util3.ScreenTransitions
import app.util3.composableWithTransitions
import app.util3.requireStringArgument
import cdr.drarivo.view.CdrDrariVoUi
import commonstrings.CommonStringIds
import consent.details.ConsentDetailsScreen
import app.compose.ComposeFullScreenError
import app.resources3.Strings as ErrorStringIds
import icons.IconResources
import Is.FeatureStringIds
import sharing.ui.SharedDataDetailsScreen
import tpa.landing.TpaLandingPageScreen
import tpa.mapping.consentDetailsLabel
import tpa.mapping.consentDetailsText
import analytics2.Analytics
import analytics2.createScreenViewData
import analytics2.trackScreenClick

/**
 * Parameters are forwarded one to one into buildNavGraph under new names. For example,
 * onLookingForAnotherPersonHelpWebsiteOpen becomes openGetAnotherPersonToChooseHelp, which only
 * the LOOKING_OTHER_ACCOUNTS destination invokes.
 */
@Composable
fun TpaNavigation(
    tpaViewModel: TpaViewModel,
    analytics: Analytics,
    finishActivity: () -> Unit,
    onAuthorityTypesHelpWebsiteOpen: () -> Unit,
    onConnectionTypeHelpWebsiteOpen: (Int) -> Unit,
    onManageAccessHelpWebsiteOpen: () -> Unit,
    onLookingForAnotherPersonHelpWebsiteOpen: () -> Unit,
    onCdrPolicyWebsiteOpen: () -> Unit
) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // built by the screens below survives changes in view-model state.
    val navController = rememberNavController()
    // The start route must match a route registered in buildNavGraph. MAIN_LANDING does, and its
    // back handling finishes the activity rather than popping.
    NavHost(
        navController = navController,
        startDestination = "MAIN_LANDING"
    ) {
        buildNavGraph(
            viewModel = tpaViewModel,
            navController = navController,
            analytics = analytics,
            finishActivity = finishActivity,
            openCdrPolicyWebsite = onCdrPolicyWebsiteOpen,
            openGetAnotherPersonToChooseHelp = onLookingForAnotherPersonHelpWebsiteOpen,
            openAuthorityTypesHelp = onAuthorityTypesHelpWebsiteOpen,
            openManageAccessHelpWebsite = onManageAccessHelpWebsiteOpen,
            openConnectionTypesInfo = onConnectionTypeHelpWebsiteOpen
        )
    }
}

/**
 * Registers thirteen routes. These strings are the only link to the navigate and popBackStack
 * calls in the screens, so renaming one means changing every matching call, such as the
 * PLATFORM_DETAILS target that consentStopScreen pops back to.
 */
private fun NavGraphBuilder.buildNavGraph(
    viewModel: TpaViewModel,
    navController: NavHostController,
    analytics: Analytics,
    finishActivity: () -> Unit,
    openCdrPolicyWebsite: () -> Unit,
    openGetAnotherPersonToChooseHelp: () -> Unit,
    openAuthorityTypesHelp: () -> Unit,
    openManageAccessHelpWebsite: () -> Unit,
    openConnectionTypesInfo: (Int) -> Unit
) {
    composableWithTransitions("MAIN_LANDING") {
        mainLandingScreen(
            viewModel = viewModel,
            navController = navController,
            analytics = analytics,
            finishActivity = finishActivity
        )
    }
    composableWithTransitions("PLATFORM_DETAILS") {
        platformDetailsScreen(
            viewModel = viewModel,
            analytics = analytics,
            navController = navController
        )
    }
    composableWithTransitions("CONSENT_DETAILS") {
        consentDetailsScreen(
            viewModel = viewModel,
            navController = navController,
            finishActivity = finishActivity,
            analytics = analytics
        )
    }
    composableWithTransitions("SHARED_DATA_DETAILS") {
        sharedDataDetailsScreen(
            analytics = analytics,
            navController = navController,
            viewModel = viewModel,
            openCdrPolicyWebsite = openCdrPolicyWebsite
        )
    }
    composableWithTransitions("SHARING_DATA_HISTORY_DETAILS") {
        cdrHistoryScreen(
            navController = navController,
            viewModel = viewModel,
            analytics = analytics
        )
    }
    composableWithTransitions("ACCOUNT_DISABLE") {
        accountDisableScreen(
            viewModel = viewModel,
            navController = navController,
            analytics = analytics
        )
    }
    composableWithTransitions("CONSENT_STOP") {
        consentStopScreen(
            viewModel = viewModel,
            navController = navController,
            analytics = analytics
        )
    }
    composableWithTransitions("LOOKING_OTHER_ACCOUNTS") {
        lookingOtherAccountsScreen(
            analytics = analytics,
            navController = navController,
            viewModel = viewModel,
            openGetAnotherPersonToChooseHelp = openGetAnotherPersonToChooseHelp
        )
    }
    composableWithTransitions("ACCOUNT_AUTHORITY_LIST") {
        accountAuthorityListScreen(
            analytics = analytics,
            navController = navController,
            viewModel = viewModel
        )
    }
    composableWithTransitions("AUTHORITY_DETAILS") {
        authorityDetailsScreen(
            viewModel = viewModel,
            analytics = analytics,
            navController = navController,
            openAuthorityTypesHelp = openAuthorityTypesHelp
        )
    }
    // MANAGE_ACCESS and CONNECTION_TYPES pass an explicit SlideInFromEnd transition; the other
    // routes use whatever default composableWithTransitions applies.
    composableWithTransitions(
        route = "MANAGE_ACCESS",
        screenTransitions = ScreenTransitions.Slide.SlideInFromEnd
    ) {
        manageAccessScreen(
            analytics = analytics,
            navController = navController,
            openManageAccessHelpWebsite = openManageAccessHelpWebsite
        )
    }
    composableWithTransitions(
        route = "CONNECTION_TYPES",
        screenTransitions = ScreenTransitions.Slide.SlideInFromEnd
    ) {
        connectionTypesScreen(
            analytics = analytics,
            navController = navController,
            viewModel = viewModel
        )
    }
    // connectionTypesScreen fills the {connectionTypeId} placeholder by navigating to
    // CONNECTION_DETAILS/ plus the chosen type's typeId. The back stack entry is passed on so the
    // screen can read that argument.
    composableWithTransitions(
        route = "CONNECTION_DETAILS/{connectionTypeId}"
    ) { backStackEntry ->
        connectionDetailsScreen(
            analytics = analytics,
            navController = navController,
            openConnectionTypesInfo = openConnectionTypesInfo,
            backStackEntry = backStackEntry
        )
    }
}

/**
 * Landing destination that hosts the connection list and its tabs. It is where the view model's
 * platform-details and consent-details flags first turn into navigation.
 */
@Composable
private fun mainLandingScreen(
    viewModel: TpaViewModel,
    navController: NavHostController,
    analytics: Analytics,
    finishActivity: () -> Unit
) {
    // Navigation requests raised by the view model are consumed once here
    if (viewModel.state.showPlatformDetailsPage) {
        // Navigation runs during composition, so a flag left set would push another
        // PLATFORM_DETAILS entry on each recomposition. The view-model call right after reports
        // the page as opened.
        navController.navigate("PLATFORM_DETAILS")
        viewModel.onPlatformDetailsOpened()
    }
    if (viewModel.state.showConsentDetailsPage) {
        // Consent details can be reached from the landing page as well as from platform details,
        // which checks the same flag. The follow-up here is clearError rather than an opened
        // callback.
        navController.navigate("CONSENT_DETAILS")
        viewModel.clearError()
    }
    // System back and the top-bar back both use trackLandingBack, so both record the same Back
    // click and then close the activity instead of popping the stack.
    BackHandler {
        trackLandingBack(analytics, finishActivity)
    }
    // Selecting a connection only informs the view model. Any move onward happens later, through
    // the show-flags checked above.
    TpaLandingPageScreen(
        uiState = viewModel.state.landingPageState,
        onBackClick = { trackLandingBack(analytics, finishActivity) },
        onConnectionItemClick = { connection ->
            viewModel.onConnectionSelected(connection)
        },
        onFindingNewConnectionClick = {
            analytics.trackScreenClick("Need help finding a connection?", ScreenName.TPA_LANDING.label)
            navController.navigate("LOOKING_OTHER_ACCOUNTS")
        },
        onAddConnectionClick = {
            analytics.trackScreenClick("Add connection", ScreenName.TPA_LANDING.label)
            navController.navigate("CONNECTION_TYPES")
        },
        onTabSelected = { tab ->
            viewModel.onTabSelected(tab)
        },
        onRefreshSelectedTab = { viewModel.refreshConnections() }
    )
}

@Composable
private fun connectionDetailsScreen(
    analytics: Analytics,
    navController: NavHostController,
    openConnectionTypesInfo: (Int) -> Unit,
    backStackEntry: NavBackStackEntry
) {
    // requireStringArgument reads the path segment, and findByTypeId maps it back to a
    // CustomerType. An unknown id makes the composable return early, so the destination renders
    // nothing.
    val connectionTypeId = backStackEntry.requireStringArgument("connectionTypeId")
    val connectionType = TextResourceSet.CustomerType.findByTypeId(connectionTypeId) ?: return

    // This when is an expression with no else branch, so it compiles only because the three
    // branches cover every CustomerType. For example, Platform selects m_add_connection_platform
    // and TPA_ADD_CONNECTION_PLATFORM, which are used for screen tagging and for every click label
    // below.
    val (screen, screenName) = when (connectionType) {
        TextResourceSet.CustomerType.Individual -> Screen.m_add_connection_individual to ScreenName.TPA_ADD_CONNECTION_INDIVIDUAL
        TextResourceSet.CustomerType.Platform -> Screen.m_add_connection_platform to ScreenName.TPA_ADD_CONNECTION_PLATFORM
        TextResourceSet.CustomerType.FinancialServiceProfessional -> Screen.m_add_connection_professional to ScreenName.TPA_ADD_CONNECTION_PROFESSIONAL
    }
    MeltaTecComposeContext(screen)
    ScreenView(analytics, screenName.label.createScreenViewData())
    // The content title, body and help text all come from the selected CustomerType's resource
    // ids, so one screen definition serves all three connection types.
    val state = GenericDetailsAndHelpScreenUiState(
        title = stringResource(ResourceIds.connection_details),
        showBackButton = true,
        showCloseButton = false,
        contentSection = ContentSection(
            iconResId = null,
            contentTitleId = connectionType.titleResId,
            contentMessageId = connectionType.bodyResId,
            isTitleLarge = true
        ),
        showHelpCentreSection = true,
        helpCentreSection = HelpCentreSection(
            iconResId = IconResources.ic_manage_access_help_centre,
            descriptionId = connectionType.helpTextResId,
            buttonTextId = ResourceIds.opt_get_another_person_to_choose
        )
    )
    // The help action passes connectionType.learnMoreResId to openConnectionTypesInfo. That is why
    // this callback takes an Int while the other website callbacks take nothing.
    genericDetailsAndHelpScreen(
        uiState = state,
        onBackClick = {
            analytics.trackScreenClick("Close", screenName.label)
            navController.popBackStack()
        },
        onCloseClick = {
            analytics.trackScreenClick(
                "Visit Help Centre",
                screenName.label
            )
            openConnectionTypesInfo(connectionType.learnMoreResId)
        }
    )
}

/**
 * Connection-type picker, opened from the landing page's add-connection action. It shows a close
 * button instead of a back button.
 */
@Composable
private fun connectionTypesScreen(
    analytics: Analytics,
    navController: NavHostController,
    viewModel: TpaViewModel
) {
    val screenName = ScreenName.TPA_ADD_CONNECTION.label
    MeltaTecComposeContext(Screen.m_add_connection)
    ScreenView(analytics, screenName.createScreenViewData())
    // The list order sets the on-screen option order: Individual, then
    // FinancialServiceProfessional, then Platform.
    val options = ImmutableList(
        listOf(
            TextResourceSet.CustomerType.Individual,
            TextResourceSet.CustomerType.FinancialServiceProfessional,
            TextResourceSet.CustomerType.Platform
        )
    )
    val state = GenericTpaOptionScreenUiState(
        title = stringResource(ResourceIds.connection_types),
        showBackButton = false,
        showCloseButton = true,
        tpaOptions = options
    )
    GenericTpaOptionScreen(
        uiState = state,
        onBack = {
            analytics.trackScreenClick("Close", screenName)
            navController.popBackStack()
        },
        onOptionSelected = { option ->
            if (option is TextResourceSet.CustomerType) {
                // Options arrive with a general type, and only CustomerType values are acted on.
                // The view model is told first, then the route is built from typeId; a type whose
                // typeId is X opens CONNECTION_DETAILS/X.
                viewModel.onAddConnectionOptionSelected(option)
                navController.navigate("CONNECTION_DETAILS/" + option.typeId)
            }
        }
    )
}

/**
 * Help page for managing access, built only from fixed resource ids. Its only outward action is
 * the help website callback.
 */
@Composable
private fun manageAccessScreen(
    analytics: Analytics,
    navController: NavHostController,
    openManageAccessHelpWebsite: () -> Unit
) {
    MeltaTecComposeContext(Screen.m_access_details_person_manage_access_contact_us)
    ScreenView(analytics, ScreenName.TPA_MANAGE_ACCESS.label.createScreenViewData())
    val state = GenericDetailsAndHelpScreenUiState(
        title = stringResource(ResourceIds.manage_what_data_is_shared),
        showBackButton = false,
        showCloseButton = true,
        contentSection = ContentSection(
            iconResId = FeatureStringIds.error_icon,
            contentTitleId = ResourceIds.manage_what_data_is_shared,
            contentMessageId = ResourceIds.manage_access_description,
            isTitleLarge = true
        ),
        showHelpCentreSection = true,
        helpCentreSection = HelpCentreSection(
            iconResId = IconResources.ic_manage_access_help_centre,
            descriptionId = ResourceIds.contact_us_manage_access_help_centre_description,
            buttonTextId = ResourceIds.manage_access_help_button
        )
    )
    genericDetailsAndHelpScreen(
        uiState = state,
        onBackClick = {
            analytics.trackScreenClick("Back", ScreenName.TPA_MANAGE_ACCESS.label)
            navController.popBackStack()
        },
        onCloseClick = {
            analytics.trackScreenClick("Visit Help Centre", ScreenName.TPA_MANAGE_ACCESS.label)
            openManageAccessHelpWebsite()
        }
    )
}

/**
 * Authority list screen. System back and the top-bar back both go through trackAuthorityListBack.
 */
@Composable
private fun accountAuthorityListScreen(
    analytics: Analytics,
    navController: NavHostController,
    viewModel: TpaViewModel
) {
    BackHandler {
        trackAuthorityListBack(analytics, navController)
    }
    MeltaTecComposeContext(Screen.m_access_details_person_authority_details)
    ScreenView(analytics, ScreenName.TPA_AUTHORITY_LIST.label.createScreenViewData())
    // consentDetailsScreen also watches showSelectedAuthorityDetailsPage. Both screens respond by
    // opening AUTHORITY_DETAILS and calling clearTransientFlags.
    if (viewModel.state.showSelectedAuthorityDetailsPage) {
        navController.navigate("AUTHORITY_DETAILS")
        viewModel.clearTransientFlags()
    }
    GenericTpaOptionScreen(
        uiState = viewModel.state.accountAuthorityPage,
        onBack = { trackAuthorityListBack(analytics, navController) },
        onOptionSelected = {
            if (it is TextResourceSet.ExtendedTextResourceSet) {
                // Only ExtendedTextResourceSet options reach the view model. Any move to the
                // details page then comes through the flag checked above, not from this click.
                viewModel.onAuthorityTypeSelected(it)
            }
        }
    )
}

/**
 * Help screen listing the accounts currently managed for the user, with a link to the help
 * website.
 */
@Composable
private fun lookingOtherAccountsScreen(
    analytics: Analytics,
    navController: NavHostController,
    viewModel: TpaViewModel,
    openGetAnotherPersonToChooseHelp: () -> Unit
) {
    BackHandler {
        trackLookingOtherBack(analytics, navController)
    }
    MeltaTecComposeContext(Screen.m_some_people_and_accounts_may_not_be_displayed)
    ScreenView(analytics, ScreenName.TPA_ACCOUNTS_MAY_NOT_BE_DISPLAYED.label.createScreenViewData())
    // lookingOtherAccountList is wrapped in ImmutableList on each composition.
    // consentDetailsScreen calls showOtherAccountsHelp just before navigating here.
    genericDetailsAndHelpScreen(
        uiState = GenericDetailsAndHelpScreenUiState(
            title = "",
            showBackButton = true,
            showCloseButton = false,
            contentSection = ContentSection(
                iconResId = null,
                contentTitleId = ResourceIds.tpa_authority_text,
                contentMessageId = ResourceIds.accounts_that_you_may_not_be_currently_displayed,
                isTitleLarge = false
            ),
            showHelpCentreSection = true,
            helpCentreSection = HelpCentreSection(
                iconResId = IconResources.ic_whats_getanotherperson,
                descriptionId = ResourceIds.help_centre_description,
                buttonTextId = ResourceIds.opt_get_another_person_to_choose
            ),
            accountsSection = AccountsSection(
                sectionTitle = stringResource(ResourceIds.your_accounts_are_currently_set_up_to_be_managed_by),
                accounts = ImmutableList(viewModel.state.lookingOtherAccountList)
            )
        ),
        onBackClick = { trackLookingOtherBack(analytics, navController) },
        onCloseClick = {
            analytics.trackScreenClick("Visit Help Centre", ScreenName.TPA_ACCOUNTS_MAY_NOT_BE_DISPLAYED.label)
            openGetAnotherPersonToChooseHelp()
        }
    )
}

/**
 * Renders whatever selectedAuthorityDetailsPage holds. Its screenName is nullable; when it is
 * null, the back and help clicks still act but record no analytics.
 */
@Composable
private fun authorityDetailsScreen(
    viewModel: TpaViewModel,
    analytics: Analytics,
    navController: NavHostController,
    openAuthorityTypesHelp: () -> Unit
) {
    BackHandler {
        trackAuthorityBack(viewModel, analytics, navController)
    }
    genericDetailsAndHelpScreen(
        uiState = viewModel.state.selectedAuthorityDetailsPage,
        onBackClick = { trackAuthorityBack(viewModel, analytics, navController) },
        onCloseClick = {
            viewModel.state.selectedAuthorityDetailsPage.screenName?.let {
                analytics.trackScreenClick("Visit Help Centre", it)
            }
            openAuthorityTypesHelp()
        }
    )
}

/**
 * When disableAccountConfirmationPage is null, the whole destination composes nothing: no
 * analytics, no snackbar and no buttons.
 */
@Composable
private fun accountDisableScreen(
    viewModel: TpaViewModel,
    navController: NavHostController,
    analytics: Analytics
) {
    viewModel.state.disableAccountConfirmationPage?.let {
        // The snackbar state is remembered inside the let block, so it lasts only while the page
        // state stays non-null.
        val snackbarState = remember { SnackbarHostState() }
        // Keyed on showErrorSnackbar, the effect restarts each time the flag changes. showSnackbar
        // suspends until the snackbar is dismissed or times out, so updateTabSelection runs only
        // after the message has finished. A false value restarts the effect but does nothing.
        LaunchedEffect(it.showErrorSnackbar) {
            if (it.showErrorSnackbar) {
                snackbarState.showSnackbar(it.errorMessage)
                viewModel.updateTabSelection()
            }
        }
        // forceBack pops only the top entry, returning to whatever screen opened ACCOUNT_DISABLE.
        // consentStopScreen instead unwinds to PLATFORM_DETAILS.
        if (it.forceBack) {
            navController.popBackStack()
            viewModel.updateSecondaryTabSelection()
        }
        MeltaTecComposeContext(Screen.m_cdr_change_secondary_sharing_stop_account_share)
        ScreenView(analytics, ScreenName.TPA_DISABLE_ACCOUNT.label.createScreenViewData())
        // Back here pops without recording a click. The primary button records Stop sharing and
        // then asks the view model to confirm. This screen reacts to later state only through the
        // forceBack and showErrorSnackbar checks above.
        GenericStopSharingScreen(
            uiState = it,
            snackBarHostState = snackbarState,
            onBackClick = {
                navController.popBackStack()
            },
            onPrimaryButtonClick = {
                analytics.trackScreenClick("Stop sharing", ScreenName.TPA_DISABLE_ACCOUNT.label)
                viewModel.onAccountDisableConfirmed()
            }
        )
    }
}

/**
 * Follows the same pattern as accountDisableScreen, but for stopping consent-wide sharing. It
 * checks forceBack before creating the snackbar state and unwinds further on a forced back.
 */
@Composable
private fun consentStopScreen(
    viewModel: TpaViewModel,
    navController: NavHostController,
    analytics: Analytics
) {
    viewModel.state.stopSharingConfirmationPage?.let { state ->
        if (state.forceBack) {
            // Return to the platform details screen, keeping it on the back stack
            navController.popBackStack("PLATFORM_DETAILS", inclusive = false)
            viewModel.updateSecondaryTabSelection()
        }
        val snackbar = remember { SnackbarHostState() }
        // The error message is shown to completion before updateTabSelection runs, the same
        // sequence as the disable screen.
        LaunchedEffect(state.showErrorSnackbar) {
            if (state.showErrorSnackbar) {
                snackbar.showSnackbar(state.errorMessage)
                viewModel.updateTabSelection()
            }
        }
        MeltaTecComposeContext(Screen.m_cdr_change_secondary_sharing_stop_consent_share)
        ScreenView(analytics, ScreenName.TPA_STOP_SHARING.label.createScreenViewData())
        GenericStopSharingScreen(
            uiState = state,
            snackBarHostState = snackbar,
            onBackClick = {
                navController.popBackStack()
            },
            onPrimaryButtonClick = {
                analytics.trackScreenClick("Stop sharing", ScreenName.TPA_STOP_SHARING.label)
                viewModel.onStopSharingConfirmed()
            }
        )
    }
}

/**
 * Data-sharing history screen. System back pops without recording a click, while the history UI's
 * own back reports its label first.
 */
@Composable
private fun cdrHistoryScreen(
    navController: NavHostController,
    viewModel: TpaViewModel,
    analytics: Analytics
) {
    BackHandler {
        navController.popBackStack()
    }
    // Keyed on Unit, the load starts once when this destination enters composition and is not
    // repeated on recomposition. Returning after it has left composition loads again.
    LaunchedEffect(Unit) {
        viewModel.loadCdrHistory()
    }
    MeltaTecComposeContext(Screen.m_cdr_consent_info_history)
    ScreenView(analytics, ScreenName.CDR_CONSENT_INFO_HISTORY.label.createScreenViewData())
    // Paging is handed to the history UI: onLoadMore is bound to loadMoreCdrHistoryItems, and page
    // state and items are re-read from the view model on each recomposition. The back callback
    // receives its click label and screen name from the history UI itself.
    CdrDrariVoUi(
        pageState = viewModel.state.cdrSharingDataHistoryPage.pageState,
        items = viewModel.state.cdrSharingDataHistoryPage.items,
        onClickBack = { eventItem, analyticsScreenName ->
            analytics.trackScreenClick(eventItem, analyticsScreenName.label)
            navController.popBackStack()
        },
        onLoadMore = viewModel::loadMoreCdrHistoryItems,
        analytics = analytics
    )
}

/**
 * Shows the shared-data breakdown. From here the user can open the policy website or push the
 * history screen.
 */
@Composable
private fun sharedDataDetailsScreen(
    analytics: Analytics,
    navController: NavHostController,
    viewModel: TpaViewModel,
    openCdrPolicyWebsite: () -> Unit
) {
    // System back repeats the top-bar back handler exactly, so both record the same Back click.
    BackHandler {
        analytics.trackScreenClick("Back", ScreenName.TPA_VIEW_DATA_SHARING.label)
        navController.popBackStack()
    }
    // The policy link opens the external website and stays on this screen. The history click
    // pushes SHARING_DATA_HISTORY_DETAILS on top of this one.
    SharedDataDetailsScreen(
        uiState = viewModel.state.sharedDataDetailsPage,
        onBackClick = {
            analytics.trackScreenClick("Back", ScreenName.TPA_VIEW_DATA_SHARING.label)
            navController.popBackStack()
        },
        onKeyDateClick = {
            analytics.trackScreenClick("View Acme Bank\u2019s CDR Policy", ScreenName.TPA_VIEW_DATA_SHARING.label)
            openCdrPolicyWebsite()
        },
        onHistoryClick = {
            analytics.trackScreenClick("View data sharing history", ScreenName.TPA_VIEW_DATA_SHARING.label)
            navController.navigate("SHARING_DATA_HISTORY_DETAILS")
        }
    )
}

/**
 * Hub screen reached from the landing page or platform details. Most of its forward moves are
 * view-model flags checked on each composition; only other-accounts help and manage access
 * navigate directly from clicks.
 */
@Composable
private fun consentDetailsScreen(
    viewModel: TpaViewModel,
    navController: NavHostController,
    finishActivity: () -> Unit,
    analytics: Analytics
) {
    BackHandler {
        // System back goes to the view model instead of popping, so any exit that follows is
        // driven by the popNavigationBack or closeActivity checks below.
        viewModel.onBackPressed()
    }
    // Navigation requests raised by the view model are consumed once here
    if (viewModel.state.showAccountAuthorityPage) {
        // These checks run in sequence within one composition. If several flags are set together,
        // each listed route is pushed, in the order written.
        navController.navigate("ACCOUNT_AUTHORITY_LIST")
        viewModel.onAccountAuthorityListOpened()
    }
    if (viewModel.state.showSelectedAuthorityDetailsPage) {
        navController.navigate("AUTHORITY_DETAILS")
        viewModel.clearTransientFlags()
    }
    if (viewModel.state.showStopSharingConfirmationPage) {
        navController.navigate("CONSENT_STOP")
        viewModel.onConsentStopOpened()
    }
    if (viewModel.state.showDisableAccountConfirmationPage) {
        navController.navigate("ACCOUNT_DISABLE")
        viewModel.onAccountDisableOpened()
    }
    if (viewModel.state.showSharedDataDetailsPage) {
        navController.navigate("SHARED_DATA_DETAILS")
        viewModel.onSharedDataDetailsOpened()
    }
    // popNavigationBack and closeActivity both call dismissDisableAccount, but in a different
    // order: here the stack pops first, while below the dismiss comes before finishing the
    // activity.
    if (viewModel.state.consentDetailsPage.popNavigationBack) {
        navController.popBackStack()
        viewModel.dismissDisableAccount()
    }
    if (viewModel.state.consentDetailsPage.closeActivity) {
        viewModel.dismissDisableAccount()
        finishActivity()
    }
    // consentDetailsLabel can return null. In that case every analytics click below is skipped,
    // while the click's action still runs.
    val screenName = viewModel.state.consentDetailsPage.consentDetailsLabel()
    val snackbarHostState = remember { SnackbarHostState() }
    // On a successful disable, the message is shown to completion before hideConnectionDetails
    // runs.
    LaunchedEffect(viewModel.state.consentDetailsPage.isDataSharingDisabledSuccessfully) {
        if (viewModel.state.consentDetailsPage.isDataSharingDisabledSuccessfully) {
            snackbarHostState.showSnackbar(viewModel.state.consentDetailsPage.dataSharingDisabledMessage)
            viewModel.hideConnectionDetails()
        }
    }
    // The stop-sharing and disable clicks only call the view model, and any screen change then
    // comes through the flags checked above. Other-accounts help and manage access navigate
    // straight away.
    ConsentDetailsScreen(
        uiState = viewModel.state.consentDetailsPage,
        snackBarHostState = snackbarHostState,
        onBackClick = viewModel::onBackPressed,
        onViewSharedDataClick = viewModel::loadPlatformDataSharing,
        onLookingForOtherAccountsClick = {
            viewModel.showOtherAccountsHelp()
            navController.navigate("LOOKING_OTHER_ACCOUNTS")
        },
        onAccountItemClick = { linkedAccountItem ->
            viewModel.onAuthorityLevelSelected(linkedAccountItem)
        },
        onAccountDisableClick = { accountItem ->
            screenName?.let {
                analytics.trackScreenClick("Disable", it)
            }
            viewModel.showPlatformDetails(accountItem.resourceId)
        },
        onStopSharingClick = {
            screenName?.let {
                analytics.trackScreenClick("Stop sharing", it)
            }
            viewModel.showConnectionDetailsDialog()
        },
        onManageAccessClick = {
            screenName?.let {
                analytics.trackScreenClick("Manage access", it)
            }
            navController.navigate("MANAGE_ACCESS")
        }
    )
}

/**
 * Shows the selected platform when selectedPlatformDetails is set. Otherwise it shows a
 * full-screen error whose two buttons both pop back.
 */
@Composable
private fun platformDetailsScreen(
    viewModel: TpaViewModel,
    analytics: Analytics,
    navController: NavHostController
) {
    val details = viewModel.state.selectedPlatformDetails
    if (details != null) {
        // The analytics name is derived from the landing page's selected tab, so this screen's
        // clicks are labelled according to that tab.
        val screenName = viewModel.state.landingPageState.selectedTab.consentDetailsText()
        BackHandler {
            analytics.trackScreenClick("Back", screenName)
            navController.popBackStack()
        }
        // The landing screen checks the same flag, so consent details opens from whichever of the
        // two is showing.
        if (viewModel.state.showConsentDetailsPage) {
            navController.navigate("CONSENT_DETAILS")
            viewModel.clearError()
        }
        val snackbarHostState = remember { SnackbarHostState() }
        // After a successful request, the revoke message is shown to completion before
        // clearSelectedConnection runs.
        LaunchedEffect(details.hasRequestedSuccessfully) {
            if (details.hasRequestedSuccessfully) {
                snackbarHostState.showSnackbar(details.consentRevokedMessage)
                viewModel.clearSelectedConnection()
            }
        }
        PlatformDetailsScreen(
            snackBarHostState = snackbarHostState,
            uiState = details,
            onBackClick = {
                analytics.trackScreenClick("Back", screenName)
                navController.popBackStack()
            },
            onPlatformConsentItemClick = { selectedPlatform ->
                analytics.trackScreenClick("Data sharing", screenName)
                viewModel.onPlatformConsentSelected(selectedPlatform)
            }
        )
    } else {
        // Reached when no platform is selected. Close and the second action button do the same
        // thing: both record Back under the TPA_ERROR name and pop.
        ComposeFullScreenError.showFullScreenError(
            header = stringResource(ErrorStringIds.error_title),
            body = stringResource(ErrorStringIds.error_message),
            actionButtonText = stringResource(au.com.valrevan.R.string.back),
            onClose = {
                analytics.trackScreenClick("Back", ScreenName.TPA_ERROR.label)
                navController.popBackStack()
            },
            onClickSecondActionButton = {
                analytics.trackScreenClick("Back", ScreenName.TPA_ERROR.label)
                navController.popBackStack()
            }
        )
    }
}

/**
 * Used by both system back and the top-bar back on the looking-other-accounts screen, so both
 * record the same click before popping.
 */
private fun trackLookingOtherBack(analytics: Analytics, navController: NavHostController) {
    analytics.trackScreenClick("Back", ScreenName.TPA_ACCOUNTS_MAY_NOT_BE_DISPLAYED.label)
    navController.popBackStack()
}

/**
 * Used by both back paths of the authority list, so the click is recorded once per back action
 * before the pop.
 */
private fun trackAuthorityListBack(analytics: Analytics, navController: NavHostController) {
    analytics.trackScreenClick(
        "Back",
        ScreenName.TPA_AUTHORITY_LIST.label
    )
    navController.popBackStack()
}

/**
 * The click is recorded only when the current authority details page has a screenName; the pop
 * happens either way.
 */
private fun trackAuthorityBack(viewModel: TpaViewModel, analytics: Analytics, navController: NavHostController) {
    viewModel.state.selectedAuthorityDetailsPage.screenName?.let {
        analytics.trackScreenClick("Back", it)
    }
    navController.popBackStack()
}

/**
 * MAIN_LANDING is the graph's start destination, and this helper finishes the activity instead of
 * popping after recording the click.
 */
private fun trackLandingBack(
    analytics: Analytics,
    finishActivity: () -> Unit
) {
    analytics.trackScreenClick("Back", ScreenName.TPA_LANDING.label)
    finishActivity()
}
