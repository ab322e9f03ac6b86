/*
 * A dialog fragment that builds a dialog from an ActionDialogData stored in its arguments by
 * create. It shows up to two buttons, an optional title and message, and an image. Either button
 * reports the data's requestCode to the host's Callback and then dismisses the dialog. The host
 * must implement Callback, which is captured on attach and cleared on detach.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.view.DialogBuilderFactory
import app.observers.ColorResolver
import app.resources5.BaseFragment
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.util2.isAtLeastAndroid13
import java.io.Serializable

class ActionDialogFragment : BaseFragment() {
    /**
     * Data class for [ActionDialogFragment].
     */
    data class ActionDialogData(
        val txtActionLeftRes: Int = 0,
        val overrideTxtColorActionLeftWith: Int = 0,

        val txtActionRightRes: Int = 0,

        val txtTitleRes: Int = 0,

        val txtMessageRes: Int = 0,

        val imgRes: Int,

        val requestCode: Int,
    ) : Serializable {

        /**
         * Fails only when both button labels are 0; otherwise it returns true.
         */
        @Throws(IllegalStateException::class)
        fun validate(): Boolean {
            // For example, left = 0 and right = 0 throws, while left = some string res and right =
            // 0 passes.
            if ((txtActionLeftRes == 0) && (txtActionRightRes == 0)) {
                throw IllegalStateException("You must provide at least one button")
            }
            //requestcode is allowed to by 0 so it isn't validated
            return true
        }
    }

    /**
     * These views are assigned only in onCreateDialog, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtRight: TextView
    lateinit var txtLeft: TextView
    lateinit var img: ImageView
    lateinit var txtTitle: TextView
    lateinit var txtMessage: TextView

    /**
     * Null before attach and after detach; the click handlers check it before calling.
     */
    private var listener: Callback? = null


    /**
     * Callback for all your actions.
     */
    interface Callback {
        /**
         * Both callbacks get the dialog's requestCode so one host can tell several dialogs apart.
         */
        fun onRightAction(requestCode: Int)
        fun onLeftAction(requestCode: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())
        // There is no parent because the builder hosts the view through setView below.
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_action, null, false)

        // find subviews
        txtLeft = view.findViewById(ViewIds.txt_left)
        txtRight = view.findViewById(ViewIds.txt_right)
        txtMessage = view.findViewById(ViewIds.txt_message)
        txtTitle = view.findViewById(ViewIds.txt_title)
        img = view.findViewById(ViewIds.img)

        // set listeners
        txtLeft.setOnClickListener { view: View? -> onLeftButtonClicked(this, view) }
        txtRight.setOnClickListener { view: View? ->
            onRightButtonClicked(
                this,
                view
            )
        }

        // set visibility
        val hasLeftButton = data.txtActionLeftRes != 0
        // GONE rather than INVISIBLE, so a missing button takes no space in the layout.
        txtLeft.setVisibility(if (hasLeftButton) View.VISIBLE else View.GONE)
        if (hasLeftButton) {
            txtLeft.setText(data.txtActionLeftRes)
            // A colour of 0 keeps the layout's text colour; any other value is resolved against
            // the button's context.
            if (data.overrideTxtColorActionLeftWith != 0) {
                txtLeft.setTextColor(
                    ColorResolver.resolveColor(
                        txtLeft.getContext(),
                        data.overrideTxtColorActionLeftWith
                    )
                )
            }
        }
        val hasRightButton = data.txtActionRightRes != 0
        txtRight.setVisibility(if (hasRightButton) View.VISIBLE else View.GONE)
        if (hasRightButton) {
            txtRight.setText(data.txtActionRightRes)
        }
        // The title has no visibility toggle, so with 0 the view keeps whatever the layout gives
        // it.
        if (data.txtTitleRes != 0) {
            txtTitle.setText(data.txtTitleRes)
        }
        val hasMessage = data.txtMessageRes != 0
        txtMessage.setVisibility(if (hasMessage) View.VISIBLE else View.GONE)
        if (hasMessage) {
            txtMessage.setText(data.txtMessageRes)
        }
        // imgRes has no default, so it is always applied.
        img.setImageResource(data.imgRes)
        builder.setView(view)

        return builder.create()
    }

    protected override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        try {
            // A context that doesn't implement Callback is rethrown as a ClassCastException naming
            // the interface.
            listener = context as Callback
        } catch (castException: ClassCastException) {
            throw ClassCastException(
                ("Make sure your parent fragment/activity implements " + Callback::class.java.simpleName)
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Re-reads the arguments on each access. A missing bundle makes requireArguments throw, and a
     * missing or wrong-typed value throws UnsupportedOperationException.
     */
    private val data: ActionDialogData
        get() {
            val args = requireArguments()

            // the typed getSerializable is only available from Android 13
            return if (isAtLeastAndroid13()) {
                args.getSerializable("data", ActionDialogData::class.java)
            } else {
                val data = args.getSerializable("data")
                // On older releases the untyped read can return any Serializable, so a wrong type
                // is turned into null.
                if (data is ActionDialogData) {
                    data
                } else {
                    null
                }
            }
                ?: throw UnsupportedOperationException("Make sure you provide a data through newInstance")
        }

    companion object {
        fun create(data: ActionDialogData): ActionDialogFragment {
            // Validating here makes bad data fail at the call site rather than when the dialog is
            // shown.
            data.validate()
            val fragment = ActionDialogFragment()
            val bundle = Bundle()
            // The key must match the one the data getter reads.
            bundle.putSerializable("data", data)
            fragment.setArguments(bundle)
            return fragment
        }

        private fun onLeftButtonClicked(fragment: ActionDialogFragment, view: View?) {
            // The dialog still dismisses with no listener; only the callback is skipped.
            if (fragment.listener != null) {
                fragment.listener!!.onLeftAction(fragment.data.requestCode)
            }
            fragment.dismiss()
        }

        private fun onRightButtonClicked(fragment: ActionDialogFragment, view: View?) {
            if (fragment.listener != null) {
                fragment.listener!!.onRightAction(fragment.data.requestCode)
            }
            fragment.dismiss()
        }
    }
}
