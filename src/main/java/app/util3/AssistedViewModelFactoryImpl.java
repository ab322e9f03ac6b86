package app.util3;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * The {@link SavedStateFactory.Factory} that a screen is injected with: each create(owner, args)
 * hands on to the wrapped delegate, so every owner gets its own SavedStateFactory over the same
 * assisted view model factory.
 */
public final class AssistedViewModelFactoryImpl<F> implements SavedStateFactory.Factory<F> {
  private final AssistedViewModelFactoryDelegate<F> delegateFactory;

  private AssistedViewModelFactoryImpl(AssistedViewModelFactoryDelegate<F> delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SavedStateFactory<F> create(SavedStateRegistryOwner owner, Bundle defaultArgs) {
    return delegateFactory.get(owner, defaultArgs);
  }

  /** The factory as the single instance that the component's provider hands out on each get(). */
  public static <F> eu.f_2<SavedStateFactory.Factory<F>> create(
      AssistedViewModelFactoryDelegate<F> delegateFactory) {
    return eu.InstanceFactory.create(new AssistedViewModelFactoryImpl<>(delegateFactory));
  }
}
