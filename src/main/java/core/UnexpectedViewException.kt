package core

/** Thrown when a listener or binding meets a view of another kind than the one it works on. */
class UnexpectedViewException(message: String) : IllegalStateException(message)
