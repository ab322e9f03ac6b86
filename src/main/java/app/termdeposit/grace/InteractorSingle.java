/*
 * Holds the six providers that ChangeTermDetailsViewModel needs beyond its saved state and store,
 * and turns them into a view model on request. The constructor is private, so instances come only
 * from create. get pairs the caller's SavedStateHandle and MaturityInstructionsStore with values
 * just read from the providers. InteractorProvider calls get from its create, so the store that
 * the activity shares reaches every change-term view model built that way.
 */
package app.termdeposit.grace;

import analytics2.Analytics;

import accounts2.AccountApi;

import androidx.lifecycle.SavedStateHandle;

import app.factory.TdMaturityAccountProvider;
import app.factory.TdMaturityInstructionSubmitHandler;
import app.termdeposit.api.TermDepositRepository;
import app.termdeposit.maturity2.MaturityInstructionsStore;
import app.termdeposit3.TermDepositInstructionManager;

import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsViewModel;

import eu.Provider;

/**
 * Builds the grace period's change-term view model around the shared maturity instructions store;
 * every provider is read again on each get().
 */
public final class InteractorSingle {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<AccountApi> accountApiProvider;
    private final Provider<TermDepositRepository> repositoryProvider;
    private final Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider;
    private final Provider<TdMaturityAccountProvider> accountProvider;
    private final Provider<TermDepositInstructionManager> instructionManagerProvider;

    private InteractorSingle(Provider<Analytics> analyticsProvider, Provider<AccountApi> accountApiProvider,
            Provider<TermDepositRepository> repositoryProvider, Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider,
            Provider<TdMaturityAccountProvider> accountProvider, Provider<TermDepositInstructionManager> instructionManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountApiProvider = accountApiProvider;
        this.repositoryProvider = repositoryProvider;
        this.submitHandlerProvider = submitHandlerProvider;
        this.accountProvider = accountProvider;
        this.instructionManagerProvider = instructionManagerProvider;
    }

    /**
     * Takes the providers in the same order as the constructor and the fields, and get reads them
     * in that order too.
     */
    public static InteractorSingle create(Provider<Analytics> analyticsProvider, Provider<AccountApi> accountApiProvider,
            Provider<TermDepositRepository> repositoryProvider, Provider<TdMaturityInstructionSubmitHandler> submitHandlerProvider,
            Provider<TdMaturityAccountProvider> accountProvider, Provider<TermDepositInstructionManager> instructionManagerProvider) {
        return new InteractorSingle(analyticsProvider, accountApiProvider, repositoryProvider, submitHandlerProvider,
                accountProvider, instructionManagerProvider);
    }

    /**
     * Passes the caller's two arguments first, then one value from each provider in field order.
     * Nothing here checks the arguments for null, so what a null store does is left to
     * ChangeTermDetailsViewModel.
     */
    public ChangeTermDetailsViewModel get(SavedStateHandle savedStateHandle, MaturityInstructionsStore stateHolder) {
        return new ChangeTermDetailsViewModel(savedStateHandle, stateHolder, analyticsProvider.get(),
                accountApiProvider.get(), repositoryProvider.get(), submitHandlerProvider.get(),
                accountProvider.get(), instructionManagerProvider.get());
    }
}
