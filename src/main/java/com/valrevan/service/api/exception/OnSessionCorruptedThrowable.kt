/*
 * Session error that has only a fixed message, with the status code left at zero.
 */
package com.valrevan.service.api.exception

class OnSessionCorruptedThrowable : MacServiceThrowable("Session corrupted")
