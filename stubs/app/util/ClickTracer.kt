// Stands for the user-interaction tracing agent's callback (an outside monitoring SDK that no registry serves), under the package this dialog imports it from.
package app.util

/** The same stand-in as tracing.ClickTracer. */
typealias ClickTracer = tracing.ClickTracer
