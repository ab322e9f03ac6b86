/*
 * Builds the TravelDatePresenter that TripPlannerComponent gives to ReturnDateFragment, by
 * forwarding its five inputs to UseCaseModule.provideKronosCheckUseCase and returning the result
 * through e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;

import app.contact.TravelDatePresenter;

import app.useraccount.UserAccountManager;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.e_2;

import app.clock.TimeProvider;

public final class TripFareProviderFactory implements c_2<TravelDatePresenter> {
  /**
   * Takes the same inputs as TripSettingsProviderFactory, which calls provideKronosUseCase
   * instead; only the module method and the return type tell the two apart.
   */
  public static TravelDatePresenter provideTravelDatePresenter(UseCaseModule module,
      Analytics analytics, TimeProvider timeProvider, MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
      MacUserAccountRepository macUserAccountRepository, UserAccountManager userAccountManager) {
    return e_2.e(
        module.provideKronosCheckUseCase(
            analytics, timeProvider, mBankingMacUserAccountEnvironment, macUserAccountRepository, userAccountManager));
  }
}
