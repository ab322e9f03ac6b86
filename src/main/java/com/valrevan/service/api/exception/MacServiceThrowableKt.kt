/*
 * Sets the body on the throwable itself and returns that same instance for chaining.
 */
@file:JvmName("MacServiceThrowableKt")

package com.valrevan.service.api.exception

fun MacServiceThrowable.withBody(body: String): MacServiceThrowable {
    this.body = body
    return this
}
