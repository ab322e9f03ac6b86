/*
 * Supplies an Integer by asking the stored ApiModule for its default mock delay on every get; the
 * int from provideValue is boxed on return.
 */
package app.provider;

public final class IntValueFactory implements eu.c_2<Integer> {
  private final ApiModule module;

  private IntValueFactory(ApiModule module) {
    this.module = module;
  }

  public static IntValueFactory create(ApiModule module) {
    return new IntValueFactory(module);
  }

  public static int provideValue(ApiModule instance) {
    return instance.getDefaultMockDelay();
  }

  @Override
  public Integer get() {
    return provideValue(module);
  }
}
