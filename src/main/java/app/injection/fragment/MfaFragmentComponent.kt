package app.injection.fragment

import app.di.AppComponent
import app.twofa.MfaChallengeFragment
import app.twofa.factory.MfaQuestionsFactory
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/** Injects the mobile-verification step of two-factor registration. */
interface MfaFragmentComponent {
    fun inject(fragment: MfaChallengeFragment)
}

/**
 * Builds the component from the AppComponent and the step's MfaQuestionsFactory; both must be set
 * before build. Each inject builds a new presenter on the main-thread scheduler.
 */
class DaggerMfaFragmentComponent private constructor(
    private val appComponent: AppComponent,
    private val mfaQuestionsFactory: MfaQuestionsFactory,
) : MfaFragmentComponent {

    override fun inject(fragment: MfaChallengeFragment) {
        fragment.mRegisterMobilePresenter = mfaQuestionsFactory.create(
            RxJavaBridge.toV3Scheduler(appComponent.mainScheduler()),
            appComponent.mfaActivityApi(),
            appComponent.analytics(),
        )
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var mfaQuestionsFactory: MfaQuestionsFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun mfaQuestionsFactory(mfaQuestionsFactory: MfaQuestionsFactory): Builder =
            apply { this.mfaQuestionsFactory = mfaQuestionsFactory }

        fun build(): MfaFragmentComponent = DaggerMfaFragmentComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(mfaQuestionsFactory) { "MfaQuestionsFactory must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
