/*
 * Holds one reference to each of the PayID form's sixteen views, counting the root. inflate
 * creates the layout and passes its root to bind. bind casts the root to ScrollView and resolves
 * the other fifteen views by ID in one pass. The binding holds no other state and does not
 * implement ViewBinding, so the root is read from the root property.
 */
package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * Typed references to the views of R.layout.fragment_pay_id, the PayID form of PayIdFragment: the
 * payee's avatar and the PayID's labels, the PayID and nickname fields, the save and favourite
 * switches, the disclaimer card, the footer and the delete action.
 */
class FragmentPayIdBinding private constructor(
    val root: ScrollView,
    val section1: LinearLayout,
    val payeeButton: PayeeFloatingActionButton,
    val iconFavourite: ImageView,
    val labelFirst: TextView,
    val labelSecond: TextView,
    val labelFourth: TextView,
    val inputTextFieldPayId: MqInputTextField,
    val inputTextFieldNickname: MqInputTextField,
    val section3: LinearLayout,
    val layoutSaveSwitch: LinearLayout,
    val switchSavePayee: SwitchCompat,
    val switchSaveFavourite: SwitchCompat,
    val alertCard: MacAlertCard,
    val footer: LinearLayout,
    val deletePayee: TextView
) {
    companion object {
        /**
         * Each lookup uses requireViewById, which throws IllegalArgumentException instead of
         * returning null. So the binding is created only when the layout contains every one of
         * these IDs. The cast throws ClassCastException if the given view is not a ScrollView.
         */
        @JvmStatic
        fun bind(view: View): FragmentPayIdBinding = FragmentPayIdBinding(
            view as ScrollView,
            view.requireViewById(R.id.section1),
            view.requireViewById(R.id.payeeButton),
            view.requireViewById(R.id.iconFavourite),
            view.requireViewById(R.id.labelFirst),
            view.requireViewById(R.id.labelSecond),
            view.requireViewById(R.id.labelFourth),
            view.requireViewById(R.id.inputTextFieldPayId),
            view.requireViewById(R.id.inputTextFieldNickname),
            view.requireViewById(R.id.section3),
            view.requireViewById(R.id.layoutSaveSwitch),
            view.requireViewById(R.id.switchSavePayee),
            view.requireViewById(R.id.switchSaveFavourite),
            view.requireViewById(R.id.alertCard),
            view.requireViewById(R.id.footer),
            view.requireViewById(R.id.deletePayee)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPayIdBinding {
            // Attach stays false here so that the inflater returns the layout root for bind, while
            // the parent still supplies layout params.
            val root = inflater.inflate(R.layout.fragment_pay_id, parent, false)
            // The safe call means a null parent with attachToParent true leaves the view detached
            // without any error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
