/*
 * Shows a bottom sheet with a title and two buttons, and reports which button was tapped to a
 * listener. The factory packs the three strings into the fragment arguments and sets the listener.
 * Lazy properties read those strings back only when onCreateView first touches them, so the
 * arguments must exist before the view is built. onCreateDialog builds a BottomSheetDialog with
 * the sheet theme, and onCreateView wires each button to the matching listener callback.
 */
package app.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.applyInsetsPadding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.res.ids2.MenuIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds

class ConfirmationBottomSheet : BottomSheetDialogFragment() {

    companion object Factory {
        private const val ARGUMENT_TILE = "argument_title"
        private const val ARGUMENT_BTN_YES = "argument_btn_yes"
        private const val ARGUMENT_BTN_NO = "argument_btn_no"

        /**
         * This factory is the only place in this class that sets both the arguments and the
         * listener; a sheet built with the bare constructor has neither.
         */
        fun create(
            title: String,
            btnYes: String,
            btnNo: String,
            confirmationBottomSheetListener: ConfirmationBottomSheetListener,
        ): ConfirmationBottomSheet {
            return ConfirmationBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_TILE, title)
                    putString(ARGUMENT_BTN_YES, btnYes)
                    putString(ARGUMENT_BTN_NO, btnNo)
                }
                listener = confirmationBottomSheetListener
            }
        }
    }

    /**
     * Null until create sets it; every callback goes through a safe call, so taps then do nothing.
     */
    private var listener: ConfirmationBottomSheetListener? = null

    /**
     * requireArguments throws if no arguments were set, while a missing key only yields an empty
     * string.
     */
    private val title: String by lazy { requireArguments().getString(ARGUMENT_TILE, "") }

    private val yesText: String by lazy { requireArguments().getString(ARGUMENT_BTN_YES, "") }

    private val noText: String by lazy { requireArguments().getString(ARGUMENT_BTN_NO, "") }

    override fun getTheme() = MenuIds.confirmationSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        val layout = inflater.inflate(StringIds.confirmationBottomSheet, null)

        val textViewTitle = layout.findViewById<TextView>(ViewIds.confirmationTitle)
        val btnYes = layout.findViewById<TextView>(ViewIds.confirmationYes)
        val btnNo = layout.findViewById<TextView>(ViewIds.confirmationNo)

        textViewTitle.text = title
        btnYes.text = yesText
        btnNo.text = noText
        btnYes.setOnClickListener { onPositiveClicked(it) }
        btnNo.setOnClickListener { onNegativeClicked(it) }

        layout.applyInsetsPadding(bottom = true, top = true)

        return layout
    }

    private fun onPositiveClicked(view: View) {
        listener?.onPositive()
    }

    private fun onNegativeClicked(view: View) {
        listener?.onNegative()
    }

    override fun onDismiss(dialog: DialogInterface) {
        adapter.removeOnItemClickListener()
        super.onDismiss(dialog)
    }

    private val adapter = ItemAdapter()
}
