/*
 * Builds a GeofenceAirportNotificationPresenter from nineteen collaborators in one static call.
 * The caller supplies a LaunchPresenterFactory plus those collaborators. The method forwards the
 * collaborators unchanged, in the same order, to that factory's create method. It then passes the
 * result through e_2.e and returns what that call gives back. No state is kept between calls.
 */
package app.launch.di;

import app.account.MacUserAccountRepository;

import app.auth.UserService2;

import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.TypedPreferences;

import app.data.EncryptedRepository;

import app.intents.ActivityIntentFactory;

import app.intents2.IntentNavigator;

import app.inapp.InAppCardService;

import app.notification.service.NotificationService2;

import app.session.SessionManager;

import app.shortcuts.ShortcutRefresher;

import app.timezone.CountryLookup;

import app.token.TokenProvider;

import accounts2.AccountApi;

import analytics2.Analytics;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

import launch.presenter.GeofenceAirportNotificationPresenter;

/**
 * Declared as a c_2 of the presenter type, yet its only member is the static createHomeComponent,
 * which needs no instance.
 */
public final class HomeComponentFactory implements c_2<GeofenceAirportNotificationPresenter> {
    /**
     * Arguments bind purely by position, and several parameter names do not match their types. For
     * example, configConstantsApi is an AccountApi, inAppMessageDAO an InAppCardService and
     * creditCardsPreferences a KeyValueStore2. Adding or reordering a parameter means changing
     * create and every caller, such as SplashComponent, together.
     */
    public static GeofenceAirportNotificationPresenter createHomeComponent(LaunchPresenterFactory launchPresenterFactory, UserService2 userService2, TypedPreferences typedPreferences, TokenProvider tokenProvider, MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment, MacUserAccountRepository macUserAccountRepository, AuthorisationRepository authorisationRepository, SessionManager sessionManager, KeyValueStore2 creditCardsPreferences, AccountApi configConstantsApi, NotificationService2 mBNotificationManager, InAppCardService inAppMessageDAO, EncryptedRepository encryptedRepository, Analytics analytics, u_2 kotlinCoroutineHelper, ShortcutRefresher shortcutRefresher, FeatureFlags featureFlagManager, CountryLookup countryRepository, IntentNavigator bankingAppNavigator, ActivityIntentFactory activityIntentFactory) {
        return e_2.e(launchPresenterFactory.create(userService2, typedPreferences, tokenProvider, mBankingMacUserAccountEnvironment, macUserAccountRepository, authorisationRepository, sessionManager, creditCardsPreferences, configConstantsApi, mBNotificationManager, inAppMessageDAO, encryptedRepository, analytics, kotlinCoroutineHelper, shortcutRefresher, featureFlagManager, countryRepository, bankingAppNavigator, activityIntentFactory));
    }
}
