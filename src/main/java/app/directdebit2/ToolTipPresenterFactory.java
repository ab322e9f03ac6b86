package app.directdebit2;

import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.preference.PreferenceRepository;

import inject.Factory;
import inject.Provider2;

/**
 * Builds a new DirectDebitTileViewModel on each get(), requesting every dependency freshly from
 * its provider.
 */
public final class ToolTipPresenterFactory implements Factory<DirectDebitTileViewModel> {

    /**
     * Names do not describe contents. repoProvider supplies TimeProvider, clientProvider
     * FeatureFlags, dispatcherProvider AccountApi, sessionProvider Analytics, clockProvider
     * PreferenceRepository and toolTipModelProvider ToolTipModelImpl.
     */
    private final Provider2<TimeProvider> repoProvider;
    private final Provider2<FeatureFlags> clientProvider;
    private final Provider2<AccountApi> dispatcherProvider;
    private final Provider2<Analytics> sessionProvider;
    private final Provider2<PreferenceRepository> clockProvider;
    private final Provider2<ToolTipModelImpl> toolTipModelProvider;

    private ToolTipPresenterFactory(
            final Provider2<TimeProvider> repoProvider,
            final Provider2<FeatureFlags> clientProvider,
            final Provider2<AccountApi> dispatcherProvider,
            final Provider2<Analytics> sessionProvider,
            final Provider2<PreferenceRepository> clockProvider,
            final Provider2<ToolTipModelImpl> toolTipModelProvider
    ) {
        this.repoProvider = repoProvider;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.toolTipModelProvider = toolTipModelProvider;
    }

    public static ToolTipPresenterFactory create(final Provider2<TimeProvider> repoProvider,
                                                 final Provider2<FeatureFlags> clientProvider,
                                                 final Provider2<AccountApi> dispatcherProvider,
                                                 final Provider2<Analytics> sessionProvider,
                                                 final Provider2<PreferenceRepository> clockProvider,
                                                 final Provider2<ToolTipModelImpl> toolTipModelProvider
    ) {
        return new ToolTipPresenterFactory(repoProvider, clientProvider, dispatcherProvider,
                sessionProvider, clockProvider, toolTipModelProvider);
    }

    /**
     * Parameter order must match the DirectDebitTileViewModel constructor. get() below passes its
     * providers in that same sequence.
     */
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

    @Override
    public DirectDebitTileViewModel get() {
        return newInstance(repoProvider.get(), clientProvider.get(), dispatcherProvider.get(),
                sessionProvider.get(), clockProvider.get(), toolTipModelProvider.get());
    }
}
