/*
 * A full-screen dialog that shows a title, a message, a primary button and a close button, all
 * configured from its arguments Bundle. newInstance writes the title, message, cancellable flag
 * and two optional ActionConfig values into that Bundle. On first use, lazy properties read the
 * configs back, using the typed Serializable lookup on Android 13 and newer. Either button hands
 * its config's actionId to the hosting activity when that activity is an ActionHandler. Otherwise
 * the button dismisses the dialog.
 */
package mfa.fragment

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import app.resources5.BaseDialogFragment
import app.util3.ActionHandler
import app.util3.ActionHandler.ActionConfig
import app.util3.viewLifecycleProperty
import app.observers.ColorResolver
import theme.ColorRes as ThemeColors
import app.util2.isAtLeastAndroid13
import au.com.valrevan.mfa.databinding.FragmentFullScreenDialogBinding

class FullScreenDialogFragment : BaseDialogFragment() {

    private var binding: FragmentFullScreenDialogBinding by viewLifecycleProperty()

    /**
     * Lazy, so the Bundle is read on first click or first view setup and then cached for this
     * fragment instance; null when there are no arguments or no config was stored.
     */
    private val negativeAction by lazy { loadNegativeAction() }
    private val positiveAction by lazy { loadPositiveAction() }

    private fun loadNegativeAction(): ActionConfig? {
        val args = arguments ?: return null
        return when {
            // The class-typed getSerializable exists only from Android 13. The older call is cast
            // with as?, so a value of another type yields null instead of throwing.
            isAtLeastAndroid13() -> args.getSerializable(
                KEY_NEGATIVE_ACTION_CONFIG,
                ActionConfig::class.java
            )
            else -> args.getSerializable(KEY_NEGATIVE_ACTION_CONFIG) as? ActionConfig
        }
    }

    private fun loadPositiveAction(): ActionConfig? {
        val args = arguments ?: return null
        return when {
            isAtLeastAndroid13() -> args.getSerializable(
                KEY_POSITIVE_ACTION_CONFIG,
                ActionConfig::class.java
            )
            else -> args.getSerializable(KEY_POSITIVE_ACTION_CONFIG) as? ActionConfig
        }
    }

    /**
     * With no arguments this defaults to true. With arguments but no stored key, Bundle.getBoolean
     * returns false.
     */
    private val isCancellable: Boolean
        get() = arguments?.getBoolean(KEY_CANCELLABLE) ?: true

    /**
     * A missing or empty title or message becomes "" and its TextView is hidden. For example,
     * newInstance("", "Retry?", …) shows only the message.
     */
    private fun updateTitleAndMessage() = with(binding) {
        val title = arguments?.getString(KEY_TITLE).orEmpty()
        val message = arguments?.getString(KEY_MESSAGE).orEmpty()
        tvTitle.setText(title)
        tvTitle.isVisible = title.isNotEmpty()

        tvMessage.setText(message)
        tvMessage.isVisible = message.isNotEmpty()
    }

    // Dismisses unless the hosting activity takes the action.
    private fun sendPositiveAction(action: ActionConfig) {
        // A null actionId, or an activity that is not an ActionHandler, falls through the elvis
        // operator to dismiss().
        action.actionId?.let { (activity as? ActionHandler)?.handleAction(it, this) } ?: dismiss()
    }

    /**
     * requestWindowFeature has to run before the window's content is set, so the title bar is
     * removed here on the freshly created dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFullScreenDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // False stops back presses and outside touches from dismissing the dialog.
        isCancelable = isCancellable

        // A null config or null name leaves the button with its layout text.
        positiveAction?.name?.let { binding.btnPrimary.setText(it) }
        binding.btnPrimary.setOnClickListener {
            // Without a positive config, the primary button simply dismisses.
            positiveAction?.let { sendPositiveAction(it) } ?: dismiss()
        }

        binding.btnClose.setOnClickListener {
            // Unlike the primary button, only the negative actionId is checked here. A config
            // without an id dismisses, just as a missing config does.
            negativeAction?.actionId?.let { actionId ->
                (activity as? ActionHandler)?.handleAction(actionId, this@FullScreenDialogFragment)
            } ?: dismiss()
        }
        with(binding.btnClose) {
            // SRC_IN replaces the icon's colours with the theme tint while keeping its alpha
            // shape.
            val color = ColorResolver.getColor(requireContext(), ThemeColors.iconTint)
            setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        updateTitleAndMessage()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_CANCELLABLE = "cancellable"
        private const val KEY_POSITIVE_ACTION_CONFIG = "positive_action_config"
        private const val KEY_NEGATIVE_ACTION_CONFIG = "negative_action_config"

        /**
         * A null action is stored as a null entry, which the load methods return as null.
         */
        fun newInstance(
            title: String,
            message: String,
            cancellable: Boolean,
            negativeAction: ActionConfig?,
            positiveAction: ActionConfig?
        ): FullScreenDialogFragment {
            val fragment = FullScreenDialogFragment()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_MESSAGE, message)
            args.putBoolean(KEY_CANCELLABLE, cancellable)
            args.putSerializable(KEY_POSITIVE_ACTION_CONFIG, positiveAction)
            args.putSerializable(KEY_NEGATIVE_ACTION_CONFIG, negativeAction)
            fragment.arguments = args
            return fragment
        }
    }
}
