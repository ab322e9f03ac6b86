package listing

/**
 * Marks a view holder of a row that stays in place: unlike the swipe holders, its row can't be
 * swiped away.
 */
interface MinAmountChange
