/*
 * Builds a fresh TdWithdrawAndCloseViewModel each time get is called. create keeps four dependency
 * providers; get joins them with the two values that only the caller has, the saved state and the
 * maturity instructions store that the steps share. AttachmentDataProvider wraps one of these
 * factories so that view model creation code can call it.
 */
package app.attachment;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.factory.TdMaturityAccountProvider;
import app.factory.TdMaturityInstructionSubmitHandler;
import app.termdeposit.maturity2.MaturityInstructionsStore;
import app.termdeposit3.TermDepositInstructionManager;

import withdraw.TdWithdrawAndCloseViewModel;

import eu.Provider;

/**
 * Builds the grace period's withdraw-and-close view model around the shared maturity instructions
 * store; every provider is read again on each get().
 */
public final class AttachmentDataFactory {
    /**
     * These are held as providers rather than resolved values, so each dependency is fetched when
     * a view model is built, not when the factory is built.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider;
    private final Provider<TdMaturityAccountProvider> accountProvider;
    private final Provider<TermDepositInstructionManager> instructionManagerProvider;

    /**
     * The constructor is private, so create is the only way to build a factory.
     */
    private AttachmentDataFactory(Provider<Analytics> analyticsProvider,
            Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider,
            Provider<TdMaturityAccountProvider> accountProvider,
            Provider<TermDepositInstructionManager> instructionManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.submitHandlerProvider = submitHandlerProvider;
        this.accountProvider = accountProvider;
        this.instructionManagerProvider = instructionManagerProvider;
    }

    /**
     * No provider is checked here; a null one fails only later, inside get.
     */
    public static AttachmentDataFactory create(Provider<Analytics> analyticsProvider,
            Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider,
            Provider<TdMaturityAccountProvider> accountProvider,
            Provider<TermDepositInstructionManager> instructionManagerProvider) {
        return new AttachmentDataFactory(analyticsProvider, submitHandlerProvider, accountProvider, instructionManagerProvider);
    }

    /**
     * The saved state belongs to the one view model being built, while stateHolder is the store
     * shared across the flow's steps; both come from the caller, not from the providers.
     */
    public TdWithdrawAndCloseViewModel get(SavedStateHandle savedStateHandle, MaturityInstructionsStore stateHolder) {
        // The argument order must match the view model's constructor: saved state, store,
        // analytics, submit handler, account provider, instruction manager.
        return new TdWithdrawAndCloseViewModel(savedStateHandle, stateHolder, analyticsProvider.get(),
                submitHandlerProvider.get(), accountProvider.get(), instructionManagerProvider.get());
    }
}
