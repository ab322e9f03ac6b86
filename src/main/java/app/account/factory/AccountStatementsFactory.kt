/*
 * Builds the statements presenter for one account, reading two feature flags at call time and
 * passing them on with the account and collaborators.
 */
package app.account.factory

import accountdetails.AccountStatementPresenter
import accountdetails.StatementPresenter
import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.errors2.StatementErrorMessages
import app.statements.StatementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import fu.u_2

class AccountStatementsFactory(
        private val account: Account
) {

    fun createStatementsPresenter(statementsModel: StatementRepository,
                                  scheduler: u_2,
                                  ioScheduler: u_2,
                                  analytics: Analytics,
                                  featureFlagManager: FeatureFlags,
                                  transactionsChannelServiceErrorHandler: StatementErrorMessages,
                                  miawRepository: MiawRepository): StatementPresenter {
        // The value passed as isHomeLoanV2Enabled comes from the STATEMENTS_ON_THE_FLY_CUSTOM_DATE
        // flag. Both flags go to the presenter as plain Booleans, so it gets their values as of
        // this call.
        val isHomeLoanV2Enabled = featureFlagManager.isFeatureEnabled(FeatureFlag.STATEMENTS_ON_THE_FLY_CUSTOM_DATE.flagName)
        val isMimsAdhocStatementEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.MIMS_AD_HOC_STATEMENTS.flagName)
        // Positional arguments: the two Booleans follow the error handler in this order, and
        // swapping them would still compile.
        return AccountStatementPresenter(account, analytics, statementsModel, scheduler, ioScheduler,
                                         transactionsChannelServiceErrorHandler, isHomeLoanV2Enabled, isMimsAdhocStatementEnabled, miawRepository)
    }

}
