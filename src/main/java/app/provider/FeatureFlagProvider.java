/*
 * Supplies the module's isLegacyModeEnabled value as a boxed Boolean and asks the module again on
 * every get call.
 */
package app.provider;

public final class FeatureFlagProvider implements eu.c_2<Boolean> {
  private final ApiModule module;

  private FeatureFlagProvider(ApiModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag(module);
  }

  public static FeatureFlagProvider create(ApiModule module) {
    return new FeatureFlagProvider(module);
  }

  /**
   * Returns the primitive; get boxes it.
   */
  public static boolean provideFeatureFlag(ApiModule instance) {
    return instance.isLegacyModeEnabled();
  }
}
