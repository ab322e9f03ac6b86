package listing

/**
 * Marks a view holder that shows one row of a listing screen (direct debits, repayments).
 */
interface ListingItemHolder
