package app.customersearch

/**
 * The activity-scoped view model that the application step pages share: ItemHolder, which keeps the
 * overlay a page has put on screen so that it can be shown again when the page resumes.
 */
typealias ApplicationViewModel = ItemHolder
