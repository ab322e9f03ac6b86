/*
 * Collects an AppComponent and an AccountDetailsModule through its Builder, then on each inject
 * call asks the module for a presenter, built from the AppComponent's account api, io scheduler,
 * analytics and error handler, and sets it on the fragment. build() needs both values. Every
 * inject call asks the AppComponent for these dependencies again.
 */
package app.di.nickname;

import app.calrivan.UpdateNicknameDialogFragment;
import app.di.AppComponent;
import app.di4.AccountDetailsModule;
import injection.Preconditions;

/**
 * Hand-built component that injects UpdateNicknameDialogFragment from an AppComponent and an
 * AccountDetailsModule. Its presenter saves on the io scheduler.
 */
public final class IoScheduler {
    /**
     * Holds the account api, io scheduler, analytics and error handler that inject reads.
     */
    private final AppComponent appComponent;

    private final AccountDetailsModule module;

    /**
     * Private, so instances come only from Builder.build(), after both requirements are checked.
     */
    private IoScheduler(AppComponent appComponent, AccountDetailsModule module) {
        this.appComponent = appComponent;
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A new presenter on every injection. */
    public void inject(UpdateNicknameDialogFragment fragment) {
        // The io scheduler is wrapped by fu.u_2.of before it reaches the module.
        fragment.setPresenter(module.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.accountApi()),
                fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())),
                Preconditions.checkNotNullFromComponent(appComponent.analytics()),
                Preconditions.checkNotNullFromComponent(appComponent.errorHandler())));
    }

    public static final class Builder {
        private AppComponent appComponent;

        private AccountDetailsModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Each setter runs its argument through checkNotNull before storing it.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(AccountDetailsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /** Both the AppComponent and the module are required. */
        public IoScheduler build() {
            // Each requirement is checked before any component is made.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(module, AccountDetailsModule.class);
            return new IoScheduler(appComponent, module);
        }
    }
}
