/*
 * Builds an InstructionsSuccessViewModel from a SavedStateHandle plus an Analytics taken from a
 * stored provider.
 */
package app.termdeposit.maturity;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessViewModel;

import eu.f_2;

public final class MaturityInstructionsFactory {
    private final f_2<Analytics> fsProvider;

    /**
     * Private, so instances come only from create.
     */
    private MaturityInstructionsFactory(f_2<Analytics> fsProvider) {
        this.fsProvider = fsProvider;
    }

    public InstructionsSuccessViewModel get(SavedStateHandle savedStateHandle) {
        // The provider is read on every call, not once at construction.
        return newInstance(savedStateHandle, fsProvider.get());
    }

    public static MaturityInstructionsFactory create(f_2<Analytics> fsProvider) {
        return new MaturityInstructionsFactory(fsProvider);
    }

    /**
     * Usable without a factory when the caller already holds an Analytics.
     */
    public static InstructionsSuccessViewModel newInstance(SavedStateHandle handler, Analytics analytics) {
        return new InstructionsSuccessViewModel(handler, analytics);
    }
}
