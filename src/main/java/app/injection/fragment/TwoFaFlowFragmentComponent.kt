/*
 * Wires the two-factor setup flow fragment. The builder collects the shared AppComponent and a
 * UserTwoFaStatusFactory, build checks that both are present, and inject then fills the fragment's
 * fields from them. Nothing is cached between inject calls, so every injected fragment gets its
 * own presenter while its dependencies come from the AppComponent.
 */
package app.injection.fragment

import app.di.AppComponent
import app.twofa.TwoFaFlowFragment
import app.twofa.factory.UserTwoFaStatusFactory
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/** Injects the two-factor setup flow (and TwoFaEntryFragment, which extends it). */
interface TwoFaFlowFragmentComponent {
    fun inject(fragment: TwoFaFlowFragment)
}

/**
 * Builds the component from the AppComponent and the flow's UserTwoFaStatusFactory; both must be
 * set before build. Each inject builds a new presenter on the main-thread scheduler.
 */
class DaggerTwoFaFlowFragmentComponent private constructor(
    private val appComponent: AppComponent,
    private val userTwoFaStatusFactory: UserTwoFaStatusFactory,
) : TwoFaFlowFragmentComponent {

    /**
     * Runs the factory on every call, so injecting the same fragment twice replaces its presenter
     * with a new one; the RxJava 2 main scheduler is bridged to RxJava 3 for it.
     */
    override fun inject(fragment: TwoFaFlowFragment) {
        fragment.mSetupTwoFaPresenter = userTwoFaStatusFactory.create(
            RxJavaBridge.toV3Scheduler(appComponent.mainScheduler()),
            appComponent.twoFaRegistrationRepository(),
            appComponent.tokenProvider(),
            appComponent.userService2(),
            appComponent.analytics(),
            appComponent.macUserAccountRepository(),
        )
        fragment.presenter2 = appComponent.activityIntentFactory()
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var userTwoFaStatusFactory: UserTwoFaStatusFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun userTwoFaStatusFactory(userTwoFaStatusFactory: UserTwoFaStatusFactory): Builder =
            apply { this.userTwoFaStatusFactory = userTwoFaStatusFactory }

        /**
         * Throws IllegalStateException naming the missing dependency if either setter was never
         * called; the setters may come in any order, and a later call overwrites an earlier one.
         */
        fun build(): TwoFaFlowFragmentComponent = DaggerTwoFaFlowFragmentComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(userTwoFaStatusFactory) { "UserTwoFaStatusFactory must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
