/*
 * Shows help for an MFA push challenge inside ValrevanMfaChallengeActivity, in one of two layouts
 * chosen by the challengeTypeHasPb flag. newInstance stores two flags in the arguments.
 * onCreateView uses that flag to show either a help-centre button that opens a link, or a message
 * with a tappable contact span that reports taps to the view model. setUp injects dependencies
 * from the host activity's component, and confirming finishes that activity, so the host must be
 * that activity type.
 */
package au.com.valrevan.mfa.view.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import intents.openLink
import mfa.PushNotificationFragment
import monitoring.ClickTracker
import palette.ColorIds
import app.resources5.ResourceIds
import app.spans.PhoneClickableSpan
import app.spans.SpanUtils
import strings.StringIds

class ChallengeHelpFragment : PushNotificationFragment() {

    companion object {
        /**
         * A null flag is stored as false, so both keys are always in the arguments bundle.
         */
        fun newInstance(challengeTypeHasMoreOptions: Boolean?, hasPB: Boolean?) =
            ChallengeHelpFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(
                    "challenge_type_has_more_options",
                    challengeTypeHasMoreOptions ?: false
                )
                bundle.putBoolean("challenge_type_has_pb", hasPB ?: false)
                arguments = bundle
            }
    }

    /**
     * No submitting state is shown on this screen.
     */
    override fun showSubmitting() {} // no-op

    override fun onConfirmed() {
        (requireActivity() as ValrevanMfaChallengeActivity).finish()
    }

    override fun setUp() {
        (requireActivity() as ValrevanMfaChallengeActivity)
            .provideComponent()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding().run {
            layoutMessages.isVisible = true
            alert.button1Label = null

            // With challengeTypeHasPb true, the alert uses helpAlertPb, the button is visible and
            // the message is plain text. With it false, the button is hidden and the message gets
            // a clickable span instead.
            alert.setText(getString(if (challengeTypeHasPb) ResourceIds.helpAlertPb else ResourceIds.helpAlert))
            helpCentreButton.isVisible = challengeTypeHasPb
            if (challengeTypeHasPb) {
                messageText.text = getString(ResourceIds.helpMessagePb)
                helpCentreButton.setOnClickListener { onHelpClicked(it) }
            } else {
                messageText.text = SpanUtils.applySpans(
                    getString(ResourceIds.helpMessage),
                    PhoneClickableSpan(
                        color = requireContext().getColor(ColorIds.link),
                        phoneNumber = "",
                        word = getString(StringIds.contactPhoneTitle),
                        onClickSpan = { onLinkClicked(it) },
                        isUnderline = false
                    )
                )
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // so onLinkClicked would never run.
                messageText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        return binding().root
    }

    // The click is reported to the click tracker on entry and always on exit.
    private fun onHelpClicked(view: View) {
        // onClickExit sits in finally, so it runs even if opening the link throws.
        ClickTracker.onClickEnter(view)
        try {
            showHelpMessage(view)
        } finally {
            ClickTracker.onClickExit()
        }
    }

    private fun showHelpMessage(view: View) {
        // Opens the help-centre link from the host activity.
        requireActivity().openLink(getString(ResourceIds.helpCentreLink))
    }

    private fun onLinkClicked(it: String) {
        // The tapped text is not used; the tap is only reported to the view model.
        viewModel.onLinkTapped()
    }
}
