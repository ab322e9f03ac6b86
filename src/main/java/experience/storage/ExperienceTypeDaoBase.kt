package experience.storage

import androidx.room.Dao
import app.conversation.dao.BaseDao
import entity.ExperienceTypeRecord

/**
 * Data Access Object (DAO) for the ExperienceTypeRecord objects.
 */
@Dao
abstract class ExperienceTypeDaoBase : BaseDao<ExperienceTypeRecord>()
