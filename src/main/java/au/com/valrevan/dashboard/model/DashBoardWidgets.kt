@file:Suppress("DEPRECATION_ERROR") // toLowerCase(Locale) is an error since Kotlin 2.1; the calls are kept

package au.com.valrevan.dashboard.model

import app.dashboard.feature.DashboardFeature
import java.util.Locale

/**
 * widgetOrder defaults to Int.MAX_VALUE, which is greater than every explicit order (0 to 9), so
 * unordered widgets rank after the ordered ones.
 */
enum class DashBoardWidgets(val widgetName: String, val widgetOrder: Int = Int.MAX_VALUE) {
    WIDGET_ANNOUNCEMENT(DashboardFeature.ANNOUNCEMENTS.featureName, 0),
    WIDGET_ANDROID_PAY(DashboardFeature.ANDROID_PAY.featureName, 2),
    WIDGET_DUAL_AUTH(DashboardFeature.DUAL_AUTH_PAYMENT.featureName, 3),
    WIDGET_HOME_LOAN_REPAYMENT(DashboardFeature.HOME_LOAN_REPAYMENT.featureName, 4),
    WIDGET_CREDIT_CARD_REMINDER(DashboardFeature.CREDIT_CARD_REMINDER.featureName, 5),
    WIDGET_CAR_LOAN_REMINDER(DashboardFeature.CAR_LOAN_REPAYMENT.featureName, 6),
    WIDGET_LOYALTY_TIER_SUMMARY(DashboardFeature.LOYALTY_TIER_TILE.featureName, 7),
    WIDGET_PENDING_ACCOUNTS(DashboardFeature.PENDING_ACCOUNT_LIST.featureName, 8),
    WIDGET_ACCOUNTS(DashboardFeature.ACCOUNT_LIST.featureName, 9),
    WIDGET_BUDGET(DashboardFeature.BUDGET.featureName),
    WIDGET_NET_WEALTH(DashboardFeature.NET_WEALTH.featureName),
    WIDGET_CASH_FLOW(DashboardFeature.CASH_FLOW_PREDICATION.featureName),
    WIDGET_TORRIMEX(DashboardFeature.TORRIMEX.featureName),
    WIDGET_SUGGESTED_BUDGETS(DashboardFeature.SUGGESTED_BUDGETS.featureName),
    WIDGET_CATEGORY_TREND(DashboardFeature.CATEGORY_TREND.featureName),
    WIDGET_UNKNOWN("unknown");

    companion object {
        /**
         * Keys are lower-cased with Locale.ENGLISH, so the lookup ignores case and does not change
         * with the device locale. If two widgets share a name, the later entry wins.
         */
        private val widgetsMap = values().associateBy { it.widgetName.toLowerCase(Locale.ENGLISH) }
        /**
         * Unmatched names map to WIDGET_UNKNOWN, so this never returns null.
         */
        fun fromString(nameOfWidget: String) : DashBoardWidgets = widgetsMap[nameOfWidget.toLowerCase(Locale.ENGLISH)] ?: DashBoardWidgets.WIDGET_UNKNOWN
        /**
         * Includes "unknown" from WIDGET_UNKNOWN.
         */
        val allWidgetNames: List<String> = values().map { it.widgetName }
    }
}
