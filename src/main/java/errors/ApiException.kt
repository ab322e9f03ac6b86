package errors

import app.core.ApiException2

/** The API exception under the name the savings, offset and transaction files import. */
typealias ApiException = ApiException2
