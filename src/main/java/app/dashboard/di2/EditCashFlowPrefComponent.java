/*
 * Wires an EditCashFlowPrefActivity from an AppComponent. The component sets four providers that
 * read preferences, the account API, schedulers and analytics from the AppComponent, and combines
 * them into an unscoped CashFlowSettingsPresenter provider. inject() sets eight app-level fields
 * and then a new ViewModelFactory holding a lazy handle to the presenter. Each injection therefore
 * gets its own factory, and its presenter is built only when that factory first asks for it.
 */
package app.dashboard.di2;

import au.com.valrevan.dashboard.view.activity.EditCashFlowPrefActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import analytics2.Analytics;

import app.dashboard.injection.EditCashFlowPrefActivityMembersInjector;
import app.di.AppComponent;
import app.preference.PreferenceRepository;
import app.scheduler.SchedulerProvider;

import accounts2.AccountApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import home.CashFlowSettingsPresenter;
import home.CashFlowSettingsPresenterFactory;

import app.util3.ViewModelFactory;

public final class EditCashFlowPrefComponent {
  public static final EditCashFlowPrefComponent.Builder builder() {
    return new Builder();
  }

  private static final class EditCashFlowPrefComponentImpl implements EditCashFlowPrefInjector {
    Provider<PreferenceRepository> preferenceRepositoryProvider;

    Provider<AccountApi> accountApiProvider;

    Provider<SchedulerProvider> schedulerProvider;

    Provider<Analytics> analyticsProvider;

    /**
     * This provider is unscoped: each get() calls the four dependency providers and builds a new
     * presenter.
     */
    Provider<CashFlowSettingsPresenter> presenterProvider;

    private final EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl self;

    private final AppComponent appComponent;

    EditCashFlowPrefComponentImpl(final AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * The four dependency providers must be assigned before
     * CashFlowSettingsPresenterFactory.create receives them. Creating them reads nothing from the
     * AppComponent yet.
     */
    private final void initialize(final AppComponent component) {
      preferenceRepositoryProvider = new EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl.PreferenceRepositoryFactory(component);
      accountApiProvider = new EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl.AccountApiFactory(component);
      schedulerProvider = new EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl.SchedulerFactory(component);
      analyticsProvider = new EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl.AnalyticsFactory(component);
      presenterProvider = CashFlowSettingsPresenterFactory.create(preferenceRepositoryProvider, accountApiProvider, schedulerProvider, analyticsProvider);
    }

    /**
     * Each checkNotNullFromComponent throws NullPointerException on a null from the AppComponent.
     * That stops injection with the earlier fields already set.
     */
    private final EditCashFlowPrefActivity injectMembers(final EditCashFlowPrefActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // provideMetadata() runs once per injection, so this activity gets a factory that no other
      // activity shares.
      EditCashFlowPrefActivityMembersInjector.injectViewModelFactory(instance, provideMetadata());
      return instance;
    }

    @Override
    public void inject(final EditCashFlowPrefActivity target) {
      injectMembers(target);
    }

    /**
     * DoubleCheck.lazy yields a Lazy that calls presenterProvider once and then keeps returning
     * that presenter. Because a new Lazy is made on every call, two activities injected by the
     * same component get two different presenters.
     */
    final ViewModelFactory<CashFlowSettingsPresenter> provideMetadata() {
      return new ViewModelFactory<>(DoubleCheck.lazy(presenterProvider));
    }

    /**
     * This and the other three factories query the AppComponent on every get() and keep nothing
     * between calls.
     */
    private static final class PreferenceRepositoryFactory implements Provider<PreferenceRepository> {
      private final AppComponent appComponent;

      PreferenceRepositoryFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PreferenceRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.preferenceRepository());
      }
    }

    private static final class AccountApiFactory implements Provider<AccountApi> {
      private final AppComponent appComponent;

      AccountApiFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountApi());
      }
    }

    private static final class SchedulerFactory implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SchedulerFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appSchedulers());
      }
    }

    private static final class AnalyticsFactory implements Provider<Analytics> {
      private final AppComponent appComponent;

      AnalyticsFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(appComponent.analytics());
      }
    }
  }

  /**
   * appComponent() rejects null immediately. build() throws IllegalStateException if
   * appComponent() was never called.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public final EditCashFlowPrefComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final EditCashFlowPrefInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new EditCashFlowPrefComponent.EditCashFlowPrefComponentImpl(appComponent);
    }
  }
}
