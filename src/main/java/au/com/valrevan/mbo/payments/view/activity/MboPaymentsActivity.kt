/*
 * Runs a multi-step transfer and payment flow in one activity, using a Compose navigation host
 * whose route strings are the names of PayStep. Two intent extras pick the start route: whether
 * the payment is external, and an optional preselected source account, which also seeds the shared
 * paymentDetails state. Each screen composable binds one view model to its screen's callbacks,
 * logs analytics on entry, and moves forward with navigate or back through navigateBackOrFinish.
 * The review step can start an MFA challenge activity whose result goes back to the review view
 * model, and finishing the activity sets paymentDetails to null.
 */
package au.com.valrevan.mbo.payments.view.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.view.BaseActivity
import app.factory2.AuthenticatorMandatoryHelper
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import app.authenticator.mandatory.createForActivity
import app.util3.ViewModelFactory2
import app.util3.composableWithTransitions
import app.util3.getAppComponent
import compat.isTiramisuOrAbove
import intents.dialPhone as callPhoneNumber
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.intents2.IntentNavigator
import app.constants3.PayeeListItem
import payables.interactors.PayableListSource
import paymentsflow.DaggerMboPaymentsActivity_InternalOperationsComponent
import app.payments.inject.PaymentDetails
import app.payments.inject.PaymentsModule
import payments.ui.screen.MboAddPayeeScreen
import payments.ui.screen.MboEnterCrnScreen
import payments.ui.screen.MboEnterPaymentDetailScreen as MboEnterPaymentDetailsScreen
import payments.ui.screen.MboPayableListScreen
import payments.ui.screen.MboPaymentReviewScreen
import payments.ui.screen.PayeeType
import app.payee4.CrnInputViewModel
import app.payee4.MboAddPayeeViewModel
import app.payee4.MboEnterPaymentDetailsViewModel
import app.payee4.MboPayableListViewModel
import app.payee4.MboPaymentReviewViewModel
import app.analytics4.ScreenName
import tracking.TrackScreen
import analytics2.trackScreen
import analytics2.trackScreenClick
import app.phone.PhoneInfoProvider
import mbo.tasks.viewmodel.MboTaskDetailsViewModel
import app.filedetails.MboTaskConfirmationScreen
import app.ui.theme.AppTheme as MfaTheme
import app.animation.PageTransitions
import app.analytics5.Analytics
import app.analytics5.Screen
import app.wallpaper2.ObserveStateForWallpaper as ObserveWallpaper
import app.wallpaper2.BlurredWallpaperState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import app.wallpaper2.WallpaperViewModel

class MboPaymentsActivity : BaseActivity() {

    /**
     * Supplies the support phone number that the confirmation screen's call action dials.
     */
    @Inject
    lateinit var supportRepository: PhoneInfoProvider

    @Inject
    lateinit var authenticatorMandatoryHelper: AuthenticatorMandatoryHelper
    /**
     * Passed with the helper to createForActivity in onCreate to build the authenticator launcher
     * held below.
     */
    @Inject
    lateinit var navigator: IntentNavigator

    private var authenticatorHolder: AuthenticatorMandatoryLauncher? = null

    /**
     * authenticatorHolder is assigned in onCreate; reading this getter before then makes the !!
     * throw NullPointerException.
     */
    internal val authenticatorMandatoryLauncher: AuthenticatorMandatoryLauncher get() = authenticatorHolder!!

    @Inject
    internal lateinit var enterCrnViewModelFactory: CrnInputViewModel.Factory
    @Inject
    lateinit var enterPaymentDetailsViewModelFactory: MboEnterPaymentDetailsViewModel.ViewModelFactory
    @Inject
    lateinit var paymentReviewViewModelFactory: MboPaymentReviewViewModel.ViewModelFactory
    @Inject
    lateinit var paymentConfirmedViewModelFactory: MboTaskDetailsViewModel.Factory
    @Inject
    lateinit var addPayeeViewModelFactory: MboAddPayeeViewModel.Factory
    @Inject
    lateinit var wallpaperViewModelFactory: ViewModelFactory2<WallpaperViewModel>

