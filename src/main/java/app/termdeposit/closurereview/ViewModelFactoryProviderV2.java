/*
 * Adapts a ViewModelFactoryHolderV2 to ViewModelInitializer. create() passes the SavedStateHandle
 * through to holder.get. provide() wraps a single adapter in an InstanceFactory, so each get() on
 * the result returns that one adapter.
 */
package app.termdeposit.closurereview;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ViewModelFactoryProviderV2 implements ViewModelInitializer {
  private final ViewModelFactoryHolderV2 holder;

  ViewModelFactoryProviderV2(final ViewModelFactoryHolderV2 holder) {
    this.holder = holder;
  }

  public static final Provider<Object> provide(final ViewModelFactoryHolderV2 holder) {
    return InstanceFactory.create(new ViewModelFactoryProviderV2(holder));
  }

  @Override
  public TdClosureReviewInGraceViewModel create(final SavedStateHandle savedState) {
    return holder.get(savedState);
  }
}
