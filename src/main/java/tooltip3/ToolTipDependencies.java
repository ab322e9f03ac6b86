/*
 * Builds MboTransactionSearchViewModel instances from five Provider2 sources and a
 * SavedStateHandle supplied on each call. create stores the providers. createPresenter resolves
 * all five on each call and passes them, after the handle, to the static newInstance, which calls
 * the constructor in that order. It does not implement an initializer itself;
 * ToolTipPresenterModule wraps it for that.
 */
package tooltip3;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.onboarding.model.tooltip.ToolTipModel;

import app.clock.TimeProvider;

import app.transaction.TransactionRepository;

import app.util3.Clock;
import app.util3.ResourceProvider;

import inject.Provider2;

public final class ToolTipDependencies {

    /**
     * sessionProvider supplies TimeProvider, settingsProvider TransactionRepository,
     * navigatorProvider ResourceProvider and stateProvider Clock; a TimeProvider and a Clock are
     * taken as two separate dependencies.
     */
    private final Provider2<TimeProvider> sessionProvider;
    private final Provider2<TransactionRepository> settingsProvider;
    private final Provider2<ResourceProvider> navigatorProvider;
    private final Provider2<Clock> stateProvider;
    private final Provider2<ToolTipModel> toolTipModelProvider;

    private ToolTipDependencies(
            final Provider2<TimeProvider> sessionProvider,
            final Provider2<TransactionRepository> settingsProvider,
            final Provider2<ResourceProvider> navigatorProvider,
            final Provider2<Clock> stateProvider,
            final Provider2<ToolTipModel> toolTipModelProvider
    ) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.navigatorProvider = navigatorProvider;
        this.stateProvider = stateProvider;
        this.toolTipModelProvider = toolTipModelProvider;
    }

    public static ToolTipDependencies create(final Provider2<TimeProvider> sessionProvider,
                                             final Provider2<TransactionRepository> settingsProvider,
                                             final Provider2<ResourceProvider> navigatorProvider,
                                             final Provider2<Clock> stateProvider,
                                             final Provider2<ToolTipModel> toolTipModelProvider
    ) {
        return new ToolTipDependencies(sessionProvider, settingsProvider, navigatorProvider, stateProvider, toolTipModelProvider);
    }

    public static MboTransactionSearchViewModel newInstance(
            final SavedStateHandle savedState,
            final TimeProvider sessionProvider,
            final TransactionRepository settingsProvider,
            final ResourceProvider navigatorProvider,
            final Clock stateProvider,
            final ToolTipModel toolTipModelProvider
    ) {
        return new MboTransactionSearchViewModel(savedState, sessionProvider, settingsProvider, navigatorProvider, stateProvider, toolTipModelProvider);
    }

    /**
     * Each call builds a new view model. Passing the same handle twice gives two view models
     * sharing that handle, and the other five values are whatever the providers return at that
     * moment.
     */
    public MboTransactionSearchViewModel createPresenter(SavedStateHandle savedState) {
        return newInstance(
                savedState, sessionProvider.get(), settingsProvider.get(), navigatorProvider.get(),
                stateProvider.get(), toolTipModelProvider.get());
    }
}
