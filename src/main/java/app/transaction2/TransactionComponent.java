/*
 * Assembles the injector for the two ValteLor transaction activities from a
 * TransactionComponentFactory and an AppComponent. The builder needs both of them before build,
 * which returns a TransactionComponentImpl typed as ValteLorInjector. Each inject call first fills
 * the activity's shared base fields from AppComponent getters through ActivityFieldInjector, and
 * then sets its own dependencies. The list activity gets an EditTransactionView built on top of a
 * fresh TransactionBatchEditor, and the result activity gets a TransactionListPresenter plus
 * feature flags. The component keeps only its two build inputs and fetches every other dependency
 * again on each injection.
 */
package app.transaction2;

import au.com.valrevan.transaction.view.activity.ValteLorActivity;
import au.com.valrevan.transaction.view.activity.ValteLorResultActivity;

import app.di.AppComponent;
import app.valteLor.EditTransactionView;
import app.valteLor.TransactionListPresenter;
import app.transaction.injection.ValteLorActivityInjector;
import app.transaction.injection.ValteLorResultActivityInjector;
import app.transaction3.TransactionBatchEditor;

import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

public final class TransactionComponent {
  /**
   * Each call returns a new, empty builder; both setters must be called before build.
   */
  public static TransactionComponentBuilder builder() {
    return new TransactionComponentBuilder();
  }

  public static final class TransactionComponentBuilder {
    /**
     * Holds the TransactionComponentFactory under the name viewModelModule; build rejects a
     * builder in which it was never set.
     */
    private TransactionComponentFactory viewModelModule;

    private AppComponent appComponent;

    private TransactionComponentBuilder() {
    }

    /**
     * The value passes through checkNotNull before it is stored; a later call replaces it. The
     * builder is returned for chaining.
     */
    public TransactionComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both inputs are checked with checkBuilderRequirement before construction, so a missing
     * setter call fails here instead of later during injection. Each call builds a separate
     * component.
     */
    public ValteLorInjector build() {
      Preconditions.checkBuilderRequirement(viewModelModule, TransactionComponentFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TransactionComponentImpl(viewModelModule, appComponent);
    }

    /**
     * Same pattern as appComponent: checked, stored, and a later call overwrites the earlier
     * value.
     */
    public TransactionComponentBuilder transactionComponentFactory(TransactionComponentFactory viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }
  }

  /**
   * Stores only the factory and the AppComponent; every presenter is created on demand from them,
   * and nothing is cached between injections.
   */
  private static final class TransactionComponentImpl implements ValteLorInjector {
    private final TransactionComponentImpl self = this;

    private final TransactionComponentFactory viewModelModule;

    private final AppComponent appComponent;

    TransactionComponentImpl(TransactionComponentFactory viewModelModule, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.viewModelModule = viewModelModule;
    }

    /**
     * Base fields come first, then the presenter. The presenter step calls searchPresenter and
     * then provideTransactions, so one injection makes two factory calls and about a dozen
     * AppComponent lookups.
     */
    private ValteLorActivity injectTransactionsActivity(ValteLorActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      ValteLorActivityInjector.injectPresenter(instance, transactionsPresenter());
      return instance;
    }

    /**
     * Sets the same eight base fields as the list activity, followed by a TransactionListPresenter
     * and the result screen's own feature flags field.
     */
    private ValteLorResultActivity injectTransactionsResultActivity(
        ValteLorResultActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // transactionsViewModel builds a new TransactionListPresenter for this activity alone.
      ValteLorResultActivityInjector.injectPresenter(instance, transactionsViewModel());
      ValteLorResultActivityInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    /**
     * Interface entry point; it delegates to the private method and ignores the returned instance,
     * because the fields are set in place.
     */
    @Override
    public void injectValteLor(ValteLorActivity activity) {
      injectTransactionsActivity(activity);
    }

    /**
     * Interface entry point for the result activity, delegating in the same way.
     */
    @Override
    public void injectValteLorResult(ValteLorResultActivity activity) {
      injectTransactionsResultActivity(activity);
    }

    /**
     * Gives the UI scheduler to the observe-on slot and the IO scheduler to the subscribe-on slot,
     * each wrapped by fu.u_2.of. The TransactionBatchEditor argument is built fresh for this call.
     */
    EditTransactionView transactionsPresenter() {
      return ProvideTransactionsFactory.provideTransactions(viewModelModule, searchPresenter(), Preconditions.checkNotNullFromComponent(appComponent.transactionRepositoryImpl()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.attachmentRepository()), Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2()), Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()), Preconditions.checkNotNullFromComponent(appComponent.renderScript()), Preconditions.checkNotNullFromComponent(appComponent.timeProvider()));
    }

    /**
     * Uses the same UI/IO split as transactionsPresenter but needs only the account API and the
     * feature flags besides the two schedulers.
     */
    TransactionListPresenter transactionsViewModel() {
      return ProvideTransactionsPresenterFactory.provideTransactionsPresenter(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.accountApi()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
    }

    /**
     * Called only from transactionsPresenter, so every list activity injection receives its own
     * editor, built from the repository, the account API and the feature flags.
     */
    TransactionBatchEditor searchPresenter() {
      return ProvideSearchFactory.provideSearch(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.transactionRepositoryImpl()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
    }
  }
}
