/*
 * Maps each dashboard feature to its string name. The strings often differ from the constant
 * names, for example BUDGET is "budgetSummary", so matching a string must use featureName rather
 * than name.
 */
package app.dashboard.feature

/**
 * Features that can be displayed on the dashboard, each with its feature name.
 */
enum class DashboardFeature(val featureName: String) {
    ACCOUNT_LIST("accounts"),
    ANDROID_PAY("androidPay"),
    ANNOUNCEMENTS("announcements"),
    BUDGET("budgetSummary"),
    CATEGORY_TREND("categoryTrend"),
    CREDIT_CARD_REMINDER("creditCardReminder"),
    DUAL_AUTH_PAYMENT("dualAuthPayment"),
    LOYALTY_TIER_TILE("myerLoyaltyTile"),
    TORRIMEX("torriMex"),
    NET_WEALTH("netWealth"),
    PENDING_ACCOUNT_LIST("pendingOpenAccountApplications"),
    RESUME_PAYMENT("resumePayment"),
    SUGGESTED_BUDGETS("spendingBudgetSuggestions"),
    HOME_LOAN_REPAYMENT("homeLoanRepayment"),
    CAR_LOAN_REPAYMENT("carLoanRepayment"),
    CASH_FLOW_PREDICATION("cashFlowPredications")


}
