/*
 * Builds AuthenticatorMandatoryViewModel instances from four providers: a user service, an
 * encrypted repository, an authenticator app provider and a mandatory helper. The of factory
 * captures the providers. get queries each of them once, pairs the results with the caller's
 * SavedStateHandle and passes everything to the static newViewModel, which calls the constructor.
 * ViewModelFactoryProvider reaches this class through get.
 */
package app.viewmodel.factory;

import androidx.lifecycle.SavedStateHandle;

import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.data.EncryptedRepository;
import app.factory2.AuthenticatorMandatoryHelper;

import javax.inject.Provider;

public final class ViewModelFactoryBuilder {
  private final Provider<AuthenticatorAppProvider> stringProvider;
  private final Provider<AuthenticatorMandatoryHelper> configProvider;
  private final Provider<EncryptedRepository> modelProvider;
  private final Provider<UserService2> viewModelProvider;

  /**
   * The parameter order (user service, repository, app provider, helper) differs from the order in
   * which the fields are declared; of and get both follow the parameter order.
   */
  private ViewModelFactoryBuilder(
      Provider<UserService2> viewModelProvider,
      Provider<EncryptedRepository> modelProvider,
      Provider<AuthenticatorAppProvider> stringProvider,
      Provider<AuthenticatorMandatoryHelper> configProvider) {

    this.viewModelProvider = viewModelProvider;
    this.modelProvider = modelProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
  }

  /**
   * Takes the providers in the same order as the private constructor, so callers must not swap the
   * two middle arguments.
   */
  public static ViewModelFactoryBuilder of(
      Provider<UserService2> viewModelProvider,
      Provider<EncryptedRepository> modelProvider,
      Provider<AuthenticatorAppProvider> stringProvider,
      Provider<AuthenticatorMandatoryHelper> configProvider) {
    return new ViewModelFactoryBuilder(viewModelProvider, modelProvider, stringProvider, configProvider);
  }

  /**
   * Static so that a view model can be constructed from concrete instances without going through
   * the providers; the arguments reach the constructor unchanged and in order.
   */
  public static AuthenticatorMandatoryViewModel newViewModel(
      SavedStateHandle savedStateHandle,
      UserService2 viewModel,
      EncryptedRepository model,
      AuthenticatorAppProvider stringProvider,
      AuthenticatorMandatoryHelper configProvider) {
    AuthenticatorMandatoryViewModel object = new AuthenticatorMandatoryViewModel(savedStateHandle, viewModel, model, stringProvider, configProvider);
    return object;
  }

  public AuthenticatorMandatoryViewModel get(SavedStateHandle savedStateHandle) {
    // All four providers are queried on every call, so each view model receives whatever instances
    // they return at that moment.
    return newViewModel(savedStateHandle, viewModelProvider.get(), modelProvider.get(), stringProvider.get(), configProvider.get());
  }
}
