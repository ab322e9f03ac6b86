package app.errors2

/**
 * The option lists name the NTB service error handler under this name and read its error codes:
 * it is ErrorInspector, as NtbServiceErrorHandler is.
 */
typealias ServiceErrorHandler = ErrorInspector
