/*
 * Declares the app's main encrypted Room database, with one abstract accessor per DAO for
 * experiences, conversations, participants, devices, feedback, locations, notifications and stored
 * attachments. Callers reach it through the companion, which gives DatabaseSingleton a lambda that
 * builds the database from a context, a file name and a SQLCipher open-helper factory. Builds
 * register migrations supplied by ForwardingManager and fall back to dropping tables when no
 * migration path covers an upgrade. clear empties every table off the main thread and returns the
 * same instance.
 */
package com.salesforce.android.smi.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import conversation.BaseMessageDao
import conversation.ConversationDao
import conversation.ConversationDraftDao
import conversation.ConversationEntryDao
import app.conversation.dao.ConversationEntryStore
import app.conversation.dao.ConversationIdDao
import conversation.ConversationMemberDao
import conversation.ConversationSettingsDao
import conversation.ConversationStateDao
import conversation.MessageStateDao
import app.conversation.dao.ParticipantBaseDao
import conversation.ParticipantDao
import conversation.ParticipantRecordDao
import conversation.ParticipantStateDao
import conversation.ReadReceiptDao
import app.conversation.dao.TokenDao
import app.database.DatabaseSingleton
import device.DeviceDao
import device.DeviceRegistrationDao
import device.DeviceTokenDao
import device.EventDao
import device.FeatureDao
import device.PreferenceDao
import device.SettingsDao
import experience.ExperienceAttributeDao
import experience.ExperienceEntryDao
import experience.ExperienceEventDao
import experience.ExperienceLinkDao
import experience.ExperienceMetadataDao
import experience.ExperienceOptionDao
import experience.ExperienceRecordDao
import experience.ExperienceSettingsDao
import experience.ExperienceSummaryDao
import experiencetype.ExperienceTypeChoiceDao
import experiencetype.ExperienceTypeDao
import experiencetype.ExperienceTypeResponseDao
import feedback.FeedbackDao
import feedback.FeedbackItemDao
import feedback.FeedbackOptionDao
import feedback.FeedbackResponseDao
import forwarding.ForwardingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.LocationDao
import location.LocationSampleDao
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import notification.NotificationDao
import app.storage.room.AttachmentDaoBase
import storage.AttachmentUploadDao
import storage.ContentDao
import storage.MediaDao
import storage.ThreadDao
import app.storage.room.WebViewDaoBase

abstract class CoreDatabase : RoomDatabase() {
    /**
     * Room implements each abstract accessor below, returning an instance of the DAO type it
     * names.
     */
    abstract fun experienceTypeDao(): ExperienceTypeDao

    abstract fun experienceTypeResponseDao(): ExperienceTypeResponseDao

    abstract fun experienceEntryDao(): ExperienceEntryDao

    abstract fun experienceSummaryDao(): ExperienceSummaryDao

    abstract fun experienceLinkDao(): ExperienceLinkDao

    abstract fun preferenceDao(): PreferenceDao

    abstract fun featureDao(): FeatureDao

    abstract fun experienceMetadataDao(): ExperienceMetadataDao

    abstract fun experienceEventDao(): ExperienceEventDao

    abstract fun eventDao(): EventDao

    abstract fun attachmentContentDao(): ContentDao

    abstract fun baseMessageDao(): BaseMessageDao

    abstract fun tokenDao(): TokenDao

    abstract fun deviceDao(): DeviceDao

    abstract fun mediaDao(): MediaDao

    abstract fun participantBaseDao(): ParticipantBaseDao

    abstract fun conversationIdDao(): ConversationIdDao

    abstract fun threadDao(): ThreadDao

    abstract fun participantStateDao(): ParticipantStateDao

    abstract fun messageStateDao(): MessageStateDao

    abstract fun experienceRecordDao(): ExperienceRecordDao

    abstract fun conversationSettingsDao(): ConversationSettingsDao

    abstract fun experienceSettingsDao(): ExperienceSettingsDao

    abstract fun participantDao(): ParticipantDao

    abstract fun experienceOptionDao(): ExperienceOptionDao

    abstract fun conversationDraftDao(): ConversationDraftDao

    abstract fun attachmentUploadDao(): AttachmentUploadDao

    abstract fun attachmentDao(): AttachmentDaoBase

    abstract fun conversationEntryDao(): ConversationEntryDao

    abstract fun webViewDao(): WebViewDaoBase

    abstract fun notificationDao(): NotificationDao

    abstract fun participantRecordDao(): ParticipantRecordDao

    abstract fun feedbackDao(): FeedbackDao

    abstract fun feedbackItemDao(): FeedbackItemDao

    abstract fun feedbackResponseDao(): FeedbackResponseDao

    abstract fun feedbackOptionDao(): FeedbackOptionDao

    abstract fun conversationMemberDao(): ConversationMemberDao

    abstract fun conversationDao(): ConversationDao

    abstract fun conversationEntryStore(): ConversationEntryStore

    abstract fun deviceTokenDao(): DeviceTokenDao

    abstract fun deviceRegistrationDao(): DeviceRegistrationDao

    abstract fun experienceAttributeDao(): ExperienceAttributeDao

    abstract fun conversationStateDao(): ConversationStateDao

    abstract fun settingsDao(): SettingsDao

    abstract fun readReceiptDao(): ReadReceiptDao

    abstract fun locationDao(): LocationDao

    abstract fun locationSampleDao(): LocationSampleDao

    abstract fun experienceTypeChoiceDao(): ExperienceTypeChoiceDao

    /**
     * @return An empty database.
     */
    suspend fun clear(): CoreDatabase = withContext(Dispatchers.IO) {
        // Clearing runs on the IO dispatcher because Room refuses this call on the main thread; it
        // deletes rows but leaves the schema and version in place.
        clearAllTables()
        // The same instance comes back so a caller can continue straight into a DAO call.
        this@CoreDatabase
    }

    /**
     * Silences the lint warning about the spread operator in create, which copies the migration
     * array into the vararg call.
     */
    @Suppress("SpreadOperator")
    companion object : DatabaseSingleton<CoreDatabase>(
        namePrefix = null,
        minDestructiveVersion = 14,
        creator = { context, name, supportFactory ->
            CoreDatabase.create(context, name, supportFactory)
        }
    ) {
        // dbName is passed straight to Room, while the SQLCipher factory decides how the file is
        // opened and encrypted.
        private fun create(context: Context, dbName: String?, supportFactory: SupportOpenHelperFactory): CoreDatabase {
            // Room prefers a registered migration path. For example, with a ForwardingManager
            // migration from 15 to 16, upgrading a version 15 file keeps its rows, while a jump no
            // path covers drops and re-creates tables. Passing true also drops tables that Room
            // does not manage.
            return Room.databaseBuilder(
                context.applicationContext,
                CoreDatabase::class.java,
                dbName
            )
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration(true)
                .addMigrations(*ForwardingManager.get(context).migrations())
                .build()
        }
    }
}
