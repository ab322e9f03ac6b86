/*
 * Wraps any result value inside an ApiException2 subtype.
 */
package app.mfa

import app.core.ApiException2

class SuccessResult(
    val result: Any
) : ApiException2()
