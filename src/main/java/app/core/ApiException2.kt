/*
 * Open Throwable subclass whose constructors all forward to Throwable; a lone cause also supplies
 * the message.
 */
package app.core

open class ApiException2 : Throwable {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause?.toString(), cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
