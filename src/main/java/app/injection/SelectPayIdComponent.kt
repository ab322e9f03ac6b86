package app.injection

/**
 * The component that [SubComponentFactory] builds for the screen that picks a PayID from the
 * phone's contacts: it injects that screen.
 */
interface SelectPayIdComponent : SelectPayIdInjector
