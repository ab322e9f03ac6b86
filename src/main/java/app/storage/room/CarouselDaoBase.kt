/*
 * Declares the Room DAO type for DatabaseCarousel on top of BaseDao.
 */
package app.storage.room

import androidx.room.Dao
import app.conversation.dao.BaseDao
import app.database2.DatabaseCarousel

@Dao
internal abstract class CarouselDaoBase : BaseDao<DatabaseCarousel>()
