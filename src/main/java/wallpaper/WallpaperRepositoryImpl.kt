/*
 * Decides which wallpaper the app shows, stores the user's choice, and supplies wallpaper bitmaps.
 * observeWallpaper combines three sources: the stored preference, the remote wallpaper config and
 * the travel country. It picks a wallpaper type and saves every result in encrypted storage, so
 * the next call can start from it. Preference reads and writes choose the MBO or standard wrapper
 * class by account environment, so reads and writes must agree. Bitmaps are built on ioScheduler,
 * passed through bitmapTransformer and kept in an LRU cache. Location consent follows from whether
 * the first emitted wallpaper is the weather one.
 */
package wallpaper

import analytics2.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.EncryptedRepository
import app.image.RenderScriptBlur
import app.observers.ColorResolver
import app.option.Option
import app.preference.PreferenceRepository
import app.rx.justObservable
import app.rx.justSingle
import app.travel.TravelTileDataSource
import app.util3.BitmapUtils
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import au.com.valrevan.repository.wallpaper.model.WallpaperConfig
import au.com.valrevan.repository.wallpaper.model.WallpaperItemConfig
import androidx.collection.LruCache as ImageCache
import com.valrevan.service.api.payment.model.CustomWallpaperDetails
import com.valrevan.service.api.payment.model.WallpaperDto
import com.valrevan.service.api.payment.model.WeatherWallpaperDetails
import com.valrevan.service.api.preference.model.MboWallpaperWrapperDto
import com.valrevan.service.api.preference.model.MicroDto
import com.valrevan.service.api.preference.model.WallpaperWrapperDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function3
import java.util.Calendar
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import logging.Logger2
import app.core.ApiException2 as ApiException
import app.core.KeyValueStore2
import app.core.SchedulerProvider

/**
 * isNtbEnabled changes the image names used for custom wallpapers. It also decides what a
 * home-country user with no usable preference gets: the default custom wallpaper when enabled, the
 * legacy surfer one otherwise.
 */
