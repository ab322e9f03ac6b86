package cards.mapper;

import app.auth2.AuthScreenConfig;
import app.di.AppComponent;
import app.pin.PinFragment;
import eu.e_2;

/**
 * Builds the injector for PinFragment from the screen's AuthScreenConfig and the AppComponent.
 * Each injection builds a new PIN presenter and a new cryptography manager from the config.
 */
public final class AuthComponent {
    private final AuthScreenConfig module;
    private final AppComponent appComponent;

    private AuthComponent(AuthScreenConfig module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AuthScreenConfig module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        public Builder setModule(AuthScreenConfig module) {
            this.module = e_2.b(module);
            return this;
        }

        /** The screen config has no default: both must be set before build. */
        public AuthComponent build() {
            e_2.a(module, AuthScreenConfig.class);
            e_2.a(appComponent, AppComponent.class);
            return new AuthComponent(module, appComponent);
        }
    }

    /** The presenter is built on the UI scheduler, with the user service and the OAuth key store. */
    public void inject(PinFragment instance) {
        instance.presenter = module.createAuthInteractor(
                e_2.d(appComponent.uiScheduler()),
                e_2.d(appComponent.analytics()),
                e_2.d(appComponent.userService2()),
                e_2.d(appComponent.oAuthKeyStore()));
        instance.cryptographyManager = module.createScreenPresenter(e_2.d(appComponent.analytics()));
    }
}
