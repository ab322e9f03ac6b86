/*
 * Shows an error screen with an optional title, an optional message, a try-again button and a
 * close button. Callers build it through newInstance, which puts the text and cancel setting into
 * the arguments bundle; onViewCreated and bindContent read them back by the same keys. The
 * try-again callback is passed separately through setTryAgainListener and is kept only in a field,
 * not in the arguments.
 */
package app.inject.forms

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import app.binding.screens.QrGenerateErrorDialogBinding
import app.observers.ColorResolver
import app.resources5.BaseFragment
import app.theme.ColorRes
import app.util3.viewLifecycleProperty
import au.com.valrevan.view.applyInsetsWithListener

class QrGenerateErrorDialog : BaseFragment() {

    companion object Factory {
        fun newInstance(
            title: String,
            message: String,
            cancellable: Boolean
        ) = QrGenerateErrorDialog().apply {
            // These keys must match the ones read in bindContent and in the isCancelable
            // assignment.
            arguments = bundleOf(
                "title" to title,
                "message" to message,
                "cancellable" to cancellable
            )
        }
    }

    /**
     * Assigned in onCreateView, so it can only be used from that point in the view lifecycle.
     */
    private var binding: QrGenerateErrorDialogBinding by viewLifecycleProperty()
    private var tryAgainListener: (() -> Unit)? = null

    fun setTryAgainListener(tryAgainListener: () -> Unit) {
        this.tryAgainListener = tryAgainListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Android requires window features to be requested before the dialog's content is set,
        // which is why this runs before the dialog is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QrGenerateErrorDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsWithListener(bottom = true)

        binding.tryAgainButton.run {
            setOnClickListener {
                // The host's back handling runs before the caller's callback. If the fragment has
                // no activity, the back step is skipped but the listener still runs.
                activity?.onBackPressed()
                tryAgainListener?.invoke()
            }
        }

        binding.closeButton.run {
            // Finishes the whole host activity, not just this screen.
            setOnClickListener { activity?.finish() }
            // SRC_IN replaces the icon's colour with the resolved tint and keeps the icon's alpha.
            setColorFilter(
                ColorResolver.resolveColor(requireContext(), ColorRes.iconTint),
                PorterDuff.Mode.SRC_IN
            )
        }

        bindContent()

        // Bundle.getBoolean returns false when the key is missing, so the default of true applies
        // only when there are no arguments at all.
        isCancelable = arguments?.getBoolean("cancellable") ?: true
    }

    private fun bindContent() {
        val title = arguments?.getString("title") ?: ""
        val message = arguments?.getString("message") ?: ""
        binding.title.run {
            text = title
            // An empty or missing title hides the view, so no blank row is left.
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.message.run {
            text = message
            visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
