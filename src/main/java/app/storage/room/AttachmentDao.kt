/*
 * Stores DatabaseAttachment rows through Room. The constructor builds three statement adapters
 * once, each pairing an SQL string with a bind function that fills its placeholders from an
 * entity. The suspend insert, insertAll and update methods run those adapters on a writable
 * connection inside a transaction via performSuspending, through companion helpers that receive
 * the DAO instance. The optional upload result is flattened into four columns, with its result
 * type written as text by resultTypeToString, and rows are matched by id together with
 * parentEntryId.
 */
package app.storage.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database2.DatabaseAttachment
import uploads.AttachmentError as AttachmentUploadResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResultType
import kotlin.reflect.KClass

internal class AttachmentDao(__db: RoomDatabase) : AttachmentDaoBase() {
    private val __db: RoomDatabase
    private val __insertAdapterOfDatabaseAttachment: EntityInsertAdapter<DatabaseAttachment>
    private val __deleteAdapterOfDatabaseAttachment: EntityDeleteOrUpdateAdapter<DatabaseAttachment>
    private val __updateAdapterOfDatabaseAttachment: EntityDeleteOrUpdateAdapter<DatabaseAttachment>

    init {
        this.__db = __db
        this.__insertAdapterOfDatabaseAttachment = object :
            EntityInsertAdapter<DatabaseAttachment>() {
            // INSERT OR IGNORE makes SQLite skip a row that would break a primary key or unique
            // constraint instead of failing. Placeholders follow the column list, so position 1 is
            // id and position 9 is errorType.
            override fun createQuery(): String {
                return "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`,`resultType`,`referenceId`,`errorMessage`,`errorType`) VALUES (?,?,?,?,?,?,?,?,?)"
            }

            // bindText takes a non-null String, so id, name, mimeType and parentEntryId are
            // non-null here, while url and the upload result fields get an explicit bindNull when
            // absent.
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseAttachment) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.mimeType)
                val url: String? = entity.url
                if (url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, url)
                }
                statement.bindText(5, entity.parentEntryId)
                val attachmentUploadResult: AttachmentUploadResult? = entity.attachmentUploadResult
                // A missing upload result leaves columns 6 to 9 all null, and a present one always
                // writes resultType, so a null resultType in a row means no upload result was
                // stored.
                if (attachmentUploadResult != null) {
                    statement.bindText(
                        6,
                        resultTypeToString(attachmentUploadResult.resultType)
                    )
                    val referenceId: String? = attachmentUploadResult.referenceId
                    if (referenceId == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, referenceId)
                    }
                    val errorMessage: String? = attachmentUploadResult.errorMessage
                    if (errorMessage == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, errorMessage)
                    }
                    val errorType: String? = attachmentUploadResult.errorType
                    if (errorType == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, errorType)
                    }
                } else {
                    statement.bindNull(6)
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                }
            }
        }
        this.__deleteAdapterOfDatabaseAttachment = object :
            EntityDeleteOrUpdateAdapter<DatabaseAttachment>() {
            // Matches on both id and parentEntryId, so only the row with that exact pair is
            // deleted; an attachment with the same id under another parent is untouched.
            override fun createQuery(): String {
                return "DELETE FROM `DatabaseAttachment` WHERE `id` = ? AND `parentEntryId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseAttachment) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.parentEntryId)
            }
        }
        this.__updateAdapterOfDatabaseAttachment = object :
            EntityDeleteOrUpdateAdapter<DatabaseAttachment>() {
            override fun createQuery(): String {
                // UPDATE OR ABORT makes a constraint violation fail this statement and undo its
                // changes. The WHERE takes the entity's own id and parentEntryId, and SET writes
                // those same values back, so this cannot move a row to a new key; changing either
                // on the entity makes it match a different row or none.
                return "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ?,`resultType` = ?,`referenceId` = ?,`errorMessage` = ?,`errorType` = ? WHERE `id` = ? AND `parentEntryId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseAttachment) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.mimeType)
                val url: String? = entity.url
                if (url == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, url)
                }
                statement.bindText(5, entity.parentEntryId)
                val attachmentUploadResult: AttachmentUploadResult? = entity.attachmentUploadResult
                if (attachmentUploadResult != null) {
                    statement.bindText(
                        6,
                        resultTypeToString(attachmentUploadResult.resultType)
                    )
                    val referenceId: String? = attachmentUploadResult.referenceId
                    if (referenceId == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, referenceId)
                    }
                    val errorMessage: String? = attachmentUploadResult.errorMessage
                    if (errorMessage == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, errorMessage)
                    }
                    val errorType: String? = attachmentUploadResult.errorType
                    if (errorType == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, errorType)
                    }
                } else {
                    statement.bindNull(6)
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                }
                // Positions 10 and 11 fill the WHERE clause. Binds 1 to 9 mirror the insert
                // adapter, so any column change must be made in both.
                statement.bindText(10, entity.id)
                statement.bindText(11, entity.parentEntryId)
            }
        }
    }

    /**
     * Writes each constant as its exact name; for example, ErrorAttachmentUploadResult becomes the
     * text ErrorAttachmentUploadResult. The when is an expression with no else branch, so a new
     * constant stops compilation until it gets a branch here.
     */
    private fun resultTypeToString(type: AttachmentUploadResultType): String {
        return when (type) {
            AttachmentUploadResultType.CompletedAttachmentUploadResult -> {
                "CompletedAttachmentUploadResult"
            }

            AttachmentUploadResultType.PendingAttachmentUploadResult -> {
                "PendingAttachmentUploadResult"
            }

            AttachmentUploadResultType.ErrorAttachmentUploadResult -> {
                "ErrorAttachmentUploadResult"
            }
        }
    }

    /**
     * The arguments false then true ask Room for a writable connection inside a transaction. The
     * result is the row id from insertAndReturnId.
     */
    public override suspend fun insert(obj: DatabaseAttachment): Long {
        return performSuspending(__db, false, true) { connection ->
            insertEntry(this@AttachmentDao, obj, connection)
        }
    }

    /**
     * All entities go through one transaction, so an exception partway rolls back the earlier
     * inserts. The list holds one id per entity, in input order.
     */
    public override suspend fun insertAll(obj: List<DatabaseAttachment>): List<Long> {
        return performSuspending(__db, false, true) { connection ->
            insertEntries(this@AttachmentDao, obj, connection)
        }
    }

    /**
     * Returns how many rows the update changed, which is 0 when no row has the entity's id and
     * parentEntryId.
     */
    public override suspend fun update(obj: DatabaseAttachment): Int {
        return performSuspending(__db, false, true) { connection ->
            updateEntry(this@AttachmentDao, obj, connection)
        }
    }

    /**
     * The helpers take the DAO as _this so the transaction lambdas can reach its private adapters.
     */
    companion object {
        /**
         * The list is empty, so this DAO declares no migration classes.
         */
        fun getMigrations(): List<KClass<*>> {
            return emptyList()
        }

        private fun insertEntry(
            _this: AttachmentDao,
            entity: DatabaseAttachment,
            _connection: SQLiteConnection
        ): Long {
            return _this.__insertAdapterOfDatabaseAttachment.insertAndReturnId(
                _connection,
                entity
            )
        }

        private fun insertEntries(
            _this: AttachmentDao,
            entities: List<DatabaseAttachment>,
            _connection: SQLiteConnection
        ): List<Long> {
            return _this.__insertAdapterOfDatabaseAttachment.insertAndReturnIdsList(
                _connection,
                entities
            )
        }

        private fun updateEntry(
            _this: AttachmentDao,
            entity: DatabaseAttachment,
            _connection: SQLiteConnection
        ): Int {
            return _this.__updateAdapterOfDatabaseAttachment.handle(_connection, entity)
        }
    }
}
