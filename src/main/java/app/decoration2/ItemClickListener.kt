package app.decoration2

/**
 * Marks the view holders of one bordered section: SectionDividerDecoration draws a single border
 * around every row whose view holder implements it.
 */
interface ItemClickListener
