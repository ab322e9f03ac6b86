/*
 * Base for services calling ChannelServicesAPI, with BaseService's analytics reporting.
 */
package com.valrevan.service.api

import analytics2.Analytics

abstract class BaseChannelService(protected val channelServicesAPI: ChannelServicesAPI,
                                  analytics: Analytics) : BaseService(analytics)
