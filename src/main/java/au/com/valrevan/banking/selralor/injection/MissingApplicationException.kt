/*
 * Declares an IllegalStateException subclass that carries no message or cause.
 */
package au.com.valrevan.banking.selralor.injection

class MissingApplicationException : IllegalStateException()
