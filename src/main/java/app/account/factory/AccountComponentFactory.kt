/*
 * Builds the parts of one account's details screen from a single Account and a header height: the
 * transaction list mapper, the onboarding tooltip handler, the transactions presenter and two
 * tooltip models. createOnBoardingHandler and createTransactionsPresenter both take a
 * TransactionListMapper, which createLayoutManager returns, so a caller building all three creates
 * the mapper first. The multi-select and product-offer switches are read again on each call and
 * passed on as plain values. The account is also wrapped in accountSubject, and the layout manager
 * and presenter get it from there.
 */
package app.account.factory

import Gu.a_2
import accountdetails.AccountDetailsPresenter2
import accountdetails.TransactionListPresenter
import accountitems.AccountItemBuilder
import accountitems.TransactionListMapper
import accountutil.isNotTermDeposit
import analytics2.Analytics
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.dashboard.feature.FeatureFlag
import app.data.EncryptedRepository
import app.errors2.StatementErrorMessages
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.payee3.PaymentManager
import app.phone.PhoneInfoProvider
import app.rx.blockingValue
import app.session.AppEnvironment
import app.transaction3.TransactionRepositoryImpl
import app.transactions2.MultiSelectConfig
import accounts2.AccountApi
import rallaro.CardService
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel
import au.com.valrevan.accountv2.model.AccountDetailsOnBoardingHandler
import au.com.valrevan.accountv2.model.AccountSearchTooltipModel
import au.com.valrevan.accountv2.model.TransactionBalanceSettingTooltipModel
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.FenroRiaConfig
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.search.model.SearchModel
import com.valrevan.service.api.marketplace.MarketplaceService
import fu.u_2
import payments.permissions.PaymentPermissionSource
import repayment2.RepaymentRepository
import reports.ReportService
import app.clock.TimeProvider

/**
 * Each instance serves one account; headerHeight is handed unchanged to the transactions
 * presenter.
 */
class AccountComponentFactory(
        private val account: Account,
        private val headerHeight: Int
) {

    /**
     * Wraps the constructor's account with a_2.z1; createLayoutManager reads it back with
     * blockingValue() and createTransactionsPresenter with unwrap(), while both multi-select
     * checks use the account field directly.
     */
    private val accountSubject: a_2<Account> = a_2.z1(account)

    /**
     * Gives the builder the flag names as strings together with featureFlagManager itself, rather
     * than evaluated Booleans, plus the remote-config entry under "card_replacement_config" read
     * as FenroRiaConfig at call time.
     */
    fun createLayoutManager(
            permissionsRepository: PaymentPermissionSource,
            featureFlagManager: FeatureFlags,
            reportsRepository: ReportService,
            remoteConfigProvider: KeyValueStore2,
            environment: AppEnvironment
    ): TransactionListMapper = AccountItemBuilder(accountSubject.blockingValue(), permissionsRepository,
            featureFlagManager = featureFlagManager,
            accountReportsFlag = FeatureFlag.ACCOUNT_REPORTS.flagName,
            marketplaceFlag = FeatureFlag.MARKETPLACE.flagName,
            accountStatementsFlag = FeatureFlag.ACCOUNT_STATEMENTS.flagName,
            canEditMaturityInstructionFlag = FeatureFlag.ACCOUNT_INFO_CAN_EDIT_MATURITY.flagName,
            reportsRepository = reportsRepository,
            fenroRiaConfig = remoteConfigProvider.get(FenroRiaConfig::class.java, "card_replacement_config"),
            appEnvironment = environment)

    /**
     * Multi-select here uses the same test as createTransactionsPresenter: the MULTI_SELECT flag
     * on and the account not a term deposit. With the flag on and a term-deposit account it gives
     * false. If the two tests drift apart, the handler and the presenter receive different
     * answers.
     */
    fun createOnBoardingHandler(
            accountDetailsScreenToolTipModel: AccountDetailsScreenToolTipModel,
            uiScheduler: u_2,
            ioScheduler: u_2,
            featureFlagManager: FeatureFlags,
            transactionsListLayoutManager: TransactionListMapper): AccountDetailsOnBoardingHandler =
            AccountDetailsOnBoardingHandler(accountDetailsScreenToolTipModel, transactionsListLayoutManager,
                                            featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_SELECT.flagName) && account.isNotTermDeposit(),
                                            uiScheduler, ioScheduler)

    fun createTransactionsPresenter(
            transactionModel: TransactionRepositoryImpl,
            uiScheduler: u_2,
            ioScheduler: u_2,
            analytics: Analytics,
            permissionsRepository: PaymentPermissionSource,
            transactionsChannelServiceErrorHandler: StatementErrorMessages,
            paymentModel: PaymentManager,
            searchModel: SearchModel,
            accountsRepository: AccountApi,
            transactionsListLayoutManager: TransactionListMapper,
            featureFlagManager: FeatureFlags,
            remoteConfigProvider: KeyValueStore2,
            supportRepository: PhoneInfoProvider,
            appNavigator: IntentNavigator,
            androidPayRepository: InAppCardService,
            offersRepository: OfferRepository,
            userRepository: UserService2,
            offsetRepository: OffsetApi,
            cardsRepository: CardService,
            homeLoanRepository: ExcessOffsetFundsRepository,
            kronosRepository: TimeProvider,
            marketplaceService: MarketplaceService,
            loanCombinedRepository: RepaymentRepository,
            miawRepository: MiawRepository
    ): TransactionListPresenter {
        // Evaluated once here, so the Boolean passed to the presenter reflects the flag at
        // creation time.
        val multiSelectEnabled: Boolean = featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_SELECT.flagName) && account.isNotTermDeposit()
        val config = remoteConfigProvider.get(MultiSelectConfig::class.java, "multi_select_config")
        // Falls back to 100 when "multi_select_config" yields no config or no maximum; a config
        // with maximumTransactionNumber = 50 gives 50.
        val maxAllowedTransaction = config?.maximumTransactionNumber ?: 100
        val productOffersEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.PRODUCT_OFFERS.flagName)
        // Arguments are positional, so their order must match the AccountDetailsPresenter2
        // constructor; swapping two of the same type, such as the two schedulers, would still
        // compile.
        return AccountDetailsPresenter2(accountSubject.unwrap(), transactionModel, permissionsRepository, searchModel,
                uiScheduler, ioScheduler, analytics, transactionsChannelServiceErrorHandler, paymentModel, accountsRepository,
                transactionsListLayoutManager, headerHeight, multiSelectEnabled, maxAllowedTransaction,
                productOffersEnabled, appNavigator, supportRepository, userRepository, androidPayRepository,
                offersRepository, offsetRepository, cardsRepository, homeLoanRepository, loanCombinedRepository,
                marketplaceService, kronosRepository, featureFlagManager, miawRepository)
    }

    /**
     * Creates a new model on each call from the given repository and scheduler; the factory caches
     * nothing.
     */
    fun createSearchTooltipModel(appEncryptedRepository: EncryptedRepository, scheduler: SchedulerProvider): AccountSearchTooltipModel {
        return AccountSearchTooltipModel(appEncryptedRepository, scheduler)
    }

    fun createBalanceSettingTooltipModel(appEncryptedRepository: EncryptedRepository,
                                         scheduler: SchedulerProvider): TransactionBalanceSettingTooltipModel {
        return TransactionBalanceSettingTooltipModel(appEncryptedRepository, scheduler)
    }
}
