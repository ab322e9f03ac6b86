/*
 * Binds one account row that offers either an email switch or a chevron, plus optional warning,
 * email and hint lines. setContent stores the adapter listener and picks switch or chevron from
 * canEditEmail. setEmail sets the visibility of the warning pill, the email views and the hint.
 * setSwitch sets the checked state without firing the callback and then attaches it. After that,
 * each user toggle goes to a DirectDebitToggleListener with the adapter position, and the switch
 * is flipped back when the change is not accepted.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.item.ProfileAccountEmailToggleItem
import app.cashback.view.BaseItemViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import mqui.customview.MqPill
import resources.IdRes
import resources.LayoutIds
import app.accounts.toggle.DirectDebitToggleListener

class ProfileAccountEmailToggleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ProfileAccountEmailToggleItem>(
        inflater,
        LayoutIds.profileAccountEmailToggle,
        parent
    ) {

    companion object {
        const val EMPTY = ""
    }

    /**
     * Set by setContent and read only when a click or toggle happens, so callbacks always use the
     * listener from the most recent bind.
     */
    private var itemAdapterListener: ItemAdapterListener? = null
    private val switch = itemView.findViewById(IdRes.switchToggle) as SwitchMaterial
    private val txtHeader = itemView.findViewById(IdRes.txtHeader) as TextView
    private val txtSubHeader = itemView.findViewById(IdRes.txtSubHeader) as TextView
    private val txtWarning = itemView.findViewById(IdRes.txtWarning) as MqPill
    private val txtEmail = itemView.findViewById(IdRes.txtEmail) as TextView
    private val txtHint = itemView.findViewById(IdRes.txtHint) as TextView
    private val imgChevron = itemView.findViewById(IdRes.imgChevron) as ImageView
    private val txtEmail1stLinePlaceHolder = itemView.findViewById(IdRes.txtEmailPlaceholder) as TextView
    private val imgEmail = itemView.findViewById(IdRes.imgEmail) as ImageView

    // Reverts the switch when the listener does not accept the change
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isCheck ->
        itemAdapterListener?.get()?.let {
            // If get() yields null the block is skipped and the switch keeps the user's new state.
            // A listener that is not a DirectDebitToggleListener, or an onToggle that returns
            // null, counts as false and causes a revert.
            val shouldChange =
                (if (it is DirectDebitToggleListener) it.onToggle(isCheck, adapterPosition) else null) ?: false
            if (!shouldChange) {
                // Goes through setSwitch so the callback is detached while flipping back;
                // assigning isChecked directly would re-enter this listener and call onToggle
                // again for the reverted value.
                setSwitch(!isCheck)
            }
        }
    }

    /*
        When not editable, the switch is hidden, the chevron is shown
        and the item click is forwarded to the listener
     */

    fun setContent(
        accountName: String,
        bsbAccountNumber: String,
        canEditEmail: Boolean,
        itemAdapterListener: ItemAdapterListener
    ) {
        this.itemAdapterListener = itemAdapterListener
        txtHeader.text = accountName

        txtSubHeader.text = bsbAccountNumber

        // When editable, show the switch instead of the chevron
        switch.visibility = if (canEditEmail) View.VISIBLE else View.GONE
        imgChevron.visibility = if (!canEditEmail) View.VISIBLE else View.GONE
        if (canEditEmail) {
            // Clearing matters because holders are recycled: a row that was earlier bound as not
            // editable would otherwise keep forwarding clicks.
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnClickListener { onAccountClick(it) }
        }
    }

    fun setEmail(warningMessage: String?, email: String?, hint: String?) {

        // Set Warning message if any
        txtWarning.visibility =
            if (warningMessage.isNullOrBlank()) View.GONE else View.VISIBLE
        // The label is assigned even when the pill is hidden, with null turned into an empty
        // string, so no old warning lingers on a recycled row.
        txtWarning.label = warningMessage ?: ""

        // Show email if any
        val isEmailAvailable = email.isNullOrBlank()
        // isEmailAvailable is true when email is null or blank, and in that case the email text,
        // its placeholder line and its icon are all hidden; for example, an email of " " hides all
        // three.
        txtEmail.visibility = if (isEmailAvailable) View.GONE else View.VISIBLE
        txtEmail.text = email
        txtEmail1stLinePlaceHolder.visibility = if (isEmailAvailable) View.GONE else View.VISIBLE
        imgEmail.visibility = if (isEmailAvailable) View.GONE else View.VISIBLE

        // Set Hint message if any
        txtHint.visibility =
            if (hint.isNullOrBlank()) View.GONE else View.VISIBLE
        // Assigned even when hidden, so a hint left over from a previous bind is replaced.
        txtHint.text = hint
    }

    /**
     * Reached only when the row was bound as not editable; it passes the current adapter position,
     * not the position at bind time.
     */
    private fun onAccountClick(v: View) {
        (itemAdapterListener?.get())?.onClick(adapterPosition)
    }

    /**
     * Detaching first stops this programmatic change from reaching onToggle. This is also the only
     * place the callback is attached, so user toggles do nothing until setSwitch has run once
     * after construction.
     */
    fun setSwitch(shouldEdit: Boolean) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = shouldEdit
        switch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Only blocks user interaction; the checked state and the callback are left unchanged.
     */
    fun setSwitchEnabled(enabled: Boolean) {
        switch.isEnabled = enabled
    }
}
