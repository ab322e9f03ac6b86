/*
 * Moves the schema from version 8 to 9. Participants gain a display name, and per-participant
 * client menus are added with their option links. The migration ends by creating the
 * DatabaseActiveParticipant view. The statements run in order, so each foreign key points to a
 * table that already exists.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration8To9 : Migration(8, 9) {
    override fun migrate(connection: SQLiteConnection) {

        // Existing participant rows receive 'User', because NOT NULL requires a default.
        connection.execSQL("ALTER TABLE `DatabaseParticipant` ADD COLUMN `displayName` TEXT NOT NULL DEFAULT 'User'")
        // Each participant has at most one menu row. Renaming or deleting the participant's
        // subject cascades to the menu and then on to its option links.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseClientMenu` (`subject` TEXT NOT NULL, PRIMARY KEY(`subject`), FOREIGN KEY(`subject`) REFERENCES `DatabaseParticipant`(`subject`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseClientMenuOptionItemCrossRef` (`subject` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`subject`, `optionId`), FOREIGN KEY(`subject`) REFERENCES `DatabaseClientMenu`(`subject`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // This index serves lookups by optionId alone, which the composite primary key, led by
        // subject, does not cover.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseClientMenuOptionItemCrossRef_optionId` ON `DatabaseClientMenuOptionItemCrossRef` (`optionId`)")
        // Rows are grouped per conversation and subject. SQLite takes the bare columns operation
        // and entryId from the row holding the MAX timestamp. HAVING then keeps a subject only
        // when its latest ParticipantChanged entry is an "Add".
        connection.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n            \n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n\n        GROUP BY conversationId, subject\n        HAVING operation = \"Add\"\n        ORDER BY transcriptedTimestamp ASC")
    }
}
