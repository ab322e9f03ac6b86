/*
 * Base for services that call NewToBankAPI, held as channelServicesAPI.
 */
package com.valrevan.service.api

import analytics2.Analytics

abstract class BaseNewToBankService(protected val channelServicesAPI: NewToBankAPI,
									analytics: Analytics) : BaseService(analytics)
