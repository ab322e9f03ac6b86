package app.errors2

/**
 * The name the onboarding view models and presenters give to [ErrorInspector].
 */
typealias NtbServiceErrorHandler = ErrorInspector
