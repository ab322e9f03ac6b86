/*
 * Wraps a nullable enabled flag as a security item that never reports an error. Two instances are
 * equal when their flags match, and `hashCode` follows the same flag. When building its settings
 * row, only true counts as satisfied and gets the SUCCESS colour. A null flag gets the WARNING
 * colour and no pill text.
 */
package connecteddevices

import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import app.res.ids2.TextStyleIds
import security2.SecurityItemType
import app.resources5.MessageType
import app.resources5.TypeEightIds

/**
 * @property [isEnabled] false indicates not enabled, true indicates enabled.
 */
class TorriMexSecurityState(private val isEnabled: Boolean? = null) : SecurityItem {
    /**
     * A null flag is not treated as an error here; it only makes `isSatisfied` false.
     */
    override fun hasError(): Boolean {
        return false
    }

    override fun isSatisfied(): Boolean {
        return isEnabled == true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorriMexSecurityState) return false

        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag hashes to 0, which keeps equal instances with null flags on equal hash
        // codes.
        return isEnabled?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TorriMexDataForSecurityUI(isEnabled=$isEnabled)"
    }

    override fun toSecuritySettingsItem(view: MvpView, errorHandler: ServiceErrorHandler): SecuritySettingsItem {
        return SecuritySettingsItem(
            securityItemType = SecurityItemType.TORRIMEX,
            title = view.getResourceString(StringResources.e2),
            content = view.getResourceString(StringResources.d2),
            icon = TypeEightIds.M7,
            pillColor = if (isSatisfied()) MessageType.SUCCESS else MessageType.WARNING,
            pill = isEnabled?.let {
                // The pill is absent for a null flag. Otherwise true picks one text style resource
                // and false picks another.
                view.getResourceString(
                    if (it) {
                        TextStyleIds.I
                    } else {
                        TextStyleIds.S1
                    }
                )
            }
        )
    }
}
