/*
 * Lists the tooltips that onboarding can show. Each featureName becomes a storage key through
 * ToolTipModelImpl.getKeyFor, so every entry needs a distinct featureName or entries would share
 * counters.
 */
package au.com.valrevan.onboarding.model.tooltip

enum class TooltipItem(val featureName : String, val message : String) {
    TRANSACTION_BALANCE_SETTINGS(featureName = "transactionBalanceSettings", message = "Update your settings to view the rolling balance"),
    ACCOUNT_SEARCH_UPLIFT(featureName = "account_search_uplift", message = "Use filters to find the transaction you are looking for"),
    ACCOUNT_SEARCH_TUTORIAL(featureName = "account_search_tutorial", message = "Show account search tutorial tooltips"),
    MBO_ACCOUNT_SEARCH_TUTORIAL(featureName = "mbo_account_search_tutorial", message = "Show mbo account search tutorial tooltips"),
    PAYEES_AND_BILLERS("payees_and_billers", "payees and billers tool tips"),
    ;
}
