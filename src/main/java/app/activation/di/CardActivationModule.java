/*
 * Exposes provide(...), which forwards nine arguments, in the same order, to createPresenter on
 * the given CardAndroidPayFactory. The resulting CardOptionsPresenter goes through
 * checkNotNullFromProvides before it is returned.
 */
package app.activation.di;

import rallaro.CardService;
import analytics2.Analytics;
import app.auth.UserService2;
import app.cardpin.CardOptionsPresenter;
import app.core.FeatureFlags;
import app.core.PinValidator;
import app.errors2.CardErrorMessages;
import app.inapp.InAppCardService;
import app.token.TokenProvider;
import injection.Factory;
import injection.Preconditions;
import fu.Scheduler;

public final class CardActivationModule implements Factory<CardOptionsPresenter> {
    /**
     * Takes only one Scheduler, unlike PaymentModule.provide, so separate observe and subscribe
     * schedulers cannot be passed here.
     */
    public static CardOptionsPresenter provide(CardAndroidPayFactory instance, CardService cardService, InAppCardService inAppCardService, Scheduler scheduler, CardErrorMessages cardErrorMessages, PinValidator pinValidator, FeatureFlags featureFlags, Analytics analytics, TokenProvider tokenProvider, UserService2 userService) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(cardService, inAppCardService, scheduler, cardErrorMessages, pinValidator, featureFlags, analytics, tokenProvider, userService));
    }
}
