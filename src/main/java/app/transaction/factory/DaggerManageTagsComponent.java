/*
 * Wires a ManageTagsActivity from an AppComponent. build() always creates a fresh
 * TagsReportPresenterFactory, since the Builder has no setter for it. ManageTagsComponentImpl
 * chains four AppComponent-backed eu.f_2 wrappers into ManageTagsInteractorFactory, then
 * ManageTagsViewModelFactory, then ViewModelFactory2Factory passed through eu.b_2.c. inject()
 * fills the base activity fields from AppComponent and the view-model factory from the end of that
 * chain.
 */
package app.transaction.factory;

import analytics2.Analytics;
import app.di.AppComponent;
import app.transaction.TransactionRepository;
import app.transaction.tags.ManageTagsInteractor;
import app.transaction.tags.ManageTagsViewModel;
import app.transaction.tags.ManageTagsViewModelFactory;
import app.transactions.settings.ManageTagsActivityMembersInjector;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.ui.transaction.view.activity.ManageTagsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class DaggerManageTagsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TagsReportPresenterFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * module is always null on entry because nothing assigns it, so every build() makes a new
     * TagsReportPresenterFactory; only appComponent goes through eu.e_2.a.
     */
    public ManageTagsActivityInjector build() {
      if (module == null) {
        this.module = new TagsReportPresenterFactory();
      }
      eu.e_2.a(appComponent, AppComponent.class);
      return new ManageTagsComponentImpl(module, appComponent);
    }
  }

  /**
   * Needs no account, payment or scheduler sources, unlike the edit-tags component; its interactor
   * takes four inputs besides the module.
   */
  private static final class ManageTagsComponentImpl implements ManageTagsActivityInjector {
    private final AppComponent appComponent;

    eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    eu.f_2<app.transactions2.TransactionRepository> userProvider;

    eu.f_2<TransactionRepository> featureFlagProvider;

    eu.f_2<Analytics> analyticsProvider;

    /**
     * Feeds ManageTagsViewModelFactory; nothing else in the component reads it.
     */
    eu.f_2<ManageTagsInteractor> interactor;

    eu.f_2<ManageTagsViewModel> presenter;

    /**
     * The only chain field that inject() touches; the interactor and view model are reached
     * through it.
     */
    eu.f_2<ViewModelFactory2<ManageTagsViewModel>> presenterProvider;

    private final ManageTagsComponentImpl self = this;

    ManageTagsComponentImpl(TagsReportPresenterFactory moduleParam,
        AppComponent appComponentParam) {
      appComponent = appComponentParam;
      initialize(moduleParam, appComponentParam);
    }

    /**
     * Assignment order matters because each create(...) receives field values as they stand: first
     * the four wrappers, then the interactor, then the view model, then the factory.
     */
    private void initialize(final TagsReportPresenterFactory module,
        final AppComponent appComponent) {
      this.environmentProvider = new EnvironmentProvider(appComponent);
      this.userProvider = new UserProvider(appComponent);
      this.featureFlagProvider = new FeatureFlagProvider(appComponent);
      this.analyticsProvider = new AnalyticsProvider(appComponent);
      // Argument order must match ManageTagsInteractorFactory.create: module, environment, user,
      // featureFlag, analytics.
      this.interactor = ManageTagsInteractorFactory.create(module, this.environmentProvider,
          this.userProvider, this.featureFlagProvider, this.analyticsProvider);
      this.presenter = ManageTagsViewModelFactory.create(this.interactor);
      // The factory from ViewModelFactory2Factory is passed through eu.b_2.c, and the object it
      // returns is what inject() later calls get() on.
      this.presenterProvider = eu.b_2.c(ViewModelFactory2Factory.create(this.presenter));
    }

    /**
     * Same eight base fields as the other activity components, each read from AppComponent at
     * injection time, then the ViewModelFactory2; returns the same instance.
     */
    private ManageTagsActivity injectManageTagsActivity(
        ManageTagsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      // get() runs once per inject call.
      ManageTagsActivityMembersInjector.injectViewModelFactory(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ManageTagsActivity manageTagsActivity) {
      injectManageTagsActivity(manageTagsActivity);
    }

    /**
     * Each nested wrapper from here on reads its AppComponent accessor on every get() and keeps no
     * result.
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

    /**
     * Filled from AppComponent.transactionRepository(), which is separate from the transactions2
     * repository behind userProvider.
     */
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
  }
}
