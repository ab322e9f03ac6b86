/*
 * Invalid access token error that has a message only, so hasHttpStatusCode returns false.
 */
package com.valrevan.service.api.exception

open class InvalidAccessTokenMacServiceThrowable : MacServiceThrowable {
    constructor() : super("Access token invalid")
    constructor(message: String) : super(message)
}
