package app.fenroria

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.aichat.base.UnreadCountWatcher
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import au.com.valrevan.miawrepository.aichat.MiawRepository

/**
 * The live chat's state for the card screens: the unread count of the chat conversation and its
 * id, which a screen shows as the chat button's badge (as [FenroRiaViewModel] does for its own
 * screens).
 */
class ChatViewModel(
    schedulers: SchedulerProvider,
    miawRepository: MiawRepository,
) : RxViewModel() {

    private val conversationState = MutableLiveData<Pair<Int?, String?>>()

    private val unreadCountWatcher =
        object : UnreadCountWatcher(miawRepository, schedulers.mainThread(), schedulers.io(), disposables) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                conversationState.postValue(Pair(count, conversationId))
            }
        }

    /** The latest unread count and conversation id, once the watch has delivered one. */
    fun getConversationData(): LiveData<Pair<Int?, String?>> = conversationState

    /** Starts watching the chat's unread count; the watch ends with the view model. */
    fun watchUnreadCounts() {
        unreadCountWatcher.watchUnreadCounts()
    }
}
