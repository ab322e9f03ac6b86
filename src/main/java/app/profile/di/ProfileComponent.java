package app.profile.di;

import app.auth.UserService2;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;
import app.core.TypedPreferences;
import app.di.AppComponent;
import app.di.AppComponentFactory;
import app.errors2.DefaultErrorHandler;
import app.session.SessionManager;
import app.token.TokenProvider;

import accounts2.AccountApi;

import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.calterex.activity.AccountsQuickViewActivity;
import au.com.valrevan.calterex.activity.AddExistingProfilesActivity;
import au.com.valrevan.calterex.activity.AddExistingProfilesSelectProfileActivity;
import au.com.valrevan.calterex.activity.AddExistingProfilesSuccessActivity;
import au.com.valrevan.calterex.activity.AppLoginAndPinActivity;
import au.com.valrevan.calterex.activity.EditProfileActivity;
import au.com.valrevan.calterex.activity.ManageProfilesActivity;
import au.com.valrevan.calterex.activity.ProfileSettingsActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;

import inject.Checks;
import inject.Lazies;
import inject.Provider2;

import app.menu.injection.AccountsQuickViewInjector;
import app.menu.injection.AddExistingProfilesInjector;
import app.menu.injection.AddExistingSelectInjector;
import app.menu.injection.AddExistingSuccessInjector;
import app.menu.injection.AppLoginInjector;
import app.menu.injection.EditProfileInjector;
import app.menu.injection.ManageProfilesInjector;
import app.menu.injection.ProfileSettingsInjector;

import profiles.ProfilesToAddFragment;
import profiles.ProfilesToAddInjector;

import profiles2.AccountViewModelFactory;
import profiles2.AccountsQuickViewViewModel;
import profiles2.AddExistingProfilesSelectProfileViewModel;
import profiles2.AddExistingProfilesViewModel;
import profiles2.AppLoginAndPinViewModel;
import profiles2.CardFactory;
import profiles2.DeviceFactory;
import profiles2.EditProfileViewModel;
import profiles2.EnvironmentFactory;
import profiles2.HandlerFactory;
import profiles2.ImageFactory;
import profiles2.ProfileFactory;
import profiles2.ProfileSettingsViewModel;
import profiles2.ProfileSuccessViewModel;
import profiles2.ProfilesToAddViewModel;
import profiles2.RouterFactory;
import profiles2.RouterProvider;
import profiles2.UserAccountFactory;

import util.LazyViewModelFactory;
import app.util3.ResourceProvider;
import util.SavedState;
import util.SavedStateProviderFactory;
import app.util3.ViewModelInitializer;

import viewmodel.ViewModelFactory;

/**
     * A builder for the {@link ProfileActivityInjector}.
     */
public final class ProfileComponent {

  /**
   * Every call returns a new builder that shares no state with earlier ones, so each build() gets
   * its own AppComponent reference and its own set of providers.
   */
  public static AnalyticsProvider builder() {
    return new AnalyticsProvider();
  }

  /**
     * Builder for {@link ProfileActivityInjector}.
     */
  public static final class AnalyticsProvider {
    /**
     * This stays null until setModule succeeds, and build() refuses to continue while it is unset.
     */
    private AppComponent module;

    /**
     * Sets the {@code AppComponent} from which the component resolves its dependencies.
     */
    public AnalyticsProvider setModule(final AppComponent moduleParam) {
      // Null is rejected here, so the failure points at the caller that passed it, not at build().
      // Calling this again replaces the component set earlier.
      module = Checks.checkNotNull(moduleParam);
      return this;
    }

    /**
     * Returns a {@link ProfileActivityInjector} that resolves dependencies from the set
     * {@code AppComponent}.
     */
    public ProfileActivityInjector build() {
      // This covers a builder on which setModule was never called. Without it, the injector would
      // hold a null AppComponent, and the failure would only appear at the first lookup, far from
      // the cause.
      Checks.checkBuilderSet(module, AppComponent.class);
      // Each build() creates a new injector and runs initialize again, so no providers are shared
      // between injectors built from the same builder.
      return new ProfileComponentImpl(module);
    }

