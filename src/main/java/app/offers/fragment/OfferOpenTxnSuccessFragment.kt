/*
 * Shows the confirmation screen after an account is opened from an offer, rendering Compose
 * content inside a view-bound layout. The account details arrive as a serializable fragment
 * argument and are handed to the view model factory. Everything on screen is read from the view
 * model's uiState. Each button callback first sends a click event, then copies details, opens a
 * nickname editor, launches savings or term deposit flows, transfers, or goes home. One-shot
 * events, a snackbar or a payments launch, run in a LaunchedEffect and are cleared with
 * resetState. Injection must finish in onCreate before the view model or navigators are used.
 */
package app.offers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import analytics2.Analytics
import analytics2.trackScreenClick
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.codes4.R
import app.intents2.AppNavigator
import app.intents2.IntentNavigator
import app.offers.compose.OfferSuccessScreen
import app.offers.compose.SnackbarMessage
import app.offers.compose.TermDepositHowToContent
import app.offers.compose.UiEvent
import app.resources5.R as CommonR
import app.sheet.TextEditBottomSheetListener
import app.sheet.TextEditBottomSheetManager
import app.core.formatBsb
import app.ui.theme.MqTheme
import app.ui.widget.NtbBottomSheet
import app.util3.SavedStateFactory
import app.util2.isAtLeastAndroid13 as isTiramisuOrAbove
import app.ui.binding.OfferOpenTxnSuccessBinding
import au.com.valrevan.banking.offers.view.activity.OffersActivity
import banking.offers.viewmodel.OfferOpenTxnSuccessViewModel
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject
import app.util3.viewLifecycleProperty

class OfferOpenTxnSuccessFragment : BaseFragment() {

