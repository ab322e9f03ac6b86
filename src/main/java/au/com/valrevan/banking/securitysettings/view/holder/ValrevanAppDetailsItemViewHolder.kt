/*
 * Binds a row that describes one companion app: its icon, name, description and an installed or
 * not-installed pill, plus at most one extra section chosen by extraSectionType. The download area
 * and the push notification switch both report back through the adapter's listener when it
 * implements SecurityToggleListener.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.view.item.ValrevanAppDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.google.android.material.switchmaterial.SwitchMaterial
import design.R as DesignR
import app.util3.setVisibleOrInvisible
import security2.SecurityToggleListener
import securitysettings.R

class ValrevanAppDetailsItemViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<ValrevanAppDetailsItem>(inflater, R.layout.item_valrevan_app_details, parent) {

    private val imgIcon by lazy { itemView.findViewById<ImageView>(R.id.imgIcon) }
    private val txtTitle by lazy { itemView.findViewById<TextView>(R.id.txtTitle) }
    private val txtSubtitle by lazy { itemView.findViewById<TextView>(R.id.txtSubtitle) }
    private val txtPill by lazy { itemView.findViewById<TextView>(R.id.txtPill) }
    private val layoutPushNotificationSwitch by lazy { itemView.findViewById<View>(R.id.layoutPushNotificationSwitch) }
    /**
     * Lookups are lazy, so each view is found on first access and kept for later binds.
     */
    private val switchPushNotification by lazy { itemView.findViewById<SwitchMaterial>(R.id.switchPushNotification) }
    private val layoutDownload by lazy { itemView.findViewById<View>(R.id.layoutDownload) }
    private val txtExtraMessage by lazy { itemView.findViewById<View>(R.id.txtExtraMessage) }
    private val divider by lazy { itemView.findViewById<View>(R.id.divider) }

    fun setContent(item: ValrevanAppDetailsItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        imgIcon.setImageResource(item.icon)
        txtTitle.setText(item.appName)
        txtSubtitle.setText(item.description)
        // The pill text and its background are both keyed on isInstalled, so the two always agree.
        txtPill.text =
            if (item.isInstalled) itemView.context.getString(R.string.pillInstalled) else itemView.context.getString(R.string.pillNotInstalled)

        txtPill.setBackgroundResource(if (item.isInstalled) DesignR.drawable.pillActiveBackground else DesignR.drawable.pillInactiveBackground)

        // Each extra view matches one enum value, so at most one of them is shown; the divider
        // appears with any type other than NONE.
        layoutDownload.setVisibleOrInvisible(item.extraSectionType == ValrevanAppDetailsItem.ExtraSectionType.DOWNLOAD_AUTHENTICATOR)
        txtExtraMessage.setVisibleOrInvisible(item.extraSectionType == ValrevanAppDetailsItem.ExtraSectionType.ENABLE_PUSH_NOTIFICATION_MESSAGE)
        divider.setVisibleOrInvisible(item.extraSectionType != ValrevanAppDetailsItem.ExtraSectionType.NONE)
        // Tapping the download area calls refreshToggle if the listener is a
        // SecurityToggleListener; the handler is set even when the area is not shown.
        layoutDownload.setOnClickListener {
            itemAdapterListener.get()?.let { if (it is SecurityToggleListener) it.refreshToggle() }
        }

        layoutPushNotificationSwitch.setVisibleOrInvisible(item.extraSectionType == ValrevanAppDetailsItem.ExtraSectionType.PUSH_NOTIFICATION_SWITCH)
        // Detach the listener first so restoring the checked state does not notify it
        switchPushNotification.setOnCheckedChangeListener(null)
        switchPushNotification.setChecked(item.isPushNotificationEnabled)

        // From here on, each change is forwarded to the listener; for example, the user switching
        // on calls setToggleEnabled(true).
        switchPushNotification.setOnCheckedChangeListener { _, isChecked ->
            itemAdapterListener.get()?.let { if (it is SecurityToggleListener) it.setToggleEnabled(isChecked) }
        }
    }
}
