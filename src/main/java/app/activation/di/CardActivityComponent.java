/*
 * Builds the object graph for the card management screens and fills the injected fields of two
 * activities and four fragments. The Builder takes an AppComponent, and build() returns a
 * CardActivityComponentImpl behind the ManageCardInjector interface. On construction, initialize
 * wraps AppComponent accessors in small Provider classes and combines them through three factory
 * calls into view model providers. Each inject method then reads shared services directly from the
 * AppComponent at call time, and hands out view models as ViewModelFactory objects around
 * DoubleCheck.lazy. No inject method can run before initialize, because the constructor calls it
 * first.
 */
package app.activation.di;

import app.auth.UserService2;
import app.di.AppComponent;
import analytics2.Analytics;
import accounts2.AccountApi;
import app.scheduler.SchedulerProvider;
import rallaro.CardService;
import app.inapp.InAppCardService;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.util3.ViewModelFactory;
import app.fenroria.FenroRiaViewModel;
import app.fenroria.ChatViewModel;
import app.wallpaper.WallpaperInjector;
import fenroria.fragments.AchFragment;
import fenroria.fragments.ReplaceCardFragment;
import fenroria.fragments.ReplaceCardFragmentInjector;
import fenroria.fragments.RequestCardFragment;
import fenroria.fragments.RequestCardFragmentInjector;
import fenroria.fragments.RequestCardSuccessFragment;
import fenroria.fragments.RequestCardSuccessFragmentInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import eu.Provider;
import managecard.FieldInjectors;
import managecard.ManageCardFragment;
import managecard.ManageCardV2ViewModel;
import managecard.ServiceBundleFactory;
import au.com.valrevan.account.model.AddressModel;
import au.com.valrevan.cards.updatepin.UpdatePinErrorActivity;
import au.com.valrevan.cards.view.activity.ManageCardActivity;
import au.com.valrevan.miawrepository.aichat.MiawRepository;

public final class CardActivityComponent {
  /**
   * Each call returns a new, empty Builder, so separate builds never share builder state.
   */
  public static CardActivityComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() refuses to continue while it is
     * null.
     */
    private AppComponent appComponent;

