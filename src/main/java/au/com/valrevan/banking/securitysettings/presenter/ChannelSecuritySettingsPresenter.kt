/*
 * Declares the abstract presenter contract for channel security settings screens, bound to a
 * PasswordStateView; the four collaborators pass straight to SecuritySettingsPresenterBase, and
 * subclasses supply the security-enabled check and the handlers for item selection, refresh, item
 * click and retry.
 */
package au.com.valrevan.banking.securitysettings.presenter

import app.authenticator.AuthenticatorAppProvider
import app.errors2.BaseErrorHandler
import app.notification.service.NotificationService2
import app.securitysettings.SecuritySettingsRepository
import security2.PasswordStateView
import security2.SecurityItemType

abstract class ChannelSecuritySettingsPresenter(
        notificationRepository: NotificationService2,
        securitySettingsRepository: SecuritySettingsRepository,
        authenticatorSetupRepository: AuthenticatorAppProvider,
        channelServiceErrorHandler: BaseErrorHandler)
    : SecuritySettingsPresenterBase<PasswordStateView>(notificationRepository,
        securitySettingsRepository,
        authenticatorSetupRepository,
        channelServiceErrorHandler) {

    abstract fun isSecurityEnabled(): Boolean

    abstract fun onItemSelected(itemType: SecurityItemType)

    abstract fun onRefreshed()

    abstract fun onItemClicked()

    abstract fun onRetry()
}
