/*
 * Binds an account row that shows either an on/off switch (editable) or a chevron with a row click
 * (not editable), plus optional warning, pending and confirmed address lines. setContent stores
 * the adapter listener in a field so the checked-change listener built at construction can reach
 * it. A toggle goes to onToggle on that target, and a false result, or a target that is not an
 * AutoPayToggleListener, flips the switch back. The listener is attached only in setSwitch, so
 * state set from code never comes back as a user toggle.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.ProfileAccountAddressToggleItem
import app.cashback.view.BaseItemViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import app.accounts.toggle.AutoPayToggleListener
import mqui.customview.MqPill

class ProfileAccountAddressToggleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BaseItemViewHolder<ProfileAccountAddressToggleItem>(inflater, R.layout.item_profile_account_address_toggle, parent) {

  companion object {
    /**
     * Label for the warning pill when no message is given.
     */
    const val EMPTY = ""
  }

  private val switch: SwitchMaterial = itemView.findViewById(R.id.switchCtl)
  private val txtHeader: TextView = itemView.findViewById(R.id.txtHeader)
  private val txtSubHeader: TextView = itemView.findViewById(R.id.txtSubTitle)
  private val txtWarning: MqPill = itemView.findViewById(R.id.txtWarning)
  private val txtPendingAddress: TextView = itemView.findViewById(R.id.txtPendingAddress)
  private val txtCurrentAddress: TextView = itemView.findViewById(R.id.address)
  private val layoutAddress: View = itemView.findViewById(R.id.layoutAddress)
  private val txtAddress1stLinePlaceHolder: TextView = itemView.findViewById(R.id.txtAddress1stLinePlaceHolder)
  private val imgChevron: ImageView = itemView.findViewById(R.id.imgChevron)
  private val imgAddress: ImageView = itemView.findViewById(R.id.imgAddress)
  private var itemAdapterListener: ItemAdapterListener? = null
  /**
   * Until setContent runs, the stored listener is null, so a toggle is neither reported nor
   * reverted.
   */
  private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    itemAdapterListener?.get()?.let { item ->
      // Revert the switch when the toggle was not accepted.
      val isSuccessCallback = (item as? AutoPayToggleListener)?.onToggle(isChecked, adapterPosition) ?: false
      // Example: the user turns the switch on and onToggle returns false, so setSwitch(false)
      // turns it back off without firing this listener again.
      if (isSuccessCallback.not()) setSwitch(!isChecked)
    }
  }

  fun setAddressDetails(
    warningMessage: String?,
    pendingAddress: String?,
    confirmedAddress: String?
  ) {
    txtWarning.isVisible = warningMessage.isNullOrBlank().not()
    txtWarning.label = warningMessage ?: EMPTY

    txtPendingAddress.isVisible = pendingAddress.isNullOrBlank().not()
    txtPendingAddress.text = pendingAddress

    txtCurrentAddress.isVisible = confirmedAddress.isNullOrBlank().not()
    txtCurrentAddress.text = confirmedAddress

    // Example: a null pending address and a set confirmed address give a visible address block. If
    // both are blank, the block, its placeholder and its icon are all hidden.
    layoutAddress.isVisible = txtPendingAddress.isVisible || txtCurrentAddress.isVisible
    txtAddress1stLinePlaceHolder.isVisible = layoutAddress.isVisible
    imgAddress.isVisible = layoutAddress.isVisible
  }

  fun setContent(accountName: String, bsbAccountNumber: String, canEdit: Boolean, itemAdapterListener: ItemAdapterListener) {
    this.itemAdapterListener = itemAdapterListener
    txtHeader.text = accountName
    txtSubHeader.text = bsbAccountNumber
    if (canEdit) {
      switch.visibility = View.VISIBLE
      imgChevron.visibility = View.GONE
      // Clears any row click left from an earlier non-editable bind of this recycled holder.
      itemView.setOnClickListener(null)
    } else {
      switch.visibility = View.GONE
      imgChevron.visibility = View.VISIBLE
      itemView.setOnClickListener {
        this.itemAdapterListener?.get()?.onClick(adapterPosition)
      }
    }
  }

  fun setSwitch(isChecked: Boolean) {
    // Detaching first keeps this assignment from reaching onToggle. Reattaching afterwards also
    // means the first setSwitch call is what turns on toggle reporting.
    switch.setOnCheckedChangeListener(null)
    switch.isChecked = isChecked
    switch.setOnCheckedChangeListener(onCheckedChangeListener)
  }

  fun setSwitchEnabled(enabled: Boolean) {
    switch.isEnabled = enabled
  }
}
