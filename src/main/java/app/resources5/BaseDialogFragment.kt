/*
 * Shows a fragment as a full-screen dialog with no title bar: onCreate picks the dialog style,
 * onCreateDialog removes the title feature, and onStart stretches the window to match its parent.
 */
package app.resources5

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.res.ids2.MenuIds

open class BaseDialogFragment : BaseFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // no title bar
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL, MenuIds.dialogStyle)
    }

    /**
     * When the fragment is not shown as a dialog, dialog is null and the resize is skipped.
     */
    override fun onStart() {
        super.onStart()
        //full screen dialog fragment
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
