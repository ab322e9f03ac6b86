/*
 * Adapts ClosureDependencies to the ViewModelInitializer interface. provide wraps a new module in
 * an InstanceFactory typed as Provider2<Object>, and create forwards each SavedStateHandle to
 * createPresenter, returning the new view model.
 */
package accountclosure2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import inject.InstanceFactory;
import inject.Provider2;

public final class ClosurePresenterModule implements ViewModelInitializer {

    private final ClosureDependencies dependencies;

    ClosurePresenterModule(ClosureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static Provider2<Object> provide(ClosureDependencies dependencies) {
        return InstanceFactory.create(new ClosurePresenterModule(dependencies));
    }

    @Override
    public SelfServiceAccountClosureViewModel create(SavedStateHandle savedStateHandle) {
        return dependencies.createPresenter(savedStateHandle);
    }
}
