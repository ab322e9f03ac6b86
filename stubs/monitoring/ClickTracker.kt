// Stands for the user-interaction tracing agent's callback (tracing.ClickTracer), under the name monitoring.ClickTracker.
package monitoring

/** The same tracer as tracing.ClickTracer. */
typealias ClickTracker = tracing.ClickTracer
