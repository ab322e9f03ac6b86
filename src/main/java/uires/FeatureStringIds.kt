package uires

/** The status icons under the package the monitoring screens import them from; it is [res.FeatureStringIds]. */
typealias FeatureStringIds = res.FeatureStringIds
