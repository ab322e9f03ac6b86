package app.balance.graph

/**
 * The balance graph's point goes by this name where the graph is drawn and searched; it is the
 * same class as [Point].
 */
typealias BalancePoint = Point
