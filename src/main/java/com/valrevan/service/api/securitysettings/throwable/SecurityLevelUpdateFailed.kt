/*
 * Exception type extending ApiException2, with no members of its own.
 */
package com.valrevan.service.api.securitysettings.throwable

import app.core.ApiException2

class SecurityLevelUpdateFailed : ApiException2()
