package mfa.fragment

/** The host of the rolling-code entry screen: the code entry callbacks, submit and back. */
typealias EnterRollingCodeListener = CodeEntryListener
