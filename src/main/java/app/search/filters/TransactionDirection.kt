/*
 * Defines the two directions, whose values are compared with the selected filter strings.
 */
package app.search.filters

enum class TransactionDirection(val value: String) {
    INCOMING(value = "Incoming"),
    OUTGOING(value = "Outgoing")
}
