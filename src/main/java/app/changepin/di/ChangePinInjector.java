/*
 * Sets the ChangePinActivity's presenter field directly. That field must stay public, because this
 * class sits in a different package.
 */
package app.changepin.di;

import app.changepin2.ChangePinPresenter;
import au.com.valrevan.changepin.view.activity.ChangePinActivity;

public final class ChangePinInjector {
  public static void injectChangePinPresenter(ChangePinActivity instance, ChangePinPresenter changePinPresenter) {
    instance.mChangePinPresenter = changePinPresenter;
  }
}
