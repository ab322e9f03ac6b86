/*
 * Presenter for the wallpaper picker grid. On attach it tracks the screen and, only when MENU_V2
 * is enabled, observes the user to build the profile header. It always pairs the latest selected
 * type with the wallpaper list. selectedTypeSubject is shared state: it is fed both by the
 * repository's current wallpaper and by bindWallpaper, and each new type re-renders the picker.
 * wallpaperItems caches the last rendered list for selectWallpaper. selectedPosition, once set,
 * overrides matching by type.
 */
package app.wallpaper5

import Gu.a_2
import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import app.auth.UserService2
import app.core.FeatureFlags
import app.dashboard4.ProfileView
import app.dashboard.feature.FeatureFlag
import fu.u_2
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import strings.WallpaperStrings
import wallpaper.WallpaperRepository
import wallpaper2.WallpaperKeys
import app.wallpaper3.toAppWallpaper
import wallpaper.view.WallpaperPickerListener
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class WallpaperPickerPresenter(
    private val analytics: Analytics,
    private val wallpaperRepository: WallpaperRepository,
    private val featureFlagManager: FeatureFlags,
    private val userRepository: UserService2,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val uiScheduler: u_2
) : WallpaperGridPresenter() {

    /* Used to listen when users change the Wallpaper type they want to apply*/
    private val selectedTypeSubject = a_2.create<String>()

    /**
     * -1 means no position has been picked yet. After selectWallpaper sets it, every later
     * emission highlights that index instead of searching by type.
     */
    private var selectedPosition: Int = -1

    /**
     * This list is cleared and refilled on each combined emission. selectWallpaper indexes into
     * it, so a position is only meaningful against the most recently rendered list.
     */
    private val wallpaperItems = ArrayList<WallpaperItem>()

    override fun onAttach(view: ProfileView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.APP_USE_WALLPAPER.label)
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            observeUser()
        }
        observeWallpapers()
    }

    private fun observeUser() {
        userRepository
            .observeUser()
            .observeOn(uiScheduler)
            .subscribe(analytics) { user -> updateProfileCard(user) }
    }

    private fun updateProfileCard(user: User) {
        val shortDisplayName = UserHelper.getShortDisplayName(user)
        // Only the BB channel gets the BB header resources, and every other channel value gets the
        // default ones. Edit button and divider are hidden in both cases.
        if (mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.BB) {
            ProfileHeaderUiState(
                profileName = shortDisplayName,
                profileIcon = ColorRes.BB_HEADER_BACKGROUND,
                businessChannelTextId = IconRes.BB_HEADER_ICON,
                showEditButton = false,
                showDivider = false
            ).let {
                view?.showProfileHeader(it)
            }
        } else {
            ProfileHeaderUiState(
                profileName = shortDisplayName,
                profileIcon = ColorRes.DEFAULT_HEADER_BACKGROUND,
                businessChannelTextId = IconRes.DEFAULT_HEADER_ICON,
                showEditButton = false,
                showDivider = false
            ).let {
                view?.showProfileHeader(it)
            }
        }
    }

    private fun observeWallpapers() {
        // The current wallpaper is reduced to its type and pushed into selectedTypeSubject, which
        // drives the combined stream below.
        wallpaperRepository.observeWallpaper()
            .map { wallpaper -> wallpaper.type }
            .observeOn(uiScheduler)
            .subscribe(analytics) { selectedTypeSubject.onNext(it) }

        // Combine the selected type with the list of available wallpapers
         val data = Observable.combineLatest(
            selectedTypeSubject,
            wallpaperRepository.getWallpapers()
                .toObservable(),
            WallpaperCombiner()
        )
            .observeOn(uiScheduler)

        data.subscribe(analytics) { selectedData ->
                view?.let { view ->
                    wallpaperItems.clear()
                    wallpaperItems.addAll(selectedData.wallpaperList)

                    val selectedType = selectedData.selectedType
                    // Example: list types [timeOfDay, weather, seasons], selected type "seasons"
                    // and selectedPosition -1 give indexOfFirst = 2. If the user had earlier
                    // picked position 0, then 0 is used whatever the type is.
                    val position = if (selectedPosition == -1) {
                        wallpaperItems.indexOfFirst { wallpaper ->
                            wallpaper.wallpaper.type == selectedType
                        }
                    } else {
                        selectedPosition
                    }

                    // Fall back to the first item when no wallpaper matches the selected type
                    val selectedItem = if (position == -1) 0 else position

                    view.showWallpaperPicker(selectedItem, selectedType, wallpaperItems)

                    // The background follows the highlighted index, and stays as it is when the
                    // list has no item there. For example, when no type matches, the position is
                    // -1, so item 0's image layer is shown.
                    val wallpaper = wallpaperItems.getOrNull(selectedItem) ?: return@let

                    this.view?.setBackgroundImage(wallpaper.wallpaper.toAppWallpaper().imgLayerResource)
                }
            }
    }

    data class WallpaperSelectedData(val selectedType: String, val wallpaperList: List<WallpaperItem>)

    /**
     * Pairs the selected type with the wallpapers whose type is supported.
     */
    class WallpaperCombiner : BiFunction<String, List<Wallpaper>, WallpaperSelectedData> {
        /**
         * Unsupported types are dropped instead of failing the stream. The summary lookup throws
         * for them, the exception is caught and turned into null, and filterNotNull removes it.
         * For example, types [weather, foo, custom] yield two items.
         */
        override fun apply(t1: String, t2: List<Wallpaper>): WallpaperSelectedData {

            return WallpaperSelectedData(
                t1,
                t2.map { wallpaper ->
                    try {
                        WallpaperItem(wallpaper).apply {
                            // force an exception for non supported types
                            getSummaryResource()
                        }
                    } catch (e: Exception) {
                        null
                    }
                }.filterNotNull()
            )
        }
    }

    /**
     * Use this to select the wallpaper in the background when we select a wallpaper from the picker
     */
    override fun selectWallpaper(position: Int) {
        // Precondition: position must be within wallpaperItems, or the list access throws. The
        // stored index then wins over type matching on later emissions.
        this.selectedPosition = position
        val wallpaper = wallpaperItems[position].wallpaper
        view?.setBackgroundImage(wallpaper.toAppWallpaper().imgLayerResource)
    }

    override fun bindWallpaper(wallpaper: Wallpaper, helper: WallpaperPickerListener.ViewWrapper) {
        // weather and custom hand the view a further step instead of applying. Every other type is
        // applied at once, and pushing its type into selectedTypeSubject re-renders the picker
        // before the repository reports the result.
        when (wallpaper.type) {
            "weather" -> view?.showSelectable(WallpaperItem(wallpaper), helper)
            "custom" -> view?.showSelectionHelper(helper)
            else -> {
                selectedTypeSubject.onNext(wallpaper.type)
                analytics.trackEvent(
                    WallpaperKeys.WallpaperSelectEvent(wallpaper.type)
                )
                wallpaperRepository.applyWallpaper(wallpaper)
                    .subscribeOn(wallpaperRepository.ioScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(analytics) { success ->
                        view?.let {
                            // The result is handled as in the details presenter: both outcomes go
                            // through showError with different strings, then loading is hidden.
                            val message = when (success) {
                                true -> WallpaperStrings.ERROR_WALLPAPER_SAVED
                                false -> WallpaperStrings.ERROR_NOT_SAVED
                            }
                            it.showError(it.getResourceString(message))
                            it.hideLoading()
                        }
                    }
            }
        }
    }

    override fun onBackPressed() {
        // The click is tracked before the view is touched, so it is recorded even when view is
        // null.
        analytics.trackScreenClick("Back", "Profile app wallpapers")
        view?.showLoading()
    }

}
