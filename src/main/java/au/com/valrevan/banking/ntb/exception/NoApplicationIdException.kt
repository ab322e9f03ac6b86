/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package au.com.valrevan.banking.ntb.exception

class NoApplicationIdException(message: String) : RuntimeException(message)
