/*
 * Defines the encrypted Room database for authorization tokens, exposing one DAO and a suspend
 * clear. The companion passes DatabaseSingleton a lambda, and create builds the database from the
 * name and SQLCipher open-helper factory that DatabaseSingleton supplies.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.conversation.dao.AuthDao
import app.database.DatabaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

abstract class AuthorizationDatabase : RoomDatabase() {
    /**
     * The ORM database abstraction component for the authorization token model object.
     *
     * @return Authorization Dao component
     */
    abstract fun authorizationDao(): AuthDao

    /**
     * @return An empty database.
     */
    suspend fun clear(): AuthorizationDatabase = withContext(Dispatchers.IO) {
        // Room refuses to clear tables on the main thread, so the work moves to the IO dispatcher.
        clearAllTables()
        // Returning the same instance lets a caller chain a DAO call after the clear.
        this@AuthorizationDatabase
    }

    companion object : DatabaseSingleton<AuthorizationDatabase>(
        namePrefix = "auth",
        minDestructiveVersion = 1,
        creator = { context, name, supportFactory ->
            AuthorizationDatabase.create(context, name, supportFactory)
        }
    ) {

        private fun create(context: Context, dbName: String?, supportFactory: SupportOpenHelperFactory): AuthorizationDatabase {
            // applicationContext keeps the database from holding on to an Activity; if no
            // migration path covers an upgrade, all tables are dropped and rebuilt.
            return Room.databaseBuilder(
                context.applicationContext,
                AuthorizationDatabase::class.java,
                dbName
            )
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration(true)
                .build()
        }
    }
}
