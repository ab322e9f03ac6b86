/*
 * Static setters that assign a TokenProvider and a SavedStateFactory.Factory to two fields of the
 * given ActivateCardV2Activity without any checks, so the activity passed in must be non-null.
 */
package app.cards.inject;

import au.com.valrevan.cards.activation.v2.ActivateCardV2Activity;

import app.token.TokenProvider;

import app.util3.SavedStateFactory;

public final class ActivateCardV2Injector {

    public static void injectCardProvider(ActivateCardV2Activity instance, TokenProvider rsaRepository) {
        instance.rsaRepository = rsaRepository;
    }

    public static void injectCallback(ActivateCardV2Activity instance, SavedStateFactory.Factory<Object> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
