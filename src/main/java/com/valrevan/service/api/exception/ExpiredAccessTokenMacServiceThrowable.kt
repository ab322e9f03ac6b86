/*
 * Expired access token error that has a message only, with no status, type or url.
 */
package com.valrevan.service.api.exception

open class ExpiredAccessTokenMacServiceThrowable : MacServiceThrowable {
    constructor() : super("Access token expired")
    constructor(message: String) : super(message)
}
