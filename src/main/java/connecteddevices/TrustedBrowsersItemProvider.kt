package connecteddevices

import app.res.values.PluralResources
import app.res.values.StringResources
import app.resources5.MessageType
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

/**
 * Built either from a count or from an error. An error-built instance keeps a count of 0, so
 * isSatisfied is false.
 */
class TrustedBrowsersItemProvider: SecurityItem {
    private var error: Throwable? = null
    private var trustedBrowsersNumber: Int = 0

    override val isSatisfied: Boolean
        get() = trustedBrowsersNumber > 0

    constructor(trustedBrowsersNumber: Int) {
        this.trustedBrowsersNumber = trustedBrowsersNumber
    }

    constructor(throwable: Throwable) {
        this.error = throwable
    }

    override fun toSecuritySettingsItem(view: MvpView, errorHandler: ServiceErrorHandler): SecuritySettingsItem {
        // The error form carries an error message in place of the count label and icon.
        if (error != null) {
            return SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_BROWSERS,
                title = view.getResourceString(StringResources.registeredBrowsersTitle),
                description = view.getResourceString(StringResources.registeredBrowsersDescription),
                itemColor = SecurityItem.primary(),
                errorMessage = view.getResourceString(StringResources.registeredBrowsersError))
        } else {
            return SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_BROWSERS,
                title = view.getResourceString(StringResources.registeredBrowsersTitle),
                description = view.getResourceString(StringResources.registeredBrowsersDescription),
                secondaryLabel = view.getQuantityString(
                    PluralResources.trustedBrowsers, trustedBrowsersNumber, trustedBrowsersNumber),
                itemColor = SecurityItem.primary(),
                iconType = if (isSatisfied) MessageType.SUCCESS else MessageType.INFO
            )
        }
    }

    override val hasError: Boolean
        get() = error != null
}
