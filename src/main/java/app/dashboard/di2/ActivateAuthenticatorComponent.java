/*
 * Builds the graph that fills an ActivateAuthenticatorActivity from an AppComponent. The Builder
 * must receive the AppComponent before build(). The component then wires six providers, each
 * reading one dependency from the AppComponent on every get(), into a memoized AuthCodePresenter
 * provider. A memoized view-model-factory provider wraps that presenter provider. inject() copies
 * eight app-level objects into the activity through ActivityFieldInjector and then sets the view
 * model factory. As a result, every activity injected by one component instance shares the same
 * factory and presenter.
 */
package app.dashboard.di2;

import app.auth.UserService2;
import app.data.EncryptedRepository;
import app.authenticator.AuthenticatorAppProvider;
import app.dashboard.injection.ActivateAuthenticatorActivityMembersInjector;
import app.di.AppComponent;
import app.errors2.DefaultErrorHandler;
import app.scheduler.SchedulerProvider;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactory2Factory;

import analytics2.Analytics;

import au.com.valrevan.dashboard.view.activity.ActivateAuthenticatorActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import home.AuthCodePresenter;
import home.AuthCodePresenterFactory;

/**
 * Each call returns a fresh Builder with no AppComponent set.
 */
public final class ActivateAuthenticatorComponent {
  public static final ActivateAuthenticatorComponent.Builder builder() {
    return new Builder();
  }

  /**
   * One instance exists per build() call. Its DoubleCheck providers hold the single presenter and
   * factory for that instance, so activities injected through different component instances get
   * different presenters.
   */
  private static final class ActivateAuthenticatorComponentImpl implements ActivateAuthenticatorInjector {
    /**
     * All the provider fields are assigned once, in initialize(), and read afterwards only through
     * the presenter and factory chain.
     */
    Provider<Analytics> analyticsProvider;

    Provider<SchedulerProvider> schedulerProvider;

    Provider<DefaultErrorHandler> errorHandlerProvider;

    Provider<UserService2> userServiceProvider;

    Provider<EncryptedRepository> encryptedRepositoryProvider;

    Provider<AuthenticatorAppProvider> authenticatorAppProvider;

    Provider<AuthCodePresenter> presenterProvider;

    Provider<ViewModelFactory2<AuthCodePresenter>> viewModelFactoryProvider;

    private final ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl self;

    private final AppComponent appComponent;

    /**
     * initialize() runs last, so appComponent is already stored when the providers are wired.
     */
    ActivateAuthenticatorComponentImpl(final AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * Order matters: the six dependency providers must exist before
     * AuthCodePresenterFactory.create receives them, and the presenter provider must exist before
     * the view model factory is built. Nothing is fetched from the AppComponent here. Each
     * dependency is read only when the presenter is first created.
     */
    private final void initialize(final AppComponent component) {
      analyticsProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.AnalyticsFactory(component);
      schedulerProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.SchedulerFactory(component);
      errorHandlerProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.ErrorHandlerFactory(component);
      userServiceProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.UserRepositoryFactory(component);
      encryptedRepositoryProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.EncryptedRepositoryFactory(component);
      authenticatorAppProvider = new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl.AuthenticatorAppFactory(component);
      // DoubleCheck.provider caches the first result, so the presenter is created at most once per
      // component instance. Its six dependencies are read from the AppComponent at that moment
      // only.
      presenterProvider = DoubleCheck.provider(AuthCodePresenterFactory.create(analyticsProvider,
          schedulerProvider, errorHandlerProvider, userServiceProvider,
          encryptedRepositoryProvider, authenticatorAppProvider));
      var scopedFactory = ViewModelFactory2Factory.create(presenterProvider);
      // This is memoized as well: the first get() builds the factory around the cached presenter
      // provider, and later calls return that same factory.
      viewModelFactoryProvider = DoubleCheck.provider(scopedFactory);
    }

    /**
     * Each checkNotNullFromComponent throws NullPointerException when the AppComponent returns
     * null. Injection then stops at that step, and the fields set before it stay set.
     */
    private final ActivateAuthenticatorActivity injectMembers(
        final ActivateAuthenticatorActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // This is set last. On the first injection this get() builds the factory. The presenter
      // itself is still only created when the factory asks presenterProvider for it.
      ActivateAuthenticatorActivityMembersInjector.injectViewModelFactory(instance,
          viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(final ActivateAuthenticatorActivity target) {
      // The instance returned by injectMembers is discarded; the target is filled in place.
      injectMembers(target);
    }

    /**
     * This and the five factories below ask the AppComponent again on every get() and cache
     * nothing. Any reuse of the returned object depends on the AppComponent, and a null from it
     * throws NullPointerException.
     */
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

    private static final class ErrorHandlerFactory implements Provider<DefaultErrorHandler> {
      private final AppComponent appComponent;

      ErrorHandlerFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DefaultErrorHandler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.errorHandler());
      }
    }

    private static final class UserRepositoryFactory implements Provider<UserService2> {
      private final AppComponent appComponent;

      UserRepositoryFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.userService());
      }
    }

    private static final class EncryptedRepositoryFactory implements Provider<EncryptedRepository> {
      private final AppComponent appComponent;

      EncryptedRepositoryFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EncryptedRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.encryptedRepository());
      }
    }

    private static final class AuthenticatorAppFactory implements Provider<AuthenticatorAppProvider> {
      private final AppComponent appComponent;

      AuthenticatorAppFactory(final AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AuthenticatorAppProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider());
      }
    }
  }

  /**
   * Holds the one required input. appComponent() rejects null at once, and build() fails if it was
   * never called.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public final ActivateAuthenticatorComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final ActivateAuthenticatorInjector build() {
      // Throws IllegalStateException when appComponent(...) was not called. A null cannot reach
      // this point, because the setter already refused it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivateAuthenticatorComponent.ActivateAuthenticatorComponentImpl(appComponent);
    }
  }
}
