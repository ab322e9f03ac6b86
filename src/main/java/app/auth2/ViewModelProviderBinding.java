/*
 * Obtains a CryptographyManager from the config's createScreenPresenter with the given analytics,
 * returning the result as passed through e_2.e.
 */
package app.auth2;

import analytics2.Analytics;

import app.crypto2.CryptographyManager;

import eu.c_2;
import eu.e_2;

public final class ViewModelProviderBinding implements c_2<CryptographyManager> {
  public static CryptographyManager provide(AuthScreenConfig authScreenProducer,
      Analytics analytics) {
    return e_2.e(authScreenProducer.createScreenPresenter(analytics));
  }
}
