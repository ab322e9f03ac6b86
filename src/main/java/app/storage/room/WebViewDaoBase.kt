package app.storage.room

import androidx.room.Dao
import app.conversation.dao.BaseDao
import app.database2.DatabaseWebView

/**
 * Abstract Room DAO typed to DatabaseWebView; its writes come from BaseDao and WebViewDao supplies
 * them.
 */
@Dao
internal abstract class WebViewDaoBase : BaseDao<DatabaseWebView>()
