/*
 * Lets code that makes view models with a shared store build the withdraw-and-close model. provide
 * wraps one new adapter in a Provider, and each create call forwards to the factory.
 */
package app.attachment;

import androidx.lifecycle.SavedStateHandle;

import app.di9.SharableViewModelCreator;
import app.termdeposit.maturity2.MaturityInstructionsStore;

import withdraw.TdWithdrawAndCloseViewModel;

import eu.InstanceFactory;
import eu.Provider;

/**
 * Creates the withdraw-and-close view model with the store that the activity shares between its
 * steps.
 */
public final class AttachmentDataProvider implements SharableViewModelCreator<TdWithdrawAndCloseViewModel, MaturityInstructionsStore> {
    private final AttachmentDataFactory factory;

    AttachmentDataProvider(AttachmentDataFactory factory) {
        this.factory = factory;
    }

    public static Provider<AttachmentDataProvider> provide(AttachmentDataFactory factory) {
        return InstanceFactory.create(new AttachmentDataProvider(factory));
    }

    @Override
    public TdWithdrawAndCloseViewModel create(SavedStateHandle state, MaturityInstructionsStore sharable) {
        // Forwards unchanged, so each call yields a new view model built around the given store.
        return factory.get(state, sharable);
    }
}
