package app.calrivan

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.resources5.BaseFragment
import app.resources5.ResourceIds
import app.ui.binding.HeaderRowBinding
import au.com.valrevan.view.DialogBuilderFactory

/**
 * Dialog that passes a click on either of its two buttons to the hosting
 * [OverLimitDialogListener] and then dismisses itself.
 */
class OverLimitDialogFragment : BaseFragment() {

    private var listener: OverLimitDialogListener? = null
    private var _binding: HeaderRowBinding? = null

    /**
     * Non-null only from onCreateDialog until onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val bodyView: TextView get() = binding.labelText

    /**
     * Receives the button clicks of the over limit dialog.
     */
    interface OverLimitDialogListener {
        /**
         * Triggered upon primary button click.
         */
        fun onPrimaryAction()

        /**
         * Triggered upon secondary button click.
         */
        fun onSecondaryAction()
    }

    /**
     * Trigger dialog response when the first button is clicked
     */
    fun onPrimaryClick() {
        // The host is notified before dismiss(), while the dialog is still showing.
        listener?.onPrimaryAction()
        dismiss()
    }

    /**
     * Trigger dialog response when second button is clicked
     */
    fun onSecondaryClick() {
        listener?.onSecondaryAction()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())

        _binding = HeaderRowBinding.inflate(LayoutInflater.from(activity), null, false)
        val layout = binding.root

        binding.valueText.setOnClickListener { onPrimaryClick() }

        binding.extraText.setOnClickListener { onSecondaryClick() }

        // Body text is the format resource filled with the value resource.
        bodyView.text = baseActivity.getString(ResourceIds.overLimitBodyFormat, baseActivity.getString(ResourceIds.overLimitBodyValue))

        builder.setView(layout)

        return builder.create()
    }

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        try {
            // A context that does not implement the listener leaves listener null, so both buttons
            // then only dismiss the dialog.
            listener = context as? OverLimitDialogListener
        } catch (cce: ClassCastException) {
            throw ClassCastException("$activity must implement ${OverLimitDialogListener::class.java.simpleName}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached fragment keeps no reference to its host.
        listener = null
    }

    companion object {
        /**
         * Build a new over limit dialog.
         */
        fun newInstance(): OverLimitDialogFragment {
            val args = Bundle()

            val fragment = OverLimitDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
