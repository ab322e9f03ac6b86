/*
 * Builds SelfServiceAccountClosureViewModel instances from five Provider2 sources plus a
 * SavedStateHandle supplied on each call. create captures the providers once. createPresenter then
 * calls get on each of them every time it runs and hands the results, after the handle, to
 * newPresenter, which calls the view-model constructor with them. newPresenter is static, so ready
 * values can also be passed to it directly without any providers.
 */
package accountclosure2;

import androidx.lifecycle.SavedStateHandle;

import app.clock.TimeProvider;

import app.core.FeatureFlags;

import app.factory.TdMaturityAccountProvider;

import app.termdeposit3.TermDepositInstructionManager;

import analytics2.Analytics;

import inject.Provider2;

public final class ClosureDependencies {

    /**
     * Names do not follow types: sessionProvider supplies Analytics, configProvider FeatureFlags,
     * repoProvider TimeProvider, analyticsProvider TdMaturityAccountProvider and
     * dispatcherProvider TermDepositInstructionManager.
     */
    private final Provider2<Analytics> sessionProvider;
    private final Provider2<FeatureFlags> configProvider;
    private final Provider2<TimeProvider> repoProvider;
    private final Provider2<TdMaturityAccountProvider> analyticsProvider;
    private final Provider2<TermDepositInstructionManager> dispatcherProvider;

    /**
     * Private, so instances come only from create.
     */
    private ClosureDependencies(
            final Provider2<Analytics> sessionProvider,
            final Provider2<FeatureFlags> configProvider,
            final Provider2<TimeProvider> repoProvider,
            final Provider2<TdMaturityAccountProvider> analyticsProvider,
            final Provider2<TermDepositInstructionManager> dispatcherProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.repoProvider = repoProvider;
        this.analyticsProvider = analyticsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Arguments go to the constructor by position, so the argument named analyticsProvider lands
     * in the field sessionProvider and tdMaturityAccountProvider in the field analyticsProvider.
     */
    public static ClosureDependencies create(final Provider2<Analytics> analyticsProvider,
                                             final Provider2<FeatureFlags> configProvider,
                                             final Provider2<TimeProvider> repoProvider,
                                             final Provider2<TdMaturityAccountProvider> tdMaturityAccountProvider,
                                             final Provider2<TermDepositInstructionManager> termDepositInstructionManagerProvider

    ) {
        return new ClosureDependencies(analyticsProvider, configProvider, repoProvider, tdMaturityAccountProvider, termDepositInstructionManagerProvider);
    }

    public static SelfServiceAccountClosureViewModel newPresenter(
            final SavedStateHandle savedState,
            final Analytics analyticsSession,
            final FeatureFlags debugFlags,
            final TimeProvider clock,
            final TdMaturityAccountProvider tdMaturityAccountProvider,
            final TermDepositInstructionManager termDepositInstructionManager
    ) {
        return new SelfServiceAccountClosureViewModel(savedState, analyticsSession, debugFlags, clock, tdMaturityAccountProvider, termDepositInstructionManager);
    }

    /**
     * The handle comes from the caller while the other five values are fetched from their
     * providers on every call, so whether two presenters share a collaborator depends on how each
     * provider is bound.
     */
    public SelfServiceAccountClosureViewModel createPresenter(SavedStateHandle savedStateHandle) {
        return newPresenter(
                savedStateHandle, sessionProvider.get(), configProvider.get(), repoProvider.get(),
                analyticsProvider.get(), dispatcherProvider.get());
    }
}
