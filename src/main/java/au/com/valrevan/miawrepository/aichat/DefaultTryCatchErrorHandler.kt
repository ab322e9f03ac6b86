/*
 * Shared suspend error handler that only logs the thrown error through Logger2.
 */
package au.com.valrevan.miawrepository.aichat

import logging.Logger2

internal val defaultTryCatchErrorHandler: suspend (Throwable) -> Unit = { error -> Logger2.error(error) }
