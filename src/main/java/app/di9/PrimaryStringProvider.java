package app.di9;

import eu.Factory;

/**
 * Supplies the application id by calling TermDepositModule.getApplicationId on every get, with no
 * caching.
 */
public final class PrimaryStringProvider implements Factory<String> {
  private final TermDepositModule module;

  private PrimaryStringProvider(TermDepositModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provide(module);
  }

  public static PrimaryStringProvider create(TermDepositModule module) {
    return new PrimaryStringProvider(module);
  }

  /**
   * Returns the module's value as is, without the Preconditions call its sibling providers use.
   */
  public static String provide(TermDepositModule module) {
    return module.getApplicationId();
  }
}
