package au.com.valrevan.banking.homeloan.view.activity

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.homeloan.compose.linxDirectDebitUi
import app.homeloan.compose.manageHomeLoanUi
import app.homeloan.compose.rateReviewAccountsUi
import app.homeloan.compose.rateReviewAuthenticateUi
import app.homeloan.compose.rateReviewInFlightRequestUi
import app.homeloan.compose.rateReviewIntroductionUi
import app.homeloan.compose.rateReviewLinxFormUi
import app.homeloan.compose.rateReviewNoEligibleAccountsUi
import app.homeloan.compose.rateReviewSuccessUi
import app.homeloan.compose.rateReviewUnsupportedRoleUi
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.finishIfNoBackStack
import app.util3.getAppComponent
import au.com.valrevan.R
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import app.support.request.SupportRequestType
import au.com.valrevan.mfa.model.VrrMfaRequestResult
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import homeloan.activity.HomeLoanActivityComponent
import ratereview.DirectDebitContactViewModel
import ratereview.ManageHomeLoanViewModel
import ratereview.RateReviewAccountsViewModel
import ratereview.RateReviewAuthenticateViewModel
import ratereview.RateReviewEntryViewModel
import ratereview.RateReviewIntroductionViewModel
import ratereview.RateReviewNotEligibleViewModel
import ratereview.RateReviewNotQualifiedViewModel
import ratereview.RateReviewRequestViewModel
import ratereview.RateReviewSuccessViewModel

/**
 * The manage home loan screen: the home loan's details, and the rate review screens that run inside
 * it (introduction, accounts, authentication, success, and the screens of a review that can't go
 * ahead). Their collectors (RateReviewCoroutine, AuthStateCoroutine, ...) act through it. It is
 * opened by IntentNavigator.openManageHomeLoan, which puts the home loan's resource id in the intent.
 */
class ManageHomeLoanActivity : BaseActivity() {

    /** The factories of the screens' view models, by view model class (HomeLoanActivityComponent). */
    lateinit var viewModelFactories: Map<Class<out ViewModel>, SavedStateFactory.Factory<Any>>

    /** Asks for the authenticator before the rate review goes on from its introduction. */
    lateinit var authenticatorMandatoryLauncher: AuthenticatorMandatoryLauncher

    /**
     * The home loan account this screen manages. Read on first use; a missing extra throws
     * IllegalStateException.
     */
    val resourceId: String by lazy {
        intent.getStringExtra(EXTRA_RESOURCE_ID) ?: error("Missing $EXTRA_RESOURCE_ID")
    }

