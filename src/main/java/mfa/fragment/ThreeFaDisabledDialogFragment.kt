/*
 * Shows a dialog offering help, close, call-us and switch-device actions, whose ids come from
 * Serializable ActionConfig arguments set by newInstance. Each config, and the three_fa_enabled
 * flag, is read lazily from arguments on first use and then cached. Each tap is traced with
 * ClickTracer and forwarded to the activity as an ActionHandler. The three_fa_enabled flag decides
 * whether the remove-token button is active or whether the call-us body text is shown instead.
 */
package mfa.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import tracing.ClickTracer

import mfa.databinding.FragmentDisableRollingCodeErrorDialogBinding

import design.ColorRes as ThemeColors

import app.observers.ColorResolver
import app.resources.StringIds
import app.resources5.BaseDialogFragment
import app.spans.KeywordClickableSpan
import app.spans.applySpans
import app.util2.isAtLeastAndroid13
import app.util3.ActionHandler
import app.util3.ActionHandler.ActionConfig
import app.util3.setVisible as setVisibleOrGone
import app.util3.viewLifecycleProperty

class ThreeFaDisabledDialogFragment : BaseDialogFragment() {

  /**
   * Delegated to viewLifecycleProperty; it is assigned in onCreateView and read only from view
   * callbacks after that.
   */
  private var binding: FragmentDisableRollingCodeErrorDialogBinding by viewLifecycleProperty()

  private val visitHelpAction: ActionConfig? by lazy { createVisitHelpAction() }
  private val closeAction: ActionConfig? by lazy { createCloseAction() }
  private val callUsAction: ActionConfig? by lazy { createCallUsAction() }
  private val openThreeFaSwitchDeviceAction: ActionConfig? by lazy { createOpenThreeFaSwitchDeviceAction() }
  /**
   * Like the configs above, this is read once from arguments on first access, so later changes to
   * the arguments are not seen.
   */
  private val threeFaEnabled: Boolean by lazy { readThreeFaEnabled() }

  private fun createVisitHelpAction(): ActionConfig? {
    val args = arguments ?: return null

    // On Android 13 and later the typed getSerializable overload is used. Older versions use the
    // untyped call with a safe cast, so a value of another type becomes null.
    return if (isAtLeastAndroid13())
      args.getSerializable("visit_help_action_config", ActionConfig::class.java)
    else
      args.getSerializable("visit_help_action_config") as? ActionConfig
  }

  private fun createCloseAction(): ActionConfig? {
    val args = arguments ?: return null

    return if (isAtLeastAndroid13())
      args.getSerializable("close_action_config", ActionConfig::class.java)
    else
      args.getSerializable("close_action_config") as? ActionConfig
  }

  private fun createCallUsAction(): ActionConfig? {
    val args = arguments ?: return null

    return if (isAtLeastAndroid13())
      args.getSerializable("call_us_action_config", ActionConfig::class.java)
    else
      args.getSerializable("call_us_action_config") as? ActionConfig
  }

  private fun createOpenThreeFaSwitchDeviceAction(): ActionConfig? {
    val args = arguments ?: return null

    return if (isAtLeastAndroid13())
      args.getSerializable("open_three_fa_switch_device", ActionConfig::class.java)
    else
      args.getSerializable("open_three_fa_switch_device") as? ActionConfig
  }

  private fun readThreeFaEnabled(): Boolean {
    // A missing arguments bundle and an absent key both give false, which leaves the remove-token
    // button disabled.
    val args = arguments ?: return false

    return args.getBoolean("three_fa_enabled")
  }

  // Each handler lets the hosting ActionHandler run the action, otherwise dismisses the dialog
  private fun handleVisitHelp(view: View) {
    // The dismiss fallback runs whenever the chain is null, for example when there is no config,
    // the config has no actionId, or the activity is not an ActionHandler.
    visitHelpAction?.actionId?.let { actionId ->
      (activity as? ActionHandler)?.handleAction(actionId, this)
    } ?: dismiss()
  }

  private fun handleClose(view: View) {
    closeAction?.actionId?.let { actionId ->
      (activity as? ActionHandler)?.handleAction(actionId, this)
    } ?: dismiss()
  }

