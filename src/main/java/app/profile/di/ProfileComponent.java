/*
 * Wires eight profile activities and one fragment to their dependencies, all drawn from a single
 * AppComponent. A caller gets a builder from builder(), passes the AppComponent to setModule, and
 * calls build(), which hands it to ProfileComponentImpl. That constructor runs initialize once.
 * initialize wraps single AppComponent accessors in small adapter classes and feeds them to the
 * static create methods of the profiles2 factories, giving one f_2 field per view model. Each
 * public inject method then fills a screen's fields straight from the AppComponent and gives the
 * screen a view-model factory built over one of those f_2 fields.
 */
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

import eu.DoubleCheck;
import eu.e_2;
import eu.f_2;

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

import app.biometric2.ViewModelFactory;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;

/**
     * A builder for the {@link ProfileActivityInjector}.
     */
public final class ProfileComponent {

  /**
   * Each call returns a new builder whose module field starts as null. build() reads that field,
   * so setModule should be called before build().
   */
  public static AnalyticsProvider builder() {
    return new AnalyticsProvider();
  }

  /**
     * Builder for {@link ProfileActivityInjector}.
     */
  public static final class AnalyticsProvider {
    /**
     * The only state the builder holds. It stays null until setModule runs, and build() reads it
     * each time build() is called.
     */
    private AppComponent module;

    /**
     * Sets the {@code AppComponent} from which the component resolves its dependencies.
     */
    public AnalyticsProvider setModule(final AppComponent moduleParam) {
      // The argument passes through e_2.b before it is stored. The builder returns itself so the
      // calls can be chained, as in builder().setModule(app).build().
      module = e_2.b(moduleParam);
      return this;
    }

    /**
     * Returns a {@link ProfileActivityInjector} that resolves dependencies from the set
     * {@code AppComponent}.
     */
    public ProfileActivityInjector build() {
      // module and AppComponent.class go to e_2.a before construction. Each build() call creates a
      // separate ProfileComponentImpl, so two calls give two independent f_2 graphs over the same
      // AppComponent.
      e_2.a(module, AppComponent.class);
      return new ProfileComponentImpl(module);
    }

    /**
     * Private, so the only way to get a builder is ProfileComponent.builder().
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
     * Kept for the inject methods. On every call they read the shared activity dependencies and
     * navigators directly from it, not through the f_2 fields.
     */
    private final AppComponent appComponent;

    private final ProfileComponentImpl self = this;

    /**
     * The user-service source shared by the settings, login-and-PIN, edit-profile and quick-view
     * factories. It is assigned first in initialize because all four take it as an argument.
     */
    f_2<UserService2> userServiceProvider;

    /**
     * The ProfileSettingsViewModel source, built by AccountViewModelFactory from the user service,
     * analytics, environment and error handler. Only profileSettingsViewModelFactory() reads it.
     */
    f_2<ProfileSettingsViewModel> settingsProvider;

    /**
     * Holds the EditProfileViewModel source from ImageFactory, the widest factory here with ten
     * arguments. Only editProfileViewModelFactory() reads it.
     */
    f_2<EditProfileViewModel> profilesProvider;

    /**
     * The AccountsQuickViewViewModel source from ProfileFactory. It combines the user service,
     * account API, analytics and typed preferences.
     */
    f_2<AccountsQuickViewViewModel> quickViewProvider;

    /**
     * The ProfilesToAddViewModel source, built from the account repository and resources. The
     * fragment path reads it through profilesToAddViewModelFactory().
     */
    f_2<ProfilesToAddViewModel> profilesToAddProvider;

    /**
     * Despite its name, this field supplies AppLoginAndPinViewModel. UserAccountFactory builds it
     * over the user service, account repository, environment, device repository and analytics.
     */
    f_2<AppLoginAndPinViewModel> accountsProvider;

    /**
     * The AddExistingProfilesViewModel source from DeviceFactory. It takes only the account
     * repository and the app component factory.
     */
    f_2<AddExistingProfilesViewModel> handlerProvider;

