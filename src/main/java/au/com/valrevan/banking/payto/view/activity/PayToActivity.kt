/*
 * Hosts a PayTo agreements flow as one Compose navigation graph inside a single activity. onCreate
 * injects dependencies, builds the mandatory-authenticator launcher, starts a token fetch and
 * picks a start route from the intent and a view-model flag, then calls setContent. Each
 * destination gets a view model scoped to its back stack entry. The activity-scoped
 * PayToMandateViewModel carries the pre-change mandate from the details or amend screen to the
 * update-success screen, because routes carry only strings. Results reach the agreements list as
 * resultAgreementId in that entry's SavedStateHandle, which the list reads while composing and
 * clears through a callback.
 */
package au.com.valrevan.banking.payto.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import app.authenticator.mandatory.createForActivity
import app.factory2.AuthenticatorMandatoryHelper
import app.compose.Wallpaper
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.util3.SavedStateFactory
import app.util3.ViewModelFactory2
import core.findRouteOrNull
import app.util3.getAppComponent
import app.util3.finishIfNoBackStack
import app.payto.di.DaggerPayToComponent
import app.intents2.IntentNavigator
import app.token.TokenProvider
import app.payto.inject.PayToAgreementDetailsUi
import app.payto.inject.PayToAgreementsListUi
import app.payto.inject.PayToAmendFromAccountUi
import app.payto.inject.PayToChangeCompleteUi
import app.payto.inject.PayToOnboardingUi
import app.ui.theme.Scaffold
import analytics2.createScreenViewData
import payto.viewmodel.PayToAgreementsListViewModel as AgreementsListViewModel
import payto.viewmodel.PayToAgreementDetailsViewModel
import payto.viewmodel.PayToAmendFromAccountViewModel
import payto.viewmodel.PayToChangeCompleteViewModel
import payto.viewmodel.PayToMandateViewModel
import payto.viewmodel.PayToNavigationViewModel
import app.wallpaper2.WallpaperViewModel
import app.wallpaper2.BlurredWallpaperState
import app.wallpaper2.ObserveStateForWallpaper