  private fun handleOpenThreeFaSwitch(view: View) {
    openThreeFaSwitchDeviceAction?.actionId?.let { actionId ->
      (activity as? ActionHandler)?.handleAction(actionId, this)
    } ?: dismiss()
  }

  private fun onCallUsLinkClick(actionId: String) {
    // Routes through callUsAction's id, with the same dismiss fallback as the button handlers.
    callUsAction?.actionId?.let { callUsActionId ->
      (activity as? ActionHandler)?.handleAction(callUsActionId, this)
    } ?: dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Window features must be requested before content is added, so this is done while the dialog
    // is first created.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentDisableRollingCodeErrorDialogBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // When enabled, the remove-token button gets the link colour and a click handler, and the body
    // text is hidden. When disabled, the button gets disabled_text_color and no click handler, and
    // the call-us body text is shown.
    if (threeFaEnabled) {
      binding.apply {
        textViewRemoveTokenButton.setTextColor(
            ColorResolver.resolve(
                requireContext(),
                ThemeColors.link_color
            )
        )
        textViewRemoveTokenButton.setOnClickListener { onOpenThreeFaSwitchClick(it) }
        mfaCantAccessDeviceBodyTextView.setVisibleOrGone(false)
      }
    } else {
      binding.apply {
        textViewRemoveTokenButton.setTextColor(
            ColorResolver.resolve(requireContext(), ThemeColors.disabled_text_color)
        )
        mfaCantAccessDeviceBodyTextView.setVisibleOrGone(true)
      }
    }

    // The call-us span is always built, but it is visible only when three_fa_enabled is false.
    binding.mfaCantAccessDeviceBodyTextView.apply {
      text =
        getString(StringIds.mfa_cant_access_device_body)
          .applySpans(
              KeywordClickableSpan(
                  color = ColorResolver.resolve(
                      requireContext(),
                      ThemeColors.link_color
                  ),
                  word = getString(StringIds.mfa_call_us_keyword),
                  onClickTextSpan = { clickAction -> onCallUsLinkClick(clickAction) }
              )
          )
      // Without LinkMovementMethod the KeywordClickableSpan would not receive taps.
      movementMethod = LinkMovementMethod.getInstance()
    }

    binding.buttonVisitHelp.setOnClickListener { onVisitHelpClick(it) }
    binding.imageViewClose.setOnClickListener { onCloseClick(it) }
  }

  private fun onCloseClick(view: View) {
    // endClick sits in finally, so the trace is closed even when handling throws.
    ClickTracer.beginClick(view)
    try {
      handleClose(view)
    } finally {
      ClickTracer.endClick()
    }
  }

  private fun onVisitHelpClick(view: View) {
    ClickTracer.beginClick(view)
    try {
      handleVisitHelp(view)
    } finally {
      ClickTracer.endClick()
    }
  }

  private fun onOpenThreeFaSwitchClick(view: View) {
    ClickTracer.beginClick(view)
    try {
      handleOpenThreeFaSwitch(view)
    } finally {
      ClickTracer.endClick()
    }
  }

  companion object {

    /**
     * Null configs are stored as null and read back as null, so passing closeAction = null, for
     * example, makes the close icon simply dismiss the dialog.
     */
    fun newInstance(
        closeAction: ActionConfig?,
        visitHelpAction: ActionConfig?,
        callUsAction: ActionConfig?,
        openThreeFaSwitchDeviceAction: ActionConfig?,
        threeFaEnabled: Boolean,
    ): ThreeFaDisabledDialogFragment {
      val dialog = ThreeFaDisabledDialogFragment()
      val args = Bundle()
      args.putSerializable("visit_help_action_config", visitHelpAction)
      args.putSerializable("close_action_config", closeAction)
      args.putSerializable("call_us_action_config", callUsAction)
      args.putSerializable("open_three_fa_switch_device", openThreeFaSwitchDeviceAction)
      args.putBoolean("three_fa_enabled", threeFaEnabled)
      dialog.apply { arguments = args }

      return dialog
    }
  }
}
