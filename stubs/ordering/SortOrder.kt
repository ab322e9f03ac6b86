// Stands for the sort direction of conversation entry queries in the Salesforce In-App Messaging SDK (not served by Maven Central), under a second package.
package ordering

/** The same enum as [sorting.SortDirection], under the package some callers import it from. */
typealias SortOrder = sorting.SortDirection
