/*
 * Describes the scam-phone-call row of the security settings list. It never reports an error and
 * always counts as satisfied, and only its pill text and colour follow isActivated.
 */
package connecteddevices

import app.res.ids2.TextStyleIds
import app.resources5.MessageType
import app.resources5.TypeEightIds
import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

internal data class ScamPhoneCallForSecurityUI(val isActivated: Boolean) : SecurityItem {

    /**
     * The activation state has no effect on satisfaction; it only changes the pill.
     */
    override fun isSatisfied() = true

    override fun toSecuritySettingsItem(
        view: MvpView,
        errorHandler: ServiceErrorHandler
    ): SecuritySettingsItem {
        // When activated the pill is SUCCESS; otherwise it is WARNING and shows the other status
        // text.
        return SecuritySettingsItem(
            securityItemType = SecurityItemType.SCAM_PHONE_CALL,
            title = view.getResourceString(StringResources.str_scam_phone_call_item_title),
            content = view.getResourceString(StringResources.str_scam_phone_call_item_subtitle),
            icon = TypeEightIds.color_scam_phone_call,
            pill = view.getResourceString(
                if (isActivated) TextStyleIds.for_reference_only
                else TextStyleIds.for_reference_status
            ),
            pillColor = if (isActivated) MessageType.SUCCESS else MessageType.WARNING
        )
    }

    override fun hasError() = false
}
