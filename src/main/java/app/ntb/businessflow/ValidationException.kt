/*
 * Internal exception for validation errors, passing an optional message to ApiException2.
 */
package app.ntb.businessflow

import app.core.ApiException2

internal class ValidationException(message: String?) : ApiException2(message)
