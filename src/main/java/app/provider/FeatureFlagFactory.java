package app.provider;

import reactive.BehaviorSubject;

import inject.Factory;
import inject.Preconditions;

/**
 * Supplies the BehaviorSubject<Boolean> from provideSslExceptionSubject. Whether repeated get()
 * calls see one subject depends on the module.
 */
public final class FeatureFlagFactory implements Factory<BehaviorSubject<Boolean>> {
  private final ApiModule module;

  private FeatureFlagFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<Boolean> get() {
    return provideFeatureFlag(module);
  }

  public static FeatureFlagFactory create(ApiModule module) {
    return new FeatureFlagFactory(module);
  }

  public static BehaviorSubject<Boolean> provideFeatureFlag(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideSslExceptionSubject());
  }
}
