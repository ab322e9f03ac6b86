/*
 * Failure raised when a transaction search text is null or empty.
 */
package com.valrevan.service.api.transaction

import errors.ApiException

class EmptySearchThrowable : ApiException("search must be non null non empty")
