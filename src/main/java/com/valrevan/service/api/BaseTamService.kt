/*
 * Base for services calling TamAPI, with BaseService's analytics reporting.
 */
package com.valrevan.service.api

import analytics2.Analytics

abstract class BaseTamService(protected val tamApi: TamAPI,
							  analytics: Analytics) : BaseService(analytics)