    /** The manage screen's view model; the rate review's authentication hands it the submitted review. */
    val homeLoanViewModel: ManageHomeLoanViewModel by viewModels {
        viewModelFactories.getValue(ManageHomeLoanViewModel::class.java).create(this, bundleOf("resourceId" to resourceId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class's fields and the view model factories are injected before its onCreate reads them.
        HomeLoanActivityComponent.builder().appComponent(getAppComponent(this)).build().onManageHomeLoan(this)
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold {
                ManageHomeLoanNavHost()
            }
        }
    }

    @Composable
    private fun ManageHomeLoanNavHost() {
        val navController = rememberNavController()
        NavHost(navController = navController, startDestination = "MANAGE") {
            composable("MANAGE") {
                manageHomeLoanUi(homeLoanViewModel)
                LaunchedEffect(homeLoanViewModel) { rateReviewCoroutine(homeLoanViewModel, navController) }
            }
            composable("RATE_REVIEW_INTRODUCTION/{facilityId}") { entry ->
                val viewModel: RateReviewIntroductionViewModel = entry.screenViewModel()
                rateReviewIntroductionUi(viewModel)
                LaunchedEffect(viewModel) { authStateCoroutine(viewModel, navController, entry.argument("facilityId")) }
            }
            composable("RATE_REVIEW_ACCOUNTS/{facilityId}") { entry ->
                val viewModel: RateReviewAccountsViewModel = entry.screenViewModel()
                rateReviewAccountsUi(viewModel)
                LaunchedEffect(viewModel) { linkStateCoroutine(viewModel, navController, entry.argument("facilityId")) }
            }
            composable("RATE_REVIEW_AUTHENTICATE/{facilityId}") { entry ->
                val viewModel: RateReviewAuthenticateViewModel = entry.screenViewModel()
                // The MFA challenge answers with its result under "extras_result".
                val mfaLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    result.data?.extras?.getParcelable<VrrMfaRequestResult>("extras_result")?.let(viewModel::onMfaResult)
                }
                rateReviewAuthenticateUi(viewModel)
                LaunchedEffect(viewModel) {
                    RateReviewCollectorJob(viewModel, this@ManageHomeLoanActivity, navController, this@ManageHomeLoanActivity, mfaLauncher)()
                }
            }
            composable("RATE_REVIEW_SUCCESS") { entry ->
                val viewModel: RateReviewSuccessViewModel =
                    entry.screenViewModel(bundleOf("vrrSubmitResponse" to homeLoanViewModel.vrrSubmit))
                rateReviewSuccessUi(viewModel)
                LaunchedEffect(viewModel) { DismissStateCollectorJob(viewModel, this@ManageHomeLoanActivity, navController)() }
            }
            composable("LINX_MANAGE_DIRECT_DEBIT") { entry ->
                val viewModel: DirectDebitContactViewModel = entry.screenViewModel()
                linxDirectDebitUi(
                    viewModel,
                    onNavBack = { finishIfNoBackStack(navController) },
                    onClickStartLiveChat = {
                        // The direct debit contact is shown for non-mortgage (LINX) loans.
                        launchChatFor(
                            DorveNoProperties(
                                SupportRequestType.MANAGE_DIRECT_DEBIT_CONTACT_US.label,
                                resourceId,
                                ChatTopics.MANAGE_DIRECT_DEBITS,
                                DorveNoHelpOption.HOME_LOANS_LINX
                            ),
                            ChatLauncher.ChatEntryPoint.HOME_LOAN_MANAGE_DIRECT_DEBITS
                        )
                    }
                )
            }
            composable("RATE_REVIEW_UNSUPPORTED_ROLE/{productCode}") { entry ->
                val viewModel: RateReviewNotEligibleViewModel = entry.screenViewModel()
                rateReviewUnsupportedRoleUi(viewModel)
                LaunchedEffect(viewModel) {
                    ChatHelpCollectorJob(viewModel, this@ManageHomeLoanActivity, navController, entry.argument("productCode"))()
                }
            }
            composable("RATE_REVIEW_IN_FLIGHT_REQUEST/{productCode}") { entry ->
                val viewModel: RateReviewEntryViewModel = entry.screenViewModel()
                rateReviewInFlightRequestUi(viewModel)
                LaunchedEffect(viewModel) { ErrorStateCollectorJob(viewModel, this@ManageHomeLoanActivity, navController)() }
            }
            composable("RATE_REVIEW_NO_ELIGIBLE_ACCOUNTS/{productCode}") { entry ->
                val viewModel: RateReviewNotQualifiedViewModel = entry.screenViewModel()
                rateReviewNoEligibleAccountsUi(viewModel)
                LaunchedEffect(viewModel) { RetryStateCollectorJob(viewModel, this@ManageHomeLoanActivity, navController)() }
            }
            composable("RATE_REVIEW_LINX_FORM/{productCode}") { entry ->
                val viewModel: RateReviewRequestViewModel = entry.screenViewModel()
                rateReviewLinxFormUi(viewModel)
                LaunchedEffect(viewModel) { actionStateCoroutine(viewModel, navController) }
            }
        }
    }

    /** The view model of a screen of the flow, kept by its back stack entry and made with its arguments. */
    @Composable
    private inline fun <reified VM : ViewModel> NavBackStackEntry.screenViewModel(args: Bundle? = arguments): VM =
        viewModel(viewModelStoreOwner = this, factory = viewModelFactories.getValue(VM::class.java).create(this, args))

    private fun NavBackStackEntry.argument(name: String): String = arguments?.getString(name).orEmpty()

    /**
     * Opens a contextual chat for [dorveNoProperties], recording [entryPoint] as where it was
     * started from. The navigation back stack stays as it is.
     */
    fun launchChatFor(dorveNoProperties: DorveNoProperties, entryPoint: ChatLauncher.ChatEntryPoint) {
        MiawChatLauncher(getAppComponent(this).intentNavigator(), activityLauncher, this)
            .startContextualChat(dorveNoProperties, by = entryPoint)
    }

    /**
     * Ends the whole flow: the activity closes whatever screen of the flow is showing, unlike
     * finishIfNoBackStack, which goes back one screen first.
     */
    fun finishFlow() {
        finish()
    }

    /**
     * Shows the generic error over the current screen; its back arrow removes it again.
     */
    fun showGenericError() {
        showDialog(R.string.generic_error_header, R.string.generic_error)
    }

    companion object {
        /** The intent extra that IntentNavigator.openManageHomeLoan writes the resource id under. */
        private const val EXTRA_RESOURCE_ID = "manage_home_loan_resource_id"

        /** Opens the account's details with its nickname editor, as the account screen opens it. */
        fun openUpdateNickname(activity: ManageHomeLoanActivity, account: Account) {
            activity.activityLauncher2.launch(
                activity,
                getAppComponent(activity).intentNavigator().openAccountInfo(account, openEditNickname = true)
            )
        }

        fun getFlagValue(flag: MutableState<Boolean>): Boolean = flag.value

        fun setFlagValue(flag: MutableState<Boolean>, value: Boolean) {
            flag.value = value
        }
    }
}