    /**
     * The constructor is private so builder() is the only way to get one.
     */
    private AnalyticsProvider() {
    }
  }

  /**
     * Implementation of the {@link ProfileActivityInjector} interface.
     */
  private static final class ProfileComponentImpl
      implements ProfileActivityInjector {

    /**
     * The inject methods read screen dependencies from this field on every injection. The provider
     * adapters read from the same component through their own reference.
     */
    private final AppComponent appComponent;

    private final ProfileComponentImpl self = this;

    /**
     * Provider fields are set only by initialize. Their names do not follow the view models they
     * supply: profilesProvider gives EditProfileViewModel, accountsProvider gives
     * AppLoginAndPinViewModel, handlerProvider gives AddExistingProfilesViewModel,
     * controllerProvider gives AddExistingProfilesSelectProfileViewModel, and presenterProvider
     * gives ProfileSuccessViewModel.
     */
    Provider2<UserService2> userServiceProvider;

    Provider2<ProfileSettingsViewModel> settingsProvider;

    Provider2<EditProfileViewModel> profilesProvider;

    Provider2<AccountsQuickViewViewModel> quickViewProvider;

    Provider2<ProfilesToAddViewModel> profilesToAddProvider;

    Provider2<AppLoginAndPinViewModel> accountsProvider;

    Provider2<AddExistingProfilesViewModel> handlerProvider;

    Provider2<AddExistingProfilesSelectProfileViewModel> controllerProvider;

    Provider2<ProfileSuccessViewModel> presenterProvider;

    Provider2<Analytics> analyticsProvider;

    Provider2<MBankingMacUserAccountEnvironment> environmentProvider;

    Provider2<DefaultErrorHandler> errorHandlerProvider;

    Provider2<MacUserAccountRepository> macAccountRepositoryProvider;

    Provider2<DeviceManagementRepository> deviceRepositoryProvider;

    Provider2<ResourceProvider> resourcesProvider;

    Provider2<ImagePackager> imagePackagerProvider;

    Provider2<AppComponentFactory> appComponentFactoryProvider;

    Provider2<AccountApi> accountApiProvider;

    Provider2<TypedPreferences> preferencesRepositoryProvider;

    Provider2<SessionManager> sessionProvider;

    Provider2<TokenProvider> tokenProvider;

    /**
     * Within this class, routerFactory is only read inside initialize, to create routerProvider.
     */
    RouterFactory routerFactory;

    Provider2<Object> routerProvider;

    ViewModelInitializer<Object> viewModelInitializer;

    /**
     * This is the end of the router chain. Only ManageProfilesActivity uses it.
     */
    Provider2<SavedState.Factory<Object>> savedStateFactoryProvider;

    ProfileComponentImpl(
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // initialize runs from the constructor, so every provider field is assigned before any
      // inject method can be called on this instance.
      initialize(appComponentParam);
    }

    /**
     * Order matters here: each create call receives the current values of the provider fields
     * passed to it. A field must therefore be assigned before the first call that passes it, or
     * that factory is handed null. For example, settingsProvider needs the user service,
     * analytics, environment and error-handler providers to be assigned first.
     */
    private void initialize(
        final AppComponent appComponentParam) {
      // Creating these adapters fetches nothing from AppComponent yet; values are only looked up
      // when a factory calls get().
      this.userServiceProvider = new UserServiceProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsSourceProvider(appComponentParam);
      this.environmentProvider = new EnvironmentProvider(appComponentParam);
      this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
      this.settingsProvider = AccountViewModelFactory.create(userServiceProvider, analyticsProvider, environmentProvider, errorHandlerProvider);
      this.macAccountRepositoryProvider = new MacAccountRepositoryProvider(appComponentParam);
      this.deviceRepositoryProvider = new DeviceRepositoryProvider(appComponentParam);
      this.accountsProvider = UserAccountFactory.create(userServiceProvider, macAccountRepositoryProvider, environmentProvider, deviceRepositoryProvider, analyticsProvider);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      this.imagePackagerProvider = new ImagePackagerProvider(appComponentParam);
      this.appComponentFactoryProvider = new AppComponentFactoryProvider(appComponentParam);
      this.profilesProvider = ImageFactory.create(userServiceProvider, macAccountRepositoryProvider, environmentProvider, macAccountRepositoryProvider, deviceRepositoryProvider, resourcesProvider, imagePackagerProvider, analyticsProvider, errorHandlerProvider, appComponentFactoryProvider);
      this.accountApiProvider = new AccountApiProvider(appComponentParam);
      this.preferencesRepositoryProvider = new PreferencesRepositoryProvider(appComponentParam);
      this.quickViewProvider = ProfileFactory.create(userServiceProvider, accountApiProvider, analyticsProvider, preferencesRepositoryProvider);
      this.sessionProvider = new SessionManagerProvider(appComponentParam);
      this.tokenProvider = new TokenServiceProvider(appComponentParam);
      // The router chain is built in four steps, each consuming the one before it: RouterFactory,
      // then RouterProvider, then ViewModelInitializer, then SavedStateProviderFactory. Reordering
      // any of these breaks the chain.
      this.routerFactory = RouterFactory.create(macAccountRepositoryProvider, resourcesProvider, appComponentFactoryProvider, sessionProvider, tokenProvider);
      this.routerProvider = RouterProvider.provide(routerFactory);
      this.viewModelInitializer = ViewModelInitializer.create(
          routerProvider);
      this.savedStateFactoryProvider = SavedStateProviderFactory.create(viewModelInitializer);
      // The remaining view-model providers depend only on adapters assigned above, so their order
      // among themselves does not matter.
      this.handlerProvider = DeviceFactory.create(macAccountRepositoryProvider, appComponentFactoryProvider);
      this.controllerProvider = CardFactory.create(tokenProvider, macAccountRepositoryProvider, appComponentFactoryProvider);
      this.presenterProvider = EnvironmentFactory.create(environmentProvider, appComponentFactoryProvider);
      this.profilesToAddProvider = HandlerFactory.create(macAccountRepositoryProvider, resourcesProvider);
    }

    /**
     * Every activity injector first sets the same eight base fields from AppComponent, each passed
     * through checkProvided, and then sets its screen-specific dependencies. These values are read
     * from AppComponent on every injection and are not held by this component.
     */
    private AccountsQuickViewActivity injectAccountsQuickViewActivity(
        AccountsQuickViewActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      // This screen alone receives a LazyViewModelFactory; the other activities receive a
      // ViewModelFactory.
      AccountsQuickViewInjector.setDependency(instance, accountsQuickViewViewModelFactory());
      return instance;
    }

    private AddExistingProfilesActivity injectAddExistingProfilesActivity(
        AddExistingProfilesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      AddExistingProfilesInjector.setDependency(instance, addExistingProfilesViewModelFactory());
      return instance;
    }

    private AddExistingProfilesSelectProfileActivity injectAddExistingProfilesSelectProfileActivity(
        AddExistingProfilesSelectProfileActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      AddExistingSelectInjector.setDependency(instance, addExistingProfilesSelectProfileViewModelFactory());
      return instance;
    }

    private AddExistingProfilesSuccessActivity injectAddExistingProfilesSuccessActivity(
        AddExistingProfilesSuccessActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      AddExistingSuccessInjector.setDependency(instance, profileSuccessViewModelFactory());
      return instance;
    }

    private AppLoginAndPinActivity injectAppLoginAndPinActivity(AppLoginAndPinActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      // The view-model factory is built fresh for this injection. The navigator and the account
      // environment are read from AppComponent now and must be provided, or checkProvided fails.
      AppLoginInjector.setThirdDependency(instance, appLoginAndPinViewModelFactory());
      // The setters are named by position, first, second and third, and each must receive the type
      // its injector declares for that slot.
      AppLoginInjector.setFirstDependency(instance, Checks.checkProvided(appComponent.appNavigator()));
      AppLoginInjector.setSecondDependency(instance, Checks.checkProvided(appComponent.macUserAccountEnvironment()));
      return instance;
    }

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      EditProfileInjector.setSecondDependency(instance, editProfileViewModelFactory());
      EditProfileInjector.setFirstDependency(instance, Checks.checkProvided(appComponent.appNavigator()));
      return instance;
    }

