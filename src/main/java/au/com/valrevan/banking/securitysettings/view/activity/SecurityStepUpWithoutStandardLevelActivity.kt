/*
 * Shows two selectable security level tiles (Enhanced and Ultimate) and relays taps to an injected
 * SecurityLevelPresenter, which drives the screen back through the SecurityLevelView callbacks.
 * The presenter is attached only between onResume and onPause, so its callbacks are expected only
 * while the screen is in the foreground. When the presenter needs MFA it calls submitMfaAction,
 * which launches the challenge screen under request code 123. onActivityResult pushes the returned
 * MfaRequestResult into resultSubject, the object the presenter gets from getMfaRequest. A
 * companion flag shared by all instances suppresses the automatic scroll to the footer after
 * returning from the info screen.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.binding.screens.FormScreenBinding
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.res.values.Dimens
import app.resources5.ResourceIds
import app.resources5.TransitionAnim
import app.securitysettings.di.SecuritySettingsListPresenterModule
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyWindowInsets
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import connecteddevices.SecurityLevelPresenter
import app.insets.EdgeToEdgeUtils
import app.util3.getAppComponent
import javax.inject.Inject
import security2.SecurityLevelView

// Lets the user step up to the Enhanced or Ultimate security level
class SecurityStepUpWithoutStandardLevelActivity : BaseActivity(), SecurityLevelView {

    @Inject
    lateinit var presenter: SecurityLevelPresenter
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private lateinit var binding: FormScreenBinding
    /**
     * getMfaRequest returns this same instance on every call, and onActivityResult pushes MFA
     * results into it with onNext, so whatever the presenter took from getMfaRequest receives each
     * challenge outcome.
     */
    private val resultSubject: Gu.a_2<MfaRequestResult> = Gu.a_2.y1()

    companion object {
        // Set when the info screen is opened, so coming back from it does not scroll again
        private var infoShown = false

        fun createIntent(context: Context): Intent {
            return Intent(context, SecurityStepUpWithoutStandardLevelActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter and featureFlagManager are assigned
        // before any later step reads them; reading a lateinit field earlier would throw
        // UninitializedPropertyAccessException.
        app.securitysettings.di.SecuritySettingsComponent.builder()
            .appComponent(getAppComponent(this))
            .securitySettingsModule(SecuritySettingsListPresenterModule())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtils.apply(binding.root)
        // The top inset pads the whole screen and the bottom inset pads only the footer, so the
        // confirm area sits above the navigation bar.
        binding.root.applyWindowInsets(top = true)
        binding.securityStepUpFooterContainer.applyWindowInsets(bottom = true)
        // Toolbar navigation does not finish the activity itself; it calls
        // presenter.onSecurityLevelsLoaded through onSecurityDismissed and leaves the next step to
        // the presenter.
        initToolbar(::onSecurityDismissed, title = getString(ResourceIds.securityStepUpTitle))
        setupInfoButton()
        binding.secondTile.setOnClickListener { presenter.selectSecurityLevel("Ultimate") }
        binding.firstTile.setOnClickListener { presenter.selectSecurityLevel("Enhanced") }
        binding.actionIcon.setOnClickListener { openStepUpInfo() }
        binding.primaryIcon.setOnClickListener { openStepUpInfo() }
        binding.linkText.setOnClickListener {
            // Confirms Ultimate only when the second tile is checked; otherwise, even with neither
            // tile checked, Enhanced is sent.
            presenter.confirmSecurityLevel(if (binding.secondTile.isChecked) {
                "Ultimate"
            } else {
                "Enhanced"
            })
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    public override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_security_stepup)
    }

    private fun setupInfoButton() {
        // The error panel starts hidden; showError reveals it, and its retry button asks the
        // presenter to load the levels again.
        binding.contentBinding.root.setGone()
        binding.contentBinding.retryButton.setOnClickListener { presenter.onSecurityLevelsRequested() }
    }

    private fun openStepUpInfo() {
        activityLauncher.registerActivityAnimation(SecurityStepUpInfoActivity::class.java.name, TransitionAnim.FadeTransition())
        activityLauncher.startActivity(this, Intent(this, SecurityStepUpInfoActivity::class.java))
        // Set after the launch, so the onSecurityLevelChanged call that follows the return from
        // the info screen skips the auto-scroll.
        infoShown = true
    }

    private fun onSecurityDismissed() {
        presenter.onSecurityLevelsLoaded()
    }

    override fun onSecurityLevelChanged(@SecurityPreferenceDto.Companion.SecurityLevelName newLevel: String,
                                        @SecurityPreferenceDto.Companion.SecurityLevelName oldLevel: String?,
                                        isFirstSet: Boolean) {
        // Tile check states follow newLevel, the selection, while the Current and Recommended
        // labels follow oldLevel. For example, with oldLevel null, Recommended shows under
        // Ultimate and neither Current label shows.
        binding.secondTile.isChecked = (newLevel == "Ultimate")
        binding.textViewUltimateLevelCurrent.setVisibility(if (oldLevel == "Ultimate") View.VISIBLE else View.GONE)
        binding.textViewUltimateLevelRecommended.setVisibility(if (oldLevel != "Ultimate") View.VISIBLE else View.GONE)
        binding.firstTile.isChecked = (newLevel == "Enhanced")
        binding.textViewEnhancedLevelCurrent.setVisibility(if (oldLevel == "Enhanced") View.VISIBLE else View.GONE)
        // Scrolls only on the first set, with Enhanced selected and no info screen just shown.
        // Example: isFirstSet true, newLevel Enhanced and infoShown false scrolls after 1000 ms.
        if (binding.firstTile.isChecked && isFirstSet && !infoShown) {
            binding.scrollView.postDelayed({ scrollToFooter(binding.scrollView) }, 1000L)
        }
        infoShown = false
        binding.securityStepUpFooterContainer.beginAutoTransition(300L)
        // Confirm is enabled only when the selection differs from the current level. Old Enhanced
        // with new Enhanced disables it; old null with new Ultimate enables it.
        setLevelEnabled(newLevel != oldLevel)
    }

    override fun setLevelEnabled(isEnabled: Boolean) {
        binding.linkText.setEnabled(isEnabled)
    }

    private fun scrollToFooter(scrollView: NestedScrollView) {
        // The target is 1000 px below the Enhanced tile, animated over 1000 ms; a tile bottom of
        // 600 gives y = 1600.
        scrollView.smoothScrollTo(0, binding.firstTile.bottom + 1000, 1000)
    }

    override fun showProgressBar() {
        showProgressDialog("")
    }

    override fun dismissDialog() {
        binding.contentBinding.root.setGone()
        binding.securityStepUpFooterContainer.setVisible()
    }

    override fun showMessageWithOffset(message: String, type: ToastHelper.ToastType, hasOffset: Boolean) {
        if (hasOffset) {
            // The offset raises the toast by the toastBottomOffset dimension.
            showToast(message, type, yOffset = resources.getDimensionPixelSize(Dimens.toastBottomOffset))
        } else {
            showToast(message, type)
        }
    }

    override fun hideContent() {
        // MENU_V2 decides which of the two security settings list screens opens.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            with(SecuritySettingsListActivityV2) { start() }
        } else {
            with(SecuritySettingsListActivity) { launch() }
        }
    }

    override fun clearItems() {
        hideProgressDialog()
    }

    override fun close() {
        // close follows the same path as a system back press.
        onBackPressed()
    }

    override fun showError(error: String) {
        binding.contentBinding.root.setVisible()
        binding.contentBinding.errorText.text = error
        // setInvisible keeps the footer's layout space while the error shows; dismissDialog hides
        // the panel and shows the footer again.
        binding.securityStepUpFooterContainer.setInvisible()
    }

    override fun getMfaRequest(): Gu.a_2<MfaRequestResult> {
        return resultSubject
    }

    override fun submitMfaAction(activityId: String, mfaAction: String) {
        activityLauncher.startActivityForResult(this, ValrevanMfaChallengeActivity.createIntent(this,
                activityId, mfaAction), 123)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 123, the code used by submitMfaAction, are handled,
        // whatever the resultCode. If data, extras or the "extras_result" parcelable is missing,
        // nothing is emitted.
        if (requestCode == 123) {
            (data?.extras?.getParcelable<MfaRequestResult>("extras_result"))?.let {
                resultSubject.onNext(it)
            }
        }
    }
}
