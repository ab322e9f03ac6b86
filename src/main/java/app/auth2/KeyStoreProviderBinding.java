/*
 * Obtains an AbstractLoginPresenter by handing the scheduler, analytics, user service and OAuth
 * key store to the config's createAuthInteractor, then returns the result as passed through e_2.e.
 */
package app.auth2;

import analytics2.Analytics;

import app.auth.UserService2;

import app.login2.AbstractLoginPresenter;

import au.com.valrevan.encryption.OAuthKeyStore;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class KeyStoreProviderBinding implements c_2<AbstractLoginPresenter> {
  public static AbstractLoginPresenter provide(AuthScreenConfig authScreenProducer,
      u_2 scheduler, Analytics analytics, UserService2 authMapper,
      OAuthKeyStore oauthKeyStore) {
    return e_2.e(authScreenProducer.createAuthInteractor(scheduler, analytics, authMapper, oauthKeyStore));
  }
}
