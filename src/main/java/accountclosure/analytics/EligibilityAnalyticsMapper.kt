package accountclosure.analytics

/** The closure eligibility analytics mapping (mapTransactionErrorStatus), which the TD status mapper holds. */
internal typealias EligibilityAnalyticsMapper = app.termdeposit.mapping2.TermDepositStatusMapper
