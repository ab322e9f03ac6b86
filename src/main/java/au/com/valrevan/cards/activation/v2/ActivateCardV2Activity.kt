/*
 * Runs the card activation flow: it reads ActivateCardV2IntentData from the intent and stops with
 * an error status if the account is on a payment plan. Otherwise it starts a token fetch, passes
 * the data to ActivateCardV2ViewModel and renders ActivateCardUi. The UI's callbacks come back
 * through companion functions. An MFA challenge launches ValrevanMfaChallengeActivity through
 * mfaLauncher, and an OK result is parsed and given to the view model. Successful activation opens
 * ActivateCardSuccessActivity and finishes this activity.
 */
package au.com.valrevan.cards.activation.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.activation.di.ActivateCardV2Component
import app.activatecard.ActivateCardV2IntentData
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.cvv.ActivateCardUi
import app.res.ids2.TextStyleIds
import app.token.TokenProvider
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.putRedirectDashboardOnSessionExpire
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.await
import app.ui.theme.Scaffold

class ActivateCardV2Activity : BaseActivity() {

    /**
     * Used once per onCreate to fetch a token; the fetched value is not kept here.
     */
    @Inject
    lateinit var rsaRepository: TokenProvider

    /**
     * Read by the viewModels factory lambda, so it must be injected before viewModel is first
     * accessed; onCreate injects first.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * This is created lazily, and its first access is viewModel.onIntentData in onCreate.
     */
    private val viewModel by viewModels<ActivateCardV2ViewModel> { createViewModelProvider(this) }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the result API requires.
     */
    private val mfaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMfaResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        val intentData = readIntentData()

        // The early return skips the token fetch, the view model and setContent, leaving only the
        // error status on screen.
        if (intentData.account.isOnPaymentPlan()) {
            showErrorStatus(
                titleRes = TextStyleIds.paymentPlanTitle,
                messageRes = TextStyleIds.paymentPlanMessage,
            )
            return
        }

        // The fetch runs in lifecycleScope and is cancelled if the activity is destroyed. Nothing
        // waits for it, so the view model and UI start without its result, and the awaited value
        // is discarded.
        lifecycleScope.launch {
            rsaRepository.fetchToken(this@ActivateCardV2Activity).await()
        }

        // The view model receives the intent data before setContent, so the UI's first composition
        // already has it.
        viewModel.onIntentData(intentData)

        setContent { ActivateCardV2Screen(activity = this) }
    }

    /**
     * Set on every resume, so returning from the MFA or another screen restores this screen's
     * MeltaTec context.
     */
    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_card_activate)
    }

    /**
     * A missing or mistyped extra throws, so callers must build the intent with createIntent.
     */
    private fun readIntentData(): ActivateCardV2IntentData {
        val obj = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("intentData", ActivateCardV2IntentData::class.java)
        } else {
            intent.getSerializableExtra("intentData") as? ActivateCardV2IntentData
        }
        return obj ?: throw RuntimeException("please use newInstance")
    }

    /**
     * A cancelled or empty MFA result is dropped, and the view model is not told about it.
     */
    private fun onMfaResult(result: ActivityResult) {
        val resultData = parseMfaResult(result)
        if (resultData != null) {
            viewModel.onMfaResult(resultData)
        }
    }

    /**
     * Returns null when the result code is not RESULT_OK, when data or extras are null, or when
     * extras_result is absent or not an MfaRequestResult.
     */
    private fun parseMfaResult(result: ActivityResult): MfaRequestResult? {
        if (result.resultCode != Activity.RESULT_OK) {
            return null
        }

        val extras = result.data?.extras
        return if (isAtLeastAndroid13()) {
            extras?.getParcelable("extras_result", MfaRequestResult::class.java)
        } else {
            extras?.getParcelable<Parcelable>("extras_result") as? MfaRequestResult
        }
    }

    /**
     * Launched through mfaLauncher, so the outcome returns to onMfaResult.
     */
    private fun launchMfaChallenge(mfaChallenge: ActivateCardV2ViewModel.ActivateCardEvent.MfaChallenge) {
        val intent = ValrevanMfaChallengeActivity.createIntent(
            context = this,
            activityId = mfaChallenge.activityId,
            action = mfaChallenge.mfaAction,
            productType = mfaChallenge.productComboType,
        )

        activityLauncher.launch(this, intent, mfaLauncher)
    }

    /**
     * The Android Pay dialog flag is always true from this path. This activity then finishes after
     * a delay, so Back from the success screen does not reopen the form.
     */
    private fun openSuccessScreen(card: Card) {
        val intent = ActivateCardSuccessActivity.createIntent(
            context = this,
            card = card,
            showAndroidPayDialog = true,
        )
        activityLauncher.launch(this, intent)
        finishDelayed(600)
    }

    private fun injectDependencies() {
        ActivateCardV2Component.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    companion object {
        /**
         * The data travels as a Serializable under intentData, which is the key readIntentData
         * expects.
         */
        fun createIntent(
            context: Context,
            data: ActivateCardV2IntentData,
        ): Intent {
            return Intent(context, ActivateCardV2Activity::class.java).apply {
                Bundle().apply {
                    putSerializable("intentData", data)
                    putRedirectDashboardOnSessionExpire(context)
                }.also {
                    putExtras(it)
                }
            }
        }

        @Composable
        private fun ActivateCardV2Screen(activity: ActivateCardV2Activity) {
            Scaffold {
                CardActivationContent(activity)
            }
        }

        /**
         * All three callbacks delegate to activity methods, so navigation stays in the activity
         * while the UI is driven by the view model.
         */
        @Composable
        private fun CardActivationContent(activity: ActivateCardV2Activity) {
            ActivateCardUi(
                viewModel = activity.viewModel,
                onClickBack = { onClose(activity) },
                onMfaChallengeUser = { onMfaChallengeRequested(activity, it) },
                onActivateSuccess = { onCardActivated(activity, it) }
            )
        }

        private fun onClose(activity: ActivateCardV2Activity) = activity.finish()

        private fun onMfaChallengeRequested(
            activity: ActivateCardV2Activity,
            mfaChallenge: ActivateCardV2ViewModel.ActivateCardEvent.MfaChallenge
        ) = activity.launchMfaChallenge(mfaChallenge)

        private fun onCardActivated(
            activity: ActivateCardV2Activity,
            card: Card
        ) = activity.openSuccessScreen(card)

        /**
         * Called lazily by the viewModels delegate, which needs the injected viewModelFactory.
         */
        private fun createViewModelProvider(activity: ActivateCardV2Activity) =
            activity.viewModelFactory.create(activity)
    }
}
