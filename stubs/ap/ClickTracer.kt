// Stands for the user-interaction tracing agent's callback (an outside monitoring SDK that no registry serves), under the renamed package ap: the same stand-in as tracing.ClickTracer.
package ap

/** The interaction tracer under the renamed package some screens import it from. */
typealias ClickTracer = tracing.ClickTracer
