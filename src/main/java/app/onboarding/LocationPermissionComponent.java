/*
 * Wires a LocationPermissionFragment. The builder collects a presenter factory and the app
 * component, and build passes both to checkBuilderRequirement. It then returns a FragmentCallback
 * backed by a private implementation that keeps the two values. When onFragmentReady receives a
 * fragment, the implementation first injects the wallpaper presenter and then a newly built
 * location permission presenter. Each presenter build reads the consent store, analytics, IO
 * scheduler and context from the app component again, so nothing is cached between fragments.
 */
package app.onboarding;

import accounts.inject.LocationPermissionPresenterFactory;
import accounts.inject.SummaryPresenterModule;
import app.wallpaper.WallpaperInjector;
import eu.Preconditions;
import location.LocationPermissionPresenter;
import onboarding.location.LocationPermissionFragment;
import onboarding.location.LocationPermissionInjector;

public final class LocationPermissionComponent {
  public static LocationPermissionComponentBuilder builder() {
    return new LocationPermissionComponentBuilder();
  }

  public static final class LocationPermissionComponentBuilder {
    private LocationPermissionPresenterFactory locationPermissionPresenterFactory;

    private app.di.AppComponent appModule;

    private LocationPermissionComponentBuilder() {
    }

    public LocationPermissionComponentBuilder locationPermissionPresenterFactory(
        LocationPermissionPresenterFactory locationPermissionPresenterFactory) {
      // Each setter passes its value through Preconditions.b before storing it; build supplies no
      // default for either field.
      this.locationPermissionPresenterFactory = Preconditions.b(locationPermissionPresenterFactory);
      return this;
    }

    public LocationPermissionComponentBuilder appModule(app.di.AppComponent appModule) {
      this.appModule = Preconditions.b(appModule);
      return this;
    }

    public FragmentCallback build() {
      Preconditions.checkBuilderRequirement(locationPermissionPresenterFactory, LocationPermissionPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appModule, app.di.AppComponent.class);
      return new LocationPermissionComponentImpl(locationPermissionPresenterFactory, appModule);
    }
  }

  private static final class LocationPermissionComponentImpl implements FragmentCallback {
    private final LocationPermissionPresenterFactory locationPermissionPresenterFactory;

    private final app.di.AppComponent appModule;

    private final LocationPermissionComponentImpl locationPermissionComponentImpl = this;

    LocationPermissionComponentImpl(LocationPermissionPresenterFactory locationPermissionPresenterFactory,
        app.di.AppComponent appModule) {

      this.appModule = appModule;
      this.locationPermissionPresenterFactory = locationPermissionPresenterFactory;

    }

    private LocationPermissionFragment injectLocationPermissionFragment(
        LocationPermissionFragment instance) {
      // The wallpaper injection runs before the location presenter is created, so the fragment
      // receives its fields in this order.
      WallpaperInjector.injectWallpaperSettings(instance, Preconditions.d(appModule.wallPaperPresenter()));
      LocationPermissionInjector.injectLocationPresenter(instance, provideLocationPermissionPresenter());
      return instance;
    }

    @Override
    public void onFragmentReady(LocationPermissionFragment fragment) {
      injectLocationPermissionFragment(fragment);
    }

    LocationPermissionPresenter provideLocationPermissionPresenter() {
      // Uses the factory supplied to the builder; the IO scheduler is passed through fu.u_2.of
      // before it reaches SummaryPresenterModule.providePresenter.
      return SummaryPresenterModule.providePresenter(locationPermissionPresenterFactory, Preconditions.d(appModule.locationConsentStore()), Preconditions.d(appModule.analytics()), fu.u_2.of(Preconditions.d(appModule.ioScheduler())), Preconditions.d(appModule.getContext()));
    }
  }
}
