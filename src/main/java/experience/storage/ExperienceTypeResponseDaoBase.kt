package experience.storage

import androidx.room.Dao
import app.conversation.dao.BaseDao
import entity.ExperienceTypeResponseRecord

/**
 * Data Access Object (DAO) for the ExperienceTypeResponseRecord objects.
 */
@Dao
abstract class ExperienceTypeResponseDaoBase : BaseDao<ExperienceTypeResponseRecord>()
