/*
 * Holds optional product and application ids and builds the term deposit flow navigator from
 * injected collaborators. The navigator receives the application id subject, this module's
 * applicationId and the joint-account feature flag.
 */
package app.di9

import Gu.a_2
import analytics2.Analytics
import app.dashboard.feature.FeatureFlag
import app.ntb.NtbRepository
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.navigation.TermDepositFlowNavigator
import app.termdeposit.navigation.TermDepositFlowNavigatorImpl
import fu.u_2
import javax.inject.Named
import app.core.FeatureFlags

/**
 * Both ids default to null; only applicationId is handed to the navigator, while productId is
 * exposed only through its named getter.
 */
class TermDepositModule(
    @get:Named("term_deposit_product_id")
    val productId: String? = null,
    @get:Named("term_deposit_application_id")
    val applicationId: String? = null
) {

    @Named("application_id_subject")
    fun provideApplicationIdSubject(): a_2<String> {
        // Each call returns a fresh instance from a_2.create(), so sharing one subject depends on
        // how often this provider is invoked.
        return a_2.create()
    }

    fun provideTermDepositInteractor(
        analytics: Analytics,
        ioScheduler: u_2,
        @Named("application_id_subject") applicationIdSubject: a_2<String>,
        termDepositRepository: TermDepositRepository,
        newToBankRepository: NtbRepository,
        featureFlagManager: FeatureFlags
    ): TermDepositFlowNavigator {
        return TermDepositFlowNavigatorImpl(
            ioScheduler,
            analytics,
            applicationIdSubject,
            this.applicationId,
            termDepositRepository,
            newToBankRepository,
            featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TERM_DEPOSIT_JOINT_ACCOUNT.flagName)
        )
    }

    companion object
}
