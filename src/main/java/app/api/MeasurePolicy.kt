package app.api

/** The network activity interceptor, [ApiCallTracker], under the name some API clients take it by. */
typealias MeasurePolicy = ApiCallTracker
