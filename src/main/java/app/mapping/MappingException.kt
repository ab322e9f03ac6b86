package app.mapping

/** The mappers' failure, named here as the mapping error its callers catch. */
typealias MappingException = app.errors8.MessageException