    /**
     * The AddExistingProfilesSelectProfileViewModel source from CardFactory. It is the only
     * view-model field built with the token source passed in directly.
     */
    f_2<AddExistingProfilesSelectProfileViewModel> controllerProvider;

    /**
     * The ProfileSuccessViewModel source from EnvironmentFactory, over the environment and the app
     * component factory.
     */
    f_2<ProfileSuccessViewModel> presenterProvider;

    /**
     * Each field from here to tokenProvider holds one of the adapter classes at the bottom of this
     * class. Every get() calls the matching AppComponent accessor again, so these fields keep no
     * results of their own. This one feeds four factories.
     */
    f_2<Analytics> analyticsProvider;

    f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    f_2<DefaultErrorHandler> errorHandlerProvider;

    /**
     * Passed to six factories, more than any other input. ImageFactory receives it in two argument
     * positions.
     */
    f_2<MacUserAccountRepository> macAccountRepositoryProvider;

    f_2<DeviceManagementRepository> deviceRepositoryProvider;

    f_2<ResourceProvider> resourcesProvider;

    f_2<ImagePackager> imagePackagerProvider;

    /**
     * Feeds five factories: ImageFactory, RouterFactory, DeviceFactory, CardFactory and
     * EnvironmentFactory.
     */
    f_2<AppComponentFactory> appComponentFactoryProvider;

    f_2<AccountApi> accountApiProvider;

    f_2<TypedPreferences> preferencesRepositoryProvider;

    f_2<SessionManager> sessionProvider;

    f_2<TokenProvider> tokenProvider;

    /**
     * Kept as a plain RouterFactory rather than an f_2. It is the first link in the chain that
     * RouterProvider.provide turns into routerProvider.
     */
    RouterFactory routerFactory;

    /**
     * Typed as f_2<Object>. It is the second link of the chain that ends in
     * savedStateFactoryProvider.
     */
    f_2<Object> routerProvider;

    /**
     * The middle link: an AssistedViewModelFactoryDelegate created over routerProvider and
     * consumed only by AssistedViewModelFactoryImpl.create.
     */
    AssistedViewModelFactoryDelegate<Object> viewModelInitializer;

    /**
     * The end of the router chain. injectManageProfilesActivity calls get() on it each time a
     * ManageProfilesActivity is injected.
     */
    f_2<SavedStateFactory.Factory<Object>> savedStateFactoryProvider;

    /**
     * Stores the AppComponent and then builds the whole f_2 graph once. Nothing is rebuilt per
     * injection, so every screen injected through this instance shares the same f_2 objects.
     */
    ProfileComponentImpl(
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);
    }

