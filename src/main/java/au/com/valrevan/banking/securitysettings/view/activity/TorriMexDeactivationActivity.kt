/*
 * Confirmation screen for opting out of TorriMex. onCreate injects the view-model factory,
 * inflates the header layout, logs analytics, observes the view model's optInOutState and wires up
 * the views. Confirming calls updateOptInOut(false). Each Resource that comes back is routed
 * through handleUiState: LOADING shows the progress bar; SUCCESS hides it and closes the screen
 * with RESULT_OK only when the response reports the user opted out; ERROR hides it and fills
 * errorView with one of three layouts, chosen by the error's type. The retry and close actions in
 * those layouts either repeat the same request or finish with RESULT_OK.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import analytics.trackEvent
import analytics2.trackEventName
import analytics2.trackScreenWithSubName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexAccountHardLockedError
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexAccountTempLockedError
import au.com.valrevan.banking.securitysettings.viewModel.TorriMexUpdateFailedError
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import colors.ColorRes
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import app.util3.Resource
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import common.createClickablePhrase
import app.util3.getAppComponent
import app.binding.screens.HeaderScreenBinding
import app.res.ids2.IconIds
import design.StatusImageIds
import app.securitysettings.di.TorriMexComponent
import intents.dialPhone
import intents.openLink
import javax.inject.Inject
import app.analytics5.Screen
import screencontext.ScreenContextTracker
import app.spans.PhoneClickableSpan
import app.spans.SpanUtils
import strings.StringIds
import app.analytics4.ScreenName
import app.resources5.ResourceIds
import app.res.values.StringResources
import app.di.presenter.TorriMexViewModel

class TorriMexDeactivationActivity : BaseActivity() {

    companion object {
        /**
         * Takes no extras, because the screen needs no input from its caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TorriMexDeactivationActivity::class.java)
        }
    }

    /**
     * Set by TorriMexComponent in onCreate. It must be assigned before viewModel is first read,
     * because the viewModels delegate asks this factory for the instance on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TorriMexViewModel>

    private lateinit var binding: HeaderScreenBinding

    /**
     * Created lazily; its first access is the observe call in onCreate, which comes after
     * injection, so the factory is ready by then.
     */
    private val viewModel: TorriMexViewModel by viewModels { viewModelFactory }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is set before any base-class
        // setup runs.
        TorriMexComponent.builder()
            .setAppComponent(getAppComponent())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = HeaderScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Y1.h0_2.d(binding.root)
        binding.appbar.applyInsetsPadding(top = true)
        binding.scrollView.applyInsetsPadding(bottom = true)
        analytics.trackEventName("torrimex_deactivate_confirmation")
        analytics.trackScreenWithSubName(ScreenName.FLASHPOINT_DEACTIVATE.label)
        // The observer is tied to this activity's lifecycle, so state changes are handled only
        // while the screen is active and stop when it is destroyed.
        viewModel.optInOutState.observe(this) { handleUiState(it) }
        setUpViews()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the screen context is restored after another
        // screen has changed it.
        ScreenContextTracker.setContext(Screen.m_flashpoint_deactivate)
    }

    private fun setUpViews() {

        getToolbar()?.apply {
            styleToolbar(IconIds.toolbar_icon)
            setNavigationOnClickListener { finish() }
        }

        // Screen Title
        supportActionBar?.title = getString(StringResources.torrimex_deactivation_title)

        binding.apply {

            // Set up the description with its clickable link

            titleText.movementMethod = LinkMovementMethod.getInstance()
            // createClickablePhrase turns the link substring inside the full description into a
            // tappable span that calls onLinkClick. The LinkMovementMethod set just above is what
            // lets that span receive taps.
            val incorrectDescription = SpannableStringBuilder().apply {
                append(
                    createClickablePhrase(
                        fullText = getString(StringResources.torrimex_deactivation_description),
                        textToClick = getString(StringResources.torrimex_deactivation_link),
                        maxClickableLinkColor =
                        resources.getColor(ColorRes.link),
                    ) { onLinkClick() }
                )
            }
            // SPANNABLE keeps the clickable span attached to the text when it is stored in the
            // TextView.
            titleText.setText(incorrectDescription, TextView.BufferType.SPANNABLE)

            // Confirm button
            backButton.setOnClickListener { onConfirmClick() }

            // Cancel button
            actionButton.setOnClickListener { onCancelClick() }

        }
    }

    /**
     * The result does not come back from this call; it arrives later through the optInOutState
     * observer set up in onCreate.
     */
    private fun onConfirmClick() {
        analytics.trackEventName("torrimex_deactivate_confirmation_yes")
        viewModel.updateOptInOut(false)
    }

    private fun onCancelClick() {
        finish()
    }

    private fun onLinkClick() {
        val helpUrl = getString(StringResources.torrimex_deactivation_link_url)
        this.openLink(helpUrl)
    }

    /**
     * One Resource is handled per emission. The progress bar is hidden on both terminal statuses,
     * so a finished request never leaves it visible.
     */
    private fun handleUiState(state: Resource<TorriMexOptInOutDto>) {
        when (state.status) {

            Status.LOADING -> {
                binding.torriMexDeactivationProgressBar.setVisible()
            }

            Status.SUCCESS -> {
                binding.torriMexDeactivationProgressBar.setGone()

                // Display a toast once opted out
                if (state.data?.data?.isOptedOut == true) {
                    ToastHelper.makeToastByType(
                        this,
                        getString(StringResources.torrimex_deactivation_success),
                        ToastHelper.ToastType.SUCCESS
                    )
                    // RESULT_OK is set before finish so that the caller receives it.
                    setResult(RESULT_OK)
                    finish()
                }
            }

            Status.ERROR -> {
                // Logged for every ERROR, whatever its type.
                analytics.trackEventName("torrimex_deactivate_tech_error")
                binding.torriMexDeactivationProgressBar.setGone()

                // TempLock Error
                if (state.error is TorriMexAccountTempLockedError) {
                    // The number is read once and used for both the CTA label and the dial action,
                    // so the two always match.
                    val phoneNumber = getResourceString(StringIds.torrimex_phone_number)
                    with(binding) {
                        errorView.showStatus(
                            icon = StatusImageIds.error,
                            title = getString(ResourceIds.torrimex_temp_locked_title),
                            content = getString(ResourceIds.torrimex_temp_locked_message),
                            primaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.support_link)) { showSupportContact() },
                            secondaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.call_number, phoneNumber)) { callNumber(phoneNumber) },
                            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.CROSS_ICON),
                        )
                    }
                }

                // HardLock Error
                if (state.error is TorriMexAccountHardLockedError) {
                    // The span makes the hard-locked phone word clickable inside the message. A
                    // tap goes through PhoneNumberClickListener to dialPhone with the same support
                    // number.
                    val spans = PhoneClickableSpan(
                        color = ContextCompat.getColor(this, ColorRes.link),
                        phoneNumber = getResourceString(StringIds.torrimex_phone_number),
                        word = getString(ResourceIds.torrimex_hard_locked_phone),
                        onClickSpan = PhoneNumberClickListener(this)
                    )
                    with(binding) {
                        errorView.showStatus(
                            icon = StatusImageIds.error,
                            title = getString(ResourceIds.torrimex_hard_locked_title),
                            content = SpanUtils.applySpans(getString(ResourceIds.torrimex_hard_locked_message), spans),
                            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.CROSS_ICON),
                        )
                    }
                }

                // Update Failed Error
                if (state.error is TorriMexUpdateFailedError) {
                    // Offers a retry, which repeats the same opt-out request, or a close, which
                    // finishes with RESULT_OK.
                    with(binding) {
                        errorView.showStatus(
                            icon = StatusImageIds.error,
                            title = getString(ResourceIds.update_failed_title),
                            primaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.try_again)) { retryDeactivation() },
                            secondaryCta = MBErrorStatusView.CallToAction(getString(ResourceIds.close)) { finishWithResult() },
                            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.CROSS_ICON),
                        )
                    }
                }
            }

        }

    }

    private fun showSupportContact() {
        // The support URL is built from a string resource formatted with the environment's public
        // endpoint.
        openLink(getResourceString(StringIds.support_url, environment.valrevanBankingOnlinePublicEndPoint))
    }

    private fun callNumber(number: String) {
        dialPhone(number)
    }

    private fun retryDeactivation() {
        // Same call as confirming. Its LOADING and later states flow back through handleUiState
        // exactly as the first attempt did.
        viewModel.updateOptInOut(false)
    }

    private fun finishWithResult() {
        // Uses the same result code as the success path before finishing.
        setResult(RESULT_OK)
        finish()
    }
}
