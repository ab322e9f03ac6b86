/*
 * Models the security-level row, built either from a level name or from a load failure, and
 * converts it to a display item. Any level other than "Standard" counts as satisfied and gets the
 * SUCCESS pill colour. The level also chooses between two row types.
 */
package connecteddevices

import app.resources5.MessageType
import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import security2.SecurityItemType

class SecurityLevelItem : SecurityItem {

    /**
     * Set only by the level constructor; it stays null for an error item.
     */
    var securityLevel: String? = null
        private set
    /**
     * Set only by the throwable constructor; hasError and toSecuritySettingsItem both check it.
     */
    private var error: Throwable? = null

    constructor(
        throwable: Throwable
    ) {
        this.error = throwable
    }

    constructor(
        @SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String
    ) {
        this.securityLevel = securityLevel
    }

    /**
     * Example: "Standard" is not satisfied. Any other string counts as satisfied, and so does
     * null, which is what an error item holds.
     */
    override fun isSatisfied() = securityLevel != "Standard"

    override fun toSecuritySettingsItem(
        view: MvpView,
        errorHandler: ServiceErrorHandler
    ): SecuritySettingsItem {
        // In the error branch securityLevel is null, so the row type is always
        // SECURITY_LEVEL_STANDARD_REMOVED, and the generic error text takes the place of the pill.
        if (error != null) {
            return SecuritySettingsItem(
                securityItemType = if (securityLevel == "Standard") SecurityItemType.SECURITY_LEVEL
                else SecurityItemType.SECURITY_LEVEL_STANDARD_REMOVED,
                title = view.getResourceString(StringResources.str_device_security_title),
                content = view.getResourceString(StringResources.str_device_security_subtitle),
                icon = SecurityItem.colors.errorColor,
                error = view.getResourceString(StringResources.str_device_security_generic_error_msg)
            )
        } else {
            // The row type is SECURITY_LEVEL only for "Standard". The pill shows the raw level
            // name, coloured INFO for "Standard" and SUCCESS for any other level.
            return SecuritySettingsItem(
                securityItemType = if (securityLevel == "Standard") SecurityItemType.SECURITY_LEVEL
                else SecurityItemType.SECURITY_LEVEL_STANDARD_REMOVED,
                title = view.getResourceString(StringResources.str_device_security_title),
                content = view.getResourceString(StringResources.str_device_security_subtitle),
                icon = SecurityItem.colors.errorColor,
                pill = securityLevel,
                pillColor = if (isSatisfied()) MessageType.SUCCESS else MessageType.INFO
            )
        }
    }

    override fun hasError() = error != null
}
