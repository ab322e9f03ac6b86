package com.valrevan.service.api.wealth

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.wealth.model.CorporateActionsDto
import com.valrevan.service.api.wealth.model.PortfolioDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDto
import com.valrevan.service.api.wealth.model.balancehistory.BalanceHistoryDto
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceListDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDto
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDto
import java.util.Calendar
import java.util.Date
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * This is a layer encapsulating functionality provided by Wealth service.
 */
interface WealthService : ValrevanService {

    /**
     * Gets wealth account super details.
     *
     * @param accountId An account number, i.e. `"WAS12345678"`.
     * @return A `Single` stream with `WealthDetailsSuperDto` or error.
     */
    fun getWealthDetailsSuper(accountId: String): Single<WealthDetailsSuperDto>

    /**
     * Gets wealth account pension details.
     *
     * @param accountId An account number, e.g. `"WAS12345678"`.
     * @return A `Single` stream with `WealthDetailsPensionDto` or error.
     */
    fun getWealthDetailsPension(accountId: String): Single<WealthDetailsPensionDto>

    /**
     * Gets wealth account insurance details.
     *
     * @param accountId An account number, i.e. `"WAS12345678"`.
     * @return A `Single` stream with `WealthDetailsInsuranceListDto` or error.
     */
    fun getWealthDetailsInsurance(accountId: String): Single<WealthDetailsInsuranceListDto>

    /**
     * Gets wealth account personal details.
     *
     * @param accountId An account number, i.e. `"WAS12345678"`.
     * @return A `Single` stream with `WealthDetailsPersonalDto` or error.
     */
    fun getWealthDetailsPersonal(accountId: String): Single<WealthDetailsPersonalDto>

    /**
     * Gets wealth account details beneficiaries.
     *
     * @param accountId An account number, i.e. `"WAS12345678"`.
     * @return A `Single` stream with `WealthDetailsBeneficiaryListDto` or error.
     */
    fun getWealthDetailsBeneficiaries(accountId: String): Single<WealthDetailsBeneficiaryListDto>

    /**
     * Gets wealth account portfolio for a particular date.
     *
     * @param accountId An account number, i.e. `"WAS12345678"`.
     * @param day A date for which a portfolio request is to be made.
     * @return A `Single` stream with `PortfolioDto` or error.
     */
    fun getPortfolio(accountId: String,
                     day: Date): Single<PortfolioDto>

    /**
     * Gets SMA details of an account for a particular date.
     *
     * @return A `Single` stream with `PortfolioDto` or error.
     */
    fun getSmaDetails(accountId: String,
                      smaId: String,
                      day: Date): Single<PortfolioDto>

    /**
     * Gets wealth account statements for particular account number.
     *
     * @param accountId A particular account number.
     * @return A `Single` stream with `WealthStatementsDto` or error.
     */
    fun getWealthAccountStatements(accountId: String): Single<WealthStatementsDto>

    /**
     * Retrieves balance history for an account.
     *
     * @param accountId Account number.
     * @param from Sets a start date for balance history query.
     * @param to Sets an end date for balance history, current date by default.
     * @return A balance history for a given account.
     */
    fun getBalanceHistory(accountId: String,
                          from: Calendar,
                          to: Calendar = Calendar.getInstance()): Single<BalanceHistoryDto>

    /**
     * Retrieves the corporate actions for an account.
     *
     * @param accountId An account number, i.e. `"WM1234567"`.
     * @return A `Single` stream with `CorporateActionsDto` or error.
     */
    fun getCorporateActions(accountId: String): Single<CorporateActionsDto>

    /**
     * Gets the time of the last market data update.
     */
    fun getLastMarketDataUpdated(): Single<String>

    /**
     * Gets the wealth account statements PDF.
     *
     * @param pdfUrl An url to particular PDF.
     * @return Gets PDF file.
     */
    fun getWealthStatementPdf(pdfUrl: String): Observable<ResponseBody>

    /**
     * Gets the asset allocation of an account.
     */
    fun getAssetAllocation(accountId: String): Single<AssetAllocationDto>

