/*
 * Stores DatabaseWebView rows through Room in the same way as AttachmentDao. Three adapters are
 * built once in the constructor, each binding an entity into fixed SQL, and the suspend insert,
 * insertAll and update methods run them on a writable connection in a transaction. Here rows are
 * keyed by id alone. url and formattedUrl pass through UriConverter, and the two parameter maps
 * are stored as JSON text via JsonConverter.
 */
package app.storage.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database2.DatabaseWebView
import app.storage.converters.JsonConverter
import app.storage.converters.UriConverter
import kotlin.reflect.KClass

internal class WebViewDao(__db: RoomDatabase) : WebViewDaoBase() {
    private val __db: RoomDatabase
    private val __insertAdapterOfDatabaseWebView: EntityInsertAdapter<DatabaseWebView>
    private val __deleteAdapterOfDatabaseWebView: EntityDeleteOrUpdateAdapter<DatabaseWebView>
    private val __updateAdapterOfDatabaseWebView: EntityDeleteOrUpdateAdapter<DatabaseWebView>

    init {
        this.__db = __db
        this.__insertAdapterOfDatabaseWebView = object :
            EntityInsertAdapter<DatabaseWebView>() {
            override fun createQuery(): String {
                // INSERT OR IGNORE skips a row that would break a constraint instead of failing.
                // Positions follow the seven listed columns, from id at 1 to formattedUrl at 7.
                return "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                // A null result from UriConverter.fromUri is bound as SQL NULL rather than as
                // text.
                val url: String? = UriConverter.fromUri(entity.url)
                if (url == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, url)
                }
                // JsonConverter.fromMap goes straight into bindText, which takes a non-null
                // String, so both maps are always stored as text.
                statement.bindText(4, JsonConverter.fromMap(entity.queryParams))
                statement.bindText(5, JsonConverter.fromMap(entity.pathParams))
                statement.bindText(6, entity.parentEntryId)
                val formattedUrl: String? = UriConverter.fromUri(entity.formattedUrl)
                if (formattedUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, formattedUrl)
                }
            }
        }
        this.__deleteAdapterOfDatabaseWebView = object :
            EntityDeleteOrUpdateAdapter<DatabaseWebView>() {
            override fun createQuery(): String {
                // Unlike the attachment table, deletion matches on id alone, so parentEntryId
                // plays no part in finding the row.
                return "DELETE FROM `DatabaseWebView` WHERE `id` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                statement.bindText(1, entity.id)
            }
        }
        this.__updateAdapterOfDatabaseWebView = object :
            EntityDeleteOrUpdateAdapter<DatabaseWebView>() {
            override fun createQuery(): String {
                // UPDATE OR ABORT fails the statement on a constraint violation. The WHERE uses
                // the entity's own id, and SET writes that same id back, so the id cannot be
                // changed through this update.
                return "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseWebView) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.title)
                val url: String? = UriConverter.fromUri(entity.url)
                if (url == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, url)
                }
                statement.bindText(4, JsonConverter.fromMap(entity.queryParams))
                statement.bindText(5, JsonConverter.fromMap(entity.pathParams))
                statement.bindText(6, entity.parentEntryId)
                val formattedUrl: String? = UriConverter.fromUri(entity.formattedUrl)
                if (formattedUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, formattedUrl)
                }
                // Position 8 is the WHERE id. Binds 1 to 7 must stay in step with the insert
                // adapter.
                statement.bindText(8, entity.id)
            }
        }
    }

    /**
     * One transaction covers the whole list, so a failure rolls back the earlier inserts. The ids
     * come back one per entity, in order.
     */
    public override suspend fun insertAll(obj: List<DatabaseWebView>): List<Long> {
        return performSuspending(__db, false, true) { connection ->
            insertEntries(this@WebViewDao, obj, connection)
        }
    }

    /**
     * Returns the row id from insertAndReturnId.
     */
    public override suspend fun insert(obj: DatabaseWebView): Long {
        return performSuspending(__db, false, true) { connection ->
            insertEntry(this@WebViewDao, obj, connection)
        }
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this id.
     */
    public override suspend fun update(obj: DatabaseWebView): Int {
        return performSuspending(__db, false, true) { connection ->
            updateEntry(this@WebViewDao, obj, connection)
        }
    }

    /**
     * The helpers take the DAO as _this to reach its private adapters.
     */
    companion object {
        /**
         * No migration classes are declared.
         */
        fun getMigrations(): List<KClass<*>> {
            return emptyList()
        }

        private fun insertEntry(
            _this: WebViewDao,
            entity: DatabaseWebView,
            _connection: SQLiteConnection
        ): Long {
            return _this.__insertAdapterOfDatabaseWebView.insertAndReturnId(
                _connection,
                entity
            )
        }

        private fun insertEntries(
            _this: WebViewDao,
            entities: List<DatabaseWebView>,
            _connection: SQLiteConnection
        ): List<Long> {
            return _this.__insertAdapterOfDatabaseWebView.insertAndReturnIdsList(
                _connection,
                entities
            )
        }

        private fun updateEntry(
            _this: WebViewDao,
            entity: DatabaseWebView,
            _connection: SQLiteConnection
        ): Int {
            return _this.__updateAdapterOfDatabaseWebView.handle(_connection, entity)
        }
    }
}
