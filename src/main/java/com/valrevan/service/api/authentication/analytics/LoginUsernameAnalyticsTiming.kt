package com.valrevan.service.api.authentication.analytics

import analytics2.AnalyticsTiming

/**
 * Times a login with username and password, from the request to its answer.
 */
class LoginUsernameAnalyticsTiming : AnalyticsTiming("login_username")
