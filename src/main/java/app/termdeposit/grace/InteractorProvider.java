/*
 * Adapts InteractorSingle to the SharableViewModelCreator interface. create passes the saved state
 * and the shared MaturityInstructionsStore straight through to InteractorSingle.get, so each call
 * yields a new ChangeTermDetailsViewModel.
 */
package app.termdeposit.grace;

import androidx.lifecycle.SavedStateHandle;

import app.di9.SharableViewModelCreator;
import app.termdeposit.maturity2.MaturityInstructionsStore;

import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsViewModel;

import eu.InstanceFactory;
import eu.Provider;

/**
 * Creates the change-term view model with the store that the activity shares between its steps.
 */
public final class InteractorProvider implements SharableViewModelCreator<ChangeTermDetailsViewModel, MaturityInstructionsStore> {
    private final InteractorSingle factory;

    InteractorProvider(InteractorSingle factory) {
        this.factory = factory;
    }

    /**
     * Each call builds one new InteractorProvider around the given factory and hands it out
     * through InstanceFactory.create.
     */
    public static Provider<InteractorProvider> provide(InteractorSingle factory) {
        return InstanceFactory.create(new InteractorProvider(factory));
    }

    @Override
    public ChangeTermDetailsViewModel create(SavedStateHandle state, MaturityInstructionsStore sharable) {
        return factory.get(state, sharable);
    }
}
