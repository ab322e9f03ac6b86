package app.conversation.dao

/**
 * The base of the conversation database's DAO holder ([DatabaseDao]); it declares no queries of its
 * own, and the database hands it out lazily.
 */
public abstract class BaseDatabaseDao