    public Builder appComponent(AppComponent appComponent) {
      // Rejects a null argument here, so the error shows at the caller rather than later in
      // build(). Returns this so calls can be chained.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ManageCardInjector build() {
      // Throws IllegalStateException if appComponent(...) was never called. Every successful build
      // creates a separate CardActivityComponentImpl with its own provider fields.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CardActivityComponentImpl(appComponent);
    }

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {
    }
  }

  /**
   * Holds the AppComponent for direct lookups and a set of Provider fields for the view model
   * graph. The fields are package-private and are assigned once, in initialize.
   */
  private static final class CardActivityComponentImpl implements ManageCardInjector {
    private final CardActivityComponentImpl self = this;

    private final AppComponent appComponent;

    /**
     * Leaf providers such as this one defer every AppComponent lookup until get() is called. They
     * do not cache, so each get() asks the AppComponent again.
     */
    Provider<KeyValueStore2> keyValueStoreProvider;

    Provider<Analytics> analyticsProvider;

    Provider<SchedulerProvider> schedulerProvider;

    Provider<CardService> cardServiceProvider;

    Provider<InAppCardService> inAppCardServiceProvider;

    Provider<TimeProvider> timeProviderProvider;

    Provider<FeatureFlags> featureFlagsProvider;

    Provider<MiawRepository> miawRepositoryProvider;

    /**
     * Built in initialize from the eight leaf providers above. getCardStateProvider reads it to
     * supply the ManageCardFragment view model.
     */
    Provider<ManageCardV2ViewModel> cardStateProvider;

    /**
     * Built from schedulerProvider and miawRepositoryProvider, and supplies the
     * ReplaceCardFragment view model.
     */
    Provider<ChatViewModel> addressStateProvider;

    Provider<UserService2> viewProvider;

    Provider<AddressModel> addressProvider;

    Provider<AccountApi> configProvider;

    /**
     * Built from eight providers, some shared with cardStateProvider, and supplies the
     * RequestCardFragment view model.
     */
    Provider<FenroRiaViewModel> cardPinStateProvider;

    CardActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // Must run inside the constructor: the getters below dereference the composite provider
      // fields, and those would still be null without it.
      initialize(appComponentParam);
    }

    private void initialize(final AppComponent appComponentParam) {
      this.keyValueStoreProvider = new KeyValueStoreProvider(appComponentParam);
      this.analyticsProvider = new SessionProvider(appComponentParam);
      this.schedulerProvider = new ProfileProvider(appComponentParam);
      this.cardServiceProvider = new ApiClientProvider(appComponentParam);
      this.inAppCardServiceProvider = new SettingsProvider(appComponentParam);
      this.timeProviderProvider = new UserProvider(appComponentParam);
      this.featureFlagsProvider = new AccountProvider(appComponentParam);
      this.miawRepositoryProvider = new MiawRepositoryProvider(appComponentParam);
      // Only provider objects are passed here, not values, so no AppComponent accessor runs during
      // initialize. The lookups happen only when a view model is actually created.
      this.cardStateProvider = ServiceBundleFactory.create(keyValueStoreProvider, analyticsProvider, schedulerProvider, cardServiceProvider, inAppCardServiceProvider, timeProviderProvider, featureFlagsProvider, miawRepositoryProvider);
      this.addressStateProvider = app.fenroria.AichatFactory.create(schedulerProvider, miawRepositoryProvider);
      this.viewProvider = new CardRepositoryProvider(appComponentParam);
      this.addressProvider = new AddressProvider(appComponentParam);
      this.configProvider = new ConfigProvider(appComponentParam);
      this.cardPinStateProvider = app.fenroria.AddressFormFactory.create(analyticsProvider, schedulerProvider, viewProvider, addressProvider, configProvider, timeProviderProvider, cardServiceProvider, miawRepositoryProvider);
    }

    /**
     * Each public interface method forwards to a private helper named after the view rather than
     * the interface method. The helper's return value is discarded here.
     */
    @Override
    public void injectIntoCardFragment(RequestCardSuccessFragment fragments) {
      injectHelperView(fragments);
    }

    @Override
    public void injectIntoPinFragment(ManageCardFragment fragments) {
      injectMainView(fragments);
    }

    @Override
    public void injectIntoAccountFragment(ReplaceCardFragment fragments) {
      injectDetailView(fragments);
    }

    @Override
    public void injectIntoLimitFragment(AchFragment fragments) {
      // Nothing to inject.
    }

    @Override
    public void injectIntoSettingsFragment(RequestCardFragment fragments) {
      injectSettingsView(fragments);
    }

    @Override
    public void injectIntoManageCardActivity(ManageCardActivity activity) {
      injectManageCardActivity(activity);
    }

    @Override
    public void injectIntoUpdatePinErrorActivity(UpdatePinErrorActivity activity) {
      injectUpdatePinErrorActivity(activity);
    }

    /**
     * Sets eight common activity fields through ActivityFieldInjector, then one field specific to
     * ManageCardActivity. Every value is fetched from the AppComponent at injection time. If any
     * accessor returns null, checkNotNullFromComponent throws NullPointerException and the fields
     * after it are left unset.
     */
    private ManageCardActivity injectManageCardActivity(ManageCardActivity instance) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      cards.activity.injection.ManageCardInjector.injectField(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    /**
     * The view model is injected as a ViewModelFactory rather than an instance, so the fragment
     * decides when it is created. Every other field comes straight from the AppComponent.
     */
    private ManageCardFragment injectMainView(ManageCardFragment instance) {
      WallpaperInjector.injectWallpaperProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
      FieldInjectors.injectProfile(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      FieldInjectors.injectQueue(instance, getCardStateProvider());
      FieldInjectors.injectTime(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      FieldInjectors.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Gives ReplaceCardFragment three AppComponent services plus a factory for the view model
     * built from addressStateProvider.
     */
    private ReplaceCardFragment injectDetailView(ReplaceCardFragment instance) {
      ReplaceCardFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ReplaceCardFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      ReplaceCardFragmentInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ReplaceCardFragmentInjector.injectViewModel(instance, getAddressStateProvider());
      return instance;
    }

    /**
     * The view model factory here wraps cardPinStateProvider. The time value comes straight from
     * appComponent.timeProvider(), not from timeProviderProvider.
     */
    private RequestCardFragment injectSettingsView(RequestCardFragment instance) {
      RequestCardFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      RequestCardFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      RequestCardFragmentInjector.injectViewModel(instance, getCardPinStateProvider());
      RequestCardFragmentInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      RequestCardFragmentInjector.injectTime(instance, Preconditions.checkNotNullFromComponent(appComponent.timeProvider()));
      return instance;
    }

    /**
     * RequestCardSuccessFragment receives only analytics and no view model.
     */
    private RequestCardSuccessFragment injectHelperView(RequestCardSuccessFragment instance) {
      RequestCardSuccessFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      return instance;
    }

    /**
     * Repeats the same eight common activity injections as injectManageCardActivity, then sets two
     * fields specific to UpdatePinErrorActivity. If the common set changes, both methods need the
     * same change.
     */
    private UpdatePinErrorActivity injectUpdatePinErrorActivity(UpdatePinErrorActivity instance) {
      au.com.valrevan.view.ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      au.com.valrevan.view.ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      au.com.valrevan.view.ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      au.com.valrevan.view.ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      au.com.valrevan.view.ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
      au.com.valrevan.view.ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      au.com.valrevan.view.ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      au.com.valrevan.view.ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      app.updatepin.injection.UpdatePinInjector.injectFeatureFlagManager(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      app.updatepin.injection.UpdatePinInjector.injectBankingAppNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Each call wraps the provider in a new DoubleCheck.lazy. The lazy calls get() once and caches
     * the result, but only for users of this one factory. For example, injecting two
     * ManageCardFragment instances creates two factories, and each can produce its own view model.
     */
    ViewModelFactory<ManageCardV2ViewModel> getCardStateProvider() {
      return new ViewModelFactory<ManageCardV2ViewModel>(DoubleCheck.lazy(cardStateProvider));
    }

    /**
     * Same per-call lazy wrapping as getCardStateProvider, over addressStateProvider.
     */
    ViewModelFactory<ChatViewModel> getAddressStateProvider() {
      return new ViewModelFactory<ChatViewModel>(DoubleCheck.lazy(addressStateProvider));
    }

    /**
     * Same per-call lazy wrapping, over cardPinStateProvider.
     */
    ViewModelFactory<FenroRiaViewModel> getCardPinStateProvider() {
      return new ViewModelFactory<FenroRiaViewModel>(DoubleCheck.lazy(cardPinStateProvider));
    }

    /**
     * Keeps only the AppComponent reference. get() calls the accessor on every invocation and
     * throws NullPointerException if it returns null. The provider classes below follow the same
     * pattern, each with a different accessor.
     */
    private static final class KeyValueStoreProvider implements Provider<KeyValueStore2> {
      private final AppComponent appComponent;

      KeyValueStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public KeyValueStore2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2());
      }
    }

    private static final class SessionProvider implements Provider<Analytics> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(appComponent.analytics());
      }
    }

    private static final class ProfileProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      ProfileProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appSchedulers());
      }
    }

    private static final class ApiClientProvider implements Provider<CardService> {
      private final AppComponent appComponent;

      ApiClientProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CardService get() {
        return Preconditions.checkNotNullFromComponent(appComponent.cardService());
      }
    }

    private static final class SettingsProvider implements Provider<InAppCardService> {
      private final AppComponent appComponent;

      SettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public InAppCardService get() {
        return Preconditions.checkNotNullFromComponent(appComponent.inAppCardService());
      }
    }

    private static final class UserProvider implements Provider<TimeProvider> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimeProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.timeProvider());
      }
    }

    private static final class AccountProvider implements Provider<FeatureFlags> {
      private final AppComponent appComponent;

      AccountProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureFlags get() {
        return Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
      }
    }

    private static final class MiawRepositoryProvider implements Provider<MiawRepository> {
      private final AppComponent appComponent;

      MiawRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MiawRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.miawRepository());
      }
    }

    private static final class CardRepositoryProvider implements Provider<UserService2> {
      private final AppComponent appComponent;

      CardRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.userService());
      }
    }

    private static final class AddressProvider implements Provider<AddressModel> {
      private final AppComponent appComponent;

      AddressProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AddressModel get() {
        return Preconditions.checkNotNullFromComponent(appComponent.addressModel());
      }
    }

    private static final class ConfigProvider implements Provider<AccountApi> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountApi());
      }
    }
  }
}
