package logging

/** The untagged logger, for the files that import it as logging.logger. */
val logger: Logger2.TaggedLogger get() = Logger2.logger
