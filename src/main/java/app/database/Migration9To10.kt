/*
 * Moves the schema from version 9 to 10 by adding three timestamp columns to DatabaseConversation.
 * The DatabaseActiveParticipant view is dropped first and recreated afterwards with the same SQL.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration9To10 : Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {

        // There is no IF EXISTS, so this needs the view created by Migration8To9, and the
        // migration fails on a database that lacks it.
        connection.execSQL("DROP VIEW DatabaseActiveParticipant")
        // createdAt is nullable, so existing conversations keep null rather than a made-up time.
        connection.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `createdAt` INTEGER DEFAULT NULL")
        // Existing conversations get 0 here, while createdAt and dorveNoSubmissionTimestamp stay
        // null.
        connection.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `dorveNoSubmissionTimestamp` INTEGER DEFAULT NULL")
        connection.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n            \n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n\n        GROUP BY conversationId, subject\n        HAVING operation = \"Add\"\n        ORDER BY transcriptedTimestamp ASC")


    }
}
