/*
 * Adapts presenter creation to Dagger's Factory interface: create delegates to createPresenter on
 * the CardContactUsPresenterFactory module with the seven given collaborators, and get() forwards
 * to create.
 */
package app.activation.di;

import app.cardpin.CardActivationPresenter;
import rallaro.CardService;
import analytics2.Analytics;
import contactus.data.ContactUsSource;
import app.errors2.CardErrorMessages;
import app.resources5.ScheduledExecutor;
import app.util3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fu.Scheduler;

public final class CardViewFactory implements Factory<CardActivationPresenter> {
  @Override
  public CardActivationPresenter get() {
    return create(null, null, null, null, null, null, null, null);
  }

  public static CardActivationPresenter create(CardContactUsPresenterFactory module,
      CardService cardService, Scheduler uiScheduler, Analytics analytics,
      ContactUsSource propertiesSource, CardErrorMessages errorMessages,
      ScheduledExecutor scheduledExecutor, ResourceProvider resourceProvider) {
    // checkNotNullFromProvides throws NullPointerException if createPresenter returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(cardService, uiScheduler, analytics, propertiesSource, errorMessages, scheduledExecutor, resourceProvider));
  }
}
