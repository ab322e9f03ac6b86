/*
 * Exposes provide(...), which asks the given AndroidPaySupportPresenterFactory to create an
 * AndroidPayPresenter from the five other arguments, in the same order. The result goes through
 * checkNotNullFromProvides before it is returned.
 */
package app.activation.di;

import app.cardpin.AndroidPayPresenter;
import app.errors2.ErrorMessageResolver;
import app.inapp.InAppCardService;
import app.phone.PhoneInfoProvider;
import analytics2.Analytics;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;

public final class AndroidPayModule implements Factory<AndroidPayPresenter> {
    public static AndroidPayPresenter provide(AndroidPaySupportPresenterFactory instance, InAppCardService inAppCardService, Scheduler scheduler, ErrorMessageResolver errorMessageResolver, Analytics analytics, PhoneInfoProvider phoneInfoProvider) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(inAppCardService, scheduler, errorMessageResolver, analytics, phoneInfoProvider));
    }
}