import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.view.BaseActivity

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class PayToActivity : BaseActivity() {

    companion object {}

    /**
     * navigate calls put these constant names into route strings, so each name must equal the
     * literal route prefix registered in NavHostContent. Renaming AGREEMENT_DETAILS, for example,
     * would build routes that match no destination.
     */
    enum class Destination {
        ONBOARDING,
        AGREEMENTS_LIST,
        AGREEMENT_DETAILS,
        UPDATE_SUCCESS,
        AMEND_FROM_ACCOUNT
    }

    @Inject
    lateinit var navigator: IntentNavigator

    @Inject
    lateinit var authenticatorMandatoryHelper: AuthenticatorMandatoryHelper

    /**
     * Built in onCreate from the injected helper and navigator rather than injected. It must be
     * assigned before setContent, because agreementDetailsScreen reads it and an unset lateinit
     * throws.
     */
    private lateinit var authenticatorMandatoryLauncher: AuthenticatorMandatoryLauncher

    @Inject
    lateinit var payToViewModelFactory: ViewModelFactory2<PayToMandateViewModel>

    @Inject
    lateinit var wallpaperViewModelFactory: ViewModelFactory2<WallpaperViewModel>

    @Inject
    lateinit var onboardingViewModelFactory: ViewModelFactory2<PayToNavigationViewModel>

    /**
     * Each SavedStateFactory field is turned into a factory per back stack entry through create,
     * so the view models it builds belong to that entry rather than to the activity.
     */
    @Inject
    lateinit var agreementsListViewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var agreementDetailsViewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var amendFromAccountViewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var changeCompleteViewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var rsaRepository: TokenProvider

    /**
     * Both delegates resolve lazily against the activity's ViewModelStore, so these instances
     * outlive individual destinations. Injection must therefore run before their first access,
     * which is the isPayToEnabled call in onCreate.
     */
    private val payToViewModel: PayToMandateViewModel by viewModels { payToViewModelFactory }

    private val wallpaperViewModel: WallpaperViewModel by viewModels { wallpaperViewModelFactory }

    /**
     * Handed to the details screen as its launchForResult callback, passing the launch to
     * activityLauncher2 with this activity as host.
     */
    private fun launchActivityForResult(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        activityLauncher2.launch(this, intent, launcher)
    }

    @Composable
    private fun PayToContent(startDestination: String, deepLinkAgreementId: String?) {
        Scaffold {
            NavHostContent(
                startDestination = startDestination,
                deepLinkAgreementId = deepLinkAgreementId
            )
        }
    }

    @Composable
    private fun NavHostContent(startDestination: String, deepLinkAgreementId: String?) {
        // The wallpaper is observed and drawn once here, ahead of the NavHost, so it stays in
        // place across every destination switch.
        ObserveStateForWallpaper(wallpaperViewModel)
        Wallpaper(BlurredWallpaperState(wallpaperViewModel))

        val navController = rememberNavController()

        // Remembered on navController and deepLinkAgreementId, so the builder lambda keeps its
        // identity across recompositions. The placeholder names agreementId and pollingAction are
        // the keys the screens later read from backStackEntry.arguments.
        val buildNavGraph: NavGraphBuilder.() -> Unit = remember(navController, deepLinkAgreementId) {
            {
                composable("ONBOARDING") {
                    onboardingScreen(navController)
                }
                composable("AGREEMENTS_LIST") { backStackEntry ->
                    agreementsListScreen(navController, backStackEntry)
                }
                composable("AGREEMENT_DETAILS/{agreementId}") { backStackEntry ->
                    agreementDetailsScreen(navController, backStackEntry, deepLinkAgreementId)
                }
                composable("AMEND_FROM_ACCOUNT/{agreementId}") { backStackEntry ->
                    amendFromAccountScreen(navController, backStackEntry)
                }
                composable("UPDATE_SUCCESS/{agreementId}/{pollingAction}") { backStackEntry ->
                    authorizeAcknowledgeScreen(navController, backStackEntry)
                }
            }
        }

        NavHost(
            navController = navController,
            startDestination = startDestination,
            builder = buildNavGraph
        )
    }

    /**
     * Runs for the AGREEMENTS_LIST route. viewModel here resolves against the back stack entry, so
     * the list view model lives exactly as long as that entry.
     */
    @Composable
    private fun agreementsListScreen(
        navController: NavHostController,
        backStackEntry: NavBackStackEntry
    ) {
        MeltaTecComposeContext(Screen.m_payto_agreement)
        val agreementsListViewModel: AgreementsListViewModel =
            viewModel(factory = agreementsListViewModelFactory.create(backStackEntry))

        // An agreement just updated elsewhere is handed back through the saved state
        agreementsListViewModel.setSelectedAgreementId(
            backStackEntry.savedStateHandle.get<String>("resultAgreementId")
        )

        // Each callback is wrapped in remember so the UI gets the same lambda instance on
        // recomposition. The keys list every captured value, so a new navController or view model
        // yields a fresh lambda.
        val onBack = remember(navController) { { closeAgreementsList(navController) } }
        val onNavigateToDetails = remember(navController) {
            { agreementId: String -> navigateToAgreementDetails(navController, agreementId) }
        }
        // Clearing is left to the UI. Until this callback runs, the saved value stays set and is
        // passed to setSelectedAgreementId again on every recomposition.
        val onClearResultAndRefresh = remember(backStackEntry, agreementsListViewModel) {
            { clearResultAndRefresh(backStackEntry, agreementsListViewModel) }
        }
        PayToAgreementsListUi(
            agreementsListViewModel,
            onBack,
            onNavigateToDetails,
            onClearResultAndRefresh
        )
        ScreenView(
            getAnalytics4(),
            ScreenName.PAYTO_AGREEMENT.label.createScreenViewData()
        )
    }

    private fun closeAgreementsList(navController: NavHostController) {
        finishIfNoBackStack(navController)
    }

    /**
     * For agreementId "42" this builds "AGREEMENT_DETAILS/42", which the graph matches against the
     * AGREEMENT_DETAILS/{agreementId} pattern.
     */
    private fun navigateToAgreementDetails(navController: NavHostController, agreementId: String) {
        navController.navigate("${Destination.AGREEMENT_DETAILS}/$agreementId")
    }

    private fun clearResultAndRefresh(
        backStackEntry: NavBackStackEntry,
        viewModel: AgreementsListViewModel
    ) {
        // Nulling the key stops the list from reselecting the same agreement on its next
        // composition. The view model is then told to drop its current selection.
        backStackEntry.savedStateHandle["resultAgreementId"] = null
        viewModel.clearSelectedAgreement()
    }

    /**
     * Serves both normal navigation and a deep-link start. When the entry's arguments lack
     * agreementId, as when the activity starts on the bare route pattern, the id comes from the
     * deepLinkAgreementId passed down from onCreate.
     */
    @Composable
    private fun agreementDetailsScreen(
        navController: NavHostController,
        backStackEntry: NavBackStackEntry,
        deepLinkAgreementId: String?
    ) {
        MeltaTecComposeContext(Screen.m_payto_landing)
        // When the entry already has an arguments bundle, the fallback id is written into that
        // same bundle, so the factory below sees it.
        val args = backStackEntry.arguments ?: Bundle()
        if (args.getString("agreementId") == null) {
            args.putString("agreementId", deepLinkAgreementId)
        }

        val agreementDetailsViewModel: PayToAgreementDetailsViewModel =
            viewModel(factory = agreementDetailsViewModelFactory.create(backStackEntry, args))

        // If neither the route nor the deep link supplied an id, composition fails here with
        // IllegalStateException. By then the view model has already been created from the same
        // args.
        val agreementId = args.getString("agreementId")
            ?: throw IllegalStateException("Missing agreementId")

        val onClose = remember(navController) { { closeAgreementDetails(navController) } }
        val onAmendFromAccount = remember(navController, agreementId) {
            { navigateToAmendFromAccount(navController, agreementId) }
        }
        // Receives the polling action and the mandate as it stood before the change; the
        // update-success route needs both.
        val onNavigateToUpdate = remember(navController, agreementId) {
            { pollingState: PayToChangeCompleteViewModel.PollingAction, mandateBeforeChange: PaymentMandate ->
                navigateToUpdateSuccess(navController, agreementId, pollingState, mandateBeforeChange)
            }
        }

        // Keyed on the activity, so the UI gets the same function reference on each recomposition.
        val launchForResult = remember(this) { this::launchActivityForResult }

        PayToAgreementDetailsUi(
            agreementDetailsViewModel,
            onClose,
            onAmendFromAccount,
            onNavigateToUpdate,
            launchForResult,
            authenticatorMandatoryLauncher
        )
        ScreenView(
            getAnalytics4(),
            ScreenName.PAYTO_LANDING.label.createScreenViewData()
        )
    }

    private fun closeAgreementDetails(navController: NavHostController) {
        finishIfNoBackStack(navController)
    }

    private fun navigateToAmendFromAccount(navController: NavHostController, agreementId: String) {
        navController.navigate("${Destination.AMEND_FROM_ACCOUNT}/$agreementId")
    }

    private fun navigateToUpdateSuccess(
        navController: NavHostController,
        agreementId: String,
        pollingState: PayToChangeCompleteViewModel.PollingAction,
        mandateBeforeChange: PaymentMandate
    ) {
        // A mandate cannot travel in the route string, so it is parked in the activity-scoped
        // payToViewModel. authorizeAcknowledgeScreen reads it back with getMandate.
        payToViewModel.setMandate(mandateBeforeChange)
        // The polling action travels as its enum name. With agreementId 42 the route becomes
        // UPDATE_SUCCESS/42/ followed by that name.
        navController.navigate("${Destination.UPDATE_SUCCESS}/$agreementId/${pollingState.name}") {
            // popUpTo matches the details destination by its route pattern, whatever id it holds,
            // and inclusive removes that entry as well. A stack of list then details 42 becomes
            // list then update-success, so back never returns to the pre-change details.
            popUpTo("${Destination.AGREEMENT_DETAILS}/{agreementId}") {
                inclusive = true
            }
        }
    }

    /**
     * Unlike the details screen, this screen has no deep-link fallback. The factory may receive
     * null arguments, and a missing agreementId throws only after the view model is built.
     */
    @Composable
    private fun amendFromAccountScreen(
        navController: NavHostController,
        backStackEntry: NavBackStackEntry
    ) {
        MeltaTecComposeContext(Screen.m_payto_agreement_amend_acct)
        val amendFromAccountViewModel: PayToAmendFromAccountViewModel = viewModel(
            factory = amendFromAccountViewModelFactory.create(backStackEntry, backStackEntry.arguments)
        )

        val agreementId = backStackEntry.arguments?.getString("agreementId")
            ?: throw IllegalStateException("Missing agreementId")

        val onDismiss = remember(navController) { { closeAmendFromAccount(navController) } }
        val onNavigateToSuccess = remember(navController, agreementId) {
            { pollingState: PayToChangeCompleteViewModel.PollingAction, mandateBeforeChange: PaymentMandate ->
                navigateToUpdateSuccessFromAmend(
                    navController, agreementId, pollingState, mandateBeforeChange
                )
            }
        }
        PayToAmendFromAccountUi(
            amendFromAccountViewModel,
            onDismiss,
            onNavigateToSuccess
        )
        ScreenView(
            getAnalytics4(),
            ScreenName.PAYTO_AGREEMENT_AMEND_ACCT.label.createScreenViewData()
        )
    }

    private fun closeAmendFromAccount(navController: NavHostController) {
        finishIfNoBackStack(navController)
    }

    private fun navigateToUpdateSuccessFromAmend(
        navController: NavHostController,
        agreementId: String,
        pollingState: PayToChangeCompleteViewModel.PollingAction,
        mandateBeforeChange: PaymentMandate
    ) {
        payToViewModel.setMandate(mandateBeforeChange)
        // From this screen the stack is list, details, amend. Popping up to details inclusive
        // removes both details and amend, leaving list then update-success.
        navController.navigate("${Destination.UPDATE_SUCCESS}/$agreementId/${pollingState.name}") {
            popUpTo("${Destination.AGREEMENT_DETAILS}/{agreementId}") {
                inclusive = true
            }
        }
    }

    /**
     * Completes the mandate hand-off. Before the factory reads this entry's arguments, the mandate
     * stored by either navigate-to-success method is placed in them under mandateBeforeChange.
     */
    @Composable
    private fun authorizeAcknowledgeScreen(
        navController: NavHostController,
        backStackEntry: NavBackStackEntry
    ) {
        MeltaTecComposeContext(Screen.m_payto_agreement_authorize_acknowledge)
        val args = backStackEntry.arguments ?: Bundle()
        // Written on every composition, so the bundle always holds whatever payToViewModel
        // currently stores.
        args.putSerializable("mandateBeforeChange", payToViewModel.getMandate())

        val authorizeAcknowledgeViewModel: PayToChangeCompleteViewModel = viewModel(
            factory = changeCompleteViewModelFactory.create(backStackEntry, args)
        )

        val agreementId = backStackEntry.arguments?.getString("agreementId")
            ?: throw IllegalStateException("Missing agreementId")

        val onDismiss = remember(navController, agreementId) {
            { acknowledgeAndPopToList(navController, agreementId) }
        }
        val onDismissFromDetails = remember(navController, agreementId) {
            { acknowledgeAndShowDetails(navController, agreementId) }
        }
        // The same onDismiss fills the first two callbacks, so both take the agreements-list path.
        // Only the third reopens details.
        PayToChangeCompleteUi(
            authorizeAcknowledgeViewModel,
            onDismiss,
            onDismiss,
            onDismissFromDetails
        )
        ScreenView(
            getAnalytics4(),
            ScreenName.PAYTO_AGREEMENT_ACKNOWLEDGE.label.createScreenViewData()
        )
    }

    /**
     * Hands the updated id back to the agreements list through its SavedStateHandle, where
     * agreementsListScreen picks it up. If findRouteOrNull finds no list entry, the safe-call
     * chain skips the write and the result is dropped.
     */
    private fun acknowledgeAndPopToList(navController: NavHostController, agreementId: String) {
        findRouteOrNull(navController, "AGREEMENTS_LIST")
            ?.savedStateHandle
            ?.set("resultAgreementId", agreementId)
        finishIfNoBackStack(navController)
    }

    private fun acknowledgeAndShowDetails(navController: NavHostController, agreementId: String) {
        findRouteOrNull(navController, "AGREEMENTS_LIST")
            ?.savedStateHandle
            ?.set("resultAgreementId", agreementId)
        // Opens a fresh details entry and pops the update-success entry. For example, list then
        // update-success 42 becomes list then details 42, with a new entry-scoped view model
        // showing the post-change agreement.
        navController.navigate("${Destination.AGREEMENT_DETAILS}/$agreementId") {
            popUpTo("${Destination.UPDATE_SUCCESS}/{agreementId}/{pollingAction}") {
                inclusive = true
            }
        }
    }

    @Composable
    private fun onboardingScreen(navController: NavHostController) {
        MeltaTecComposeContext(Screen.m_payto_welcome)
        // Uses a plain factory rather than a saved-state one, but viewModel still scopes the
        // instance to the onboarding entry.
        val payToNavViewModel: PayToNavigationViewModel =
            viewModel(factory = onboardingViewModelFactory)

        val onBack = remember(navController) { { closeOnboarding(navController) } }
        val onNext = remember(navController) { { navigateToAgreementsList(navController) } }
        PayToOnboardingUi(
            payToNavViewModel,
            onBack,
            onNext
        )
        ScreenView(
            getAnalytics4(),
            ScreenName.PAYTO_WELCOME.label.createScreenViewData()
        )
    }

    private fun closeOnboarding(navController: NavHostController) {
        finishIfNoBackStack(navController)
    }

    private fun navigateToAgreementsList(navController: NavHostController) {
        // Popping ONBOARDING inclusive makes the list the root. Backing out of the list therefore
        // reaches finishIfNoBackStack instead of returning to onboarding.
        navController.navigate("${Destination.AGREEMENTS_LIST}") {
            popUpTo("${Destination.ONBOARDING}") {
                inclusive = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any lazy view model is touched. The
        // viewModels delegates read injected lateinit factories, and reading an unset one throws.
        DaggerPayToComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)

        // Assigned before super.onCreate, so it is ready before any composable can read it.
        authenticatorMandatoryLauncher = createForActivity(
            authenticatorMandatoryHelper,
            navigator
        )

        super.onCreate(savedInstanceState)

        // The token fetch runs on lifecycleScope and is cancelled if the activity is destroyed.
        // Its result is discarded, and setContent does not wait for it.
        lifecycleScope.launch {
            rsaRepository.fetchToken(this@PayToActivity).await()
        }

        // The flag only matters when no deep link is present. With no pay_to_agreement_id extra
        // and a false flag, the start route is AGREEMENTS_LIST.
        val payToEnabled = payToViewModel.isPayToEnabled()
        val deepLinkAgreementId = intent.getStringExtra("pay_to_agreement_id")
        // A deep-linked agreement opens straight on its details screen
        val startDestination = if (deepLinkAgreementId != null) {
            "AGREEMENT_DETAILS/{agreementId}"
        } else if (payToEnabled) {
            "ONBOARDING"
        } else {
            "AGREEMENTS_LIST"
        }
        // startDestination and deepLinkAgreementId are computed once per onCreate and passed down
        // unchanged to NavHostContent.
        setContent {
            PayToContent(
                startDestination = startDestination,
                deepLinkAgreementId = deepLinkAgreementId,
            )
        }
    }
}
