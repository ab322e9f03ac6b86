/*
 * Declares suspending calls to fetch config and to read or replace EndPointInfo.
 */
package endpoint

import events2.EndPointInfo

interface EndpointClient {
    suspend fun fetchConfig()
    suspend fun getEndPointInfo(): EndPointInfo
    suspend fun updateEndPointInfo(endPointInfo: EndPointInfo)
}
