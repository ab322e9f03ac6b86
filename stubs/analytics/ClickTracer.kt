// Stands for the user-interaction tracing agent's callback (an outside monitoring SDK that no registry serves), under the package these view holders import it from.
package analytics

/** The same stand-in as tracing.ClickTracer. */
typealias ClickTracer = tracing.ClickTracer
