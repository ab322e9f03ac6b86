/*
 * Supplies AuthenticatorSetupViewModel instances to the injection framework. create stores a
 * provider, get pulls an AuthenticatorAppProvider from it on each call, and wrap builds the model
 * from a given provider directly.
 */
package auth.setup;

import app.authenticator.AuthenticatorAppProvider;
import inject.Factory;
import inject.Provider2;

public final class ModelFactory implements Factory<AuthenticatorSetupViewModel> {
  private final Provider2<AuthenticatorAppProvider> source;

  private ModelFactory(Provider2<AuthenticatorAppProvider> source) {
    this.source = source;
  }

  public static ModelFactory create(Provider2<AuthenticatorAppProvider> source) {
    return new ModelFactory(source);
  }

  public static AuthenticatorSetupViewModel wrap(AuthenticatorAppProvider source) {
    return new AuthenticatorSetupViewModel(source);
  }

  @Override
  public AuthenticatorSetupViewModel get() {
    // Builds a new AuthenticatorSetupViewModel on every call; nothing is cached in the factory.
    return wrap(source.get());
  }
}
