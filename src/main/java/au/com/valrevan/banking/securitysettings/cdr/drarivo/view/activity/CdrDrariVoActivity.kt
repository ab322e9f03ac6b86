/*
 * Shows a consent information history screen in Compose for a consent passed in through the
 * launching Intent. Callers build that Intent with createIntent, which stores the consent as an
 * extra. onCreate injects the view model factory and then sets the Compose content. That content
 * wraps the screen in a Scaffold, records a screen view, reads the consent back from the Intent
 * and hands it to the UI with the view model. Any analytics event from the UI is tracked and then
 * finishes the activity.
 */
package au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity

import app.analytics4.ScreenName
import app.analytics4.ScreenView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.view.BaseActivity
import app.cdr.consent.CdrSecurityComponent
import javax.inject.Inject
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import cdr.drarivo.view.CdrDrariVoUi
import app.util2.isAtLeastAndroid13
import app.ui.theme.Scaffold
import analytics2.createScreenViewData
import analytics2.trackScreenClick
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import app.drarivo.singletons.CdrDrariVoViewModel

/* ktlint-disable property-naming */
class CdrDrariVoActivity : BaseActivity() {

    companion object {
        private const val KEY_CONSENT = "KEY_CONSENT"

        /**
         * Both a null consent and a consent whose consentId is null fail the safe-call check, so
         * an IllegalArgumentException is thrown before any Intent is built.
         */
        fun createIntent(context: Context, consent: ConsentUiItem?): Intent {
            if (consent?.consentId == null) {
                throw IllegalArgumentException("Consent Id must not be null")
            }
            val intent = Intent(context, CdrDrariVoActivity::class.java)
            // The consent is stored under KEY_CONSENT, the same key getConsentFromIntent reads
            // back as a Serializable extra.
            intent.putExtra(KEY_CONSENT, consent)
            return intent
        }

        @Composable
        private fun DrariVoRoot(activity: CdrDrariVoActivity) {
            Scaffold {
                DrariVoScreen(activity)
            }
        }

        @Composable
        private fun DrariVoScreen(activity: CdrDrariVoActivity) {
            MeltaTecComposeContext(Screen.m_cdr_consent_info_history)

            ScreenView(
                activity.analytics,
                ScreenName.CDR_CONSENT_INFO_HISTORY.label.createScreenViewData(),
            )

            // The companion's composables can read the activity's private viewModel and
            // getConsentFromIntent because companion members share the enclosing class's private
            // access.
            val viewModel = activity.viewModel
            val consent = activity.getConsentFromIntent()
            CdrDrariVoUi(
                viewModel,
                consent,
                { event, screenName -> activity.onAnalyticsEvent(event, screenName) },
                activity.analytics,
            )
        }
    }

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    private val viewModel by viewModels<CdrDrariVoViewModel> {
        viewModelFactory.create(this@CdrDrariVoActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and setContent, so viewModelFactory is set before
        // composition first reads the lazy viewModel delegate.
        CdrSecurityComponent.builder().setDependencies(getAppComponent()).build().injectDrariVo(this)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContent { DrariVoRoot(this@CdrDrariVoActivity) }
    }

    /**
     * Android 13 and later use the typed getSerializableExtra overload; older versions use the
     * deprecated untyped call with a safe cast. The outer non-null cast throws if the extra is
     * missing or of another type.
     */
    private fun getConsentFromIntent() =
        intent.let { intent ->
            if (isAtLeastAndroid13()) {
                intent.getSerializableExtra(KEY_CONSENT, ConsentUiItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(KEY_CONSENT) as? ConsentUiItem
            }
        } as ConsentUiItem

    /**
     * The click is tracked under the given screen name's label before finish, so the event is
     * recorded even though the activity then closes.
     */
    private fun onAnalyticsEvent(eventItem: String, analyticsScreenName: ScreenName) {
        analytics.trackScreenClick(eventItem, analyticsScreenName.label)
        finish()
    }
}
