package app.util3;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Builds a {@link SavedStateFactory} for one owner from the provider of the assisted view model
 * factory (an {@link AssistedViewModelFactory}, i.e. a ViewModelInitializer) that it wraps. The
 * provider is read lazily, once per SavedStateFactory, when that factory first creates its view
 * model.
 */
public final class AssistedViewModelFactoryDelegate<F> {
  private final javax.inject.Provider<F> assistedFactoryProvider;

  private AssistedViewModelFactoryDelegate(javax.inject.Provider<F> assistedFactoryProvider) {
    this.assistedFactoryProvider = assistedFactoryProvider;
  }

  public static <F> AssistedViewModelFactoryDelegate<F> create(
      javax.inject.Provider<F> assistedFactoryProvider) {
    return new AssistedViewModelFactoryDelegate<>(assistedFactoryProvider);
  }

  public SavedStateFactory<F> get(SavedStateRegistryOwner owner, Bundle defaultArgs) {
    return new SavedStateFactory<>(
        eu.b_2.b(dagger.internal.Providers.asDaggerProvider(assistedFactoryProvider)),
        owner, defaultArgs);
  }
}
