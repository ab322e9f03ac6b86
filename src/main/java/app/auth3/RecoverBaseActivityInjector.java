/*
 * Static helper that assigns a RecoverPresenter directly into a RecoverBaseActivity's presenter
 * field, for any type argument.
 */
package app.auth3;

import recover.presenter.RecoverPresenter;

public final class RecoverBaseActivityInjector<T> {
  public static <T> void injectPresenter(RecoverBaseActivity<T> instance, RecoverPresenter member) {
    instance.presenter = member;
  }
}
