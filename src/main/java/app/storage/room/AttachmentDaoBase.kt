/*
 * Declares the Room DAO type for DatabaseAttachment on top of BaseDao; AttachmentDao extends it.
 */
package app.storage.room

import androidx.room.Dao
import app.conversation.dao.BaseDao
import app.database2.DatabaseAttachment

@Dao
internal abstract class AttachmentDaoBase : BaseDao<DatabaseAttachment>()
