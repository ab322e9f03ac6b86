/*
 * Writes ExperienceTypeChoicesRecord rows into the DatabaseExperienceTypeChoices table through
 * Room. The init block builds three adapters, each pairing a fixed SQL string with a bind function
 * that fills the placeholders from one record. insert and insertAll run the insert adapter, and
 * update runs the update adapter, each inside performSuspending. The adapters keep no per-call
 * state, so one DAO instance can serve repeated calls.
 */
package experience.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import entity.ExperienceTypeChoicesRecord
import kotlin.reflect.KClass

internal class ExperienceTypeChoiceDao(
    private val db: RoomDatabase
) : ExperienceTypeChoiceDaoBase() {
    private val __insertAdapterOfChoiceInsertAdapter: EntityInsertAdapter<ExperienceTypeChoicesRecord>
    private val __deleteAdapterOfChoiceDeleteAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeChoicesRecord>
    private val __updateAdapterOfChoiceUpdateAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeChoicesRecord>

    init {
        this.__insertAdapterOfChoiceInsertAdapter = object : EntityInsertAdapter<ExperienceTypeChoicesRecord>() {
            protected override fun createQuery(): String {
                // With OR IGNORE, a row that clashes with an existing key or constraint is skipped
                // without an error, so inserting a stored id again leaves the old row as it is.
                return "INSERT OR IGNORE INTO `DatabaseExperienceTypeChoices` (`id`,`parentEntryId`,`message`,`targetType`,`targetProperty`,`sourceType`,`optionType`) VALUES (?,?,?,?,?,?,?)"
            }

            // Placeholder numbers follow the column list in the query: 1 id, 2 parentEntryId, 3
            // message, 4 targetType, 5 targetProperty, 6 sourceType, 7 optionType. Changing only
            // the list or only the indices would put values in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeChoicesRecord) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.parentEntryId)
                // message, targetProperty and sourceType may be null and are written as SQL NULL
                // through bindNull. The other four fields go straight to bindText, which takes a
                // non-null String.
                val _tmpMessage: String? = entity.message
                if (_tmpMessage == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpMessage)
                }
                statement.bindText(4, entity.targetType)
                val _tmpTargetProperty: String? = entity.targetProperty
                if (_tmpTargetProperty == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpTargetProperty)
                }
                val _tmpSourceType: String? = entity.sourceType
                if (_tmpSourceType == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpSourceType)
                }
                statement.bindText(7, entity.optionType)
            }
        }
        this.__deleteAdapterOfChoiceDeleteAdapter = object : EntityDeleteOrUpdateAdapter<ExperienceTypeChoicesRecord>() {
            protected override fun createQuery(): String {
                return "DELETE FROM `DatabaseExperienceTypeChoices` WHERE `id` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeChoicesRecord) {
                statement.bindText(1, entity.id)
            }
        }
        this.__updateAdapterOfChoiceUpdateAdapter = object : EntityDeleteOrUpdateAdapter<ExperienceTypeChoicesRecord>() {
            protected override fun createQuery(): String {
                // With OR ABORT, a constraint violation ends the statement with an exception
                // instead of skipping it.
                return "UPDATE OR ABORT `DatabaseExperienceTypeChoices` SET `id` = ?,`parentEntryId` = ?,`message` = ?,`targetType` = ?,`targetProperty` = ?,`sourceType` = ?,`optionType` = ? WHERE `id` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeChoicesRecord) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.parentEntryId)
                val _tmpMessage: String? = entity.message
                if (_tmpMessage == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpMessage)
                }
                statement.bindText(4, entity.targetType)
                val _tmpTargetProperty: String? = entity.targetProperty
                if (_tmpTargetProperty == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpTargetProperty)
                }
                val _tmpSourceType: String? = entity.sourceType
                if (_tmpSourceType == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpSourceType)
                }
                statement.bindText(7, entity.optionType)
                // The WHERE placeholder gets the same id as the SET clause, so the row is found by
                // its current id and that id never changes. A record whose id is not stored
                // updates nothing.
                statement.bindText(8, entity.id)
            }
        }
    }

    /**
     * The false and true arguments ask for a writable connection inside a transaction, so a
     * statement that throws rolls back the whole list. The result has one entry per input, in
     * order, including rows that OR IGNORE skipped.
     */
    override suspend fun insertAll(entities: List<ExperienceTypeChoicesRecord>): List<Long> = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfChoiceInsertAdapter.insertAndReturnIdsList(_connection, entities)
    }

    override suspend fun insert(entity: ExperienceTypeChoicesRecord): Long = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfChoiceInsertAdapter.insertAndReturnId(_connection, entity)
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this id.
     */
    override suspend fun update(entity: ExperienceTypeChoicesRecord): Int = performSuspending(this.db, false, true) { _connection ->
        this.__updateAdapterOfChoiceUpdateAdapter.handle(_connection, entity)
    }

    companion object {
        /**
         * Returns an empty list, so this DAO supplies no migration classes.
         */
        fun getMigrations(): List<KClass<*>> = emptyList()
    }
}
