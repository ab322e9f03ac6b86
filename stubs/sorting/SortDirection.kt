// Stands for the sort direction of conversation entry queries in the Salesforce In-App Messaging SDK (not served by Maven Central).
package sorting

/**
 * The order conversation entries are queried in: oldest first or newest first.
 */
enum class SortDirection {
    Ascending,
    Descending
}