    /**
     * Assigns fields in dependency order: each factory call reads fields that must already be set,
     * and a field not yet assigned is still null. For example, settingsProvider is assigned fifth
     * and uses the four adapters created just before it; moving it to the top would pass four
     * nulls. The router chain runs routerFactory, routerProvider, viewModelInitializer and
     * savedStateFactoryProvider in that order for the same reason.
     */
    private void initialize(
        final AppComponent appComponentParam) {
      this.userServiceProvider = new UserServiceProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsSourceProvider(appComponentParam);
      this.environmentProvider = new EnvironmentProvider(appComponentParam);
      this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
      // The first view-model field. It can be built here because all four of its inputs were
      // assigned on the lines above.
      this.settingsProvider = AccountViewModelFactory.create(userServiceProvider, analyticsProvider, environmentProvider, errorHandlerProvider);
      this.macAccountRepositoryProvider = new MacAccountRepositoryProvider(appComponentParam);
      this.deviceRepositoryProvider = new DeviceRepositoryProvider(appComponentParam);
      this.accountsProvider = UserAccountFactory.create(userServiceProvider, macAccountRepositoryProvider, environmentProvider, deviceRepositoryProvider, analyticsProvider);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      this.imagePackagerProvider = new ImagePackagerProvider(appComponentParam);
      this.appComponentFactoryProvider = new AppComponentFactoryProvider(appComponentParam);
      // Needs ten inputs. The resource, image-packager and app-component-factory adapters are
      // created on the three lines above so they exist before this call.
      this.profilesProvider = ImageFactory.create(userServiceProvider, macAccountRepositoryProvider, environmentProvider, macAccountRepositoryProvider, deviceRepositoryProvider, resourcesProvider, imagePackagerProvider, analyticsProvider, errorHandlerProvider, appComponentFactoryProvider);
      this.accountApiProvider = new AccountApiProvider(appComponentParam);
      this.preferencesRepositoryProvider = new PreferencesRepositoryProvider(appComponentParam);
      this.quickViewProvider = ProfileFactory.create(userServiceProvider, accountApiProvider, analyticsProvider, preferencesRepositoryProvider);
      this.sessionProvider = new SessionManagerProvider(appComponentParam);
      this.tokenProvider = new TokenServiceProvider(appComponentParam);
      // Session and token adapters are assigned just above because nothing earlier needs them.
      // RouterFactory combines them with the account repository, resources and app component
      // factory.
      this.routerFactory = RouterFactory.create(macAccountRepositoryProvider, resourcesProvider, appComponentFactoryProvider, sessionProvider, tokenProvider);
      this.routerProvider = RouterProvider.provide(routerFactory);
      this.viewModelInitializer = AssistedViewModelFactoryDelegate.create(
          routerProvider);
      // Completes the router chain. Only ManageProfilesActivity receives its output.
      this.savedStateFactoryProvider = AssistedViewModelFactoryImpl.create(viewModelInitializer);
      // The last four factories use only adapters created earlier in initialize, so their order
      // among themselves can change without effect.
      this.handlerProvider = DeviceFactory.create(macAccountRepositoryProvider, appComponentFactoryProvider);
      this.controllerProvider = CardFactory.create(tokenProvider, macAccountRepositoryProvider, appComponentFactoryProvider);
      this.presenterProvider = EnvironmentFactory.create(environmentProvider, appComponentFactoryProvider);
      this.profilesToAddProvider = HandlerFactory.create(macAccountRepositoryProvider, resourcesProvider);
    }

    /**
     * Sets the eight base fields that every activity here receives through ActivityFieldInjector.
     * Each value comes from a fresh AppComponent call passed through e_2.d. It then gives the
     * screen a factory over quickViewProvider and returns the same instance it was given.
     */
    private AccountsQuickViewActivity injectAccountsQuickViewActivity(
        AccountsQuickViewActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // Unlike the other screens, this one receives an app.util3.ViewModelFactory rather than the
      // imported app.biometric2 type.
      AccountsQuickViewInjector.setDependency(instance, accountsQuickViewViewModelFactory());
      return instance;
    }

    /**
     * Sets the same eight base fields as the other activity paths. The screen-specific step is the
     * AddExistingProfilesViewModel factory over handlerProvider.
     */
    private AddExistingProfilesActivity injectAddExistingProfilesActivity(
        AddExistingProfilesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      AddExistingProfilesInjector.setDependency(instance, addExistingProfilesViewModelFactory());
      return instance;
    }

    /**
     * Same base fields. The screen gets a factory over controllerProvider for the select-profile
     * view model.
     */
    private AddExistingProfilesSelectProfileActivity injectAddExistingProfilesSelectProfileActivity(
        AddExistingProfilesSelectProfileActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      AddExistingSelectInjector.setDependency(instance, addExistingProfilesSelectProfileViewModelFactory());
      return instance;
    }

    /**
     * Same base fields. The screen gets the ProfileSuccessViewModel factory over
     * presenterProvider.
     */
    private AddExistingProfilesSuccessActivity injectAddExistingProfilesSuccessActivity(
        AddExistingProfilesSuccessActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      AddExistingSuccessInjector.setDependency(instance, profileSuccessViewModelFactory());
      return instance;
    }

    /**
     * Besides the base fields and the factory over accountsProvider, this path sets the intent
     * navigator. It also reads the account environment directly from macUserAccountEnvironment(),
     * the same accessor that EnvironmentProvider wraps.
     */
    private AppLoginAndPinActivity injectAppLoginAndPinActivity(AppLoginAndPinActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      AppLoginInjector.setViewModelFactory(instance, appLoginAndPinViewModelFactory());
      AppLoginInjector.setMBankingAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      AppLoginInjector.setMacUserAccountEnvironment(instance, e_2.d(appComponent.macUserAccountEnvironment()));
      return instance;
    }

