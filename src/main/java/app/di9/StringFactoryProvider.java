/*
 * Supplies the application id subject from TermDepositModule. The value is looked up on every get
 * and passed through Preconditions.e, and PresenterProvider consumes it as its stringProvider.
 */
package app.di9;

import Gu.a_2;

import eu.Factory;
import eu.Preconditions;

public final class StringFactoryProvider implements Factory<a_2<String>> {
  private final TermDepositModule module;

  private StringFactoryProvider(TermDepositModule module) {
    this.module = module;
  }

  @Override
  public a_2<String> get() {
    return provide(module);
  }

  public static StringFactoryProvider create(TermDepositModule module) {
    return new StringFactoryProvider(module);
  }

  public static a_2<String> provide(TermDepositModule module) {
    return Preconditions.e(module.provideApplicationIdSubject());
  }
}
