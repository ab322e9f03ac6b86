/*
 * Injects a ModifyBudgetActivity. The builder collects a HeaderPresenterFactory and an
 * AppComponent, build() returns a private implementation, and inject() fills the activity. It sets
 * the same eight base activity fields as the add/edit component, plus a wallpaper presenter, the
 * modify-budget presenter and an intent navigator. Every value is read from AppComponent at inject
 * time, except the presenter, which ModifyBudgetPresenterFactory builds from the header factory.
 */
package app.budget.di;

import app.budget.presenter.TransactionListPresenterBase;
import app.di.AppComponent;
import app.di.budget.ModifyBudgetActivityInjector;
import app.wallpaper.WallpaperInjector;
import au.com.valrevan.budget.view.activity.ModifyBudgetActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;

public final class ModifyBudgetComponent {
  public static ModifyBudgetComponentBuilder builder() {
    return new ModifyBudgetComponentBuilder();
  }

  public static final class ModifyBudgetComponentBuilder {
    private HeaderPresenterFactory headerPresenterFactory;

    private AppComponent appComponent;

    private ModifyBudgetComponentBuilder() {
    }

    /**
     * Keeps the factory after passing it through e_2.b; a later call replaces it.
     */
    public ModifyBudgetComponentBuilder headerPresenterFactory(
        HeaderPresenterFactory headerPresenterFactory) {
      this.headerPresenterFactory = e_2.b(headerPresenterFactory);
      return this;
    }

    public ModifyBudgetComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = e_2.b(appComponent);
      return this;
    }

    /**
     * Both fields pass through e_2.a with their class before construction, once per build.
     */
    public ModifyBudgetInjector build() {
      e_2.a(headerPresenterFactory, HeaderPresenterFactory.class);
      e_2.a(appComponent, AppComponent.class);
      return new ModifyBudgetComponentImpl(headerPresenterFactory, appComponent);
    }
  }

  private static final class ModifyBudgetComponentImpl implements ModifyBudgetInjector {
    private final HeaderPresenterFactory headerPresenterFactory;

    @SuppressWarnings("unused")
    private final ModifyBudgetComponentImpl modifyBudgetComponentImpl = this;

    private final AppComponent appComponent;

    ModifyBudgetComponentImpl(HeaderPresenterFactory headerPresenterFactory,
        AppComponent appComponent) {

      this.appComponent = appComponent;
      this.headerPresenterFactory = headerPresenterFactory;
    }

    @Override
    public void inject(ModifyBudgetActivity view) {
      injectModifyBudgetActivity(view);
    }

    /**
     * The steps run in a fixed order: base activity fields, then wallpaper, then presenter, then
     * navigator. Because the presenter is built mid-sequence, the AppComponent getters it reads
     * run between the wallpaper and navigator lookups.
     */
    private ModifyBudgetActivity injectModifyBudgetActivity(ModifyBudgetActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      WallpaperInjector.injectWallpaper(instance, e_2.d(appComponent.wallPaperPresenter()));
      ModifyBudgetActivityInjector.injectMModifyBudgetPresenter(instance, presenter());
      ModifyBudgetActivityInjector.injectBankingAppNavigator(instance, e_2.d(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Calls the header factory anew on each call. This component holds no presenter, so each
     * inject receives whatever createPresenter returns at that time.
     */
    TransactionListPresenterBase presenter() {
      return ModifyBudgetPresenterFactory.newPresenter(headerPresenterFactory, e_2.d(appComponent.scheduler()), e_2.d(appComponent.budgetRepository()), e_2.d(appComponent.timeProvider()), e_2.d(appComponent.typedPreferences()), e_2.d(appComponent.analytics()));
    }
  }
}
