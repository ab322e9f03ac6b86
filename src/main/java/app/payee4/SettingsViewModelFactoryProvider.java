/*
 * Adapts a SettingsViewModelFactory to CrnInputViewModel.Factory. provide() wraps a new adapter in
 * InstanceProvider.of, and each create() call forwards the handle to factory.get().
 */
package app.payee4;

import androidx.lifecycle.SavedStateHandle;

import eu.InstanceProvider;
import eu.Provider2;

public final class SettingsViewModelFactoryProvider implements CrnInputViewModel.Factory {
    private final SettingsViewModelFactory factory;

    /**
     * Package-private; outside code obtains adapters through provide().
     */
    SettingsViewModelFactoryProvider(SettingsViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider2<CrnInputViewModel.Factory> provide(SettingsViewModelFactory factory) {
        return InstanceProvider.of(new SettingsViewModelFactoryProvider(factory));
    }

    @Override
    public CrnInputViewModel create(SavedStateHandle savedStateHandle) {
        return factory.get(savedStateHandle);
    }
}
