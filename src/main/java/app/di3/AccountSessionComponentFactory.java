/*
 * Builds an OAuthV3MigrationHelper from an AppModule3 and eleven injected dependencies. create
 * wraps the module and eleven f_2 providers in an instance. Each get() call resolves every
 * provider and hands the values to the static provide, which calls AppModule3.provideRepositoryHub
 * and passes its result through e_2.e. The class holds no other state, so nothing is cached
 * between get() calls and each call asks the module again.
 */
package app.di3;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import app.useraccount.UserAccountManager;
import app.di.AppComponentFactory;
import app.core.FeatureFlags;
import app.core.TypedPreferences;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;
import app.auth.oauthv3.OAuthV3MigrationHelper;
import app.data.EncryptedRepository;
import app.auth.UserService2;

public final class AccountSessionComponentFactory implements c_2<OAuthV3MigrationHelper> {
  /**
   * Module whose provideRepositoryHub method does the actual construction; it is fixed at create
   * time and reused on every get().
   */
  private final AppModule3 component;

  /**
   * This provider and the next both supply TypedPreferences, and the two EncryptedRepository
   * providers below also share a type. The compiler cannot catch a swap, so only their position in
   * create and provide decides which provideRepositoryHub slot each fills.
   */
  private final f_2<TypedPreferences> primaryAccountRepository;

  private final f_2<TypedPreferences> secondaryAccountRepository;

  private final f_2<EncryptedRepository> preferences;

  private final f_2<EncryptedRepository> secondaryPreferences;

  private final f_2<UserService2> sessionManager;

  private final f_2<UserAccountManager> crypto;

  private final f_2<MacUserAccountRepository> deviceRegistry;

  private final f_2<DeviceManagementRepository> deviceManagementRepository;

  private final f_2<FeatureFlags> profileRepository;

  private final f_2<AppComponentFactory> configStore;

  private final f_2<MBankingMacUserAccountEnvironment> environment;

  /**
   * Private, so instances come only from create; it stores the references without resolving any
   * provider.
   */
  private AccountSessionComponentFactory(AppModule3 component,
      f_2<TypedPreferences> primaryAccountRepository,
      f_2<TypedPreferences> secondaryAccountRepository,
      f_2<EncryptedRepository> preferences,
      f_2<EncryptedRepository> secondaryPreferences,
      f_2<UserService2> sessionManager,
      f_2<UserAccountManager> crypto,
      f_2<MacUserAccountRepository> deviceRegistry,
      f_2<DeviceManagementRepository> deviceManagementRepository,
      f_2<FeatureFlags> profileRepository,
      f_2<AppComponentFactory> configStore,
      f_2<MBankingMacUserAccountEnvironment> environment) {
    this.component = component;
    this.primaryAccountRepository = primaryAccountRepository;
    this.secondaryAccountRepository = secondaryAccountRepository;
    this.preferences = preferences;
    this.secondaryPreferences = secondaryPreferences;
    this.sessionManager = sessionManager;
    this.crypto = crypto;
    this.deviceRegistry = deviceRegistry;
    this.deviceManagementRepository = deviceManagementRepository;
    this.profileRepository = profileRepository;
    this.configStore = configStore;
    this.environment = environment;
  }

  @Override
  public OAuthV3MigrationHelper get() {
    // Java evaluates arguments left to right, so the providers are asked in field order,
    // primaryAccountRepository first and environment last. A provider that throws stops the later
    // ones from being asked.
    return provide(component, primaryAccountRepository.get(), secondaryAccountRepository.get(), preferences.get(), secondaryPreferences.get(), sessionManager.get(), crypto.get(), deviceRegistry.get(), deviceManagementRepository.get(), profileRepository.get(), configStore.get(), environment.get());
  }

  /**
   * Returns a new factory on each call and resolves no provider, so a provider that fails only
   * shows it on the first get().
   */
  public static AccountSessionComponentFactory create(AppModule3 component,
      f_2<TypedPreferences> primaryAccountRepository,
      f_2<TypedPreferences> secondaryAccountRepository,
      f_2<EncryptedRepository> preferences,
      f_2<EncryptedRepository> secondaryPreferences,
      f_2<UserService2> sessionManager,
      f_2<UserAccountManager> crypto,
      f_2<MacUserAccountRepository> deviceRegistry,
      f_2<DeviceManagementRepository> deviceManagementRepository,
      f_2<FeatureFlags> profileRepository,
      f_2<AppComponentFactory> configStore,
      f_2<MBankingMacUserAccountEnvironment> environment) {
    return new AccountSessionComponentFactory(component, primaryAccountRepository, secondaryAccountRepository, preferences, secondaryPreferences, sessionManager, crypto, deviceRegistry, deviceManagementRepository, profileRepository, configStore, environment);
  }

  /**
   * Static, so a caller that already holds resolved instances can build the helper without
   * providers. The argument order must match provideRepositoryHub: for example,
   * primaryAccountRepository goes first and secondaryAccountRepository second.
   */
  public static OAuthV3MigrationHelper provide(AppModule3 instance,
      TypedPreferences primaryAccountRepository, TypedPreferences secondaryAccountRepository,
      EncryptedRepository preferences, EncryptedRepository secondaryPreferences,
      UserService2 sessionManager, UserAccountManager crypto, MacUserAccountRepository deviceRegistry,
      DeviceManagementRepository deviceManagementRepository, FeatureFlags profileRepository,
      AppComponentFactory configStore, MBankingMacUserAccountEnvironment environment) {
    return e_2.e(instance.provideRepositoryHub(primaryAccountRepository, secondaryAccountRepository, preferences, secondaryPreferences, sessionManager, crypto, deviceRegistry, deviceManagementRepository, profileRepository, configStore, environment));
  }
}
