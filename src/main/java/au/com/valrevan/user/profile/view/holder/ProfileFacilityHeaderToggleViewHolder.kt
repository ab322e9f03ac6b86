/*
 * Binds a header row with an account name, its number and a switch. setContent stores the adapter
 * listener. setSwitchChecked sets the state silently and then attaches the callback. After that,
 * each user toggle is offered to a ToggleAdapterListener with the adapter position, and the switch
 * snaps back unless the listener returns true.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.item.ProfileFacilityHeaderToggleItem
import app.cashback.view.BaseItemViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import resources.IdRes
import resources.LayoutIds
import app.accounts.toggle.ToggleAdapterListener

class ProfileFacilityHeaderToggleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ProfileFacilityHeaderToggleItem>(
        inflater,
        LayoutIds.profileFacilityHeaderToggle,
        parent
    ) {
    val mTxtHeader = itemView.findViewById(IdRes.txtHeader) as TextView
    val mTxtSubHeader = itemView.findViewById(IdRes.txtSubHeader) as TextView
    val mSwitch = itemView.findViewById(IdRes.switchToggle) as SwitchMaterial

    /**
     * Read on every toggle rather than captured, so the listener from the latest setContent is the
     * one consulted.
     */
    private var mItemAdapterListener: ItemAdapterListener? = null

    // Reverts the switch when the listener does not accept the change
    private val mOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isCheck ->

        val shouldChange: Boolean =
            (mItemAdapterListener?.get() as? ToggleAdapterListener)?.onToggle(
                isCheck,
                adapterPosition
            ) ?: false

        // A missing listener, a listener that is not a ToggleAdapterListener, or a null result
        // from onToggle all give false, so the switch is reverted in every case except an explicit
        // true.
        if (!shouldChange) {
            setSwitchChecked(!isCheck)
        }
    }

    fun setContent(
        accountName: String,
        bsbAccountNumber: String,
        itemAdapterListener: ItemAdapterListener
    ) {
        mTxtHeader.text = accountName
        mTxtSubHeader.text = bsbAccountNumber
        mItemAdapterListener = itemAdapterListener
    }

    /**
     * Detaches the callback while assigning the state so onToggle is not called for this
     * programmatic change. This is the only place the callback is attached, so toggles are ignored
     * until this runs once.
     */
    fun setSwitchChecked(applyAddress: Boolean) {
        mSwitch.setOnCheckedChangeListener(null)
        mSwitch.isChecked = applyAddress
        mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        mSwitch.isEnabled = enabled
    }
}
