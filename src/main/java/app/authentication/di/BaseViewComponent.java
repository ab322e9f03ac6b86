package app.authentication.di;

import app.di.AppComponent;
import app.pin.ReenterPasswordFragment;
import app.pin.ReenterPasswordInjector;
import eu.e_2;
import recover.presenter.NewPasswordPresenter;

/**
 * Injector for ReenterPasswordFragment only. Its builder returns a PromptFragmentInjector.
 */
public final class BaseViewComponent {
    public static Builder builder() {
        return new BaseViewComponent.Builder();
    }

    public static final class Builder {
        private SessionPresenterModule module;
        private AppComponent appComponent;

        public BaseViewComponent.Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * A missing module becomes a new SessionPresenterModule. Only the app component goes through
         * e_2.a.
         */
        public PromptFragmentInjector build() {
            if (module == null) {
                this.module = new SessionPresenterModule();
            }
            e_2.a(appComponent,AppComponent.class);
            return new Impl(module,appComponent);
        }

        public Builder setModule(SessionPresenterModule module) {
            this.module = e_2.b(module);
            return this;
        }

        private Builder(){}
    }

    private static final class Impl implements PromptFragmentInjector {
        private final BaseViewComponent.Impl impl = this;
        private final SessionPresenterModule module;
        private final AppComponent appComponent;

        Impl(SessionPresenterModule module,AppComponent appComponent) {
            this.module = module;
            this.appComponent = appComponent;
        }

        @Override
        public void injectPromptFragment(ReenterPasswordFragment fragment) {
            injectView(fragment);
        }

        private ReenterPasswordFragment injectView(ReenterPasswordFragment instance) {
            ReenterPasswordInjector.injectPresenter(instance, providePresenter());
            return instance;
        }

        /**
         * Builds a new NewPasswordPresenter per injection. It uses the module and five app-wide
         * dependencies, including the encryption helper.
         */
        NewPasswordPresenter providePresenter() {
            return PromptPresenterFactory.provideNewPasswordPresenter(module,e_2.d(appComponent.authRepository()),e_2.d(appComponent.schedulers()),e_2.d(appComponent.accountRepository()),e_2.d(appComponent.analytics()),e_2.d(appComponent.encryptionHelper()));
        }
    }
}
