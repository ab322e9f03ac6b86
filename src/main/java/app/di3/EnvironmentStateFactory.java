/*
 * Offers only the static provideEnvironmentState. It asks AppModule3.provideApplicationNavigator
 * for an AppNavigator from an ActivityIntentFactory and an MBankingMacUserAccountEnvironment, and
 * passes the result through e_2.e.
 */
package app.di3;

import app.intents.ActivityIntentFactory;
import app.intents2.AppNavigator;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;

public final class EnvironmentStateFactory implements c_2<AppNavigator> {
  public static AppNavigator provideEnvironmentState(AppModule3 instance,
      ActivityIntentFactory appNavigator, MBankingMacUserAccountEnvironment state) {
    return e_2.e(instance.provideApplicationNavigator(appNavigator, state));
  }
}
