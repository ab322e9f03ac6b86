package com.valrevan.service.api.authentication.analytics

import analytics2.AnalyticsTiming

/**
 * Times a login with the PIN, from the request to its answer.
 */
class LoginPinAnalyticsTiming : AnalyticsTiming("login_pin")
