/*
 * Produces a PhoneInfoProvider from six collaborators by way of module.locationRepository. The
 * factory stores the AppModule4 and one eu.f_2 source per collaborator. get() reads all six
 * sources in declaration order and forwards the values to the static provideScreen, which returns
 * the module's result after eu.e_2.e. Nothing is read from a source until get() is called.
 */
package app.di3;

import android.content.Context;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.clock.TimeProvider;
import app.core.SchedulerProvider;
import app.phone.PhoneInfoProvider;
import app.timezone.CountryLookup;
import app.useraccount.UserAccountManager;

public final class ScreenFactory implements eu.c_2<PhoneInfoProvider> {
  private final AppModule4 module;

  private final eu.f_2<Context> contextProvider;

  private final eu.f_2<CountryLookup> countryLookupProvider;

  private final eu.f_2<UserAccountManager> accountManagerProvider;

  /**
   * Yields a SchedulerProvider, passed to locationRepository in the position named transaction.
   */
  private final eu.f_2<SchedulerProvider> transactionProvider;

  /**
   * Yields the MBankingMacUserAccountEnvironment, fifth in the locationRepository call.
   */
  private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  private final eu.f_2<TimeProvider> timeProvider;

  private ScreenFactory(AppModule4 module, eu.f_2<Context> contextProvider,
      eu.f_2<CountryLookup> countryLookupProvider,
      eu.f_2<UserAccountManager> accountManagerProvider,
      eu.f_2<SchedulerProvider> transactionProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<TimeProvider> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.countryLookupProvider = countryLookupProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.transactionProvider = transactionProvider;
    this.environmentProvider = environmentProvider;
    this.timeProvider = timeProvider;
  }

  public static ScreenFactory create(AppModule4 module, eu.f_2<Context> contextProvider,
      eu.f_2<CountryLookup> countryLookupProvider,
      eu.f_2<UserAccountManager> accountManagerProvider,
      eu.f_2<SchedulerProvider> transactionProvider,
      eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      eu.f_2<TimeProvider> timeProvider) {
    return new ScreenFactory(module, contextProvider, countryLookupProvider, accountManagerProvider, transactionProvider, environmentProvider, timeProvider);
  }

  /**
   * The six values reach locationRepository in exactly the order received, so reordering these
   * parameters changes which value the module sees in each slot.
   */
  public static PhoneInfoProvider provideScreen(AppModule4 module, Context context,
      CountryLookup countryLookup, UserAccountManager accountManager,
      SchedulerProvider transaction, MBankingMacUserAccountEnvironment userAccountEnvironment,
      TimeProvider timeProvider) {
    return eu.e_2.e(module.locationRepository(context, countryLookup, accountManager, transaction, userAccountEnvironment, timeProvider));
  }

  @Override
  public PhoneInfoProvider get() {
    // Each source's get() runs once per call, left to right, from Context to TimeProvider.
    return provideScreen(module, contextProvider.get(), countryLookupProvider.get(), accountManagerProvider.get(), transactionProvider.get(), environmentProvider.get(), timeProvider.get());
  }
}
