/*
 * Builds the dependency graph for MacEditAddressActivity from an AddressEditorFactory and an
 * AppComponent, both given through a Builder. build() returns an EditAddressCallback
 * implementation holding the two values. Its inject method sets the eight shared activity fields
 * and an AccountSelectionPresenter built by AccountSelectionPresenterFactory. It then sets two
 * more values through MacEditAddressActivityInjector. The presenter needs RxJava 3 schedulers, so
 * both schedulers from appComponent are converted with RxJavaBridge on every injection.
 */
package app.inject2;

import app.di.AppComponent;
import app.profile.injection.MacEditAddressActivityInjector;
import app.profile.presenter.AccountSelectionPresenter;
import app.profile2.EditAddressActivityInjector;
import au.com.valrevan.profile.activity.MacEditAddressActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import inject.Preconditions;
import profile.edit.AccountSelectionPresenterFactory;
import profile.edit.AddressEditorFactory;

public final class EditAddressComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AddressEditorFactory module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Unlike the other builders, this setter is named addressEditorFactory rather than module,
         * but it fills the same kind of single required field.
         */
        public Builder addressEditorFactory(AddressEditorFactory module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Fails through checkBuilderRequirement if addressEditorFactory or appComponent was never
         * supplied, because those fields stay at their default null. Otherwise it creates a new
         * component on each call.
         */
        public EditAddressCallback build() {
            Preconditions.checkBuilderRequirement(module, AddressEditorFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new EditAddressComponentImpl(module, appComponent);
        }
    }

    private static final class EditAddressComponentImpl implements EditAddressCallback {
        private final EditAddressComponentImpl self = this;

        private final AppComponent appComponent;

        private final AddressEditorFactory module;

        EditAddressComponentImpl(AddressEditorFactory module, AppComponent appComponent) {

            this.appComponent = appComponent;
            this.module = module;


        }

        /**
         * Eleven values are injected in sequence: the eight shared fields, the presenter, and then
         * intentNavigator and featureFlags through MacEditAddressActivityInjector. The two
         * MacEditAddressActivityInjector calls run after createPresenter, so if building the
         * presenter throws, those two are left unset.
         */
        private MacEditAddressActivity injectActivity(MacEditAddressActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // createPresenter runs here, once per inject call, so each activity instance receives
            // the result of a separate factory call.
            EditAddressActivityInjector.injectPresenter(activity, createPresenter());
            MacEditAddressActivityInjector.injectPresenter(activity, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
            MacEditAddressActivityInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
            return activity;
        }

        @Override
        public void inject(MacEditAddressActivity activity) {
            injectActivity(activity);
        }

        AccountSelectionPresenter createPresenter() {
            // uiScheduler and ioScheduler are each passed through checkNotNullFromComponent first
            // and then converted with RxJavaBridge.toV3Scheduler. This turns the RxJava 2
            // schedulers from appComponent into the RxJava 3 type the factory receives. The module
            // goes first, followed by eleven AppComponent services in the factory's parameter
            // order.
            return AccountSelectionPresenterFactory.createPresenter(module, Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.userService()), hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Scheduler(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Scheduler(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.errorHandler()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.searchAddressRepository()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()), Preconditions.checkNotNullFromComponent(appComponent.dorveNoHelpChecker()));
        }
    }
}
