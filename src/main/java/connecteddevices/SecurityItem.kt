/*
 * Defines the contract each security settings row model keeps: a satisfied check, conversion to a
 * display item and an error flag, plus shared colour ids.
 */
package connecteddevices

import app.resources5.TypeEightIds
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.ServiceErrorHandler

interface SecurityItem {

    fun isSatisfied(): Boolean

    fun toSecuritySettingsItem(
        view: MvpView,
        errorHandler: ServiceErrorHandler
    ): SecuritySettingsItem

    fun hasError(): Boolean

    /**
     * The companion is named, so callers write SecurityItem.colors.neutralColor. Each getter reads
     * its TypeEightIds value on every access.
     */
    companion object colors {
        val accentColor: Int
            get() {
                return TypeEightIds.color_accent
            }
        val disabledColor: Int
            get() {
                return TypeEightIds.color_disabled
            }
        val neutralColor: Int
            get() {
                return TypeEightIds.color_neutral
            }
        val errorColor: Int
            get() {
                return TypeEightIds.color_error
            }
    }
}
