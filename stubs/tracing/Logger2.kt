// Stands for timber.log.Timber.
package tracing

typealias Logger2 = timber.log.Timber
