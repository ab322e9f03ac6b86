/*
 * Creates an AddressModel from an AccountApi and a UserProfileProvider through
 * AppModule4.addressModel. get() resolves both holders at call time and hands them to the static
 * provideAddressModel, which can also be called directly with values already in hand.
 */
package app.di3;

import accounts2.AccountApi;
import app.profile.UserProfileProvider;
import au.com.valrevan.account.model.AddressModel;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AddressModelFactory implements c_2<AddressModel> {
  private final AppModule4 module;

  private final f_2<AccountApi> accountRepositoryProvider;

  /**
   * Supplies UserProfileProvider values; the type, not the name, tells what reaches addressModel.
   */
  private final f_2<UserProfileProvider> addressStoreProvider;

  private AddressModelFactory(AppModule4 module,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<UserProfileProvider> addressStoreProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.addressStoreProvider = addressStoreProvider;
  }

  @Override
  public AddressModel get() {
    return provideAddressModel(module, accountRepositoryProvider.get(), addressStoreProvider.get());
  }

  public static AddressModelFactory create(AppModule4 module,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<UserProfileProvider> addressStoreProvider) {
    return new AddressModelFactory(module, accountRepositoryProvider, addressStoreProvider);
  }

  public static AddressModel provideAddressModel(AppModule4 instance,
      AccountApi accountRepository, UserProfileProvider addressStore) {
    // The module builds the model, and e_2.e is applied to that result before it is returned.
    return e_2.e(instance.addressModel(accountRepository, addressStore));
  }
}
