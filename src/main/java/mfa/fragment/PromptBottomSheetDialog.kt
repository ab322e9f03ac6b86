/*
 * Shows a bottom sheet prompt with a formatted message, a primary button and a dismiss button, and
 * reports the user's choice through the nested Listener. The listener is the attaching context
 * when that context implements Listener. If it does not, the safe cast yields null and every
 * callback is skipped. Cancelling the sheet, for example with a back press or a tap outside,
 * reports the same onDismissRequested as the dismiss button.
 */
package mfa.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import tracing.ClickTracer

import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import app.res.ids2.MenuIds
import app.res.ids2.TextStyleIds

import au.com.valrevan.view.applyInsetsWithListener

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PromptBottomSheetDialog : BottomSheetDialogFragment() {

    private var listener: Listener? = null

    override fun getTheme() = MenuIds.bottom_sheet_dialog_theme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as? Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ${Listener::class.java.simpleName}")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onDismissRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.dialog_prompt_bottom_sheet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.run {
            findViewById<View>(ViewIds.prompt_primary_button).setOnClickListener {
                onPrimaryClick(it)
            }
            findViewById<View>(ViewIds.prompt_dismiss_button).setOnClickListener {
                onDismissClick(it)
            }
            // The message is prompt_message, formatted with the prompt_message_argument string as
            // its argument.
            findViewById<TextView>(ViewIds.prompt_message_text).text =
                getString(StringIds.prompt_message, getString(TextStyleIds.prompt_message_argument))

            // Only the bottom inset is passed to applyInsetsWithListener for the container.
            findViewById<View>(ViewIds.prompt_container).applyInsetsWithListener(
                bottom = true
            )
        }
    }

    private fun handlePrimary(view: View) {
        listener?.onPrimaryAction()
    }

    private fun handleDismiss(view: View) {
        listener?.onDismissRequested()
    }
    
    /**
     * The ClickTracer trace is closed in finally even if the listener callback throws.
     */
    private fun onPrimaryClick(view: View) {
      ClickTracer.beginClick(view)
      try {
        handlePrimary(view)
      } finally {
        ClickTracer.endClick()
      }
    }

    private fun onDismissClick(view: View) {
      ClickTracer.beginClick(view)
      try {
        handleDismiss(view)
      } finally {
        ClickTracer.endClick()
      }
    }

    /**
     * The context the sheet attaches to must implement this for any button or cancel event to be
     * delivered.
     */
    interface Listener {
        fun onDismissRequested()
        fun onPrimaryAction()
    }
}
