/*
 * Wires an EditTagsActivity with its dependencies, drawn from a caller-supplied AppComponent plus
 * a TagsPresenterFactory module. The Builder collects both, and build() hands them to
 * EditTagsComponentImpl, whose constructor runs initialize() once to chain eu.f_2 wrappers. Nested
 * classes read single AppComponent accessors, EditTagsPresenterFactory combines six of them with
 * the module into an EditTagsInteractor source, EditTagsViewModelFactory joins that with two more,
 * and EditTagsViewModelCreatorImpl wraps the result. inject() then sets the base activity fields
 * straight from AppComponent and the view-model creator from the end of that chain.
 */
package app.transaction.factory;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.payee3.PaymentModel;
import app.scheduler.SchedulerProvider;
import app.transaction.TransactionRepository;
import app.transaction.tags.EditTagsInteractor;
import app.transaction.tags.EditTagsViewModel;
import app.transaction.tags.EditTagsViewModelCreatorImpl;
import app.transaction.tags.EditTagsViewModelFactory;
import app.transactions.settings.EditTagsActivityMembersInjector;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

/**
 * Only the static builder() is exposed; all state lives in the Builder and in the component it
 * builds.
 */
public final class DaggerEditTagsComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs; each setter passes its argument through eu.e_2.b before storing it
   * and returns this for chaining, and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private TagsPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder tagsPresenterFactory(TagsPresenterFactory module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * No default module is created here, unlike some builders in this package, so a Builder that
     * never received tagsPresenterFactory(...) reaches eu.e_2.a with a null module.
     */
    public EditTagsActivityInjector build() {
      eu.e_2.a(module, TagsPresenterFactory.class);
      eu.e_2.a(appComponent, AppComponent.class);
      return new EditTagsComponentImpl(module, appComponent);
    }
  }

  /**
   * Holds the wiring for one built component; the package-private provider fields are assigned
   * once, in initialize(), in an order where each factory receives wrappers that are already set.
   */
  private static final class EditTagsComponentImpl implements EditTagsActivityInjector {
    private final AppComponent appComponent;

    eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    eu.f_2<app.transactions2.TransactionRepository> userProvider;

    eu.f_2<AccountApi> tagsProvider;

    /**
     * Typed as TransactionRepository and filled from AppComponent.transactionRepository(); it goes
     * into the fifth dependency slot of EditTagsPresenterFactory.
     */
    eu.f_2<TransactionRepository> featureFlagProvider;

    eu.f_2<Analytics> analyticsProvider;

    eu.f_2<EditTagsInteractor> presenterProvider;

    /**
     * Yields AppComponent.appSchedulers(); it feeds EditTagsViewModelFactory rather than the
     * interactor.
     */
    eu.f_2<SchedulerProvider> categoryProvider;

    /**
     * Yields AppComponent.featureFlags(); it is the second extra input, beside categoryProvider,
     * to the view-model factory.
     */
    eu.f_2<FeatureFlags> transactionProvider;

    /**
     * Built once in initialize() and kept only to be handed to
     * EditTagsViewModelCreatorImpl.create.
     */
    EditTagsViewModelFactory presenterModule;

    /**
     * End of the chain; inject() calls get() on it for every activity it injects.
     */
    eu.f_2<EditTagsViewModel.EditTagsViewModelCreator> presenterFactoryProvider;

    /**
     * Declared last but assigned before featureFlagProvider in initialize(), because
     * EditTagsPresenterFactory takes it in the fourth slot and must see it already set.
     */
    eu.f_2<PaymentModel> configProvider;

    private final EditTagsComponentImpl self = this;

    /**
     * appComponent is stored because injectEditTagsActivity reads AppComponent directly; the
     * module is used only inside initialize() and is not kept as a field.
     */
    EditTagsComponentImpl(TagsPresenterFactory moduleParam, AppComponent appComponentParam) {
      appComponent = appComponentParam;
      initialize(moduleParam, appComponentParam);
    }

    /**
     * Order matters because each create(...) call receives the field values as they stand at that
     * moment; moving the categoryProvider or transactionProvider assignment below the
     * EditTagsViewModelFactory call would hand that factory a null.
     */
    private void initialize(final TagsPresenterFactory module, final AppComponent appComponent) {
      this.environmentProvider = new EnvironmentProvider(appComponent);
      this.userProvider = new UserProvider(appComponent);
      this.tagsProvider = new TagsProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.featureFlagProvider = new FeatureFlagProvider(appComponent);
      this.analyticsProvider = new AnalyticsProvider(appComponent);
      // Argument order must match EditTagsPresenterFactory.create: module, environment, user,
      // tags, config, featureFlag, analytics.
      this.presenterProvider = EditTagsPresenterFactory.create(module, this.environmentProvider,
          this.userProvider, this.tagsProvider, this.configProvider, this.featureFlagProvider, this.analyticsProvider);
      this.categoryProvider = new CategoryProvider(appComponent);
      this.transactionProvider = new TransactionProvider(appComponent);
      this.presenterModule = EditTagsViewModelFactory.create(this.presenterProvider,this.categoryProvider,
          this.transactionProvider);
      this.presenterFactoryProvider =EditTagsViewModelCreatorImpl.create(presenterModule);
    }

    /**
     * Sets the eight base fields through ActivityFieldInjector, each from a fresh AppComponent
     * accessor call passed through eu.e_2.d, then the view-model creator and feature flags through
     * EditTagsActivityMembersInjector; the same instance is returned.
     */
    private EditTagsActivity injectEditTagsActivity(EditTagsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      // get() runs on each inject call, so two activities injected by one component each trigger
      // their own get() on the chain.
      EditTagsActivityMembersInjector.injectViewModelCreator(instance, this.presenterFactoryProvider.get());
      EditTagsActivityMembersInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.featureFlags()));
      return instance;
    }

    /**
     * Public entry point; the instance returned by the private helper is discarded.
     */
    @Override
    public void inject(EditTagsActivity editTagsActivity) {
      injectEditTagsActivity(editTagsActivity);
    }

    /**
     * Each nested class from here on keeps the AppComponent and reads one accessor on every get(),
     * storing no result.
     */
    private static final class EnvironmentProvider implements eu.f_2<MBankingMacUserAccountEnvironment> {
      private final AppComponent appComponent;

      EnvironmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return eu.e_2.d(appComponent.macUserAccountEnvironment());
      }
    }

    private static final class UserProvider implements eu.f_2<app.transactions2.TransactionRepository> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public app.transactions2.TransactionRepository get() {
        return eu.e_2.d(appComponent.transactionRepositoryImpl());
      }
    }

    private static final class TagsProvider implements eu.f_2<AccountApi> {
      private final AppComponent appComponent;

      TagsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return eu.e_2.d(appComponent.accountApi());
      }
    }

    private static final class ConfigProvider implements eu.f_2<PaymentModel> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentModel get() {
        return eu.e_2.d(appComponent.paymentManager());
      }
    }

    private static final class FeatureFlagProvider implements eu.f_2<TransactionRepository> {
      private final AppComponent appComponent;

      FeatureFlagProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TransactionRepository get() {
        return eu.e_2.d(appComponent.transactionRepository());
      }
    }

    private static final class AnalyticsProvider implements eu.f_2<Analytics> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return eu.e_2.d(appComponent.analytics());
      }
    }

    private static final class CategoryProvider implements eu.f_2<SchedulerProvider> {
      private final AppComponent appComponent;

      CategoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return eu.e_2.d(appComponent.appSchedulers());
      }
    }

    private static final class TransactionProvider implements eu.f_2<FeatureFlags> {
      private final AppComponent appComponent;

      TransactionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureFlags get() {
        return eu.e_2.d(appComponent.featureFlags());
      }
    }
  }
}
