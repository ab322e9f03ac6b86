/*
 * Injects a SearchCategoryActivity. The Builder supplies a default SearchCategoryModule when none
 * was set, and the component keeps the module and AppComponent so that it can build a
 * CategorySearchPresenter during each injection. No provider chain is set up in advance, unlike
 * the tag components; every dependency is read from AppComponent when inject() runs.
 */
package app.transaction.factory;

import app.category2.CategorySearchPresenter;
import app.di.AppComponent;
import app.transactions.settings.SearchCategoryActivityMembersInjector;
import au.com.valrevan.ui.transaction.view.activity.SearchCategoryActivity;
import au.com.valrevan.view.ActivityFieldInjector;

public final class DaggerSearchCategoryComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SearchCategoryModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(SearchCategoryModule module) {
      this.module = eu.e_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = eu.e_2.b(appComponent);
      return this;
    }

    /**
     * A module left unset is replaced by a new SearchCategoryModule, so setModule(...) is optional
     * and only appComponent goes through eu.e_2.a.
     */
    public SearchCategoryComponent build() {
      if (module == null) {
        this.module = new SearchCategoryModule();
      }
      eu.e_2.a(appComponent, AppComponent.class);
      return new SearchCategoryComponentImpl(module, appComponent);
    }
  }

  private static final class SearchCategoryComponentImpl implements SearchCategoryComponent {
    private final SearchCategoryModule module;

    private final AppComponent appComponent;

    private final SearchCategoryComponentImpl self = this;

    SearchCategoryComponentImpl(SearchCategoryModule moduleParam, AppComponent appComponentParam) {
      module = moduleParam;
      appComponent = appComponentParam;
    }

    /**
     * Sets the eight base fields, then the presenter; searchCategoryPresenter() is called once for
     * each injection.
     */
    private SearchCategoryActivity injectSearchCategoryActivity(
        SearchCategoryActivity instance) {
      ActivityFieldInjector.injectRouter(instance, eu.e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, eu.e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, eu.e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, eu.e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, eu.e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, eu.e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, eu.e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, eu.e_2.d(appComponent.imageLoader()));
      SearchCategoryActivityMembersInjector.injectPresenter(instance, searchCategoryPresenter());
      return instance;
    }

    @Override
    public void inject(SearchCategoryActivity searchCategoryActivity) {
      injectSearchCategoryActivity(searchCategoryActivity);
    }

    /**
     * Reads transactionRepositoryImpl, scheduler, analytics and defaultErrorHandler from
     * AppComponent at call time and passes them, after the module, to
     * SearchCategoryPresenterFactory.create in that order.
     */
    CategorySearchPresenter searchCategoryPresenter() {
      return SearchCategoryPresenterFactory.create(module,eu.e_2.d(appComponent.transactionRepositoryImpl()),eu.e_2.d(appComponent.scheduler()),
          eu.e_2.d(appComponent.analytics()),eu.e_2.d(appComponent.defaultErrorHandler()));
    }
  }
}
