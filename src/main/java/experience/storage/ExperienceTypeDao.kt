/*
 * Writes ExperienceTypeRecord rows into DatabaseExperienceType, finding rows for update and delete
 * by parentEntryId instead of a separate id. Adapters built once in init hold the SQL and bind
 * functions. The write methods run them on a connection taken through performSuspending on a
 * writable transaction. The list field values is turned into a string before it is bound.
 */
package experience.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import converter.JsonListConverter
import entity.ExperienceTypeRecord
import kotlin.reflect.KClass

internal class ExperienceTypeDao(
    private val db: RoomDatabase
) : ExperienceTypeDaoBase() {
    private val __insertAdapterOfTypeInsertAdapter: EntityInsertAdapter<ExperienceTypeRecord>
    private val __deleteAdapterOfTypeDeleteAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeRecord>
    private val __updateAdapterOfTypeUpdateAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeRecord>

    init {
        this.__insertAdapterOfTypeInsertAdapter = object : EntityInsertAdapter<ExperienceTypeRecord>() {
            protected override fun createQuery(): String {
                // Rows that clash with an existing key or constraint are skipped rather than
                // replaced, so changed content must go through update.
                return "INSERT OR IGNORE INTO `DatabaseExperienceType` (`parentEntryId`,`message`,`values`) VALUES (?,?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeRecord) {
                statement.bindText(1, entity.parentEntryId)
                statement.bindText(2, entity.message)
                // The values list is stored in one text column as the string from
                // JsonListConverter.fromList. The update binding uses the same conversion, so both
                // paths store the same form.
                statement.bindText(3, JsonListConverter.fromList(entity.values))
            }
        }
        this.__deleteAdapterOfTypeDeleteAdapter = object : EntityDeleteOrUpdateAdapter<ExperienceTypeRecord>() {
            protected override fun createQuery(): String {
                return "DELETE FROM `DatabaseExperienceType` WHERE `parentEntryId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeRecord) {
                statement.bindText(1, entity.parentEntryId)
            }
        }
        this.__updateAdapterOfTypeUpdateAdapter = object : EntityDeleteOrUpdateAdapter<ExperienceTypeRecord>() {
            protected override fun createQuery(): String {
                return "UPDATE OR ABORT `DatabaseExperienceType` SET `parentEntryId` = ?,`message` = ?,`values` = ? WHERE `parentEntryId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeRecord) {
                statement.bindText(1, entity.parentEntryId)
                statement.bindText(2, entity.message)
                statement.bindText(3, JsonListConverter.fromList(entity.values))
                // Placeholder 4 fills the WHERE clause with the record's own parentEntryId. The
                // update therefore rewrites message and values of that row and cannot move it to
                // another parentEntryId.
                statement.bindText(4, entity.parentEntryId)
            }
        }
    }

    override suspend fun insertAll(entities: List<ExperienceTypeRecord>): List<Long> = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfTypeInsertAdapter.insertAndReturnIdsList(_connection, entities)
    }

    override suspend fun insert(entity: ExperienceTypeRecord): Long = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfTypeInsertAdapter.insertAndReturnId(_connection, entity)
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this parentEntryId. OR ABORT
     * turns a constraint violation into an exception.
     */
    override suspend fun update(entity: ExperienceTypeRecord): Int = performSuspending(this.db, false, true) { _connection ->
        this.__updateAdapterOfTypeUpdateAdapter.handle(_connection, entity)
    }

    companion object {
        fun getMigrations(): List<KClass<*>> = emptyList()
    }
}
