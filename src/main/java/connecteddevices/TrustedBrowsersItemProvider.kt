/*
 * Turns a trusted-browser count, or a failure to load it, into one security settings row. Each
 * constructor sets only one of the two states. toSecuritySettingsItem checks the error first, so a
 * failed load shows error text with no pill, while a loaded count shows a plural pill.
 */
package connecteddevices

import app.res.values.PluralResources
import app.res.values.StringResources
import app.resources5.MessageType
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

class TrustedBrowsersItemProvider: SecurityItem {
    private var error: Throwable? = null
    private var trustedBrowsersNumber: Int = 0

    /**
     * Satisfied only with at least one browser. The throwable constructor leaves the count at 0,
     * so a failed load is never satisfied.
     */
    override fun isSatisfied(): Boolean =
        trustedBrowsersNumber > 0

    constructor(trustedBrowsersNumber: Int) {
        this.trustedBrowsersNumber = trustedBrowsersNumber
    }

    constructor(throwable: Throwable) {
        this.error = throwable
    }

    override fun toSecuritySettingsItem(view: MvpView, errorHandler: ServiceErrorHandler): SecuritySettingsItem {
        if (error != null) {
            return SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_BROWSERS,
                title = view.getResourceString(StringResources.registeredBrowsersTitle),
                content = view.getResourceString(StringResources.registeredBrowsersDescription),
                icon = SecurityItem.colors.accentColor,
                error = view.getResourceString(StringResources.registeredBrowsersError))
        } else {
            // The count drives both the plural form and the format argument. For example, 0 gives
            // an INFO pill and 3 gives a SUCCESS pill.
            return SecuritySettingsItem(
                securityItemType = SecurityItemType.REGISTERED_BROWSERS,
                title = view.getResourceString(StringResources.registeredBrowsersTitle),
                content = view.getResourceString(StringResources.registeredBrowsersDescription),
                pill = view.getQuantityString(
                    PluralResources.trustedBrowsers, trustedBrowsersNumber, trustedBrowsersNumber),
                icon = SecurityItem.colors.accentColor,
                pillColor = if (isSatisfied()) MessageType.SUCCESS else MessageType.INFO
            )
        }
    }

    override fun hasError(): Boolean =
        error != null
}
