/*
 * Assigns the given RecoverStepBasePresenter to the presenter field of any BaseRecoverActivity,
 * whatever its type argument.
 */
package app.recover.ui;

import app.recover.presenter.RecoverStepBasePresenter;

public final class GenericInjector<T> {
    public static <T> void injectPresenter(BaseRecoverActivity<T> instance, RecoverStepBasePresenter presenter) {
        instance.presenter = presenter;
    }
}
