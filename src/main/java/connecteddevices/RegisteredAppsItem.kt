/*
 * Models the registered-apps row of the security settings list, built either from registration
 * data or from a load failure. isSatisfied needs all apps registered and at least two installed,
 * and toSecuritySettingsItem uses that result to colour the count pill. An item built from a
 * throwable shows an error message instead and has no pill.
 */
package connecteddevices

import app.resources5.MessageType
import app.res.values.PluralResources
import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

internal class RegisteredAppsItem(
    private val allValrevanAppsRegistered: Boolean,
    private val installedMacAppsCount: Int
) : SecurityItem {

    /**
     * Set only by the throwable constructor; hasError and toSecuritySettingsItem both check it.
     */
    private var error: Throwable? = null

    /**
     * Builds an error item with false and 0, so isSatisfied is false for every item made this way.
     */
    constructor(
        throwable: Throwable
    ) : this(
        allValrevanAppsRegistered = false,
        installedMacAppsCount = 0
    ) {
        error = throwable
    }

    /**
     * Example: (true, 1) is not satisfied and (true, 2) is. Any item with false fails whatever the
     * count.
     */
    override fun isSatisfied() =
        allValrevanAppsRegistered && (installedMacAppsCount >= 2)

    override fun toSecuritySettingsItem(
        view: MvpView,
        errorHandler: ServiceErrorHandler
    ): SecuritySettingsItem {
        // In the error branch the generic error message takes the place of the pill.
        return if (error != null) {
            SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_APPS,
                title = view.getResourceString(StringResources.str_registered_apps_item_title),
                content = view.getResourceString(StringResources.str_registered_apps_item_generic_error_title),
                iconTint = SecurityItem.colors.neutralColor,
                icon = 0,
                error = view.getResourceString(StringResources.str_registered_generic_error_msg)
            )
        } else {
            // The count fills the plural string as both the quantity and the format argument. The
            // pill is SUCCESS when the item is satisfied and INFO otherwise, so (true, 3) gives
            // SUCCESS and (false, 3) gives INFO.
            SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_APPS,
                title = view.getResourceString(StringResources.str_registered_apps_item_title),
                content = view.getResourceString(StringResources.str_registered_apps_item_generic_error_title),
                iconTint = SecurityItem.colors.neutralColor,
                icon = 0,
                pill = view.getQuantityString(
                    PluralResources.quantity_apps_registered, installedMacAppsCount, installedMacAppsCount
                ),
                pillColor = if (isSatisfied()) MessageType.SUCCESS else MessageType.INFO
            )
        }
    }

    override fun hasError() = error != null
}
