/*
 * Writes the given LoginPresenter into the LoginActivity's mLoginPresenter field.
 */
package app.login;

import location.LoginPresenter;

public final class ServiceBinder {
  public static void setLoginPresenter(LoginActivity instance, LoginPresenter loginPresenter) {
    instance.mLoginPresenter = loginPresenter;
  }
}
