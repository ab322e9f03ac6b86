/*
 * Record of one logged service request: API names, paths, URL, host, HTTP method and status,
 * timestamp.
 */
package au.com.valrevan.mock.model

data class ServiceRequestLog(
  val apiInterfaceName: String,
  val apiMethodName: String,
  val relativePath: String,
  val timestamp: String,
  val httpMethod: String,
  val httpStatus: Int,
  val apiPath: String,
  val host: String,
  val url: String,
  val activityName: String = ""
)
