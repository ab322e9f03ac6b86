/*
 * Builds the presenter for an account's details screen. createPresenter reads three feature flags
 * and one remote-config string. It uses them with the context's resources to make a fresh
 * AccountDetailsItemFactory. It then passes that factory, together with the constructor's account
 * and navigation options, to AccountDetailsPresenter. Each call creates new objects and reads the
 * flags again.
 */
package app.account.factory

import accountdetails.AccountDetailsPresenter
import accountdetails.AccountDetailsPresenterBase
import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import app.account.detail.AccountDetailsItemFactory
import app.auth.UserService2
import app.cdr.CdrRepository
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.errors2.StatementErrorMessages
import app.intents2.IntentNavigator
import app.livechat.helpoptions.DorveNoHelpChecker
import app.payee3.PaymentManager
import app.statements.StatementRepository
import app.termdeposit.api.TermDepositRepository
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.account.model.DisplayEmailModel
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import fu.u_2
import repayment2.RepaymentRepository
import app.clock.TimeProvider
import rallaro.CardService

/**
 * The account plus options taken at construction: facilityId defaults to null and
 * scrollToTermDetails to false, while openNickname and scrollToRepaymentInfo must be given; all
 * five reach the presenter unchanged.
 */
class AccountDetailsPresenterFactory(
        private val account: Account,
        private val facilityId: String? = null,
        private val openNickname: Boolean,
        private val scrollToRepaymentInfo: Boolean,
        private val scrollToTermDetails: Boolean = false
) {

    /**
     * Returned as AccountDetailsPresenterBase, so callers see only the base type.
     */
    fun createPresenter(context: Context,
                        transactionModel: TransactionRepositoryImpl,
                        statementsModel: StatementRepository,
                        accountsRepository: AccountApi,
                        cdrRepository: CdrRepository,
                        userRepository: UserService2,
                        termDepositRepository: TermDepositRepository,
                        addressModel: AddressModel,
                        displayEmailModel: DisplayEmailModel,
                        paymentModel: PaymentManager,
                        scheduler: u_2,
                        ioScheduler: u_2,
                        transactionsChannelServiceErrorHandler: StatementErrorMessages,
                        featureFlagManager: FeatureFlags,
                        analytics: Analytics,
                        mBankingAppNavigator: IntentNavigator,
                        remoteConfigProvider: KeyValueStore2,
                        kronosRepository: TimeProvider,
                        liveChatEligibilityHelper: DorveNoHelpChecker,
                        loanCombinedRepository: RepaymentRepository,
                        miawRepository: MiawRepository,
                        cardRepository: CardService
    ): AccountDetailsPresenterBase {
        // The three flags are read once per call and passed as plain Booleans to the item factory,
        // which also receives featureFlagManager itself.
        val profileV2Edit = featureFlagManager.isFeatureEnabled(FeatureFlag.PROFILE_V2_EDIT.flagName)
        val cardClosure = featureFlagManager.isFeatureEnabled(FeatureFlag.CREDIT_CARD_CLOSURE.flagName)
        val homeLoanDirectDebit = featureFlagManager.isFeatureEnabled(FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN.flagName)
        val resources = context.resources
        // getString may return null; orEmpty makes a missing "linx_outgoing_bsb" entry reach the
        // item factory as an empty String rather than null.
        val linxOutgoingBsb = remoteConfigProvider.getString("linx_outgoing_bsb").orEmpty()
        val accountDetailsItemFactory = AccountDetailsItemFactory(resources, profileV2Edit, cardClosure,
                                                                  homeLoanDirectDebit, linxOutgoingBsb,
                                                                  featureFlagManager, kronosRepository,
                                                                  liveChatEligibilityHelper)
        // Arguments are positional, so their order must follow the AccountDetailsPresenter
        // constructor. Several share a type, such as the two schedulers and the three Booleans
        // near the end, and swapped ones would still compile.
        return AccountDetailsPresenter(account, facilityId, transactionModel, statementsModel, accountsRepository,
                                       cdrRepository, termDepositRepository, userRepository, addressModel,
                                       displayEmailModel, paymentModel, kronosRepository, featureFlagManager,
                                       accountDetailsItemFactory, scheduler, ioScheduler, transactionsChannelServiceErrorHandler,
                                       analytics, mBankingAppNavigator, openNickname, scrollToRepaymentInfo,
                                       scrollToTermDetails, miawRepository, loanCombinedRepository, cardRepository)
    }
}
