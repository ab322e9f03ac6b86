package cashflow

/** The cash flow disclaimer sheet's texts, under the name its view holder uses. */
typealias CashFlowDisclaimerBottomItemData = app.dashboard.ui.CashFlowDisclaimerItemData

/** The cash flow "how it works" sheet's texts, under the name its view holder uses. */
typealias CashFlowHowItWorksBottomItemData = app.dashboard.ui.CashFlowHowItWorksItemData
