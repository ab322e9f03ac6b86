/*
 * Builds ActivateCardV2ViewModel instances from a SavedStateHandle plus four dependencies held as
 * f_2 providers. create only stores the providers. createPresenter calls get on each provider at
 * the moment of the call and passes the results, with the handle, to the static newPresenter,
 * which runs the constructor. Each createPresenter call therefore yields a new view model.
 */
package app.cards.inject;

import rallaro.CardService;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.core.FeatureFlags;

import app.token.TokenProvider;

import au.com.valrevan.cards.activation.v2.ActivateCardV2ViewModel;

import eu.f_2;

public final class CardActivationV2Factory {

    private final f_2<CardService> dependencyA;

    private final f_2<TokenProvider> dependencyB;

    private final f_2<Analytics> dependencyC;

    private final f_2<FeatureFlags> dependencyD;

    private CardActivationV2Factory(f_2<CardService> dependencyA, f_2<TokenProvider> dependencyB, f_2<Analytics> dependencyC, f_2<FeatureFlags> dependencyD) {
        this.dependencyA = dependencyA;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
    }

    public static CardActivationV2Factory create(f_2<CardService> dependencyA, f_2<TokenProvider> dependencyB, f_2<Analytics> dependencyC, f_2<FeatureFlags> dependencyD) {
        return new CardActivationV2Factory(dependencyA, dependencyB, dependencyC, dependencyD);
    }

    /**
     * Usable without a factory instance when the caller already holds all four values; the
     * argument order follows the view model constructor: card service, token provider, analytics,
     * then feature flags.
     */
    public static ActivateCardV2ViewModel newPresenter(SavedStateHandle handle, CardService dependencyA, TokenProvider dependencyB, Analytics dependencyC, FeatureFlags dependencyD) {
        return new ActivateCardV2ViewModel(handle, dependencyA, dependencyB, dependencyC, dependencyD);
    }

    public ActivateCardV2ViewModel createPresenter(SavedStateHandle handle) {
        return newPresenter(handle, dependencyA.get(), dependencyB.get(), dependencyC.get(), dependencyD.get());
    }
}
