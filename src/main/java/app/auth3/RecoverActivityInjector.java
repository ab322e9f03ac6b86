/*
 * Static helper that assigns a BaseNavigationPresenter directly into a RecoverActivity's presenter
 * field, for any type argument.
 */
package app.auth3;

import recover.presenter.BaseNavigationPresenter;

public final class RecoverActivityInjector<T> {
  public static <T> void injectPresenter(RecoverActivity<T> instance, BaseNavigationPresenter member) {
    instance.presenter = member;
  }
}