    /**
     * Created lazily on first access, which happens inside the composition after onCreate has
     * injected viewModelFactory. The account details are passed in the creation bundle under the
     * "resourceId" key.
     */
    private val viewModel: OfferOpenTxnSuccessViewModel by viewModels {
        viewModelFactory.create(this, bundleOf("resourceId" to accountDetails))
    }
    /**
     * The lateinit fields below are filled by the injection call in onCreate; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appNavigator: IntentNavigator

    @Inject
    lateinit var macAppNavigator: AppNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    companion object {
        // Stores the details under "ACCOUNT_DATA", the same key accountDetails reads back; a null
        // argument is stored as-is and later read back as null.
        fun newInstance(
            newAccountDetails: NewAccountDetails?
        ): OfferOpenTxnSuccessFragment =
            OfferOpenTxnSuccessFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ACCOUNT_DATA", newAccountDetails)
                }
            }
    }



    /**
     * Recomputed on every access rather than cached; yields null when there are no arguments or
     * the stored value is not a NewAccountDetails.
     */
    private val accountDetails: NewAccountDetails?
        get() = arguments?.run {
            // API 33 and above use the typed getSerializable overload; older versions use the
            // untyped one with a safe cast, so a mismatched type gives null instead of throwing.
            if (isTiramisuOrAbove()) {
                getSerializable("ACCOUNT_DATA", NewAccountDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("ACCOUNT_DATA") as? NewAccountDetails
            }
        }



    /**
     * Assigned in onCreateView and read in setUpContent, so setUpContent must only run after
     * inflation, which calling it from onViewCreated guarantees.
     */
    private var binding by viewLifecycleProperty<OfferOpenTxnSuccessBinding>()

    /**
     * Injection runs before super.onCreate so the injected fields exist before any restore work;
     * the cast requires the host to be OffersActivity, otherwise it throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ((context as OffersActivity).component).injectOffersListFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the fragment manager attaches the returned root.
        binding = OfferOpenTxnSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the analytics screen context is set again when the user returns
        // from an activity launched by this screen.
        MeltaTecSdk.setContext(Screen.m_open_trans_acknowledgement)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpContent()
    }

    private fun setUpContent() {
        binding.composeView.also { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                MqTheme {
                    // Every value and callback below captures this snapshot of the state, so a
                    // click acts on the values from the latest composition.
                    val success = viewModel.uiState
                    val scaffoldState = rememberScaffoldState()
                    val context = LocalContext.current
                    val clipboardManager = LocalClipboardManager.current
                    val title = stringResource(R.string.offer_open_success_title)

                    // The back button shows only while no progress bar is shown and the close
                    // button only while it is. The primary action shows only when both accountId
                    // and accountNumber are non-null. The copied text formats the BSB and falls
                    // back to the raw value when formatBsb returns null.
                    OfferSuccessScreen(
                        header = title,
                        scaffoldState = scaffoldState,
                        showBack = !success.showProgressBar,
                        showClose = success.showProgressBar,
                        title = success.bsb ?: "",
                        subtitle = success.accountNumber ?: "",
                        analytics = buildNickNameBody(success.nickName, success.hasAccountNickName),
                        isLoading = if (success.percentRate.isNullOrEmpty() || success.rateAmount.isNullOrEmpty()) {
                            // Example: percentRate "4.50" with rateAmount null or "" gives false;
                            // both non-empty gives true.
                            false
                        } else {
                            true
                        },
                        primaryLabel = stringResource(
                            R.string.offer_savings_rate,
                            success.percentRate ?: "", success.rateAmount ?: ""
                        ),
                        secondaryLabel = if (success.isSavingsEligible) success.savingsRate else null,
                        tertiaryLabel = if (success.isTDEligible) stringResource(R.string.offer_deposit_rates) else null,
                        primaryText = success.savingsDisclaimer,
                        secondaryText = stringResource(
                            if (success.isEligibleToTransfer) R.string.offer_transfer_money else R.string.offer_back_to_home
                        ),
                        footerText = if (success.isEligibleToTransfer) stringResource(R.string.offer_back_to_home) else "",
                        showDivider = success.isNtb,
                        showPrimary = success.accountId != null && success.accountNumber != null,
                        accountsState = analytics,
                        footnote = success.screenName,
                        params = success.applicantType?.let { mapOf("applicant_type" to it) },
                        onPrimary = {
                            trackEvent("Nickname", success.screenName, success.applicantType)
                            showNicknameDialog(
                                success.nickName ?: "",
                                success.hasAccountNickName,
                                success.screenName,
                                success.applicantType,
                                success.isNtb
                            )
                        },
                        onSecondary = {
                            trackEvent("Copy details", success.screenName, success.applicantType)
                            clipboardManager.setText(
                                AnnotatedString(
                                    composeView.resources.getString(
                                        R.string.offer_copy_account_details,
                                        success.bsb.formatBsb() ?: success.bsb,
                                        success.accountNumber
                                    )
                                )
                            )
                            viewModel.onAccountCopied()
                        },
                        onTertiary = {
                            trackEvent("Open savings", success.screenName, success.applicantType)
                            activityLauncher.launch(
                                requireBaseActivity,
                                appNavigator.openSavingsApplication(isOfferFromNtb = success.isNtb)
                            )
                        },
                        onBack = {
                            if (success.hasEligibleAccountForTD) {
                                // When an account is eligible, the term deposit application opens
                                // with a null argument.
                                trackEvent("Open term deposit", success.screenName, success.applicantType)
                                activityLauncher.launch(
                                    requireBaseActivity,
                                    appNavigator.openTermDepositApplication(null)
                                )
                            } else {
                                // Otherwise the how-to sheet is requested by setting banner
                                // visibility, which surfaces through showTDBottomSheet below.
                                trackEvent("Term deposit how to", success.screenName, success.applicantType)
                                viewModel.setBannerVisible(true)
                            }
                        },
                        onClose = {
                            if (success.isEligibleToTransfer)
                                viewModel.onClickTransfer()
                            else requireBaseActivity.navigateHome()
                        },
                        onInfo = {
                            requireBaseActivity.navigateHome()
                        }
                    )
                    // The sheet stays in the composition only while the flag is true; its
                    // onDismiss clears the flag, removing it on the next composition.
                    if (success.showTDBottomSheet) {
                        showTdBottomSheet()
                    }
                    // Keyed on the event, so the effect restarts only when a different event
                    // object arrives, not on every recomposition.
                    LaunchedEffect(success.successEvent) {
                        if (success.successEvent != null) {
                            when (success.successEvent) {
                                is UiEvent.ShowSnackbar -> {
                                    // Message resolution order is resource id, then customMessage,
                                    // then the generic error. Example: message null and
                                    // customMessage null gives generic_error.
                                    val message = success.successEvent.message?.let {
                                        context.getString(it.messageId)
                                    } ?: success.successEvent.customMessage
                                        ?: context.getString(CommonR.string.generic_error)
                                    // The second argument is the action label: "SUCCESS" for
                                    // nickname success and copied details, "ERROR" for every other
                                    // message, including null. showSnackbar suspends until the
                                    // snackbar is dismissed, so resetState runs only after that.
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        message,
                                        when (success.successEvent.message) {
                                            SnackbarMessage.NICKNAME_SUCCESS,
                                            SnackbarMessage.ACC_COPIED -> "SUCCESS"
                                            else -> "ERROR"
                                        }
                                    )
                                }
                                is UiEvent.NoAction -> {
                                    // The payments screen is launched from the host activity,
                                    // which this cast requires to be a BaseActivity.
                                    val intent = appNavigator.openPayments()
                                    activityLauncher.launch(activity as BaseActivity, intent)
                                }
                            }

                            // Clears the handled event so it is not replayed; reached only when an
                            // event was present.
                            viewModel.resetState()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun showTdBottomSheet() {
        // Dismissing the sheet clears the flag that keeps it composed.
        NtbBottomSheet(
            title = stringResource(R.string.offer_td_sheet_title),
            onDismiss = { viewModel.setBannerVisible(false) }
        ) {
            TermDepositHowToContent()
        }
    }

    /**
     * The default textStyle reads the theme, so this can only be called from composition. Example:
     * isDefault true with nickName null gives the default label, then " " plus the placeholder.
     * Only the part after the label takes the given style.
     */
    @Composable
    private fun buildNickNameBody(
        nickName: String?, isDefault: Boolean,
        textStyle: TextStyle = MqTheme.typography.bodyBold
    ) = buildAnnotatedString {
        append(stringResource(if (isDefault) R.string.offer_nickname_label_default else R.string.offer_nickname_label))
        // Only the nickname part takes the font of the given style
        withStyle(
            SpanStyle(
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight,
                fontStyle = textStyle.fontStyle,
                fontFamily = textStyle.fontFamily
            )
        ) {
            // The space sits inside the styled span, so it separates the plain label from the
            // styled name.
            append(" ")
            append(nickName ?: stringResource(R.string.offer_nickname_placeholder))
        }
    }



    private fun showNicknameDialog(
        oldNickName: String,
        hasAccountNickName: Boolean,
        screenName: String?,
        applicantType: String?,
        buttonMono: Boolean
    ) {
        // A new manager is made per dialog; the listener captures it so the sheet can dismiss
        // itself on submit.
        val textEditSheet = TextEditBottomSheetManager()
        // Prefills the current nickname, limits input to 30 characters, and picks the edit or add
        // message from hasAccountNickName, passing the old nickname into the message.
        textEditSheet.show(
            activity as AppCompatActivity,
            getResourceString(R.string.offer_nickname_dialog_title),
            getResourceString(
                if (hasAccountNickName)
                    R.string.offer_nickname_dialog_edit_message else R.string.offer_nickname_dialog_add_message,
                oldNickName
            ),
            oldText = oldNickName,
            textMaxLength = 30,
            buttonMono = buttonMono,
            textEditBottomSheetListener = object : TextEditBottomSheetListener {
                // Dismisses first, then records the save click, then sends the text to the view
                // model.
                override fun onTextSubmitted(text: String) {
                    textEditSheet.dismiss()
                    trackEvent("Nickname save", screenName, applicantType)
                    viewModel.onClickSaveNickname(text)

                }
            }
        )
    }

    private fun trackEvent(
        name: String,
        screenName: String?,
        applicantType: String?
    ) {
        // Nothing is tracked when screenName is null or empty. A non-null applicantType becomes a
        // single "applicant_type" pair; otherwise an empty parameter list is sent.
        if (!screenName.isNullOrEmpty()) {
            analytics.trackScreenClick(
                name,
                screenName,
                applicantType?.let { listOf("applicant_type" to it) } ?: emptyList()
            )
        }
    }
}
