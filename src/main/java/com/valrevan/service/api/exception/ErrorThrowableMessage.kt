/*
 * Plain value pair of a title and a message text.
 */
package com.valrevan.service.api.exception

data class ErrorThrowableMessage(val title: String, val message: String)
