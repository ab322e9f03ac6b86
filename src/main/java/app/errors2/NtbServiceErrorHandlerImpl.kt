package app.errors2

/**
 * The name the onboarding presenters give to the ErrorInspector implementation, [MacErrorInspector],
 * which their modules pass in.
 */
typealias NtbServiceErrorHandlerImpl = MacErrorInspector
