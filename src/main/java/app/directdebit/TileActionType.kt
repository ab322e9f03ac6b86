package app.directdebit

/**
 * The action a direct debit tile starts; the confirmation and success screens pick their titles
 * and texts by it.
 */
enum class TileActionType {
    SETUP_REPAYMENT,
    UPDATE_REPAYMENT,
    CANCEL_REPAYMENT,
    SETUP_DIRECT_DEBIT,
    UPDATE_DIRECT_DEBIT,
    SETUP_FEES,
    UPDATE_FEES
}
