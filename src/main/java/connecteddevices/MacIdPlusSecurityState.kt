/*
 * Turns a nullable registration flag into a security settings row. A null flag counts as an error,
 * and only true counts as satisfied. The row's pill colour and text follow the same three cases.
 */
package connecteddevices

import app.res.values.StringResources
import app.resources5.MessageType
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

/**
 * @param [isRegistered] false indicates not registered yet, true indicates registered.
 */
class MacIdPlusSecurityState(private var isRegistered: Boolean?) : SecurityItem {
    override fun hasError(): Boolean {
        return isRegistered == null
    }

    override fun isSatisfied(): Boolean {
        return isRegistered == true
    }

    override fun toSecuritySettingsItem(view: MvpView, errorHandler: ServiceErrorHandler): SecuritySettingsItem {
        return SecuritySettingsItem(
            securityItemType = SecurityItemType.MAC_ID_PLUS,
            title = view.getResourceString(StringResources.H1),
            icon = SecurityItem.colors.neutralColor,
            pillColor = when (isRegistered) {
                // Only a registered state gets the INFO colour; false and null both use DEFAULT.
                true -> MessageType.INFO
                else -> MessageType.DEFAULT
            },
            pill = when (isRegistered) {
                // True and false each pick their own pill text, while null leaves the row without
                // a pill.
                true -> view.getResourceString(StringResources.y2)
                false -> view.getResourceString(StringResources.x2)
                else -> null
            }
        )
    }
}