    /**
     * Kept only in source: the compiler drops it, so nothing can read it at runtime, and it adds
     * no check of its own to the asset-type ids below.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AssetType

    /**
     * Every value here is a const val, so the compiler copies it into each place that uses it;
     * code compiled against an old value keeps that value until it is rebuilt.
     */
    companion object {
        /**
         * The account-id examples for the details calls begin with this prefix, while the
         * corporate-actions example does not, so the prefix marks only some account ids.
         */
        const val WEALTH_ACC_ID_PREFIX = "WAS"
        const val REQUEST_PARAM_DEFAULT_VALUE = ""
        const val REQUEST_PARAM_PORTFOLIO_VIEW_MODE = "concise"

        // Wealth details.
        const val REQUEST_GET_WEALTH_DETAILS_PERSONAL = "getWealthAccountDetailsPersonal"
        const val REQUEST_GET_WEALTH_DETAILS_PENSION = "getWealthAccountDetailsPension"
        const val REQUEST_GET_WEALTH_DETAILS_INSURANCE = "getWealthAccountDetailsInsurance"
        const val REQUEST_GET_WEALTH_DETAILS_SUPER = "getWealthAccountDetailsSuper"
        const val REQUEST_GET_WEALTH_DETAILS_BENEFICIARY = "getWealthAccountDetailsBeneficiary"

        // Portfolio.
        const val REQUEST_GET_PORTFOLIO = "getPortfolio"
        const val REQUEST_GET_SMA_DETAILS = "getSmaDetails"
        const val REQUEST_GET_WEALTH_ACCOUNT_STATEMENTS = "getWealthAccountStatements"
        const val REQUEST_GET_WEALTH_STATEMENT_PDF = "getWealthStatementPdf"
        /**
         * The value adds "Wealth" that the constant name lacks, and the market-data value below
         * does not follow getLastMarketDataUpdated, so none of these strings can be built from a
         * constant or method name; keep each exactly as written.
         */
        const val REQUEST_GET_BALANCE_HISTORY = "getWealthBalanceHistory"
        const val REQUEST_GET_CORPORATE_ACTIONS = "getCorporateActions"
        const val REQUEST_GET_MARKET_DATA_TIMESTAMP = "getMarketDataTimestamp"
        const val REQUEST_GET_ASSET_ALLOCATION = "getAssetAllocation"

        // Asset types in portfolio.
        const val ASSET_AUSTRALIAN_LISTED_SECURITIES = 1L
        /**
         * Each asset type is a triple of a Long id, a key and a display name. Ids run from 1 to 9
         * without gaps, so a new type needs a fresh id together with its own key and name.
         */
        const val ASSET_AUSTRALIAN_LISTED_SECURITIES_KEY = "australianListedSecurities"
        const val ASSET_AUSTRALIAN_LISTED_SECURITIES_NAME = "Australian listed securities"
        const val ASSET_MANAGED_FUNDS = 2L
        const val ASSET_MANAGED_FUNDS_KEY = "managedFunds"
        const val ASSET_MANAGED_FUNDS_NAME = "Managed investments"
        const val ASSET_DIRECT_CASH = 3L
        /**
         * The key for direct cash is just "cash", not "directCash", so keys cannot be derived from
         * the constant names.
         */
        const val ASSET_DIRECT_CASH_KEY = "cash"
        const val ASSET_DIRECT_CASH_NAME = "Direct cash"
        const val ASSET_OTHER_ASSETS = 4L
        const val ASSET_OTHER_ASSETS_KEY = "otherAssets"
        const val ASSET_OTHER_ASSETS_NAME = "Other assets"
        const val ASSET_EXCHANGE_TRADED_OPTIONS = 5L
        /**
         * This key is the short form "etos", while the display name spells the type out in full.
         */
        const val ASSET_EXCHANGE_TRADED_OPTIONS_KEY = "etos"
        const val ASSET_EXCHANGE_TRADED_OPTIONS_NAME = "Exchange Traded Options"
        const val ASSET_INTERNATIONAL_LISTED_SECURITIES = 6L
        const val ASSET_INTERNATIONAL_LISTED_SECURITIES_KEY = "internationalListedSecurities"
        const val ASSET_INTERNATIONAL_LISTED_SECURITIES_NAME = "International listed securities"
        const val ASSET_AUSTRALIAN_FIXED_INTEREST = 7L
        const val ASSET_AUSTRALIAN_FIXED_INTEREST_KEY = "australianFixedInterest"
        const val ASSET_AUSTRALIAN_FIXED_INTEREST_NAME = "Australian fixed interest"
        const val ASSET_INTERNATIONAL_FIXED_INTEREST = 8L
        const val ASSET_INTERNATIONAL_FIXED_INTEREST_KEY = "internationalFixedInterest"
        const val ASSET_INTERNATIONAL_FIXED_INTEREST_NAME = "International fixed interest"
        const val ASSET_INSTALMENT_WARRANTS = 9L
        const val ASSET_INSTALMENT_WARRANTS_KEY = "instalmentWarrants"
        const val ASSET_INSTALMENT_WARRANTS_NAME = "Instalment warrants"
    }
}
