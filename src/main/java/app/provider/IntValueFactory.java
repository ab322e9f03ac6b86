package app.provider;

public final class IntValueFactory implements eu.c_2<Integer> {
  private final AccountsUiState module;

  private IntValueFactory(AccountsUiState module) {
    this.module = module;
  }

  public static IntValueFactory create(AccountsUiState module) {
    return new IntValueFactory(module);
  }

  /**
   * Static so callers that already hold the module can read the delay without building a factory.
   */
  public static int provideValue(AccountsUiState instance) {
    return instance.getDefaultMockDelay();
  }

  @Override
  public Integer get() {
    return provideValue(module);
  }
}
