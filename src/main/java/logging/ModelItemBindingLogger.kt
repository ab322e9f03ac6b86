package logging

/** The model item renderers' logger: the app's untagged logger, [Logger2], under the name they import. */
typealias ModelItemBindingLogger = Logger2
