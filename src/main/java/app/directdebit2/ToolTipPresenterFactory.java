/*
 * Builds a DirectDebitTileViewModel from six providers: TimeProvider, FeatureFlags, AccountApi,
 * Analytics, PreferenceRepository and ToolTipModelImpl. create captures them in that order. get
 * resolves each provider once per call, and the static newInstance forwards the values unchanged
 * to the constructor. The tooltip provider is typed as ToolTipModelImpl, so whatever binds it must
 * supply that type.
 */
package app.directdebit2;

import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.preference.PreferenceRepository;

import inject.Factory;
import javax.inject.Provider;

public final class ToolTipPresenterFactory implements Factory<DirectDebitTileViewModel> {

    /**
     * Names do not follow types: repoProvider supplies TimeProvider, clientProvider FeatureFlags,
     * dispatcherProvider AccountApi, sessionProvider Analytics and clockProvider
     * PreferenceRepository.
     */
    private final Provider<TimeProvider> repoProvider;
    private final Provider<FeatureFlags> clientProvider;
    private final Provider<AccountApi> dispatcherProvider;
    private final Provider<Analytics> sessionProvider;
    private final Provider<PreferenceRepository> clockProvider;
    private final Provider<ToolTipModelImpl> toolTipModelProvider;

    private ToolTipPresenterFactory(
            final Provider<TimeProvider> repoProvider,
            final Provider<FeatureFlags> clientProvider,
            final Provider<AccountApi> dispatcherProvider,
            final Provider<Analytics> sessionProvider,
            final Provider<PreferenceRepository> clockProvider,
            final Provider<ToolTipModelImpl> toolTipModelProvider
    ) {
        this.repoProvider = repoProvider;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.toolTipModelProvider = toolTipModelProvider;
    }

    public static ToolTipPresenterFactory create(final Provider<TimeProvider> repoProvider,
                                                 final Provider<FeatureFlags> clientProvider,
                                                 final Provider<AccountApi> dispatcherProvider,
                                                 final Provider<Analytics> sessionProvider,
                                                 final Provider<PreferenceRepository> clockProvider,
                                                 final Provider<ToolTipModelImpl> toolTipModelProvider
    ) {
        return new ToolTipPresenterFactory(repoProvider, clientProvider, dispatcherProvider,
                sessionProvider, clockProvider, toolTipModelProvider);
    }

    public static DirectDebitTileViewModel newInstance(
            final TimeProvider repoProvider,
            final FeatureFlags clientProvider,
            final AccountApi dispatcherProvider,
            final Analytics sessionProvider,
            final PreferenceRepository clockProvider,
            final ToolTipModelImpl toolTipModelProvider
    ) {
        return new DirectDebitTileViewModel(repoProvider, clientProvider, dispatcherProvider, sessionProvider, clockProvider, toolTipModelProvider);
    }

    /**
     * Builds a new view model on each call; all six providers are asked left to right before
     * construction, so a throwing provider stops it.
     */
    @Override
    public DirectDebitTileViewModel get() {
        return newInstance(repoProvider.get(), clientProvider.get(), dispatcherProvider.get(),
                sessionProvider.get(), clockProvider.get(), toolTipModelProvider.get());
    }
}
