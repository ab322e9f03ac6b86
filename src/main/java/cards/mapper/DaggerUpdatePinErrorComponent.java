/*
 * Holds one AppComponent and copies ten of its values into the update PIN error activity on each
 * inject call, caching nothing between calls.
 */
package cards.mapper;

import app.di.AppComponent;
import app.updatepin.injection.UpdatePinInjector;
import au.com.valrevan.cards.updatepin.UpdatePinErrorActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import java.util.Objects;

/**
 * Injects the update PIN error screen from the app component: the base activity's fields, then the
 * feature flags and the intent navigator.
 */
public final class DaggerUpdatePinErrorComponent {
  /**
   * Set once by the Builder; it is never null after build succeeds.
   */
  private final AppComponent appComponent;

  private DaggerUpdatePinErrorComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Objects.requireNonNull throws NullPointerException on a null argument, so the field is
      // either unset or non-null. A second call replaces the first value.
      this.appComponent = Objects.requireNonNull(appComponent);
      return this;
    }

    /** Throws IllegalStateException when appComponent was never set. */
    public DaggerUpdatePinErrorComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdatePinErrorComponent(appComponent);
    }
  }

  /**
   * The base activity fields are written first through ActivityFieldInjector, then the two
   * UpdatePinInjector fields. Each value is fetched from the app component at call time.
   */
  public void inject(UpdatePinErrorActivity instance) {
    ActivityFieldInjector.injectRouter(instance, appComponent.router());
    ActivityFieldInjector.injectPreferences(instance, appComponent.preferences());
    ActivityFieldInjector.injectFeatureFlags(instance, appComponent.analytics());
    ActivityFieldInjector.injectNavigator(instance, appComponent.navigator());
    ActivityFieldInjector.injectAnalytics(instance, appComponent.analyticsTracker());
    ActivityFieldInjector.injectSettings(instance, appComponent.settings());
    ActivityFieldInjector.injectLogger(instance, appComponent.logger());
    ActivityFieldInjector.injectImageLoader(instance, appComponent.imageLoader());
    UpdatePinInjector.injectFeatureFlagManager(instance, appComponent.featureFlags());
    UpdatePinInjector.injectBankingAppNavigator(instance, appComponent.intentNavigator());
  }
}
