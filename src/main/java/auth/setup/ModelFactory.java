package auth.setup;

import app.authenticator.AuthenticatorAppProvider;
import inject.Factory;
import inject.Provider2;

public final class ModelFactory implements Factory<AccountsUiState> {
  private final Provider2<AuthenticatorAppProvider> source;

  private ModelFactory(Provider2<AuthenticatorAppProvider> source) {
    this.source = source;
  }

  public static ModelFactory create(Provider2<AuthenticatorAppProvider> source) {
    return new ModelFactory(source);
  }

  /**
   * Used by get(), and usable directly when the provider is already resolved.
   */
  public static AccountsUiState wrap(AuthenticatorAppProvider source) {
    return new AccountsUiState(source);
  }

  @Override
  public AccountsUiState get() {
    // Builds a new AccountsUiState on every call; nothing is cached in the factory.
    return wrap(source.get());
  }
}
