package core

/** A response that came back without the data the caller needs. */
class NullDataException(message: String) : IllegalStateException(message)
