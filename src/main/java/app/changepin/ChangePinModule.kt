/*
 * Creates the change-PIN presenter and the PIN validator it depends on. Callers are expected to
 * get a validator from createPinSetupHelper and pass it into createChangePinPresenter along with
 * the repositories, scheduler, error mapper and analytics. The module keeps no state, so each call
 * builds new objects.
 */
package app.changepin

import app.account.MacUserAccountRepository
import app.auth.UserService2 as UserRepository
import app.changepin2.ChangePinPresenter
import app.changepin2.ChangePinPresenterImpl
import app.core.PinValidator
import app.errors5.ErrorMessageMapper
import analytics2.Analytics
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import io.reactivex.rxjava3.core.Scheduler

class ChangePinModule {
    /**
     * Returns a new validator on every call, so sharing one between callers is up to the caller.
     */
    fun createPinSetupHelper(): PinValidator {
        return PinValidator()
    }

    fun createChangePinPresenter(
        userModel: UserRepository,
        deviceManagementRepository: DeviceManagementRepository,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        scheduler: Scheduler,
        errorHandler: ErrorMessageMapper,
        analytics: Analytics,
        pinSetupHelper: PinValidator
    ): ChangePinPresenter {
        // Only the isOAuthV3Enabled value is passed on, read once here, so the presenter never
        // sees the environment object itself.
        return ChangePinPresenterImpl(
            userModel,
            deviceManagementRepository,
            mBankingMacUserAccountRepository,
            macUserAccountEnvironment.isOAuthV3Enabled,
            scheduler,
            errorHandler,
            analytics,
            pinSetupHelper
        )
    }
}
