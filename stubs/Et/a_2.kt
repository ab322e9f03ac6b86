// Stands for the sort direction of conversation entry queries in the Salesforce In-App Messaging SDK (not served by Maven Central), under a renamed name.
package Et

/** The SDK's sort direction under its renamed name; the same enum as [sorting.SortDirection]. */
typealias a_2 = sorting.SortDirection
