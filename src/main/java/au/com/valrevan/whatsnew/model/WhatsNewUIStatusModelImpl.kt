/*
 * Holds the UI state for a what's-new screen: a dark-mode flag and a current wallpaper index. Each
 * is kept in a BehaviorSubject, seeded at construction with the context's dark mode and with 0,
 * and exposed as a read-only Observable through hide(). Subscribers get the latest value at once,
 * and only the two setters can push new ones. The class also supplies a fixed list of three items
 * and a fixed list of three wallpaper ids.
 */
package au.com.valrevan.whatsnew.model

import io.reactivex.subjects.BehaviorSubject
import app.resources.icons.IconResources
import app.resources.colors.ColorsGroupD
import app.resources.colors.ColorsGroupG
import app.resources.colors.ColorsGroupH
import android.content.Context
import app.util3.isDarkMode
import au.com.valrevan.repository.whatsnew.model.WhatsNewItemId
import io.reactivex.Observable

internal class WhatsNewUIStatusModelImpl(context: Context) : WhatsNewUIStatusModel {

    /**
     * Read from the context once, at construction; later theme changes reach subscribers only
     * through setDarkMode.
     */
    private val isDarkModeBehavior: BehaviorSubject<Boolean> =
            BehaviorSubject.createDefault(context.isDarkMode())

    /**
     * hide() keeps callers from casting back to the subject and calling onNext, so setDarkMode is
     * the only writer.
     */
    private val isDarkModeObservable: Observable<Boolean> =
            isDarkModeBehavior.hide()

    override fun isDarkModeObservable() = isDarkModeObservable

    /**
     * Starts at 0, and every later value comes from setCurrentWallPaperIndex as given.
     */
    private val currentWallPaperIndexBehavior = BehaviorSubject.createDefault(0)

    private val currentWallPaperIndexObservable: Observable<Int> =
        currentWallPaperIndexBehavior.hide()

    override fun getCurrentWallPaperIndexObservable() = currentWallPaperIndexObservable

    override fun setCurrentWallPaperIndex(wallPaperIndex: Int) {
        // A BehaviorSubject does not deduplicate, so setting the same index again emits it again
        // to every subscriber.
        currentWallPaperIndexBehavior.onNext(wallPaperIndex)
    }

    /**
     * Built once per instance and shared by every call to getAllWhatsNewUiItems, so callers
     * receive items in this order. Only the first item sets a trailing icon, and all three keep
     * the SECONDARY button and a null background.
     */
    private val whatsNewUiItems = arrayListOf(
            WhatsNewUiItem(
                    itemId = WhatsNewItemId.WHATS_NEW_CoP,
                    title = ColorsGroupH.whatsNewTitle,
                    subTitle = ColorsGroupH.copSubtitle,
                    message = WhatsNewMessage.SingleMessage(
                            ColorsGroupH.copMessage
                    ),
                    action = ColorsGroupH.copAction,
                    actionTrailingIconId = IconResources.actionTrailingIcon,
                    foreground = WhatsNewForeground.GenericForeground.LightDarkAnimation(
                            true,
                            ColorsGroupG.copLightAnimation,
                            ColorsGroupG.copDarkAnimation
                    )
            ),
            WhatsNewUiItem(
                    itemId = WhatsNewItemId.WHATS_NEW_FA,
                    title = ColorsGroupH.whatsNewTitle,
                    subTitle = ColorsGroupH.faSubtitle,
                    message = WhatsNewMessage.SingleMessage(
                            ColorsGroupH.faMessage
                    ),
                    action = ColorsGroupH.faAction,
                    foreground = WhatsNewForeground.GenericForeground.LightDarkImage(
                            true,
                            ColorsGroupD.faLightImage,
                            ColorsGroupD.faDarkImage
                    )
            ),
            WhatsNewUiItem(
                    itemId = WhatsNewItemId.WHATS_NEW_Q_CHAT,
                    title = ColorsGroupH.whatsNewTitle,
                    subTitle = ColorsGroupH.qChatSubtitle,
                    message = WhatsNewMessage.SingleMessage(
                            ColorsGroupH.qChatMessage
                    ),
                    action = ColorsGroupH.qChatAction,
                    foreground = WhatsNewForeground.GenericForeground.LightDarkAnimation(
                            true,
                            ColorsGroupG.qChatLightAnimation,
                            ColorsGroupG.qChatDarkAnimation,
                            false
                    )
            )
    )

    override fun getAllWhatsNewUiItems(): List<WhatsNewUiItem>
        = whatsNewUiItems

    /**
     * Builds a new three-element list on each call, unlike the items list, which is shared.
     */
    override fun getWallPaperIdList(): List<String>
        = listOf(
                "wall_paper_1",
                "wall_paper_2",
                "wall_paper_3"
        )

    override fun setDarkMode(isDark: Boolean) {
        // Like the wallpaper index, a repeated value is re-emitted rather than filtered out.
        isDarkModeBehavior.onNext(isDark)
    }
}
