package listing

/**
 * Marks a list row's view holder as one that the listing screens bind; the holders that implement
 * it add no members of their own to it.
 */
interface ListingItemListener
