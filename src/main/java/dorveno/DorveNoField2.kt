package dorveno

/**
 * The chat database's pre-chat field row (table `DatabaseDorveNoField`), under the name the DAOs
 * read it by: the same entity as [DatabaseDorveNoField].
 */
typealias DorveNoField2 = DatabaseDorveNoField
