/*
 * Declares an ApiException2 subtype that adds no members of its own.
 */
package accounts2

import app.core.ApiException2

class AccountBaseOne : ApiException2()
