// Stands for the sort direction of conversation entry queries in the Salesforce In-App Messaging SDK (not served by Maven Central), under the name SortOrder.
package sorting

/** The same enum as [SortDirection], under the name some callers use. */
typealias SortOrder = SortDirection
