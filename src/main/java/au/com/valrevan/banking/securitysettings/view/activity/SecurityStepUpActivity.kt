/*
 * Lets the user move between three security levels on a three-point seek bar and confirm a change,
 * while a presenter loads levels, reports errors and may demand an MFA challenge. A seek-point
 * change is turned into a level name and sent to the presenter, which answers through
 * onSecurityLevelChanged; that callback moves the bar and refreshes the hints, labels and footer.
 * Continue confirms the bar's current level. When the presenter asks for MFA, the challenge
 * screen's result is pushed into a subject that getMfaRequest exposes. Level names and seek
 * indices 0 to 2 are converted by two mapping helpers.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import app.util3.getAppComponent
import app.util3.getColorCompat
import app.util3.setVisibleAnimated
import au.com.valrevan.banking.securitysettings.R
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.OneUISeekBar
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import connecteddevices.SecurityLevelPresenter
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import security2.SecurityLevelView

// Views of the security step-up layout
private val Activity.layoutErrorStatus: ViewGroup
    get() = findViewById(R.id.layout_error_status)
private val Activity.errorText: TextView
    get() = findViewById(R.id.error_text)
private val Activity.retryButton: View
    get() = findViewById(R.id.retry_button)
private val Activity.layoutSecurityContainer: ViewGroup
    get() = findViewById(R.id.layout_security_container)
private val Activity.continueButton: TextView
    get() = findViewById(R.id.continue_button)
private val Activity.standardLabel: TextView
    get() = findViewById(R.id.standard_label)
private val Activity.enhancedLabel: TextView
    get() = findViewById(R.id.enhanced_label)
private val Activity.ultimateLabel: TextView
    get() = findViewById(R.id.ultimate_label)
private val Activity.seekBar: OneUISeekBar
    get() = findViewById(R.id.seek_bar)
private val Activity.layoutSecurityHints: ViewGroup
    get() = findViewById(R.id.layout_security_hints)
private val Activity.hintStandard: View
    get() = findViewById(R.id.hint_standard)
private val Activity.hintEnhanced: View
    get() = findViewById(R.id.hint_enhanced)
private val Activity.hintUltimate: View
    get() = findViewById(R.id.hint_ultimate)
private val Activity.hintUltimateExtra: View
    get() = findViewById(R.id.hint_ultimate_extra)
private val Activity.layoutDisclaimer: View
    get() = findViewById(R.id.disclaimer)
private val Activity.layoutFooter: ViewGroup
    get() = findViewById(R.id.layout_footer)

class SecurityStepUpActivity : BaseActivity(), SecurityLevelView {

  @Inject lateinit var presenter: SecurityLevelPresenter
  @Inject lateinit var featureFlagManager: FeatureFlags

  // BehaviorSubject keeps the latest MFA result and replays it to each new subscriber.
  private val mfaResultSubject = BehaviorSubject.create<MfaRequestResult>()
  override fun getMfaRequest(): Gu.a_2<MfaRequestResult> = Gu.a_2.of(mfaResultSubject)

  companion object {
    fun createIntent(context: Context) = Intent(context, SecurityStepUpActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Dependencies are injected before super.onCreate, so presenter and featureFlagManager are set
    // before base setup and the view callbacks run.
    SecuritySettingsComponent.builder()
        .appComponent(getAppComponent())
        .securitySettingsModule(SecuritySettingsListPresenterModule())
        .build()
        .inject(this)
    setNavIconEnabled(true)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_security_step_up)

    setUpSeekBar()
    initToolbar({
          onErrorAction()
        }, title = getString(R.string.security_step_up_title))
    setUpRetryButton()
    continueButton.setOnClickListener { onContinueClicked() }
  }

  private fun setUpRetryButton() {
    layoutErrorStatus.setGone()
    retryButton.setOnClickListener { onRetryClicked() }
  }

  override fun onPause() {
    super.onPause()
    // Paired with onAttach in onResume, so the presenter holds this view only while the screen is
    // resumed.
    presenter.onDetach()
  }

  override fun onResume() {
    super.onResume()
    presenter.onAttach(this)
    ScreenTracker.trackScreen(Screen.m_security_stepup)
  }

  override fun setLevelEnabled(isEnabled: Boolean) {
    continueButton.isEnabled = isEnabled
  }

  override fun hideContent() {
    // The MENU_V2 flag picks which security settings list screen is launched.
    if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
      with(SecuritySettingsListActivityV2) { start() }
    } else {
      with(SecuritySettingsListActivity) { launch() }
    }
  }

  override fun clearItems() {
    // Dismisses the progress dialog that showProgressBar opened.
    hideProgressDialog()
  }

  override fun dismissDialog() {
    layoutErrorStatus.setGone()
    layoutFooter.setVisible()
  }

  override fun showProgressBar() {
    showProgressDialog("")
  }

  // The footer is made invisible rather than gone, so it keeps its layout space while the error
  // shows.
  override fun showError(error: String) {
    layoutErrorStatus.setVisible()
    errorText.text = error
    layoutFooter.setInvisible()
  }

  override fun close() {
    onBackPressed()
  }

  override fun onSecurityLevelChanged(
      newLevel: String,
      oldLevel: String?,
      isFirstSet: Boolean
  ) {
    // Unknown level names fall back to seek point 0 through levelToSeekPoint.
    seekBar.currentSeekPoint = levelToSeekPoint(newLevel)
    updateHints(seekBar.currentSeekPoint)
    showSelectedLevel(newLevel)
    updateFooter(newLevel, oldLevel)
  }

  private fun setUpSeekBar() {
    seekBar.onOneUISeekBarChangeListener = object : OneUISeekBar.SeekPointChangeListener {
      override fun onSeekPointChanged(seekBar: SeekBar, seekPoint: Int, fromUser: Boolean) {
        // Runs on every seek-point change, whether or not fromUser is set.
        presenter.selectSecurityLevel(seekPointToLevel(seekPoint))
      }

      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit
      override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
      override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
    }
  }

  // For point 0 only the standard hint shows; for 1 the standard and enhanced hints both show; for
  // 2 both ultimate hints show and the other two hide.
  private fun updateHints(seekPoint: Int) {
    layoutSecurityHints.beginAutoTransition(300L)
    hintStandard.setVisibleAnimated(seekPoint in 0..1)
    hintEnhanced.setVisibleAnimated(seekPoint == 1)
    hintUltimate.setVisibleAnimated(seekPoint == 2)
    hintUltimateExtra.setVisibleAnimated(seekPoint == 2)
  }

  private fun updateFooter(newLevel: String, oldLevel: String?) {
    // A null old level maps to 0, so with no previous level and Standard chosen, Continue stays
    // disabled.
    val oldLevelSeekPoint = levelToSeekPoint(oldLevel)
    layoutFooter.beginAutoTransition(300L)
    // Continue is enabled only when the bar differs from the old level; for example old "Enhanced"
    // (1) and bar at 2 enables it.
    setLevelEnabled(oldLevelSeekPoint != seekBar.currentSeekPoint)
    // The disclaimer shows for any level except the exact string "Standard".
    layoutDisclaimer.setVisibleAnimated(newLevel != "Standard")
  }

  private fun onErrorAction() {
    // Toolbar navigation goes through the presenter instead of closing the screen directly.
    presenter.onSecurityLevelsLoaded()
  }

  private fun onContinueClicked() {
    presenter.confirmSecurityLevel(seekPointToLevel(seekBar.currentSeekPoint))
  }

  private fun onRetryClicked() {
    presenter.onSecurityLevelsRequested()
  }

  // Unrecognised or null names, including any casing other than these three, map to 0.
  private fun levelToSeekPoint(@SecurityPreferenceDto.Companion.SecurityLevelName level: String?): Int {
    return when (level) {
      "Standard" -> {
        0
      }
      "Enhanced" -> 1
      "Ultimate" -> 2
      else -> 0
    }
  }

  @SecurityPreferenceDto.Companion.SecurityLevelName
  private fun seekPointToLevel(seekPoint: Int): String {
    // Every seek point other than 0 or 1, including negative values, maps to "Ultimate".
    return when (seekPoint) {
      0 -> "Standard"
      1 -> "Enhanced"
      else -> "Ultimate"
    }
  }

  private fun showSelectedLevel(@SecurityPreferenceDto.Companion.SecurityLevelName level: String) {
    when (level) {
      "Standard" -> {
        standardLabel.setLabelSelected(true)
        enhancedLabel.setLabelSelected(false)
        ultimateLabel.setLabelSelected(false)
      }
      "Enhanced" -> {
        standardLabel.setLabelSelected(false)
        enhancedLabel.setLabelSelected(true)
        ultimateLabel.setLabelSelected(false)
      }
      else -> {
        standardLabel.setLabelSelected(false)
        enhancedLabel.setLabelSelected(false)
        ultimateLabel.setLabelSelected(true)
      }
    }
  }

  // Sets the label to the selected or unselected text colour, keeping its size
  private fun TextView.setLabelSelected(selected: Boolean) {
    val colorRes = if (selected) R.color.text_primary else R.color.text_secondary
    setTextColor(getColorCompat(colorRes))
  }

  override fun submitMfaAction(activityId: String, mfaAction: String) {
    val intent = ValrevanMfaChallengeActivity.createIntent(
        context = this,
        activityId = activityId,
        action = mfaAction
    )
    // Request code 123 must match the branch in onActivityResult that reads the result.
    activityLauncher.startActivityForResult(this, intent, 123)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      123 -> {
        // When the returned intent has no extras or no "extras_result" parcelable, nothing is
        // emitted and subscribers keep the previous value.
        val result = data?.extras?.getParcelable<MfaRequestResult>("extras_result")
        if (result != null) {
          mfaResultSubject.onNext(result)
        }
      }
    }
  }

  override fun showMessageWithOffset(
      message: String,
      type: ToastHelper.ToastType,
      hasOffset: Boolean
  ) {
    // The toast offset follows disclaimer visibility, so the toast's vertical position is chosen
    // by whether the disclaimer is shown.
    if (hasOffset) {
      val dimenRes =
          if (layoutDisclaimer.visibility == View.VISIBLE) {
            R.dimen.security_stepup_error_offset_footer_visible
          } else {
            R.dimen.security_stepup_error_offset_footer_hidden
          }
      showToast(
          message = message,
          type = type,
          yOffset = resources.getDimensionPixelSize(dimenRes)
      )
    } else {
      showToast(
          message = message,
          type = type
      )
    }
  }
}
