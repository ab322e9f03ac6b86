/*
 * Builds the TripDatePresenter2 that TripPlannerComponent gives to TripDatePickerFragment, by
 * forwarding five inputs to UseCaseModule.provideKronosUseCase and returning the result through
 * e_2.e.
 */
package app.di7;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;

import app.contact.TripDatePresenter2;

import app.useraccount.UserAccountManager;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.e_2;

import app.clock.TimeProvider;

public final class TripSettingsProviderFactory implements c_2<TripDatePresenter2> {
  /**
   * Takes exactly the inputs of TripFareProviderFactory, which calls provideKronosCheckUseCase
   * instead; the module method and the returned type are what set the two apart.
   */
  public static TripDatePresenter2 provideTripDatePresenter2(UseCaseModule module,
      Analytics analytics, TimeProvider timeProvider, MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
      MacUserAccountRepository macUserAccountRepository, UserAccountManager userAccountManager) {
    return e_2.e(
        module.provideKronosUseCase(
            analytics, timeProvider, mBankingMacUserAccountEnvironment, macUserAccountRepository, userAccountManager));
  }
}
