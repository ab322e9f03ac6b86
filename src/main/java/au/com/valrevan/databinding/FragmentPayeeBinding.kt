/*
 * Holds one reference to each view of the BSB payee form, twenty in all counting the root. The
 * reference entry is bound as separate parts: a LinearLayout container, a Material
 * TextInputLayout, an EditText and an error TextView. Each of the other inputs is a single
 * MqInputTextField. The two alerts use different types, MqAlert for the lookup card and
 * MacAlertCard for the disclaimer. inflate creates the tree, and bind casts the root to ScrollView
 * and resolves the rest by ID.
 */
package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import au.com.valrevan.R
import au.com.valrevan.widget.MacAlertCard
import au.com.valrevan.widget.PayeeFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mqui.customview.MqInputTextField
import mqui.unapproved.customview.MqAlert

/**
 * Typed references to the views of R.layout.fragment_payee, the BSB payee form of
 * PayeeDetailsFragment: the payee's avatar and name, the BSB, account number, account name and
 * nickname fields, the reference (EFT) field, the two switches and the alert cards.
 */
class FragmentPayeeBinding private constructor(
    val root: ScrollView,
    val payeeAvatar: FrameLayout,
    val payeeButton: PayeeFloatingActionButton,
    val iconFavourite: ImageView,
    val txtPayeeName: TextView,
    val sectionOne: LinearLayout,
    val inputTextFieldBsb: MqInputTextField,
    val inputTextFieldAccountNumber: MqInputTextField,
    val inputTextFieldAccountName: MqInputTextField,
    val inputTextFieldNickname: MqInputTextField,
    val alertCardPayeeLookup: MqAlert,
    val sectionThree: LinearLayout,
    val eftInputLayout: LinearLayout,
    val eftField: TextInputLayout,
    val inputText: EditText,
    val txtEftError: TextView,
    val switchTwo: SwitchCompat,
    val switchSaveFavourite: SwitchCompat,
    val alertCardDisclaimer: MacAlertCard,
    val deletePayee: TextView
) {
    companion object {
        /**
         * Every lookup goes through requireViewById, so a missing ID throws
         * IllegalArgumentException instead of leaving a null field. Each ID is searched across the
         * whole form and the first match in tree order wins, so bound IDs such as inputText must
         * be unique within the layout.
         */
        @JvmStatic
        fun bind(view: View): FragmentPayeeBinding = FragmentPayeeBinding(
            view as ScrollView,
            view.requireViewById(R.id.payeeAvatar),
            view.requireViewById(R.id.payeeButton),
            view.requireViewById(R.id.iconFavourite),
            view.requireViewById(R.id.txtPayeeName),
            view.requireViewById(R.id.sectionOne),
            view.requireViewById(R.id.inputTextFieldBsb),
            view.requireViewById(R.id.inputTextFieldAccountNumber),
            view.requireViewById(R.id.inputTextFieldAccountName),
            view.requireViewById(R.id.inputTextFieldNickname),
            view.requireViewById(R.id.alertCardPayeeLookup),
            view.requireViewById(R.id.sectionThree),
            view.requireViewById(R.id.eftInputLayout),
            view.requireViewById(R.id.eftField),
            view.requireViewById(R.id.inputText),
            view.requireViewById(R.id.txtEftError),
            view.requireViewById(R.id.switchTwo),
            view.requireViewById(R.id.switchSaveFavourite),
            view.requireViewById(R.id.alertCardDisclaimer),
            view.requireViewById(R.id.deletePayee)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPayeeBinding {
            // Inflating with attach set to false returns the layout's own root for bind to cast.
            // The parent only shapes the layout params.
            val root = inflater.inflate(R.layout.fragment_payee, parent, false)
            // A null parent with attachToParent true is skipped without error, so the view stays
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
