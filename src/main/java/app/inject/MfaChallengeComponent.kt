package app.inject

/**
 * The MFA challenge screens' component, as DaggerMfaChallengeComponent builds it: the activity and
 * its fragments are injected through the MfaChallengeInjector overloads.
 */
interface MfaChallengeComponent : MfaChallengeInjector
