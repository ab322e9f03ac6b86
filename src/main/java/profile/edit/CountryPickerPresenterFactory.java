package profile.edit;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.profile.presenter.CountryPickerPresenter;
import app.token.TokenProvider;
import io.reactivex.Scheduler;

/**
 * The generated provider that ContactComponent.java calls: it hands on to the module's
 * createPresenter, with the arguments in the same order.
 */
public final class CountryPickerPresenterFactory {
    private CountryPickerPresenterFactory() {
    }

    public static CountryPickerPresenter createPresenter(PhoneUpdateFactory module, UserService2 userModel, Scheduler uiScheduler, DefaultErrorHandler errorHandler, Analytics analytics, TokenProvider rsaRepository) {
        return module.createPresenter(userModel, uiScheduler, errorHandler, analytics, rsaRepository);
    }
}