    /**
     * All four list view models share this factory; createPayableListViewModel pairs it with a
     * different PayableListSource each time.
     */
    @Inject
    lateinit var assistedFactory: MboPayableListViewModel.MboPayableListViewModelFactory

    /**
     * Each of the four sources backs one list step, e.g. payFromInteractor feeds the view model
     * stored under "PAY_FROM".
     */
    @Inject
    lateinit var payFromInteractor: PayableListSource

    @Inject
    lateinit var payToInteractor: PayableListSource

    @Inject
    lateinit var transferFromInteractor: PayableListSource

    @Inject
    lateinit var transferToInteractor: PayableListSource

    /**
     * Read by getPaymentTypeLabel to label the submit and approve clicks on the review screen.
     */
    @Inject
    lateinit var paymentDetailsState: MutableState<PaymentDetails?>

    /**
     * Seeded from the preselected source account in PaymentNavigationHost and set to null in
     * finish.
     */
    @Inject
    lateinit var paymentDetails: MutableState<PaymentDetails?>

    /**
     * The string keys keep four separate instances of the same view model class in this activity's
     * ViewModelStore; a reused key would return the existing instance instead of a new one.
     */
    private val transferFromViewModel by lazy { createPayableListViewModel(transferFromInteractor, "TRANSFER_FROM") }

    private val transferToViewModel by lazy { createPayableListViewModel(transferToInteractor, "TRANSFER_TO") }

    private val payFromViewModel by lazy { createPayableListViewModel(payFromInteractor, "PAY_FROM") }

    private val payToViewModel by lazy { createPayableListViewModel(payToInteractor, "PAY_TO") }

    /**
     * Built directly from its factory rather than through a ViewModelProvider, so each activity
     * instance creates its own on first use, with an empty SavedStateHandle.
     */
    private val enterCrnViewModel by lazy { enterCrnViewModelFactory.create(SavedStateHandle()) }

    private val enterPaymentDetailsViewModel by lazy { enterPaymentDetailsViewModelFactory.create(SavedStateHandle()) }

    /**
     * Internal rather than private; besides the review screen, onResume and the MFA result
     * callback also call into it.
     */
    internal val paymentReviewViewModel by lazy { paymentReviewViewModelFactory.create(SavedStateHandle()) }

    /**
     * screen_type is written to the handle before create, so the key is already present in the
     * handle the view model receives.
     */
    private val paymentConfirmedViewModel by lazy {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["screen_type"] = MboTaskDetailsScreenState.ScreenType.TASK_CONFIRMED
        paymentConfirmedViewModelFactory.create(savedStateHandle)
    }

    private val addPayeeViewModel by lazy { addPayeeViewModelFactory.create(SavedStateHandle()) }

    /**
     * Unlike the lazily built ones, this view model comes from the activity's ViewModelStore via
     * viewModels and the injected factory.
     */
    private val wallpaperViewModel: WallpaperViewModel by viewModels { wallpaperViewModelFactory }

