package app.provider;

import Gu.a_2;

import inject.Factory;
import inject.Preconditions;

/**
 * Supplies the a_2<Boolean> from provideSslExceptionSubject. Whether repeated get()
 * calls see one subject depends on the module.
 */
public final class FeatureFlagFactory implements Factory<a_2<Boolean>> {
  private final ApiModule module;

  private FeatureFlagFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public a_2<Boolean> get() {
    return provideFeatureFlag(module);
  }

  public static FeatureFlagFactory create(ApiModule module) {
    return new FeatureFlagFactory(module);
  }

  public static a_2<Boolean> provideFeatureFlag(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideSslExceptionSubject());
  }
}
