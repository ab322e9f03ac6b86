// Stands for kotlin.Unit.
package payload

/** Kotlin's Unit under a renamed name, as the body type of a response that carries none. */
typealias ResponsePayload = Unit
