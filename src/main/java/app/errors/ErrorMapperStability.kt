/*
 * Declares an empty subclass of ApiException2 that adds no members.
 */
package app.errors

import app.core.ApiException2

class ErrorMapperStability : ApiException2()
