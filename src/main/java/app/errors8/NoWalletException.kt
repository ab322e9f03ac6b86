package app.errors8

/**
 * Thrown when there is no wallet
 */
class NoWalletException : ChainedException("There is no wallet")
