/*
 * Builds the callback that injects a SelectItemActivity: the builder takes a
 * PickerPresenterFactory and an AppComponent, both required, and onActivityAttached fills the
 * activity. It copies eight shared activity dependencies out of the AppComponent and then sets a
 * SelectItemBasePresenter that SettingsPresenterFactory.create builds from the
 * PickerPresenterFactory, both schedulers and analytics. The presenter is built anew on each
 * attach; only the two modules persist in the component.
 */
package app.picker;

import app.di.AppComponent;
import au.com.valrevan.view.ActivityFieldInjector;
import injection.Preconditions;
import picker.SelectItemActivity;
import picker.SettingsViewBinder;
import picker2.SelectItemBasePresenter;

public final class SettingsComponentProvider {
  public static SettingsComponentBuilder builder() {
    return new SettingsComponentBuilder();
  }

  public static final class SettingsComponentBuilder {
    private PickerPresenterFactory settingsModule;

    private AppComponent coreModule;

    private SettingsComponentBuilder() {
    }

    public SettingsComponentBuilder setSettingsModule(PickerPresenterFactory settingsModule) {
      // Setters store their argument after Preconditions.checkNotNull and return the builder for
      // chaining.
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public SettingsComponentBuilder setCoreModule(AppComponent coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public PickerActivityCallback build() {
      // Neither module has a default here, so both setters must be called before build.
      Preconditions.checkBuilderRequirement(this.settingsModule, PickerPresenterFactory.class);
      Preconditions.checkBuilderRequirement(this.coreModule, AppComponent.class);
      return new SettingsComponentImpl(this.settingsModule, this.coreModule);
    }
  }

  private static final class SettingsComponentImpl implements PickerActivityCallback {
    private final SettingsComponentImpl self = this;

    private final AppComponent coreModule;

    private final PickerPresenterFactory settingsModule;

    SettingsComponentImpl(PickerPresenterFactory settingsModuleParam, AppComponent coreModuleParam) {
      this.coreModule = coreModuleParam;
      this.settingsModule = settingsModuleParam;
    }

    /**
     * The eight base fields are set in the same order and from the same AppComponent methods as in
     * the currency calculator component; the presenter comes last.
     */
    private SelectItemActivity injectView(SelectItemActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(coreModule.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(coreModule.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(coreModule.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(coreModule.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(coreModule.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(coreModule.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(coreModule.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(coreModule.imageLoader()));
      SettingsViewBinder.injectPresenter(instance, createPresenter());
      return instance;
    }

    @Override
    public void onActivityAttached(SelectItemActivity activity) {
      // The filled activity returned by injectView is discarded; the injection acts on the passed
      // instance.
      injectView(activity);
    }

    SelectItemBasePresenter createPresenter() {
      // Schedulers pass through fu.u_2.of; create then gives the PickerPresenterFactory the IO
      // scheduler before the UI one, in the order received.
      return SettingsPresenterFactory.create(settingsModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(coreModule.ioScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(coreModule.uiScheduler())), Preconditions.checkNotNullFromComponent(coreModule.analytics()));
    }
  }
}
