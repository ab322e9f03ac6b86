/*
 * Business error that wraps a MacError with no status code, error type or url.
 */
package com.valrevan.service.api.exception

import com.valrevan.service.api.model.error.MacError

open class ResendChallengeSoftLockMacServiceThrowable(macError: MacError) : BusinessMacServiceThrowable(macError)
