/*
 * Exception that carries only a numeric error code, with no message or cause.
 */
package au.com.valrevan.utils

class SplitUpdateException(val errorCode: Int) : Exception()
