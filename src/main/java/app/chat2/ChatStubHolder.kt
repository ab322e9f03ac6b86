package app.chat2

/**
 * As a top-level val, this one instance is never reassigned.
 */
val stub: ChatStub = ChatStub() // default no-op version