internal class WallpaperRepositoryImpl(
    private val preferencesRepository: PreferenceRepository,
    private val remoteConfigProvider: KeyValueStore2,
    private val configName: String,
    private val analytics: Analytics,
    private val requestScheduler: SchedulerProvider,
    private val consumerName: String,
    private val travelModeRepository: TravelTileDataSource,
    private val encryptedRepository: EncryptedRepository,
    private val imageCache: ImageCache<String, Bitmap>,
    private val bitmapTransformer: RenderScriptBlur,
    override val ioScheduler: Scheduler,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val isNtbEnabled: Boolean
) : WallpaperRepository {

    /**
     * defer reads the config on each subscription rather than when this method is called, so every
     * subscriber gets a fresh read.
     */
    private fun fetchWallpaperConfig(): Single<WallpaperConfig> =
        Single.defer { loadWallpaperConfig() }
            .subscribeOn(requestScheduler.mainScheduler)

    private fun loadWallpaperConfig(): SingleSource<WallpaperConfig> {
        // An exception from the provider is logged, and a null result is also accepted. Both end
        // in a config with canCustomise false and no wallpapers, so isCustomisationEnabled emits
        // false and getWallpapers emits an empty list.
        val wallpaperConfig = try {
            remoteConfigProvider.get(WallpaperConfig::class.java, configName)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }
        return wallpaperConfig?.let { it.justSingle() }
            ?: WallpaperConfig(false, emptyList()).justSingle()
    }

    private fun isHomeSweetHome(country: Country): Boolean {
        return country == Country.HOME_SWEET_HOME
    }

    /**
     * getCountry returns an RxJava 3 Single, which is bridged to RxJava 2 before mapping.
     */
    override fun isHomeCountry(): Single<Boolean> =
        RxJavaBridge.toV2Single(travelModeRepository.getCountry())
            .map(::isHomeSweetHome)

    /**
     * Used only when a custom wallpaper preference has no saved image name.
     */
    private fun defaultImageName(): String {
        return if (isNtbEnabled) "bg_vector" else "bg_app"
    }

    private fun loadDefaultWallpaper(): Wallpaper {
        // Any failure in reading or deserializing is caught here, so callers always get a
        // wallpaper. defaultCustomWallpaper is also the fallback passed for a missing key.
        val wallpaperResult = try {
            encryptedRepository.getObjectOrDefault(
                Wallpaper::class.java,
                KEY_DEFAULT_WALLPAPER,
                defaultCustomWallpaper
            )
        } catch (e: Throwable) {
            Logger2.logErrorWithMessage(e, "Failed to deserialize wallpaper, falling back to default wallpaper")
            defaultCustomWallpaper
        }
        return wallpaperResult
    }

    /**
     * Single.just reads storage immediately on the calling thread, not when the Single is
     * subscribed.
     */
    override fun getDefaultWallpaper(): Single<Wallpaper> = Single.just(loadDefaultWallpaper())

    /**
     * Reads the same wrapper class that setWallpaperPreference writes for this account type.
     */
    override fun isWallpaperSet(): Single<Boolean> =
        preferencesRepository
            .getCachedPreferenceValue(
                if (macUserAccountEnvironment.isMbo()) {
                    MboWallpaperWrapperDto::class.java
                } else {
                    WallpaperWrapperDto::class.java
                }
            )
            .map { preference -> preference.getOrNull() != null }

    /**
     * andThen reads the flag only after the save completes. If the save fails, the error passes
     * through and no read happens.
     */
    override fun applyWallpaper(wallpaper: Wallpaper): Single<Boolean> =
        setWallpaperPreference(wallpaper).andThen(isWallpaperSet())

    private fun saveDefaultWallpaper(wallpaper: Wallpaper) {
        encryptedRepository.putValue(KEY_DEFAULT_WALLPAPER, wallpaper)
    }

    override fun setWallpaperPreference(wallpaper: Wallpaper): Completable {
        // Only custom, timeOfDay, weather and seasons map to a DTO. Legacy surfer, slate grey,
        // travel and unknown types give null and fail with an ApiException. A weather choice
        // always stores weatherExtraParam true.
        val dto: WallpaperDto? = when (wallpaper.type) {
            WALLPAPER_CUSTOM -> WallpaperDto(
                type = WALLPAPER_CUSTOM,
                customExtraParam = CustomWallpaperDetails(wallpaper.imgName)
            )
            WALLPAPER_TIME_OF_DAY -> WallpaperDto(WALLPAPER_TIME_OF_DAY)
            WALLPAPER_WEATHER ->
                WallpaperDto(
                    type = WALLPAPER_WEATHER,
                    weatherExtraParam = WeatherWallpaperDetails(true)
                )
            WALLPAPER_SEASON -> WallpaperDto(WALLPAPER_SEASON)
            else -> null
        }
        return (dto?.let {
            // The wrapper class chosen here must be the one isWallpaperSet and observeWallpaper
            // read. ignoreElements drops setPreference's items and completes when it completes.
            val wrapper: MicroDto<WallpaperDto> = if (macUserAccountEnvironment.isMbo()) {
                MboWallpaperWrapperDto(dto)
            } else {
                WallpaperWrapperDto(dto)
            }
            preferencesRepository.setPreference(wrapper)
                .ignoreElements()
        } ?: Completable.error(ApiException("type ${wallpaper.type} not supported")))
            .subscribeOn(requestScheduler.mainScheduler)
    }

    fun timeOfDayWallpaperObservable(): Observable<Wallpaper> =
        Observable.defer {
            // Buckets by local hour with upper bounds excluded. For example, 11 gives morning, 12
            // gives afternoon, 17 and 18 give evening, and 19 through 4 give night. defer reads
            // the clock at each subscription.
            val imageName = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                in 5 until 12 -> "bg_wallpaper_morning"
                in 12 until 17 -> "bg_wallpaper_afternoon"
                in 17 until 19 -> "bg_wallpaper_evening"
                else -> "bg_wallpaper_night"
            }
            Observable.just(Wallpaper(imageName, WALLPAPER_TIME_OF_DAY))
        }

    fun seasonalWallpaperObservable(): Observable<Wallpaper> =
        Observable.defer {
            // seasons of the southern hemisphere
            val imageName = when (Calendar.getInstance().get(Calendar.MONTH)) {
                Calendar.DECEMBER, Calendar.JANUARY, Calendar.FEBRUARY -> "bg_wallpaper_summer"
                Calendar.MARCH, Calendar.APRIL, Calendar.MAY -> "bg_wallpaper_autumn"
                Calendar.JUNE, Calendar.JULY, Calendar.AUGUST -> "bg_wallpaper_winter"
                else -> "bg_wallpaper_spring"
            }
            Observable.just(Wallpaper(imageName, WALLPAPER_SEASON))
        }

    /**
     * Emits one fixed image every time; no weather data is read here.
     */
    fun weatherWallpaperObservable(): Observable<Wallpaper> =
        Observable.defer { Observable.just(Wallpaper("bg_wallpaper_sunny", WALLPAPER_WEATHER)) }


    // checks if it contains any at least one of the supported keys
    private fun hasSupportedWallpapers(it: WallpaperConfig): Boolean {
        // A config with canCustomise false, or with an empty list, gives false. Travel is not a
        // supported key here.
        return it.canCustomise && it.wallpapers.any { wallpaper ->
            when (wallpaper.type) {
                WALLPAPER_CUSTOM,
                WALLPAPER_TIME_OF_DAY,
                WALLPAPER_WEATHER,
                WALLPAPER_SLATE_GREY,
                WALLPAPER_LEGACY_SURFER,
                WALLPAPER_SEASON -> true
                else -> false
            }
        }
    }

    override fun isCustomisationEnabled(): Single<Boolean> =
        fetchWallpaperConfig().map(::hasSupportedWallpapers)

    /**
     * Holds the latest value from each of the three combined sources for one selection pass.
     */
    data class WallpaperWrapper(
        val userPreference: Option<WallpaperDto?>,
        val config: WallpaperConfig,
        val country: Country
    )

    private class
    /**
     * Adapts the three combineLatest inputs to a WallpaperWrapper, in the same order as the
     * sources are passed.
     */
    WallpaperWrapperCombiner : Function3<Option<WallpaperDto?>, WallpaperConfig, Country, WallpaperWrapper> {
        override fun apply(t1: Option<WallpaperDto?>, t2: WallpaperConfig, t3: Country) =
            WallpaperWrapper(t1, t2, t3)
    }

    override fun observeWallpaper(): Observable<Wallpaper> {
        // Read once per call and emitted first through startWith, so subscribers get a wallpaper
        // before the sources emit.
        val defaultWallpaperValue = loadDefaultWallpaper()

        val wallpaperDtoObservable = preferencesRepository
            .getPreference(
                if (macUserAccountEnvironment.isMbo()) {
                    MboWallpaperWrapperDto::class.java
                } else {
                    WallpaperWrapperDto::class.java
                }
            )

        // combineLatest emits only after all three sources have emitted. Config and country each
        // emit once, so later selections are driven only by preference emissions.
        return Observable.combineLatest(
            wallpaperDtoObservable,
            fetchWallpaperConfig().toObservable(),
            RxJavaBridge.toV2Single(travelModeRepository.getCountry()).toObservable(),
            WallpaperWrapperCombiner()
        )
            .switchMap {
                val preference = it.userPreference.getOrNull()
                val config = it.config
                val country = it.country

                // Non-null only when customisation is allowed and the config lists the preferred
                // type. For example, a stored "weather" preference with no weather entry in the
                // config gives null.
                val userWallpaper: WallpaperItemConfig? = preference?.type?.takeIf {
                    config.canCustomise
                }?.let {
                    config.wallpapers.firstOrNull { el -> el.type == preference.type }
                }

                // At home, the user's type is used if present, else null when NTB is enabled, else
                // legacy surfer. Abroad, a country with a background image gets travel and any
                // other gets time of day.
                val selectedType = when {
                    country == Country.HOME_SWEET_HOME -> userWallpaper?.type ?: when {
                        isNtbEnabled -> null
                        else -> WALLPAPER_LEGACY_SURFER
                    }
                    // travelMode
                    travelModeRepository.hasBackgroundImage(country) ->
                        WALLPAPER_TRAVEL
                    else -> WALLPAPER_TIME_OF_DAY
                }
                // A null or unmatched type gives defaultCustomWallpaper. switchMap disposes the
                // previous inner stream on each new selection.
                when (selectedType) {
                    WALLPAPER_TIME_OF_DAY -> timeOfDayWallpaperObservable()
                    WALLPAPER_WEATHER -> weatherWallpaperObservable()
                    WALLPAPER_SEASON -> seasonalWallpaperObservable()
                    WALLPAPER_SLATE_GREY -> Wallpaper("bg_slate_grey", WALLPAPER_SLATE_GREY).justObservable()
                    WALLPAPER_LEGACY_SURFER -> legacySurferWallpaper.justObservable()
                    WALLPAPER_CUSTOM ->
                        Wallpaper(
                            // falls back to the default image name when none is saved
                            preference?.customExtraParam?.imageName ?: defaultImageName(),
                            WALLPAPER_CUSTOM
                        ).justObservable()
                    // The country code is used as the image name.
                    WALLPAPER_TRAVEL -> Wallpaper(country.countryCode, WALLPAPER_TRAVEL).justObservable()
                    else -> defaultCustomWallpaper.justObservable()
                }
            }
            .doOnNext {
                // Saves each resolved wallpaper so the next observeWallpaper call starts with it.
                // distinctUntilChanged then drops consecutive values that Wallpaper's equals
                // treats as the same, including a first result equal to the stored start value.
                saveDefaultWallpaper(it)
            }
            .startWith(defaultWallpaperValue)
            .distinctUntilChanged()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Builds preview entries in config order, using one fixed sample image per supported type.
     * Unknown types, including travel, are dropped by mapNotNull.
     */
    private fun unionResourceType(it: WallpaperConfig): List<Wallpaper> {
        return it.wallpapers
            .mapNotNull { wallpaper ->
                val wall = when (wallpaper.type) {
                    WALLPAPER_TIME_OF_DAY -> Wallpaper("bg_wallpaper_evening", WALLPAPER_TIME_OF_DAY)
                    WALLPAPER_WEATHER -> Wallpaper("bg_wallpaper_thunderstorm", WALLPAPER_WEATHER)
                    WALLPAPER_CUSTOM -> Wallpaper(
                        if (isNtbEnabled) "bg_vector" else "bg_app", "custom"
                    )
                    WALLPAPER_LEGACY_SURFER -> legacySurferWallpaper
                    WALLPAPER_SLATE_GREY -> Wallpaper("bg_slate_grey", WALLPAPER_SLATE_GREY)
                    WALLPAPER_SEASON -> Wallpaper("bg_wallpaper_spring", "seasons")
                    else -> null
                }
                wall
            }
            .toList()
    }

    override fun getWallpapers(): Single<List<Wallpaper>> = fetchWallpaperConfig().map(::unionResourceType)

    override fun getConsumerTag(): String = consumerName

    override fun getLocationConsent(): Single<Boolean> {
        // firstOrError takes the startWith value, which is the wallpaper last saved on the device,
        // not a freshly resolved one. Any error gives false.
        return observeWallpaper()
            .firstOrError()
            .map { it.type == WALLPAPER_WEATHER }
            .onErrorReturn { false }
            .subscribeOn(requestScheduler.mainScheduler)
    }


    override fun getWallpaperBitmap(
        activityContext: Context,
        imgLayerResource: Int,
        isDarkMode: Boolean
    ): Single<Bitmap> {
        // The resource id and the flag are concatenated into the key. For example, 2131230 with
        // true gives "2131230true".
        val key = "$imgLayerResource$isDarkMode"
        val cached = imageCache.get(key)
        // A cache hit is returned at once, without switching to ioScheduler.
        return if (cached != null) {
            Single.just(cached)
        } else {
            // Loading and transforming run on ioScheduler. If any exception is thrown, including a
            // null drawable, the raw resource is decoded without transformation, and whichever
            // bitmap results is cached.
            return Single.just(imgLayerResource)
                .subscribeOn(ioScheduler)
                .flatMap {
                    try {
                        val resourceDrawable = ColorResolver.loadDrawable(activityContext, it)!!
                        BitmapUtils.transformBitmapLazy(
                            BitmapUtils.drawableToBitmap(
                                resourceDrawable
                            ), bitmapTransformer = bitmapTransformer
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        BitmapFactory.decodeResource(activityContext.resources, it).justSingle()
                    }
                }
                .doOnSuccess {
                    imageCache.put(key, it)
                }
        }

    }

    /**
     * These strings are compared with the types in the remote config and in stored preference
     * DTOs, so they must match those values exactly.
     */
    companion object {
        private const val WALLPAPER_CUSTOM = "custom"
        private const val WALLPAPER_LEGACY_SURFER = "legacy_surfer"
        private const val WALLPAPER_TIME_OF_DAY = "timeOfDay"
        private const val WALLPAPER_WEATHER = "weather"
        private const val WALLPAPER_SLATE_GREY = "slate_grey"
        private const val WALLPAPER_SEASON = "seasons"
        private const val WALLPAPER_TRAVEL = "travel"

        // Default wallpaper is stored on the device and used as a fallback
        // when the user preference cannot be loaded.
        private const val KEY_DEFAULT_WALLPAPER = "wallpaper_default"
        /**
         * Uses the same image name as defaultImageName when NTB is disabled.
         */
        private val legacySurferWallpaper = Wallpaper("bg_app", WALLPAPER_LEGACY_SURFER)
        private val defaultCustomWallpaper = Wallpaper("bg_vector", WALLPAPER_CUSTOM)
    }

}
