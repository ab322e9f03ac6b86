package app.features

/** A report that the form can't request (unknown type, or a missing date or account id). */
class UnsupportedReportException(message: String) : Exception(message)