    /**
     * Sets the base fields, the EditProfileViewModel factory over profilesProvider, and the intent
     * navigator.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      EditProfileInjector.setViewModelFactory(instance, editProfileViewModelFactory());
      EditProfileInjector.setMbankingAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * The only activity path that gets savedStateFactoryProvider.get(), the router chain's
     * product, instead of a ViewModelFactory. It also sets the navigator before the factory.
     */
    private ManageProfilesActivity injectManageProfilesActivity(ManageProfilesActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      ManageProfilesInjector.setAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      ManageProfilesInjector.setViewModelFactory(instance, savedStateFactoryProvider.get());
      return instance;
    }

    /**
     * Sets the base fields, the ProfileSettingsViewModel factory over settingsProvider, and the
     * intent navigator.
     */
    private ProfileSettingsActivity injectProfileSettingsActivity(
        ProfileSettingsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      ProfileSettingsInjector.setViewModelFactory(instance, profileSettingsViewModelFactory());
      ProfileSettingsInjector.setAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      // This is the only screen that also takes the feature flags from AppComponent, alongside its
      // navigator and view-model factory.
      ProfileSettingsInjector.setFeatureFlagManager(instance, e_2.d(appComponent.featureFlags()));
      return instance;
    }

    /**
     * The fragment path skips the eight ActivityFieldInjector base fields. It sets only its
     * view-model factory and the intent navigator.
     */
    private ProfilesToAddFragment injectTarget(ProfilesToAddFragment instance) {
      ProfilesToAddInjector.setViewModelFactory(instance, profilesToAddViewModelFactory());
      ProfilesToAddInjector.setAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Each call wraps profilesToAddProvider in a new DoubleCheck.lazy and a new ViewModelFactory,
     * so every injected fragment gets its own factory object over the shared f_2.
     */
    ViewModelFactory<ProfilesToAddViewModel> profilesToAddViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(profilesToAddProvider));
    }

    /**
     * These are the public entry points of ProfileActivityInjector. Each one delegates to the
     * matching private inject method and discards the returned instance.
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

    /**
     * The fragment entry point. Its private helper is named injectTarget rather than following the
     * activity naming.
     */
    @Override
    public void injectProfilesToAddFragment(ProfilesToAddFragment profilesToAddFragment) {
      injectTarget(profilesToAddFragment);
    }

    /**
     * Builds the app.util3 factory type, the only method here that does. Like the others, it
     * creates a new wrapper per call around the shared quickViewProvider.
     */
    app.util3.ViewModelFactory<AccountsQuickViewViewModel> accountsQuickViewViewModelFactory() {
      return new app.util3.ViewModelFactory<>(DoubleCheck.lazy(quickViewProvider));
    }

    /**
     * The factory methods from here down follow the profilesToAdd pattern: each call makes a new
     * lazy wrapper and factory over an f_2 field assigned once in initialize.
     */
    ViewModelFactory<AddExistingProfilesSelectProfileViewModel> addExistingProfilesSelectProfileViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(controllerProvider));
    }

    ViewModelFactory<ProfileSuccessViewModel> profileSuccessViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(presenterProvider));
    }

    ViewModelFactory<AddExistingProfilesViewModel> addExistingProfilesViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(handlerProvider));
    }

    /**
     * Wraps accountsProvider, the field that supplies AppLoginAndPinViewModel.
     */
    ViewModelFactory<AppLoginAndPinViewModel> appLoginAndPinViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(accountsProvider));
    }

    ViewModelFactory<EditProfileViewModel> editProfileViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(profilesProvider));
    }

    ViewModelFactory<ProfileSettingsViewModel> profileSettingsViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(settingsProvider));
    }

    /**
     * Adapts userService() to f_2. It keeps no result, so each get() queries the AppComponent
     * again. The adapter classes below follow the same shape, one accessor each.
     */
    private static final class UserServiceProvider implements f_2<UserService2> {
      private final AppComponent appComponent;

      UserServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        return e_2.d(appComponent.userService());
      }
    }

    /**
     * Wraps analytics() for the analytics source passed to four factories.
     */
    private static final class AnalyticsSourceProvider implements f_2<Analytics> {
      private final AppComponent appComponent;

      AnalyticsSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return e_2.d(appComponent.analytics());
      }
    }

    /**
     * Wraps macUserAccountEnvironment(), the accessor that injectAppLoginAndPinActivity also calls
     * directly.
     */
    private static final class EnvironmentProvider implements f_2<MBankingMacUserAccountEnvironment> {
      private final AppComponent appComponent;

      EnvironmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return e_2.d(appComponent.macUserAccountEnvironment());
      }
    }

    /**
     * Wraps errorHandler(). Only AccountViewModelFactory and ImageFactory receive it.
     */
    private static final class ErrorHandlerProvider implements f_2<DefaultErrorHandler> {
      private final AppComponent appComponent;

      ErrorHandlerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DefaultErrorHandler get() {
        return e_2.d(appComponent.errorHandler());
      }
    }

    /**
     * Wraps macUserAccountRepository(). One instance of this adapter serves every factory that
     * takes the account repository.
     */
    private static final class MacAccountRepositoryProvider implements f_2<MacUserAccountRepository> {
      private final AppComponent appComponent;

      MacAccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MacUserAccountRepository get() {
        return e_2.d(appComponent.macUserAccountRepository());
      }
    }

    /**
     * Wraps deviceManagementRepository(). Only UserAccountFactory and ImageFactory receive it.
     */
    private static final class DeviceRepositoryProvider implements f_2<DeviceManagementRepository> {
      private final AppComponent appComponent;

      DeviceRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceManagementRepository get() {
        return e_2.d(appComponent.deviceManagementRepository());
      }
    }

    /**
     * Wraps resourceProvider() for ImageFactory, RouterFactory and HandlerFactory.
     */
    private static final class ResourcesProvider implements f_2<ResourceProvider> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return e_2.d(appComponent.resourceProvider());
      }
    }

    /**
     * Wraps imagePackager(). Only ImageFactory receives it.
     */
    private static final class ImagePackagerProvider implements f_2<ImagePackager> {
      private final AppComponent appComponent;

      ImagePackagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ImagePackager get() {
        return e_2.d(appComponent.imagePackager());
      }
    }

    /**
     * Wraps appComponentFactory(), the input shared by five factories.
     */
    private static final class AppComponentFactoryProvider implements f_2<AppComponentFactory> {
      private final AppComponent appComponent;

      AppComponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppComponentFactory get() {
        return e_2.d(appComponent.appComponentFactory());
      }
    }

    /**
     * Wraps accountApi(). Only ProfileFactory receives it.
     */
    private static final class AccountApiProvider implements f_2<AccountApi> {
      private final AppComponent appComponent;

      AccountApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return e_2.d(appComponent.accountApi());
      }
    }

    /**
     * Calls typedPreferences(), a different accessor from the preferences() call that the activity
     * paths pass to injectPreferences. Only ProfileFactory receives it.
     */
    private static final class PreferencesRepositoryProvider implements f_2<TypedPreferences> {
      private final AppComponent appComponent;

      PreferencesRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TypedPreferences get() {
        return e_2.d(appComponent.typedPreferences());
      }
    }

    /**
     * Wraps sessionManager(), the same accessor the activity paths pass to injectRouter. Here only
     * RouterFactory uses the adapter.
     */
    private static final class SessionManagerProvider implements f_2<SessionManager> {
      private final AppComponent appComponent;

      SessionManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionManager get() {
        return e_2.d(appComponent.sessionManager());
      }
    }

    /**
     * Wraps tokenProvider(). Both RouterFactory and CardFactory receive this one adapter instance.
     */
    private static final class TokenServiceProvider implements f_2<TokenProvider> {
      private final AppComponent appComponent;

      TokenServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TokenProvider get() {
        return e_2.d(appComponent.tokenProvider());
      }
    }
  }
}
