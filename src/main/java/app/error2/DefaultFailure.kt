/*
 * Declares a failure type that adds nothing to ApiException2.
 */
package app.error2

import app.core.ApiException2

class DefaultFailure : ApiException2() {

}
