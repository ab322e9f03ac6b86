/*
 * Exception holding a message, optionally wrapping the cause that triggered it.
 */
package au.com.valrevan.encryption

class EncryptionException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
