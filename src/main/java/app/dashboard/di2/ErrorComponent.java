/*
 * Fills the shared base fields of two error activity types from an AppComponent. The component
 * holds only the AppComponent and no providers. Each injection method reads eight app-level
 * objects from it at call time and hands them to ActivityFieldInjector, in the same order for both
 * activity types. The Builder must be given the AppComponent before build().
 */
package app.dashboard.di2;

import au.com.valrevan.dashboard.view.activity.ErrorActivity;
import au.com.valrevan.dashboard.view.activity.ErrorFullScreenActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import app.di.AppComponent;

import dagger.internal.Preconditions;

public final class ErrorComponent {
  public static final ErrorComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keeps no per-activity state, so one instance can inject any number of activities of either
   * type.
   */
  private static final class ErrorComponentImpl implements ErrorActivityInjector {
    private final ErrorComponent.ErrorComponentImpl self;

    private final AppComponent appComponent;

    ErrorComponentImpl(final AppComponent appComponent) {
      this.self = this;
      this.appComponent = appComponent;
    }

    /**
     * Every value is fetched anew from the AppComponent. A null throws NullPointerException and
     * leaves the fields set so far in place.
     */
    private final ErrorActivity injectErrorActivity2(final ErrorActivity instance) {
      ActivityFieldInjector.injectRouter(instance,
          Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance,
          Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance,
          Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance,
          Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance,
          Preconditions.checkNotNullFromComponent(appComponent.tracker()));
      ActivityFieldInjector.injectSettings(instance,
          Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance,
          Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance,
          Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      return instance;
    }

    /**
     * Mirrors injectErrorActivity2 step for step, so both activity types receive the same eight
     * values from the same AppComponent methods.
     */
    private final ErrorFullScreenActivity injectErrorFullScreenActivity(
        final ErrorFullScreenActivity instance) {
      ActivityFieldInjector.injectRouter(instance,
          Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance,
          Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance,
          Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance,
          Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance,
          Preconditions.checkNotNullFromComponent(appComponent.tracker()));
      ActivityFieldInjector.injectSettings(instance,
          Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance,
          Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance,
          Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      return instance;
    }

    @Override
    public void injectErrorActivity(final ErrorActivity target) {
      // Interface entry point. The returned instance is dropped because the target is filled in
      // place.
      injectErrorActivity2(target);
    }

    @Override
    public void injectFullScreenErrorActivity(final ErrorFullScreenActivity target) {
      injectErrorFullScreenActivity(target);
    }
  }

  /**
   * appComponent() refuses null, and build() throws IllegalStateException if it was not called.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public final ErrorComponent.Builder appComponent(final AppComponent p0) {
      this.appComponent = Preconditions.checkNotNull(p0);
      return this;
    }

    public final ErrorActivityInjector build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ErrorComponent.ErrorComponentImpl(appComponent);
    }
  }
}