    /**
     * Registered in a field initialiser, which runs before the activity reaches STARTED, as
     * registerForActivityResult requires. If the returned intent has no data or no "extras_result"
     * parcelable, for example after a cancelled challenge, the callback does nothing.
     */
    private val mfaChallengeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.extras?.getParcelable<Parcelable>("extras_result")?.let { mfaResult ->
                paymentReviewViewModel.onMfaResult(mfaResult)
            }
        }

    /**
     * Assigned inside PaymentNavigationHost during composition, so it stays uninitialised until
     * setContent first composes.
     */
    private lateinit var navController: NavHostController

    /**
     * Each constant's name doubles as a route string: MboPayableListScreenFactory navigates with
     * nextStep.name, so renaming a constant breaks navigation unless the matching
     * composableWithTransitions route is renamed as well.
     */
    private enum class PayStep {
        STEP_TRANSFER_FROM,
        STEP_TRANSFER_TO,
        STEP_PAY_FROM,
        STEP_PAY_TO,
        STEP_ADD_PAYEE,
        STEP_ENTER_BILLER_CRN,
        STEP_ENTER_PAYMENT_DETAILS,
        STEP_PAYMENT_REVIEW,
        STEP_PAYMENT_CONFIRMED
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because the launcher creation on the next line and every
        // lazy view model read during composition depend on injected fields.
        injectDependencies()
        authenticatorHolder = createForActivity(authenticatorMandatoryHelper, navigator)
        super.onCreate(savedInstanceState)
        setContent {
            MfaTheme {
                ObserveWallpaper(wallpaperViewModel)
                // A null wallpaper state draws no image; otherwise a cropped, full-size image is
                // composed ahead of the navigation host.
                BlurredWallpaperState(wallpaperViewModel)?.let { wallpaper ->
                    Image(wallpaper, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                PaymentNavigationHost()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before the first composition has assigned navController, and this check
        // avoids the UninitializedPropertyAccessException that reading the lateinit would throw.
        if (::navController.isInitialized) {
            // Re-attaches the review view model whenever the activity returns to the foreground on
            // the review step, such as after the MFA challenge activity closes.
            if (navController.currentDestination?.route == "STEP_PAYMENT_REVIEW") {
                paymentReviewViewModel.onAttach(this)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs on every finish path, including Done on the confirmation screen and back from the
        // start step, so the payment details do not outlive the flow.
        paymentDetails.value = null
    }

    // BaseActivity.onCreate lays the screen out edge to edge, under transparent system bars.
    private fun configureSystemBars() {
        enableEdgeToEdge()
    }

    private fun injectDependencies() {
        DaggerMboPaymentsActivity_InternalOperationsComponent.builder()
            .appComponent(getAppComponent(this))
            .paymentsModule(PaymentsModule())
            .build()
            .inject(this)
    }

    /**
     * The provider is scoped to this activity, and the custom factory receives the shared assisted
     * factory plus the given source; the key decides which stored instance is returned or created.
     */
    private fun createPayableListViewModel(interactor: PayableListSource, key: String): MboPayableListViewModel {
        return ViewModelProvider(
            this,
            MboPayableListViewModel.Companion.CustomMboPayableListViewModelFactory(this, Bundle(), assistedFactory, interactor)
        ).get(key, MboPayableListViewModel::class.java)
    }

    /**
     * For example, external with no account gives STEP_PAY_FROM, and not external with an account
     * gives STEP_TRANSFER_TO.
     */
    private fun startDestination(isExternalPayment: Boolean, fromAccount: PriveTro?): String {
        // With a preselected source account the "from" step is skipped
        return if (isExternalPayment) {
            if (fromAccount != null) "STEP_PAY_TO" else "STEP_PAY_FROM"
        } else {
            if (fromAccount != null) "STEP_TRANSFER_TO" else "STEP_TRANSFER_FROM"
        }
    }

    @Composable
    private fun PaymentNavigationHost() {
        // rememberNavController returns the same controller across recompositions, so reassigning
        // the field keeps it pointing at the live controller for onResume and the back logic.
        navController = rememberNavController()

        // From API 33 the typed getSerializableExtra overload is used; older versions use the
        // untyped one with a safe cast, which gives null for a value of another type.
        val fromAccount = if (isTiramisuOrAbove()) {
            intent.getSerializableExtra("EXTRA_FROM_ACCOUNT", PriveTro::class.java)
        } else {
            intent.getSerializableExtra("EXTRA_FROM_ACCOUNT") as? PriveTro
        }

        // This block runs on every composition of the host, so paymentDetails is written again
        // with the same account whenever it recomposes. A null nickname or account number becomes
        // an empty string, and a missing product becomes UNKNOWN.
        if (fromAccount != null) {
            paymentDetails.value = PaymentDetails(
                PayeeListItem.AccountItemData(
                    fromAccount.nickname ?: "",
                    fromAccount.bsbCode,
                    fromAccount.accountNumber ?: "",
                    fromAccount.resourceId,
                    fromAccount.formatBalance(true),
                    fromAccount.product?.productSubCategory ?: PriveTro.ProductSubCategory.UNKNOWN,
                    fromAccount,
                    0,
                    false
                )
            )
        }

        // EXTRA_IS_EXTERNAL_PAYMENT defaults to false, so an intent without it starts in the
        // transfer branch.
        NavHost(
            navController,
            startDestination(intent.getBooleanExtra("EXTRA_IS_EXTERNAL_PAYMENT", false), fromAccount),
            Modifier.padding(PaddingValues(0.dp, 0.dp, 0.dp, 0.dp))
        ) {
            composableWithTransitions("STEP_TRANSFER_FROM", screenTransitions = PageTransitions) {
                TransferFromScreen(navController)
            }
            composableWithTransitions("STEP_TRANSFER_TO", screenTransitions = PageTransitions) {
                TransferToScreen(navController)
            }
            composableWithTransitions("STEP_PAY_FROM", screenTransitions = PageTransitions) {
                PayFromScreen(navController)
            }
            composableWithTransitions("STEP_PAY_TO", screenTransitions = PageTransitions) {
                PayToScreen(navController)
            }
            composableWithTransitions("STEP_ADD_PAYEE", screenTransitions = PageTransitions) {
                AddPayeeScreen(navController)
            }
            composableWithTransitions("STEP_ENTER_BILLER_CRN", screenTransitions = PageTransitions) {
                EnterBillerCrnScreen(navController)
            }
            composableWithTransitions("STEP_ENTER_PAYMENT_DETAILS", screenTransitions = PageTransitions) {
                EnterPaymentDetailsScreen(navController)
            }
            composableWithTransitions("STEP_PAYMENT_REVIEW", screenTransitions = PageTransitions) {
                PaymentReviewScreen(navController)
            }
            composableWithTransitions("STEP_PAYMENT_CONFIRMED", screenTransitions = PageTransitions) {
                PaymentConfirmedScreen(navController)
            }
        }
    }

    @Composable
    private fun TransferFromScreen(navController: NavHostController) {
        // Each entry logs twice: once through TrackScreen and once from the LaunchedEffect. The
        // transfer-from step uses the same paying-from labels as PayFromScreen.
        TrackScreen(analytics, null, ScreenName.PAYMENTS_PAYING_FROM.label)
        LaunchedEffect(Unit) {
            Analytics.trackScreen(Screen.m_payments_paying_from)
        }
        MboPayableListScreenFactory(transferFromViewModel, navController, PayStep.STEP_TRANSFER_TO)
    }

    @Composable
    private fun TransferToScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_PAYING_TRANSFER_TO.label)
        LaunchedEffect(Unit) {
            Analytics.trackScreen(Screen.m_payments_paying_transfer_to)
        }
        // Transfers skip payee handling; choosing a destination account leads straight to payment
        // details.
        MboPayableListScreenFactory(transferToViewModel, navController, PayStep.STEP_ENTER_PAYMENT_DETAILS)
    }

    @Composable
    private fun PayFromScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_PAYING_FROM.label)
        LaunchedEffect(Unit) {
            Analytics.trackScreen(Screen.m_payments_paying_from)
        }
        MboPayableListScreenFactory(payFromViewModel, navController, PayStep.STEP_PAY_TO)
    }

    @Composable
    private fun PayToScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_PAYING_TO.label)
        LaunchedEffect(Unit) {
            Analytics.trackScreen(Screen.m_payments_paying_to)
        }
        // Pay-to also leads to details, unless the picked item is a variable-CRN biller, which
        // MboPayableListScreenFactory sends to the CRN step instead.
        MboPayableListScreenFactory(payToViewModel, navController, PayStep.STEP_ENTER_PAYMENT_DETAILS)
    }

    @Composable
    private fun MboPayableListScreenFactory(
        viewModel: MboPayableListViewModel,
        navController: NavHostController,
        nextStep: PayStep
    ) {
        // Runs each time the list destination enters composition, including when the user comes
        // back to it with back navigation.
        LaunchedEffect(Unit) {
            viewModel.onScreenResumed()
        }
        val state = viewModel.payableListScreenState

        // Only the pay-to list offers adding a new payee
        val onAddPayee: (() -> Unit)? = if (viewModel == payToViewModel) {
            {
                // The form is cleared before navigating so a new payee starts empty. Comparing
                // viewModel with payToViewModel above forces that lazy property to initialise even
                // on the transfer and pay-from lists.
                addPayeeViewModel.resetForm()
                navController.navigate("STEP_ADD_PAYEE")
            }
        } else {
            null
        }

        // Only PayeeItemData can be edited; an account or biller item passed to this callback is
        // ignored.
        val onEditPayee: ((PayeeListItem) -> Unit)? =
            if (viewModel == payToViewModel) {
                { payableItem ->
                    if (payableItem is PayeeListItem.PayeeItemData) {
                        analytics.trackScreenClick("Edit payee", ScreenName.PAYMENTS_PAYING_TO.label)
                        // Loads the chosen payee into the form. AddPayeeScreen skips its entry
                        // reset only while uiState.isEditMode is set.
                        addPayeeViewModel.onPayeeItemSelected(payableItem)
                        navController.navigate("STEP_ADD_PAYEE")
                    }
                }
            } else {
                null
            }

        // The callbacks are passed by position, so their order must follow MboPayableListScreen's
        // parameters.
        MboPayableListScreen(
            state,
            { text -> viewModel.onKeyWordsChanged(text) },
            { keywords, enabled -> viewModel.searchPayables(keywords, enabled) },
            {
                // The search is cleared before leaving, so the list does not keep the old filter
                // when it is shown again.
                viewModel.resetSearch()
                navigateBackOrFinish(navController)
            },
            { finish() },
            { _ -> viewModel.onScrollToBottom() },
            { enabled -> viewModel.onClickPartialRetry(enabled) },
            { viewModel.onClickRetry() },
            onAddPayee,
            onEditPayee,
            { payableItem ->
                viewModel.onClickPayableItem(payableItem)
                // The pay-to list keeps its search after a selection, while the other lists clear
                // theirs.
                if (viewModel != payToViewModel) {
                    viewModel.resetSearch()
                }
                // A biller whose isVariableCrn is true goes to the CRN step. Any other item goes
                // to nextStep; on pay-to, for example, that is STEP_ENTER_PAYMENT_DETAILS.
                if (payableItem is PayeeListItem.BillerItemData && payableItem.isVariableCrn) {
                    navController.navigate("STEP_ENTER_BILLER_CRN")
                } else {
                    navController.navigate(nextStep.name)
                }
            }
        )
    }

    @Composable
    private fun AddPayeeScreen(navController: NavHostController) {
        // The analytics label follows the selected tab, so payee and biller forms are logged under
        // different screen names.
        val screenName = when (addPayeeViewModel.uiState.selectedTab) {
            PayeeType.PAYEE -> ScreenName.PAYMENT_ADD_NEW_PAYEE.label
            PayeeType.BILLER -> ScreenName.PAYMENTS_ADD_NEW_BILLER_TYPE.label
        }
        TrackScreen(analytics, null, screenName)
        LaunchedEffect(Unit) {
            // In edit mode the form keeps the values that onEditPayee loaded; in every other case
            // it starts empty.
            if (!addPayeeViewModel.uiState.isEditMode) {
                addPayeeViewModel.resetForm()
            }
        }

        MboAddPayeeScreen(
            addPayeeViewModel.uiState,
            { payeeType -> addPayeeViewModel.onPayeeTypeSelected(payeeType) },
            { bsb -> addPayeeViewModel.onBsbChanged(bsb) },
            { accountNumber -> addPayeeViewModel.onAccountNumberChanged(accountNumber) },
            { accountName -> addPayeeViewModel.onAccountNameChanged(accountName) },
            { enabled -> addPayeeViewModel.onSavePayeeChanged(enabled) },
            { billerCode -> addPayeeViewModel.onBillerCodeChanged(billerCode) },
            { referenceNumber -> addPayeeViewModel.onReferenceNumberChanged(referenceNumber) },
            { nickname -> addPayeeViewModel.onBillerNicknameChanged(nickname) },
            { enabled -> addPayeeViewModel.onSaveBillerChanged(enabled) },
            { bsb -> addPayeeViewModel.onBsbFocusLost(bsb) },
            { accountNumber -> addPayeeViewModel.onAccountNumberFocusLost(accountNumber) },
            { accountName -> addPayeeViewModel.onAccountNameFocusLost(accountName) },
            { billerCode -> addPayeeViewModel.onBillerCodeFocusLost(billerCode) },
            { referenceNumber -> addPayeeViewModel.onReferenceNumberFocusLost(referenceNumber) },
            { billerNickname -> addPayeeViewModel.onBillerNicknameFocusLost(billerNickname) },
            {
                // Back first closes an open dialog, otherwise leaves the step
                if (addPayeeViewModel.uiState.copErrorState != null) {
                    addPayeeViewModel.clearLookupResult()
                } else {
                    navigateBackOrFinish(navController)
                }
            },
            {
                // onClickUse receives the navigation as a callback, so the view model decides
                // whether to move on. Both tabs lead to the same details route.
                addPayeeViewModel.onClickUse {
                    when (addPayeeViewModel.uiState.selectedTab) {
                        PayeeType.PAYEE -> navController.navigate("STEP_ENTER_PAYMENT_DETAILS")
                        PayeeType.BILLER -> navController.navigate("STEP_ENTER_PAYMENT_DETAILS")
                    }
                }
            },
            {
                // The view model also decides here when the navigation callback to payment details
                // runs.
                addPayeeViewModel.onSuccess {
                    navController.navigate("STEP_ENTER_PAYMENT_DETAILS")
                }
            },
            { addPayeeViewModel.clearLookupResult() }
        )
    }

    @Composable
    private fun EnterBillerCrnScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_REFERENCE.label)
        LaunchedEffect(Unit) {
            // The CRN is pulled from the current payment on entry. It is written back only by
            // pushCrnToPayment when continuing, not when going back.
            enterCrnViewModel.syncCrnWithPayment()
            Analytics.trackScreen(Screen.m_payments_reference)
        }

        MboEnterCrnScreen(
            enterCrnViewModel.screenState,
            { crn -> enterCrnViewModel.setCrn(crn) },
            { navigateBackOrFinish(navController) },
            {
                enterCrnViewModel.pushCrnToPayment()
                navController.navigate("STEP_ENTER_PAYMENT_DETAILS")
            }
        )
    }

    @Composable
    private fun EnterPaymentDetailsScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_PAYMENT_DETAILS.label)
        LaunchedEffect(Unit) {
            enterPaymentDetailsViewModel.onEnterScreen()
            Analytics.trackScreen(Screen.m_payments_payment_details)
        }
        // System back goes through navigateBackOrFinish so the add-payee special case applies,
        // just as it does for the on-screen back button.
        BackHandler {
            navigateBackOrFinish(navController)
        }

        val uiEvent = enterPaymentDetailsViewModel.currentEvent()
        // This effect restarts whenever the current event object changes, then takes that event:
        // ShowToast shows a toast, and Dismiss moves on to review.
        LaunchedEffect(uiEvent) {
            enterPaymentDetailsViewModel.currentEvent()?.take()?.let { event ->
                when (event) {
                    is MboEnterPaymentDetailsViewModel.Event.ShowToast ->
                        showToast(event.message, event.toastType)
                    is MboEnterPaymentDetailsViewModel.Event.Dismiss ->
                        navController.navigate("STEP_PAYMENT_REVIEW")
                }
            }
        }

        MboEnterPaymentDetailsScreen(
            enterPaymentDetailsViewModel.currentScreenState(),
            { amount -> enterPaymentDetailsViewModel.onAmountChanged(amount) },
            { hasFocus -> enterPaymentDetailsViewModel.onAmountFocusChanged(hasFocus) },
            { description -> enterPaymentDetailsViewModel.onDescriptionChanged(description) },
            { description -> enterPaymentDetailsViewModel.onShortDescriptionChanged(description) },
            {
                navigateBackOrFinish(navController)
            },
            { enterPaymentDetailsViewModel.onClickNext() },
            { message -> showProgressDialog(message) },
            { hideProgressDialog() }
        )
    }

    @Composable
    private fun PaymentReviewScreen(navController: NavHostController) {
        TrackScreen(analytics, null, ScreenName.PAYMENTS_REVIEW_TRANSFER.label)
        LaunchedEffect(Unit) {
            // Attached on each entry to the step; onResume attaches again when the activity
            // returns to the foreground.
            paymentReviewViewModel.onAttach(this@MboPaymentsActivity)
            Analytics.trackScreen(Screen.mbo_m_payments_review_transfer)
        }

        val reviewEvent = paymentReviewViewModel.getEffectState()
        // SubmitForApproval moves to confirmation, MfaChallengeForApprove opens the challenge with
        // a null mac sent as an empty string, and ToastEffect shows a toast.
        LaunchedEffect(reviewEvent) {
            paymentReviewViewModel.getEffectState()?.take()?.let { event ->
                when (event) {
                    is MboPaymentReviewViewModel.ReviewEffect.SubmitForApprovalEffect ->
                        navController.navigate("STEP_PAYMENT_CONFIRMED")
                    is MboPaymentReviewViewModel.ReviewEffect.MfaChallengeForApprove ->
                        launchMfaChallenge(event.activityId, event.action, event.mac ?: "")
                    is MboPaymentReviewViewModel.ReviewEffect.ToastEffect ->
                        showToast(event.message, event.toastType)
                    is MboPaymentReviewViewModel.ReviewEffect.NoneEffect -> Unit
                }
            }
        }

        MboPaymentReviewScreen(
            paymentReviewViewModel.getScreenState(),
            { navigateBackOrFinish(navController) },
            {},
            {
                // The label from getPaymentTypeLabel, such as "BPAY", is sent as
                // additional_information with the click.
                val paymentType = getPaymentTypeLabel()
                analytics.trackScreenClick(
                    "Submit for approval",
                    ScreenName.PAYMENTS_REVIEW_TRANSFER.label,
                    listOf("additional_information" to paymentType)
                )
                paymentReviewViewModel.onClickSubmitForApproval()
            },
            {
                val paymentType = getPaymentTypeLabel()
                analytics.trackScreenClick(
                    "Approve payment",
                    ScreenName.PAYMENTS_REVIEW_TRANSFER.label,
                    listOf("additional_information" to paymentType)
                )
                // Approval runs in lifecycleScope, so the flow is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    mandatoryAuthenticationFlow(this@MboPaymentsActivity)
                }
            },
            onShowProgressDialog = { message -> showProgressDialog(message) },
            onHideProgressDialog = { hideProgressDialog() }
        )
    }

    @Composable
    private fun PaymentConfirmedScreen(navController: NavHostController) {
        LaunchedEffect(Unit) {
            // Loads on entry; the retry button calls the same load again.
            paymentConfirmedViewModel.loadScreenData()
            Analytics.trackScreen(Screen.mbo_m_task_acknowledgement)
        }

        // Outcome analytics are logged only when getIntentDto is non-null. Each inner
        // LaunchedEffect(Unit) fires when its branch enters composition, so an ERROR followed by a
        // successful retry logs both outcomes.
        if (paymentConfirmedViewModel.getIntentDto() != null) {
            when (paymentConfirmedViewModel.screenState.loadingState) {
                MboTaskDetailsScreenState.LoadingState.SUCCESS -> {
                    // A missing eventType is logged as an empty string.
                    val eventType = paymentConfirmedViewModel.getIntentDto()?.eventType ?: ""
                    LaunchedEffect(Unit) {
                        analytics.trackScreen(
                            ScreenName.TASK_CENTRE_SUCCESS.label,
                            listOf("additional_information" to eventType)
                        )
                    }
                }
                MboTaskDetailsScreenState.LoadingState.ERROR -> {
                    LaunchedEffect(Unit) {
                        analytics.trackScreen(
                            ScreenName.TASK_CENTRE_SUCCESS.label,
                            listOf("additional_information" to "loading_error")
                        )
                    }
                }
                else -> {}
            }
        }

        // An empty handler consumes system back, so the user cannot go back to the review step
        // from here.
        // Swallow back presses on the confirmation screen
        BackHandler {}

        // Done sets RESULT_OK before finishing, and the finish override then sets paymentDetails
        // to null.
        MboTaskConfirmationScreen(
            paymentConfirmedViewModel.screenState,
            onClickRetry = { paymentConfirmedViewModel.loadScreenData() },
            onClickDone = {
                setResult(RESULT_OK)
                finish()
            },
            onToggleTaskDetails = { paymentConfirmedViewModel.toggleDetailsExpanded() },
            onClickViewApprovers = {},
            onClickCall = {
                callPhoneNumber(this@MboPaymentsActivity, supportRepository.getPhoneNumber())
            },
            onShowProgressDialog = { showProgressDialog() },
            onHideProgressDialog = { hideProgressDialog() }
        )
    }

    /**
     * Example: on STEP_ENTER_PAYMENT_DETAILS reached from STEP_ADD_PAYEE, back pops both entries
     * with inclusive false and lands on STEP_PAY_TO. Add payee is only reachable from the pay-to
     * list, so that route is below it on the stack.
     */
    private fun navigateBackOrFinish(navController: NavHostController) {
        val currentRoute = navController.currentDestination?.route
        val previousRoute = navController.previousBackStackEntry?.destination?.route

        if ((currentRoute == "STEP_ENTER_PAYMENT_DETAILS" || currentRoute == "STEP_ENTER_BILLER_CRN") &&
            previousRoute == "STEP_ADD_PAYEE"
        ) {
            // Coming from the add payee form, return to the pay-to list instead
            navController.popBackStack("STEP_PAY_TO", false)
            return
        }

        // popBackStack returns false when there is no earlier entry to return to, e.g. back on a
        // start destination such as STEP_PAY_FROM, and the activity then finishes.
        if (!navController.popBackStack()) {
            finish()
        }
    }

    private fun getPaymentTypeLabel(): String {
        // A missing payment or payable item gives "Payment"; an account item gives "Transfer", a
        // payee gives "Pay anyone", and a biller gives "BPAY".
        val payableItem = paymentDetailsState.value?.toPayableItemData ?: return "Payment"
        return when (payableItem) {
            is PayeeListItem.AccountItemData -> "Transfer"
            is PayeeListItem.PayeeItemData -> "Pay anyone"
            is PayeeListItem.BillerItemData -> "BPAY"
        }
    }

    /**
     * The challenge result comes back through mfaChallengeLauncher, which passes it to
     * paymentReviewViewModel.onMfaResult.
     */
    private fun launchMfaChallenge(activityId: String, action: String, mac: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(this, activityId, action, mac = mac)
        activityLauncher.launch(this, intent, mfaChallengeLauncher)
    }
}
