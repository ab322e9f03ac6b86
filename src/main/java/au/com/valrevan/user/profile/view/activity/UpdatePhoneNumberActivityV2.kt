/*
 * Runs a Compose screen for editing a home or work phone number through
 * UpdatePhoneNumberViewModel. onCreate injects dependencies, builds the view model from parcelable
 * extras, loads its defaults and sets the content. renderContent draws the view model's state and
 * turns each one-off event into an MFA launch or a finishing result. Subclasses supply injection,
 * the region picker and the MFA flow, and pass their outcomes back through onMfaResult and
 * onRegionSelected.
 */
package au.com.valrevan.user.profile.view.activity

import analytics2.trackScreenClick
import app.analytics5.ScreenTracker as ContextTracker
import app.analytics5.Screen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import colors.ColorRes
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import profile.phone.UpdatePhoneNumber
import resources.R
import app.ui.theme.Scaffold
import app.token.TokenProvider
import app.updatecontact.UpdatePhoneNumberViewModel
import app.updatecontact.UpdatePhoneNumberViewModel.UiState

abstract class UpdatePhoneNumberActivityV2 : BaseActivity() {

    @Inject
    lateinit var updatePhoneNumberFactory: UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory

    @Inject
    lateinit var rsaRepository: TokenProvider

    /**
     * Null when the intent has no KEY_EXTRAS entry. initViewModel then falls back to false and
     * empty strings.
     */
    private val extras by lazy { intent.getParcelableExtra<UpdatePhoneNumberActivityExtras>(KEY_EXTRAS) }
    abstract fun injectDependencies()
    abstract fun showRegions(titleRes: Int, regions: List<SelectItem>)
    abstract fun launchMfaFlow(activityId: String, mfaAction: String)
    private lateinit var viewModel: UpdatePhoneNumberViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything else, so the injected factory and token provider are set by the
        // time initViewModel reads them.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)
        // viewModel is lateinit, so this must come before loadDefaults and setContent. Reading it
        // earlier throws UninitializedPropertyAccessException.
        initViewModel()
        viewModel.loadDefaults()
        setContent { renderRoot() }
    }

    @Composable
    fun renderRoot() {
        Scaffold {
            renderContent()
        }
    }

    @Composable
    private fun renderContent() {
        val coroutineScope = rememberCoroutineScope()
        val event = viewModel.event
        // Handles each one-off event from the view model, then clears it
        LaunchedEffect(event) {
            coroutineScope.launch {
                when (event) {
                    is UiState.MfaChallenge -> launchMfaFlow(event.activityId, event.mfaAction)
                    is UiState.Success -> finishWithNumberType(event.msg)
                    is UiState.Error -> finishWithError(event.errorMsg)
                    else -> Unit
                }
                // Runs after every branch, including else. This clears the event so the same one
                // is not handled again when the effect restarts.
                viewModel.clearEvent()
            }
        }
        val uiState = viewModel.state
        UpdatePhoneNumber(
            state = uiState,
            onClickBack = ::onCloseClicked,
            onClickFlagEmoji = ::onContinueClicked,
            onClickSave = ::onPhoneNumberEntered,
            resetErrorState = ::onRetryClicked
        )
    }

    override fun onResume() {
        super.onResume()
        // The tracked screen comes from its own boolean extra, which defaults to home. It does not
        // come from the parcelable extras, whose isHomePhone defaults to false.
        val isHome = intent.getBooleanExtra(KEY_IS_HOME_PHONE, true)
        ContextTracker.setContext(if (isHome) Screen.m_update_home_phone else Screen.m_update_work_phone)
    }

    private fun initViewModel() {
        val isHomePhone = extras?.isHomePhone ?: false
        val profileId = extras?.profileId.orEmpty()
        val token = extras?.token.orEmpty()
        // ViewModelProvider keeps one instance per activity across recreation. The factory
        // arguments therefore take effect only when the view model is first created.
        viewModel = ViewModelProvider(
            this,
            UpdatePhoneNumberViewModel.createFactory(updatePhoneNumberFactory, isHomePhone, profileId, token)
        )[UpdatePhoneNumberViewModel::class.java]
        rsaRepository.fetchToken(this).subscribe()
    }

    fun onMfaResult(mfaResult: MfaRequestResult) {
        viewModel.onMfaResult(mfaResult)
    }

    fun onRegionSelected(selectItem: SelectItem) {
        viewModel.onCountrySelected(selectItem)
    }

    private fun onCloseClicked() {
        analytics.trackScreenClick(
            eventItem = "Close",
            screenName = "Profile update phone number"
        )
        finish()
    }

    private fun onRetryClicked() {
        viewModel.clearErrorMessage()
    }

    /**
     * Clears any shown error before opening the picker. The chosen item comes back through
     * onRegionSelected.
     */
    private fun onContinueClicked() {
        viewModel.clearErrorMessage()
        showRegions(R.string.profile_select_country_title, viewModel.countrySelectItems)
    }

    private fun onPhoneNumberEntered(phoneNumber: String?) {
        viewModel.savePhoneNumber(phoneNumber)
    }

    private fun finishWithError(errorMsg: String) {
        // Errors also return RESULT_OK, so the caller must check which extra is present:
        // ERROR_MESSAGE here, NUMBER_TYPE on success.
        setResult(Activity.RESULT_OK, Intent().putExtra(ERROR_MESSAGE, errorMsg))
        finish()
        activityLauncher2.finishActivity(this)
    }

    private fun finishWithNumberType(numberType: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(NUMBER_TYPE, numberType))
        finish()
        activityLauncher2.finishActivity(this)
    }

    /**
     * Read back in extras under KEY_EXTRAS. A caller must put it under that key for the defaults
     * in initViewModel not to apply.
     */
    @Parcelize
    data class UpdatePhoneNumberActivityExtras(
        val isHomePhone: Boolean,
        val profileId: String,
        val token: String
    ) : Parcelable

    companion object {
        private const val KEY_EXTRAS = "update_phone_number_activity_v2"
        private const val KEY_IS_HOME_PHONE = "is_home_phone"
        /**
         * Result extra keys. Each finish path sets exactly one of them.
         */
        private const val ERROR_MESSAGE = "error_msg"
        private const val NUMBER_TYPE = "number_type"
    }
}
