/*
 * Creates the presenters behind the connected-devices screens, with a new object on each call. The
 * DeviceSecurityPresenter factory unwraps DeviceId to its deviceId value and reorders its
 * arguments for ConnectedDevicesPresenter. The SecuritySettingsPresenter factory passes the whole
 * DeviceId and a smaller set of collaborators to ConnectedDevicesPresenter2.
 */
package app.securitysettings.di

import analytics2.Analytics
import app.auth.UserService2
import app.device.id.DeviceId
import app.di.AppComponentFactory
import app.errors2.DefaultErrorHandler
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import connecteddevices.ConnectedDevicesPresenter
import connecteddevices.ConnectedDevicesPresenter2
import connecteddevices.DeviceSecurityPresenter
import connecteddevices.SecuritySettingsPresenter
import fu.u_2
import app.account.MacUserAccountRepository

class ConnectedDevicesModule {
    /**
     * The constructor order differs from the parameter order here: the token provider and device
     * id come before the component factory, which moves next to the error handler. The arguments
     * are positional, so any edit must keep each value in the slot the constructor expects.
     */
    fun provideDeviceSecurityPresenter(
        deviceManagementRepository: DeviceManagementRepository,
        userRepository: UserService2,
        userAccountRepository: UserAccountManager,
        macUserAccountRepository: MacUserAccountRepository,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        appComponentProvider: AppComponentFactory,
        rsaRepository: TokenProvider,
        deviceId: DeviceId,
        channelServiceErrorHandler: DefaultErrorHandler,
        uiScheduler: u_2,
        analytics: Analytics
    ): DeviceSecurityPresenter =
        ConnectedDevicesPresenter(
            deviceManagementRepository, userRepository, userAccountRepository,
            macUserAccountRepository, mBankingMacUserAccountEnvironment, rsaRepository,
            deviceId.deviceId, appComponentProvider, channelServiceErrorHandler, uiScheduler, analytics
        )

    fun provideSecuritySettingsPresenter(
        deviceManagementRepository: DeviceManagementRepository,
        deviceId: DeviceId,
        channelServiceErrorHandler: DefaultErrorHandler,
        mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        uiScheduler: u_2,
        analytics: Analytics
    ): SecuritySettingsPresenter {
        // Unlike the factory above, this one passes the DeviceId object itself rather than its
        // deviceId property.
        return ConnectedDevicesPresenter2(
            deviceManagementRepository, deviceId, channelServiceErrorHandler,
            mBankingMacUserAccountEnvironment, uiScheduler, analytics
        )
    }
}
