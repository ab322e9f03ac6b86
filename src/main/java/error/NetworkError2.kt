/*
 * Declares an ApiException2 subclass with no fields, so callers can tell it apart only by its
 * type.
 */
package error

import app.core.ApiException2

class NetworkError2 : ApiException2()
