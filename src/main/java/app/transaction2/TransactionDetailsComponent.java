/*
 * Assembles the injector for TransactionDetailsActivity from a TransactionViewModelFactory and an
 * AppComponent. The builder requires both before build, which returns a
 * TransactionDetailsComponentImpl typed as TransactionDetailsInjector. Injection sets the
 * activity's shared base fields and then builds the presenter in two steps:
 * transactionDetailsViewModel creates a TransactionEditor through ProvideSearchModelFactory, and
 * transactionDetailsPresenter passes it to ProvideTransactionDetailsFactory. After the presenter,
 * the intent navigator and feature flags are set. Nothing is cached, so each injection repeats
 * every factory call.
 */
package app.transaction2;

import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity;

import app.di.AppComponent;
import app.valteLor.MerchantDetailsView;
import app.transaction.injection.TransactionDetailsActivityInjector;
import app.transaction3.TransactionEditor;

import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

public final class TransactionDetailsComponent {
  /**
   * Returns a new builder; transactionViewModelFactory and appComponent must both be set before
   * build.
   */
  public static TransactionDetailsBuilder builder() {
    return new TransactionDetailsBuilder();
  }

  public static final class TransactionDetailsBuilder {
    private TransactionViewModelFactory viewModelModule;

    private AppComponent appComponent;

    private TransactionDetailsBuilder() {
    }

    /**
     * Stores the value after checkNotNull and returns the builder for chaining; a repeat call
     * overwrites the earlier value.
     */
    public TransactionDetailsBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails through checkBuilderRequirement if either input is missing, and otherwise builds a
     * new, independent component.
     */
    public TransactionDetailsInjector build() {
      Preconditions.checkBuilderRequirement(viewModelModule, TransactionViewModelFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TransactionDetailsComponentImpl(viewModelModule, appComponent);
    }

    /**
     * Takes the factory that later supplies both the TransactionEditor and the
     * MerchantDetailsView.
     */
    public TransactionDetailsBuilder transactionViewModelFactory(TransactionViewModelFactory viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }
  }

  /**
   * Holds only the two build inputs; every dependency beyond them is looked up from the
   * AppComponent at injection time.
   */
  private static final class TransactionDetailsComponentImpl implements TransactionDetailsInjector {
    private final TransactionDetailsComponentImpl self = this;

    private final TransactionViewModelFactory viewModelModule;

    private final AppComponent appComponent;

    TransactionDetailsComponentImpl(TransactionViewModelFactory viewModelModule,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.viewModelModule = viewModelModule;
    }

    /**
     * The base fields come first; the presenter step builds the editor and then the presenter. The
     * remaining activity fields follow.
     */
    private TransactionDetailsActivity injectTransactionDetailsActivity(
        TransactionDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      TransactionDetailsActivityInjector.injectPresenter(instance, transactionDetailsPresenter());
      // The same intentNavigator getter supplies both the details handler and the details
      // callback, called once for each.
      TransactionDetailsActivityInjector.injectDetailsHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      TransactionDetailsActivityInjector.injectDetailsCallback(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      TransactionDetailsActivityInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    /**
     * Interface entry point; it delegates and ignores the returned instance, since the fields are
     * set in place.
     */
    @Override
    public void injectTransactionDetails(TransactionDetailsActivity activity) {
      injectTransactionDetailsActivity(activity);
    }

    /**
     * The UI scheduler fills the observe-on slot and the IO scheduler the subscribe-on slot, both
     * wrapped by fu.u_2.of. The editor is created just before this call by
     * transactionDetailsViewModel.
     */
    MerchantDetailsView transactionDetailsPresenter() {
      return ProvideTransactionDetailsFactory.provideTransactionDetails(viewModelModule, transactionDetailsViewModel(), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.transactionRepositoryImpl()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.imagePackager()), Preconditions.checkNotNullFromComponent(appComponent.attachmentRepository()), Preconditions.checkNotNullFromComponent(appComponent.textOnImageConfigSource()), Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()), Preconditions.checkNotNullFromComponent(appComponent.renderScript()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()), Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2()), Preconditions.checkNotNullFromComponent(appComponent.timeProvider()), Preconditions.checkNotNullFromComponent(appComponent.miawRepository()));
    }

    /**
     * Called only from transactionDetailsPresenter, so each injection produces one new editor
     * built from ten AppComponent dependencies.
     */
    TransactionEditor transactionDetailsViewModel() {
      return ProvideSearchModelFactory.provideSearchModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.transactionRepositoryImpl()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.payeeRepository()), Preconditions.checkNotNullFromComponent(appComponent.statsRepository()), Preconditions.checkNotNullFromComponent(appComponent.searchModel()), Preconditions.checkNotNullFromComponent(appComponent.attachmentRepository()), Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
    }
  }
}
