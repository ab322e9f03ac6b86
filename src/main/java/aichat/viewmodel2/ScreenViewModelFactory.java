/*
 * Adapts ScreenViewModelDependencies to ViewModelInitializer: create forwards the SavedStateHandle
 * unchanged to createViewModel, and provide wraps one new factory in an InstanceFactory, whose
 * get() returns that same factory object every time.
 */
package aichat.viewmodel2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ScreenViewModelFactory implements ViewModelInitializer {

    private final ScreenViewModelDependencies dependencies;

    ScreenViewModelFactory(ScreenViewModelDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static Provider<Object> provide(ScreenViewModelDependencies dependencies) {
        return InstanceFactory.create(new ScreenViewModelFactory(dependencies));
    }

    @Override
    public ChatViewModel create(SavedStateHandle savedstate) {
        return dependencies.createViewModel(savedstate);
    }
}
