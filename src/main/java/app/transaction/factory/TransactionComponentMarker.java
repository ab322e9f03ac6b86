/*
 * Empty final class with no members, state or behaviour.
 */
package app.transaction.factory;

public final class TransactionComponentMarker {}