    private ManageProfilesActivity injectManageProfilesActivity(ManageProfilesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      ManageProfilesInjector.setFirstDependency(instance, Checks.checkProvided(appComponent.appNavigator()));
      // Unlike the other screens, this calls get() during injection instead of handing over a lazy
      // factory. The router, initializer and saved-state chain is therefore resolved while the
      // activity is being injected.
      ManageProfilesInjector.setSecondDependency(instance, savedStateFactoryProvider.get());
      return instance;
    }

    private ProfileSettingsActivity injectProfileSettingsActivity(
        ProfileSettingsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Checks.checkProvided(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Checks.checkProvided(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Checks.checkProvided(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Checks.checkProvided(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Checks.checkProvided(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Checks.checkProvided(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Checks.checkProvided(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Checks.checkProvided(appComponent.imageLoader()));
      ProfileSettingsInjector.setThirdDependency(instance, profileSettingsViewModelFactory());
      ProfileSettingsInjector.setSecondDependency(instance, Checks.checkProvided(appComponent.appNavigator()));
      // This is the only screen that also takes profileSettingsDependency from AppComponent,
      // alongside its navigator and view-model factory.
      ProfileSettingsInjector.setFirstDependency(instance, Checks.checkProvided(appComponent.profileSettingsDependency()));
      return instance;
    }

    /**
     * The fragment gets only its view-model factory and the app navigator. None of the eight base
     * activity fields are set on it.
     */
    private ProfilesToAddFragment injectTarget(ProfilesToAddFragment instance) {
      ProfilesToAddInjector.setViewModelFactory(instance, profilesToAddViewModelFactory());
      ProfilesToAddInjector.setAppNavigator(instance, Checks.checkProvided(appComponent.appNavigator()));
      return instance;
    }

    /**
     * Each call returns a new factory. The provider is wrapped with Lazies.lazy, so it is not
     * asked for a view model while the injection runs.
     */
    ViewModelFactory<ProfilesToAddViewModel> profilesToAddViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(profilesToAddProvider));
    }

    /**
     * The public entry points forward to the private injectors and ignore the returned instance.
     * The object passed in is filled in place and is the same one the caller already holds.
     */
    @Override
    public void injectManageProfiles(ManageProfilesActivity manageProfiles) {
      injectManageProfilesActivity(manageProfiles);
    }

    @Override
    public void injectAddExistingProfilesSelectProfile(
        AddExistingProfilesSelectProfileActivity addExistingProfilesSelectProfile) {
      injectAddExistingProfilesSelectProfileActivity(addExistingProfilesSelectProfile);
    }

    @Override
    public void injectAddExistingProfiles(
        AddExistingProfilesActivity addExistingProfiles) {
      injectAddExistingProfilesActivity(addExistingProfiles);
    }

    @Override
    public void injectAppLoginAndPin(AppLoginAndPinActivity appLoginAndPin) {
      injectAppLoginAndPinActivity(appLoginAndPin);
    }

    @Override
    public void injectEditProfile(EditProfileActivity editProfile) {
      injectEditProfileActivity(editProfile);
    }

    @Override
    public void injectAccountsQuickView(AccountsQuickViewActivity accountsQuickView) {
      injectAccountsQuickViewActivity(accountsQuickView);
    }

    @Override
    public void injectAddExistingProfilesSuccess(
        AddExistingProfilesSuccessActivity addExistingProfilesSuccess) {
      injectAddExistingProfilesSuccessActivity(addExistingProfilesSuccess);
    }

    @Override
    public void injectProfileSettings(ProfileSettingsActivity profileSettings) {
      injectProfileSettingsActivity(profileSettings);
    }

    @Override
    public void injectProfilesToAddFragment(ProfilesToAddFragment profilesToAddFragment) {
      injectTarget(profilesToAddFragment);
    }

    LazyViewModelFactory<AccountsQuickViewViewModel> accountsQuickViewViewModelFactory() {
      // This factory is the only one built with LazyViewModelFactory. It wraps quickViewProvider
      // the same lazy way the other factories do.
      return new LazyViewModelFactory<>(Lazies.lazy(quickViewProvider));
    }

    ViewModelFactory<AddExistingProfilesSelectProfileViewModel> addExistingProfilesSelectProfileViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(controllerProvider));
    }

    ViewModelFactory<ProfileSuccessViewModel> profileSuccessViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(presenterProvider));
    }

