package app.injection.fragment

import app.di.AppComponent
import app.twofa.SecurityQuestionsFragment
import app.twofa.factory.TwoFaQuestionFactory
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/** Injects the security-question step of two-factor registration. */
interface SecurityQuestionsComponent {
    fun inject(fragment: SecurityQuestionsFragment)
}

/**
 * Builds the component from the AppComponent and the step's TwoFaQuestionFactory; both must be set
 * before build. Each inject builds a new presenter on the main-thread scheduler.
 */
class DaggerSecurityQuestionsComponent private constructor(
    private val appComponent: AppComponent,
    private val twoFaQuestionFactory: TwoFaQuestionFactory,
) : SecurityQuestionsComponent {

    override fun inject(fragment: SecurityQuestionsFragment) {
        fragment.mRegisterSecurityQuestionsPresenter =
            twoFaQuestionFactory.create(RxJavaBridge.toV3Scheduler(appComponent.mainScheduler()))
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var twoFaQuestionFactory: TwoFaQuestionFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun twoFaQuestionFactory(twoFaQuestionFactory: TwoFaQuestionFactory): Builder =
            apply { this.twoFaQuestionFactory = twoFaQuestionFactory }

        fun build(): SecurityQuestionsComponent = DaggerSecurityQuestionsComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(twoFaQuestionFactory) { "TwoFaQuestionFactory must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
