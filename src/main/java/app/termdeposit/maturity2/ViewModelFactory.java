/*
 * Builds MaturityInstructionsViewModel instances from a SavedStateHandle, a FeatureFlags and a
 * TimeProvider. The last two are drawn from the two f_2 sources given to create.
 */
package app.termdeposit.maturity2;

import androidx.lifecycle.SavedStateHandle;

import eu.f_2;

import app.clock.TimeProvider;

import app.core.FeatureFlags;

public final class ViewModelFactory {
    private final f_2<FeatureFlags> repositoryProvider;
    private final f_2<TimeProvider> interactorProvider;

    private ViewModelFactory(f_2<FeatureFlags> repositoryProvider, f_2<TimeProvider> interactorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.interactorProvider = interactorProvider;
    }

    public static ViewModelFactory create(f_2<FeatureFlags> repositoryProvider, f_2<TimeProvider> interactorProvider) {
        return new ViewModelFactory(repositoryProvider, interactorProvider);
    }

    /**
     * Static path for callers that already hold the two values rather than their sources.
     */
    public static MaturityInstructionsViewModel newInstance(SavedStateHandle handle, FeatureFlags featureFlags, TimeProvider timeProvider) {
        return new MaturityInstructionsViewModel(handle, featureFlags, timeProvider);
    }

    /**
     * Calls get on both sources each time it runs, so each view model receives whatever those
     * sources return at that moment. The handle is passed through unchanged.
     */
    public MaturityInstructionsViewModel get(SavedStateHandle handle) {
        return newInstance(handle, this.repositoryProvider.get(), this.interactorProvider.get());
    }
}