    ViewModelFactory<AddExistingProfilesViewModel> addExistingProfilesViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(handlerProvider));
    }

    ViewModelFactory<AppLoginAndPinViewModel> appLoginAndPinViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(accountsProvider));
    }

    ViewModelFactory<EditProfileViewModel> editProfileViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(profilesProvider));
    }

    ViewModelFactory<ProfileSettingsViewModel> profileSettingsViewModelFactory() {
      return new ViewModelFactory<>(Lazies.lazy(settingsProvider));
    }

    /**
     * Each adapter holds only the AppComponent. Every get() asks the component again and passes
     * the result through checkProvided, so an absent value fails when it is requested, not when
     * the adapter is created.
     */
    private static final class UserServiceProvider implements Provider2<UserService2> {
      private final AppComponent appComponent;

      UserServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        // Every adapter's get() follows this pattern: read the value from AppComponent and require
        // it to be present before returning it.
        return Checks.checkProvided(appComponent.userService());
      }
    }

    private static final class AnalyticsSourceProvider implements Provider2<Analytics> {
      private final AppComponent appComponent;

      AnalyticsSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return Checks.checkProvided(appComponent.analytics());
      }
    }

    private static final class EnvironmentProvider implements Provider2<MBankingMacUserAccountEnvironment> {
      private final AppComponent appComponent;

      EnvironmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return Checks.checkProvided(appComponent.macUserAccountEnvironment());
      }
    }

    private static final class ErrorHandlerProvider implements Provider2<DefaultErrorHandler> {
      private final AppComponent appComponent;

      ErrorHandlerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DefaultErrorHandler get() {
        return Checks.checkProvided(appComponent.errorHandler());
      }
    }

    private static final class MacAccountRepositoryProvider implements Provider2<MacUserAccountRepository> {
      private final AppComponent appComponent;

      MacAccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MacUserAccountRepository get() {
        return Checks.checkProvided(appComponent.macUserAccountRepository());
      }
    }

    private static final class DeviceRepositoryProvider implements Provider2<DeviceManagementRepository> {
      private final AppComponent appComponent;

      DeviceRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceManagementRepository get() {
        return Checks.checkProvided(appComponent.deviceManagementRepository());
      }
    }

    private static final class ResourcesProvider implements Provider2<ResourceProvider> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return Checks.checkProvided(appComponent.resourceProvider());
      }
    }

    private static final class ImagePackagerProvider implements Provider2<ImagePackager> {
      private final AppComponent appComponent;

      ImagePackagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ImagePackager get() {
        return Checks.checkProvided(appComponent.imagePackager());
      }
    }

    private static final class AppComponentFactoryProvider implements Provider2<AppComponentFactory> {
      private final AppComponent appComponent;

      AppComponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppComponentFactory get() {
        return Checks.checkProvided(appComponent.appComponentFactory());
      }
    }

    private static final class AccountApiProvider implements Provider2<AccountApi> {
      private final AppComponent appComponent;

      AccountApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return Checks.checkProvided(appComponent.accountApi());
      }
    }

    private static final class PreferencesRepositoryProvider implements Provider2<TypedPreferences> {
      private final AppComponent appComponent;

      PreferencesRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TypedPreferences get() {
        return Checks.checkProvided(appComponent.typedPreferences());
      }
    }

    private static final class SessionManagerProvider implements Provider2<SessionManager> {
      private final AppComponent appComponent;

      SessionManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionManager get() {
        return Checks.checkProvided(appComponent.sessionManager());
      }
    }

    private static final class TokenServiceProvider implements Provider2<TokenProvider> {
      private final AppComponent appComponent;

      TokenServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TokenProvider get() {
        return Checks.checkProvided(appComponent.tokenProvider());
      }
    }
  }
}
