package consent;

import app.acknowledgement.MeltaTecAcknowledgementPresenter;
import app.di.AppComponent;
import app.meltatec.injection.MeltaTecAcknowledgementActivityInjector;
import app.util3.ViewModelFactory;
import au.com.valrevan.ui.meltatec.MeltaTecAcknowledgementActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The injector of the MeltaTec acknowledgement screen: the base-activity fields and the wallpaper
 * presenter from the app component, and a view model factory whose presenter is built from the
 * component's analytics and typed preferences. Obtain it through builder(), then call inject once
 * per activity instance.
 */
public final class MeltaTecComponent {
  private final AppComponent appComponent;

  private MeltaTecComponent(AppComponent appComponent) {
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
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /** appComponent must have been set: every injection reads it. */
    public MeltaTecComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MeltaTecComponent(appComponent);
    }
  }

  public void inject(MeltaTecAcknowledgementActivity instance) {
    ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
    ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appEnvironment()));
    ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
    ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
    ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
    ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
    ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
    ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
    instance.wallpaperPresenter = Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter());
    MeltaTecAcknowledgementActivityInjector.injectMembers(instance, viewModelFactory());
  }

  /** A new factory per injection; its presenter is built when the activity first asks for it. */
  private ViewModelFactory<MeltaTecAcknowledgementPresenter> viewModelFactory() {
    Provider<MeltaTecAcknowledgementPresenter> presenterProvider = () -> new MeltaTecAcknowledgementPresenter(
        Preconditions.checkNotNullFromComponent(appComponent.analytics()),
        Preconditions.checkNotNullFromComponent(appComponent.typedPreferences()));
    return new ViewModelFactory<>(DoubleCheck.lazy(presenterProvider));
  }
}
