/*
 * Writes ExperienceTypeResponseRecord rows into DatabaseExperienceTypeResponse through Room, with
 * rows keyed by id. Adapters built once in init bind four columns. responseType goes through the
 * private typeToString, and selectedValues goes through JsonListConverter, so both are stored as
 * text. insert, insertAll and update run these adapters inside performSuspending on a writable
 * transaction.
 */
package experience.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeResponseType
import converter.JsonListConverter
import entity.ExperienceTypeResponseRecord
import kotlin.reflect.KClass

internal class ExperienceTypeResponseDao(
    private val db: RoomDatabase
) : ExperienceTypeResponseDaoBase() {
    private val __insertAdapterOfResponseInsertAdapter: EntityInsertAdapter<ExperienceTypeResponseRecord>

    private val __deleteAdapterOfResponseDeleteAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeResponseRecord>

    private val __updateAdapterOfResponseUpdateAdapter: EntityDeleteOrUpdateAdapter<ExperienceTypeResponseRecord>

    init {
        this.__insertAdapterOfResponseInsertAdapter =
                object : EntityInsertAdapter<ExperienceTypeResponseRecord>() {
                    protected override fun createQuery(): String {
                        // Placeholders follow the column order: 1 id, 2 parentEntryId, 3
                        // responseType, 4 selectedValues. With OR IGNORE, a clashing row is
                        // skipped instead of overwriting the stored one.
                        return "INSERT OR IGNORE INTO `DatabaseExperienceTypeResponse` (`id`,`parentEntryId`,`responseType`,`selectedValues`) VALUES (?,?,?,?)"
                    }

                    protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeResponseRecord) {
                        statement.bindText(1, entity.id)
                        statement.bindText(2, entity.parentEntryId)
                        // typeToString is reached through the outer class reference because this
                        // bind function runs inside an anonymous adapter object.
                        statement.bindText(3,
                            this@ExperienceTypeResponseDao.typeToString(entity.responseType))
                        statement.bindText(4,
                            JsonListConverter.fromList(entity.selectedValues))
                    }
                }
        this.__deleteAdapterOfResponseDeleteAdapter =
                object : EntityDeleteOrUpdateAdapter<ExperienceTypeResponseRecord>() {
                    protected override fun createQuery(): String {
                        return "DELETE FROM `DatabaseExperienceTypeResponse` WHERE `id` = ?"
                    }

                    protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeResponseRecord) {
                        statement.bindText(1, entity.id)
                    }
                }
        this.__updateAdapterOfResponseUpdateAdapter =
                object : EntityDeleteOrUpdateAdapter<ExperienceTypeResponseRecord>() {
                    protected override fun createQuery(): String {
                        // With OR ABORT, a constraint violation fails the update with an
                        // exception. The insert adapter skips such a row instead.
                        return "UPDATE OR ABORT `DatabaseExperienceTypeResponse` SET `id` = ?,`parentEntryId` = ?,`responseType` = ?,`selectedValues` = ? WHERE `id` = ?"
                    }

                    protected override fun bind(statement: SQLiteStatement, entity: ExperienceTypeResponseRecord) {
                        statement.bindText(1, entity.id)
                        statement.bindText(2, entity.parentEntryId)
                        statement.bindText(3,
                            this@ExperienceTypeResponseDao.typeToString(entity.responseType))
                        statement.bindText(4,
                            JsonListConverter.fromList(entity.selectedValues))
                        // Placeholder 5 repeats the record's id for the WHERE clause, so the row
                        // keeps its id and an unknown id changes 0 rows.
                        statement.bindText(5, entity.id)
                    }
                }
    }

    // Maps the response type to the value stored in the `responseType` column.
    private fun typeToString(type: ExperienceTypeResponseType): String = when (type) {
        // The when has no else branch, so a new case in ExperienceTypeResponseType stops this from
        // compiling until it gets a stored string. Editing this string changes only what later
        // writes store, and rows already written keep the old text.
        ExperienceTypeResponseType.ExperienceTypeChoicesResponseSelection -> "ExperienceTypeChoicesResponseSelection"
    }

    /**
     * The false and true arguments ask for a writable connection inside one transaction, so a
     * failing statement rolls back the whole list. The returned list has one entry per input
     * record.
     */
    override suspend fun insertAll(entities: List<ExperienceTypeResponseRecord>): List<Long> = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfResponseInsertAdapter.insertAndReturnIdsList(_connection, entities)
    }

    override suspend fun insert(entity: ExperienceTypeResponseRecord): Long = performSuspending(this.db, false, true) { _connection ->
        this.__insertAdapterOfResponseInsertAdapter.insertAndReturnId(_connection, entity)
    }

    /**
     * Returns how many rows the UPDATE changed, which is 0 or 1 when exactly one row has each id.
     */
    override suspend fun update(entity: ExperienceTypeResponseRecord): Int = performSuspending(this.db, false, true) { _connection ->
        this.__updateAdapterOfResponseUpdateAdapter.handle(_connection, entity)
    }

    companion object {
        /**
         * Returns an empty list, so no migration classes are registered for this DAO.
         */
        fun getMigrations(): List<KClass<*>> = emptyList()
    }
}
