/*
 * Supplies the product id by calling TermDepositModule.getProductId on every get, with no caching.
 */
package app.di9;

import eu.Factory;

public final class SecondaryStringProvider implements Factory<String> {
  private final TermDepositModule module;

  private SecondaryStringProvider(TermDepositModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provide(module);
  }

  public static SecondaryStringProvider create(TermDepositModule module) {
    return new SecondaryStringProvider(module);
  }

  /**
   * Returns the module's value directly, with no Preconditions call.
   */
  public static String provide(TermDepositModule module) {
    return module.getProductId();
  }
}
