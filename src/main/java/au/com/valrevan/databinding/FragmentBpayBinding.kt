/*
 * Holds one reference to each view of the biller form so callers do not repeat lookups. inflate
 * builds the layout from R.layout.fragment_bpay and hands its root to bind. bind casts that root
 * to ScrollView and resolves the other thirteen views by ID in one pass, in constructor order. The
 * class does not implement ViewBinding, so callers read the root from the root property rather
 * than from getRoot. The binding keeps no state beyond these references.
 */
package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import au.com.valrevan.R
import au.com.valrevan.widget.MacAlertCard
import au.com.valrevan.widget.PayeeFloatingActionButton
import mqui.customview.MqInputTextField

/**
 * Typed references to the views of R.layout.fragment_bpay, the biller form of BpayFragment: the
 * biller's avatar and name, the biller code, reference (CRN) and nickname fields, the save and
 * favourite switches, the disclaimer card and the delete action.
 */
class FragmentBpayBinding private constructor(
    val root: ScrollView,
    val payeeAvatar: FrameLayout,
    val floatingButton: PayeeFloatingActionButton,
    val iconFavourite: ImageView,
    val txtBillerName: TextView,
    val inputTextFieldBillerCode: MqInputTextField,
    val inputTextFieldCrn: MqInputTextField,
    val inputTextFieldNickname: MqInputTextField,
    val layoutSavePayee: LinearLayout,
    val switchSavePayee: SwitchCompat,
    val layoutFavouritePayee: LinearLayout,
    val switchSaveFavourite: SwitchCompat,
    val alertCard: MacAlertCard,
    val deletePayee: TextView
) {
    companion object {
        /**
         * bind fails at once rather than returning nulls. The cast throws ClassCastException when
         * the given view is not a ScrollView. requireViewById throws IllegalArgumentException on
         * the first ID it cannot find in the view or its descendants. So a layout edit that drops
         * or renames any of these IDs breaks binding straight away.
         */
        @JvmStatic
        fun bind(view: View): FragmentBpayBinding = FragmentBpayBinding(
            view as ScrollView,
            view.requireViewById(R.id.payeeAvatar),
            view.requireViewById(R.id.floatingButton),
            view.requireViewById(R.id.iconFavourite),
            view.requireViewById(R.id.txtBillerName),
            view.requireViewById(R.id.inputTextFieldBillerCode),
            view.requireViewById(R.id.inputTextFieldCrn),
            view.requireViewById(R.id.inputTextFieldNickname),
            view.requireViewById(R.id.layoutSavePayee),
            view.requireViewById(R.id.switchSavePayee),
            view.requireViewById(R.id.layoutFavouritePayee),
            view.requireViewById(R.id.switchSaveFavourite),
            view.requireViewById(R.id.alertCard),
            view.requireViewById(R.id.deletePayee)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBpayBinding {
            // Passing parent with attach set to false lets the inflater build layout params from
            // the parent but still return the layout's own root. Inflating with attach set to true
            // would return the parent instead, and bind would then cast the wrong view.
            val root = inflater.inflate(R.layout.fragment_bpay, parent, false)
            // With a null parent the attach is skipped without error, so the view stays detached
            // even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
