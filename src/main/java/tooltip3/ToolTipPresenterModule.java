/*
 * Exposes ToolTipDependencies as a ViewModelInitializer. provide wraps a new module in an
 * InstanceFactory typed as Provider2<Object>, and create passes each SavedStateHandle to
 * createPresenter to build an MboTransactionSearchViewModel.
 */
package tooltip3;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import inject.InstanceFactory;
import inject.Provider2;

public final class ToolTipPresenterModule implements ViewModelInitializer {

    private final ToolTipDependencies dependencies;

    ToolTipPresenterModule(ToolTipDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static Provider2<Object> provide(ToolTipDependencies dependencies) {
        return InstanceFactory.create(new ToolTipPresenterModule(dependencies));
    }

    @Override
    public MboTransactionSearchViewModel create(SavedStateHandle savedStateHandle) {
        return dependencies.createPresenter(savedStateHandle);
    }
}
