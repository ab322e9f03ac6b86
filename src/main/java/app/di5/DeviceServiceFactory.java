/*
 * Obtains a DeviceVerificationPresenter from PresenterModule.provideDeviceManagementPresenter and
 * rejects a null result with a NullPointerException.
 */
package app.di5;

import app.login.onboarding.DeviceVerificationPresenter;
import app.token.TokenProvider;
import analytics2.Analytics;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.Factory;
import dagger.internal.Preconditions;
import fu.Scheduler;

public final class DeviceServiceFactory implements Factory<DeviceVerificationPresenter> {
  public static DeviceVerificationPresenter provide(
      PresenterModule module,
      DeviceManagementRepository deviceManagementRepository,
      MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
      Scheduler uiScheduler,
      TokenProvider tokenProvider,
      Analytics analytics) {
    // The five arguments go through in declared order. uiScheduler is forwarded untouched, so the
    // presenter gets exactly the Scheduler instance bound for that parameter.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceManagementPresenter(
        deviceManagementRepository,
        mBankingMacUserAccountEnvironment,
        uiScheduler,
        tokenProvider,
        analytics));
  }
}
