/*
 * Adapts a ViewModelFactoryHolder to the ViewModelInitializer interface. create() forwards the
 * SavedStateHandle to holder.get. provide() wraps one adapter in an InstanceFactory, so every
 * get() on the returned provider yields that same adapter.
 */
package app.termdeposit.closurereview;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ViewModelFactoryProvider implements ViewModelInitializer {
  private final ViewModelFactoryHolder holder;

  ViewModelFactoryProvider(final ViewModelFactoryHolder holder) {
    this.holder = holder;
  }

  public static final Provider<Object> provide(final ViewModelFactoryHolder holder) {
    return InstanceFactory.create(new ViewModelFactoryProvider(holder));
  }

  @Override
  public TdClosureReviewAtMaturityViewModel create(final SavedStateHandle savedState) {
    return holder.get(savedState);
  }
}
