package experience.storage

import androidx.room.Dao
import app.conversation.dao.BaseDao
import entity.ExperienceTypeChoicesRecord

/**
 * Data Access Object (DAO) for the ExperienceTypeChoicesRecord objects.
 */
@Dao
abstract class ExperienceTypeChoiceDaoBase : BaseDao<ExperienceTypeChoicesRecord>()
