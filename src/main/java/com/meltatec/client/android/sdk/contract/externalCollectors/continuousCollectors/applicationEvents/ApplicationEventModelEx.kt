package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationLocation

/**
 * The ApplicationEventModelEx class is used to store the information of an application event.
 * For more information about the public attributes of the class please refer to the [ApplicationEventModel] class.
 *
 * @param applicationLocation The application location of the event.
 *
 */
data class ApplicationEventModelEx(val applicationLocation: ApplicationLocation)
