package app.injection.fragment

import app.di.AppComponent
import app.twofa.StartTwoFaFragment
import app.twofa.factory.RsaTokenFactory
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/** Injects the entry step of two-factor setup. */
interface RsaTokenComponent {
    fun inject(fragment: StartTwoFaFragment)
}

/**
 * Builds the component from the AppComponent and the step's RsaTokenFactory; both must be set
 * before build. Each inject builds a new onboarding presenter on the main-thread scheduler.
 */
class DaggerRsaTokenComponent private constructor(
    private val appComponent: AppComponent,
    private val rsaTokenFactory: RsaTokenFactory,
) : RsaTokenComponent {

    override fun inject(fragment: StartTwoFaFragment) {
        fragment.mTwoFaStartPresenter = rsaTokenFactory.create(
            RxJavaBridge.toV3Scheduler(appComponent.mainScheduler()),
            appComponent.mfaActivityApi(),
            appComponent.twoFaRegistrationRepository(),
            appComponent.analytics(),
        )
        fragment.lottieHelper = appComponent.lottieHelper()
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var rsaTokenFactory: RsaTokenFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /** Takes the module as the fragment's attachModule hands it on; build fails when it is null. */
        fun rsaTokenFactory(rsaTokenFactory: RsaTokenFactory?): Builder =
            apply { this.rsaTokenFactory = rsaTokenFactory }

        fun build(): RsaTokenComponent = DaggerRsaTokenComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(rsaTokenFactory) { "RsaTokenFactory must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
