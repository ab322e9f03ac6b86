/*
 * Exposes provide(...), which passes the six arguments after the CardIdPresenterFactory, in the
 * same order, to that factory's createPresenter. The resulting CardPinPresenter goes through
 * checkNotNullFromProvides before it is returned.
 */
package app.activation.di;

import rallaro.CardService;
import analytics2.Analytics;
import app.cardpin.CardPinPresenter;
import app.errors2.DefaultErrorHandler;
import app.inapp.InAppCardService;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;

public final class PaymentModule implements Factory<CardPinPresenter> {
    /**
     * observeScheduler comes before subscribeScheduler. Both are Scheduler, so a caller that swaps
     * them still compiles.
     */
    public static CardPinPresenter provide(CardIdPresenterFactory instance, InAppCardService inAppCardService, CardService cardService, Scheduler observeScheduler, Scheduler subscribeScheduler, Analytics analytics, DefaultErrorHandler defaultErrorHandler) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(inAppCardService, cardService, observeScheduler, subscribeScheduler, analytics, defaultErrorHandler));
    }
}
