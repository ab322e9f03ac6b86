/*
 * Shows the screen that follows a successful card activation, reading the card and an Android Pay
 * flag from the intent extras and rendering a Compose screen with Set PIN and Skip actions. Button
 * callbacks go through companion functions that log a click event and then call back into the
 * activity: Set PIN opens SetCardPinActivity and Skip finishes this screen. A screen-view event
 * and a MeltaTec context are emitted during composition.
 */
package au.com.valrevan.cards.activation.v2

import analytics2.screenViewData
import analytics2.trackScreenClick
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.cvv.ActiveCardSuccessScreen
import app.activation.di.ActivateCardSuccessComponent
import onboarding.OnboardingAction
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.cards.view.activity.SetCardPinActivity
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.putRedirectDashboardOnSessionExpire
import app.ui.theme.Scaffold

class ActivateCardSuccessActivity : BaseActivity() {

    /**
     * Injection runs before super.onCreate, so the injected members are already assigned when
     * base-class setup and the composed content use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // API 33+ uses the typed lookup, while older versions use a safe cast. Either way a
        // missing or mistyped extra gives null, and a null card later turns Set PIN into a logged
        // click that opens nothing.
        val card = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("card_details", Card::class.java)
        } else {
            intent.getSerializableExtra("card_details") as? Card
        }
        // An absent extra reads as false.
        val showAndroidPayDialog = intent.getBooleanExtra(
            "show_android_pay_dialog",
            false
        )

        setContent {
            SuccessScreen(this, card, showAndroidPayDialog)
        }
    }

    /**
     * The Android Pay flag is passed on unchanged to the PIN screen, and this activity then
     * schedules its own finish so it is not left behind it.
     */
    private fun openSetPin(card: Card, showAndroidPayDialog: Boolean) {
        val intent = SetCardPinActivity.createIntent(this, card, showAndroidPayDialog)
        activityLauncher.launch(this, intent)
        finishDelayed(600)
    }

    /**
     * Skip only closes this screen; it forwards no result and opens no other screen.
     */
    private fun closeScreen() {
        finish()
    }

    fun injectDependencies() {
        ActivateCardSuccessComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate. The bundle is filled first, with
         * the session-expiry redirect added alongside, and then copied into the intent.
         */
        fun createIntent(
            context: Context,
            card: Card,
            showAndroidPayDialog: Boolean
        ): Intent {
            return Intent(context, ActivateCardSuccessActivity::class.java).apply {
                Bundle().apply {
                    putSerializable("card_details", card)
                    putBoolean("show_android_pay_dialog", showAndroidPayDialog)
                    putRedirectDashboardOnSessionExpire(context)
                }.also {
                    putExtras(it)
                }
            }
        }

        /**
         * The screen-view tracker and the MeltaTec context sit beside the Scaffold, so they are
         * part of this screen's composition rather than tied to a click.
         */
        @Composable
        private fun SuccessScreen(
            activity: ActivateCardSuccessActivity,
            card: Card?,
            showAndroidPayDialog: Boolean
        ) {
            Scaffold {
                SuccessContent(
                    activity = activity,
                    card = card,
                    showAndroidPayDialog = showAndroidPayDialog
                )
            }
            ScreenView(
                analytics = activity.analytics,
                screenViewEvent = ScreenName.CARD_ACTIVATE_SUCCESS.label.screenViewData()
            )
            MeltaTecComposeContext(contextName = Screen.m_card_activate_acknowledgement)
        }

        @Composable
        private fun SuccessContent(
            activity: ActivateCardSuccessActivity,
            card: Card?,
            showAndroidPayDialog: Boolean,
        ) {
            ActiveCardSuccessScreen(
                modifier = Modifier.fillMaxSize(),
                onSetPin = { onSetPinClicked(activity, card, showAndroidPayDialog) },
                onSkipForNow = { onSkipClicked(activity) },
            )
        }

        /**
         * The click is tracked before the null check, so it is logged even when no card was
         * supplied.
         */
        private fun onSetPinClicked(
            activity: ActivateCardSuccessActivity,
            card: Card?,
            showAndroidPayDialog: Boolean
        ) {
            activity.analytics.trackScreenClick(
                eventItem = OnboardingAction.SET_A_PIN.label,
                screenName = ScreenName.CARD_ACTIVATE_SUCCESS.label
            )
            card?.let { activity.openSetPin(it, showAndroidPayDialog) }
        }

        private fun onSkipClicked(activity: ActivateCardSuccessActivity) {
            activity.analytics.trackScreenClick(
                eventItem = OnboardingAction.SKIP_FOR_NOW.label,
                screenName = ScreenName.CARD_ACTIVATE_SUCCESS.label
            )
            activity.closeScreen()
        }
    }
}
