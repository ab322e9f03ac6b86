/*
 * Builds the password row of the security settings list from either the last update time or a load
 * error. The string constructor stores the date and a clock, while the throwable constructor
 * stores only the error. toSecuritySettingsItem checks the error first, so the uninitialized
 * lateinit fields are never read on the error path.
 */
package connecteddevices

import app.res.values.StringResources
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.parseCalendar
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler
import security2.SecurityItemType

class UpdatePasswordItemProvider : SecurityItem {
    private var error: Throwable? = null
    private lateinit var lastUpdatedDate: String
    private lateinit var currentTimeProvider: () -> Long

    constructor(lastUpdatedDate: String, currentTimeProvider: () -> Long) {
        this.lastUpdatedDate = lastUpdatedDate
        this.currentTimeProvider = currentTimeProvider
    }

    constructor(throwable: Throwable) {
        this.error = throwable
    }

    /**
     * Always satisfied, whether the data loaded or failed.
     */
    override fun isSatisfied(): Boolean =
        true

    private fun parseToMillis(value: String): Long? {
        // The pattern expects a timestamp with a zone offset. A null from parseCalendar stays null
        // here.
        val parsedDate = value.parseCalendar("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        return parsedDate?.timeInMillis
    }

    private fun formatLastUpdated(value: String): String {
        val updateTimeMillis = parseToMillis(value)
        // An unparsable date and a null relative string both become empty text rather than an
        // error.
        return if (updateTimeMillis != null) {
            DateTimeUtils.getRelativeTimeString(updateTimeMillis, false, currentTimeProvider)
                ?: ""
        } else {
            ""
        }
    }

    override fun toSecuritySettingsItem(
        view: MvpView,
        errorHandler: ServiceErrorHandler
    ): SecuritySettingsItem {
        return if (error != null) {
            SecuritySettingsItem(
                securityItemType = SecurityItemType.UPDATE_PASSWORD,
                title = view.getResourceString(StringResources.updatePasswordTitle),
                icon = SecurityItem.colors.neutralColor,
                error = view.getResourceString(StringResources.updatePasswordError)
            )
        } else {
            SecuritySettingsItem(
                securityItemType = SecurityItemType.UPDATE_PASSWORD,
                title = view.getResourceString(StringResources.updatePasswordTitle),
                content = view.getResourceString(
                    StringResources.passwordLastUpdated,
                    formatLastUpdated(lastUpdatedDate),
                    with(DateUtils) { lastUpdatedDate.formatDisplayDate() }
                ),
                icon = SecurityItem.colors.neutralColor
            )
        }
    }

    override fun hasError(): Boolean =
        error != null
}
