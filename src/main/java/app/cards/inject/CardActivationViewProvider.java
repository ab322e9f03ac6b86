/*
 * Adapts a CardActivationV2Factory to the ViewModelInitializer interface: create(handle) forwards
 * the SavedStateHandle to the factory's createPresenter and returns the new
 * ActivateCardV2ViewModel. The static create puts one adapter through d_2.a and returns the result
 * typed as f_2<Object>.
 */
package app.cards.inject;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import au.com.valrevan.cards.activation.v2.ActivateCardV2ViewModel;

import eu.d_2;

import eu.f_2;

public final class CardActivationViewProvider implements ViewModelInitializer {

    private final CardActivationV2Factory factory;

    CardActivationViewProvider(CardActivationV2Factory factory) {
        this.factory = factory;
    }

    public static f_2<Object> create(CardActivationV2Factory factory) {
        return d_2.a(new CardActivationViewProvider(factory));
    }

    @Override
    public ActivateCardV2ViewModel create(SavedStateHandle handle) {
        return factory.createPresenter(handle);
    }
}
