/*
 * Defines the fixed set of wallpapers the app ships, each an AppWallpaper built from a key, a
 * background resource, a preview resource, a display name and, for some, a description. The single
 * entries and the region and holiday lists are built first, and allWallpapers joins them into one
 * list whose order is the display order. visibleWallpapers is then filtered from that result.
 * Object properties initialize top to bottom, so these pieces must stay declared above
 * allWallpapers. Entries are found by key, so each key must be unique: with duplicates,
 * toAppWallpaper returns the earliest one.
 */
package app.wallpaper3

import au.com.valrevan.travelmode.model.AppWallpaper
import app.resources5.TypeEightIds

/**
 * Built-in wallpapers: general backgrounds first, then the regions sorted by name, then the holidays.
 */
object WallpaperCatalog {

    /**
     * Uses one resource for both background and preview, and is the only entry given a sixth
     * argument, true. It stays public because toAppWallpaper returns it when no key matches. Its
     * key "bg_vector" is repeated as a literal in visibleWallpapers, so renaming the key means
     * changing both places, or the vector entry becomes visible.
     */
    val vectorWallpaper = AppWallpaper(
        "bg_vector", TypeEightIds.vectorBackground, TypeEightIds.vectorBackground, "Vector",
        TypeEightIds.defaultDescription,
        true
    )

    /**
     * Reachable only through allWallpapers. Its key "bg_app" lacks the bg_wallpaper_ prefix used
     * by the time-of-day, weather, season and holiday entries, so a stored name matches it only as
     * bg_app in some letter case.
     */
    private val surferWallpaper = AppWallpaper(
        "bg_app", TypeEightIds.surferBackground, TypeEightIds.surferPreview, "Surfer",
        TypeEightIds.defaultDescription
    )

    /**
     * Keyed by two-letter region codes and given no description argument. The list keeps this
     * hand-written order, which is not alphabetical, so code reading regionWallpapers directly
     * sees Vietnam first and Turkey last; only the copy placed into allWallpapers is sorted.
     * Because matching ignores case, a stored name of "jp" resolves to the Japan entry, and two
     * codes differing only in case would collide, with the earlier one always winning.
     */
    val regionWallpapers = listOf(
        AppWallpaper("VN", TypeEightIds.vietnamBackground, TypeEightIds.vietnamPreview, "Vietnam"),
        AppWallpaper("US", TypeEightIds.unitedStatesBackground, TypeEightIds.unitedStatesPreview, "United States"),
        AppWallpaper("GB", TypeEightIds.unitedKingdomBackground, TypeEightIds.unitedKingdomPreview, "United Kingdom"),
        AppWallpaper("TH", TypeEightIds.thailandBackground, TypeEightIds.thailandPreview, "Thailand"),
        AppWallpaper("SG", TypeEightIds.singaporeBackground, TypeEightIds.singaporePreview, "Singapore"),
        AppWallpaper("NZ", TypeEightIds.newZealandBackground, TypeEightIds.newZealandPreview, "New Zealand"),
        AppWallpaper("JP", TypeEightIds.japanBackground, TypeEightIds.japanPreview, "Japan"),
        AppWallpaper("FR", TypeEightIds.franceBackground, TypeEightIds.francePreview, "France"),
        AppWallpaper("ID", TypeEightIds.indonesiaBackground, TypeEightIds.indonesiaPreview, "Indonesia"),
        AppWallpaper("IN", TypeEightIds.indiaBackground, TypeEightIds.indiaPreview, "India"),
        AppWallpaper("CN", TypeEightIds.chinaBackground, TypeEightIds.chinaPreview, "China"),
        AppWallpaper("AE", TypeEightIds.unitedArabEmiratesBackground, TypeEightIds.unitedArabEmiratesPreview, "United Arab Emirates"),
        AppWallpaper("AT", TypeEightIds.austriaBackground, TypeEightIds.austriaPreview, "Austria"),
        AppWallpaper("ES", TypeEightIds.spainBackground, TypeEightIds.spainPreview, "Spain"),
        AppWallpaper("HK", TypeEightIds.hongKongBackground, TypeEightIds.hongKongPreview, "Hong Kong"),
        AppWallpaper("IT", TypeEightIds.italyBackground, TypeEightIds.italyPreview, "Italy"),
        AppWallpaper("MY", TypeEightIds.malaysiaBackground, TypeEightIds.malaysiaPreview, "Malaysia"),
        AppWallpaper("PG", TypeEightIds.papuaNewGuineaBackground, TypeEightIds.papuaNewGuineaPreview, "Papua New Guinea"),
        AppWallpaper("DE", TypeEightIds.germanyBackground, TypeEightIds.germanyPreview, "Germany"),
        AppWallpaper("NL", TypeEightIds.netherlandsBackground, TypeEightIds.netherlandsPreview, "Netherlands"),
        AppWallpaper("BE", TypeEightIds.belgiumBackground, TypeEightIds.belgiumPreview, "Belgium"),
        AppWallpaper("CA", TypeEightIds.canadaBackground, TypeEightIds.canadaPreview, "Canada"),
        AppWallpaper("HR", TypeEightIds.croatiaBackground, TypeEightIds.croatiaPreview, "Croatia"),
        AppWallpaper("CZ", TypeEightIds.czechiaBackground, TypeEightIds.czechiaPreview, "Czechia"),
        AppWallpaper("DK", TypeEightIds.denmarkBackground, TypeEightIds.denmarkPreview, "Denmark"),
        AppWallpaper("FJ", TypeEightIds.fijiBackground, TypeEightIds.fijiPreview, "Fiji"),
        AppWallpaper("GR", TypeEightIds.greeceBackground, TypeEightIds.greecePreview, "Greece"),
        AppWallpaper("HU", TypeEightIds.hungaryBackground, TypeEightIds.hungaryPreview, "Hungary"),
        AppWallpaper("IE", TypeEightIds.irelandBackground, TypeEightIds.irelandPreview, "Ireland"),
        AppWallpaper("MX", TypeEightIds.mexicoBackground, TypeEightIds.mexicoPreview, "Mexico"),
        AppWallpaper("NO", TypeEightIds.norwayBackground, TypeEightIds.norwayPreview, "Norway"),
        AppWallpaper("PH", TypeEightIds.philippinesBackground, TypeEightIds.philippinesPreview, "Philippines"),
        AppWallpaper("PL", TypeEightIds.polandBackground, TypeEightIds.polandPreview, "Poland"),
        AppWallpaper("PT", TypeEightIds.portugalBackground, TypeEightIds.portugalPreview, "Portugal"),
        AppWallpaper("SK", TypeEightIds.slovakiaBackground, TypeEightIds.slovakiaPreview, "Slovakia"),
        AppWallpaper("ZA", TypeEightIds.southAfricaBackground, TypeEightIds.southAfricaPreview, "South Africa"),
        AppWallpaper("KR", TypeEightIds.southKoreaBackground, TypeEightIds.southKoreaPreview, "South Korea"),
        AppWallpaper("SE", TypeEightIds.swedenBackground, TypeEightIds.swedenPreview, "Sweden"),
        AppWallpaper("CH", TypeEightIds.switzerlandBackground, TypeEightIds.switzerlandPreview, "Switzerland"),
        AppWallpaper("TW", TypeEightIds.taiwanBackground, TypeEightIds.taiwanPreview, "Taiwan"),
        AppWallpaper("TR", TypeEightIds.turkeyBackground, TypeEightIds.turkeyPreview, "Turkey")
    )

    /**
     * Already written in alphabetical order of display name, and allWallpapers appends it without
     * sorting, so a new holiday must be inserted at its alphabetical place by hand to keep that
     * order. It is private and seen only through allWallpapers.
     */
    private val holidayWallpapers = listOf(
        AppWallpaper("bg_wallpaper_april_fools_day", TypeEightIds.aprilFoolsDayBackground, TypeEightIds.aprilFoolsDayPreview, "April Fools' Day"),
        AppWallpaper("bg_wallpaper_bodhi_day", TypeEightIds.bodhiDayBackground, TypeEightIds.bodhiDayPreview, "Bodhi Day"),
        AppWallpaper("bg_wallpaper_christmas", TypeEightIds.christmasBackground, TypeEightIds.christmasPreview, "Christmas"),
        AppWallpaper("bg_wallpaper_day_of_the_dead", TypeEightIds.dayOfTheDeadBackground, TypeEightIds.dayOfTheDeadPreview, "Day of the Dead"),
        AppWallpaper("bg_wallpaper_diwali", TypeEightIds.diwaliBackground, TypeEightIds.diwaliPreview, "Diwali"),
        AppWallpaper("bg_wallpaper_earth_day", TypeEightIds.earthDayBackground, TypeEightIds.earthDayPreview, "Earth Day"),
        AppWallpaper("bg_wallpaper_easter", TypeEightIds.easterBackground, TypeEightIds.easterPreview, "Easter"),
        AppWallpaper("bg_wallpaper_gion_matsuri", TypeEightIds.gionMatsuriBackground, TypeEightIds.gionMatsuriPreview, "Gion Matsuri"),
        AppWallpaper("bg_wallpaper_halloween", TypeEightIds.halloweenBackground, TypeEightIds.halloweenPreview, "Halloween"),
        AppWallpaper("bg_wallpaper_holi", TypeEightIds.holiBackground, TypeEightIds.holiPreview, "Holi"),
        AppWallpaper("bg_wallpaper_lunar_new_year", TypeEightIds.lunarNewYearBackground, TypeEightIds.lunarNewYearPreview, "Lunar New Year"),
        AppWallpaper("bg_wallpaper_mid_autumn_festival", TypeEightIds.midAutumnFestivalBackground, TypeEightIds.midAutumnFestivalPreview, "Mid-Autumn Festival"),
        AppWallpaper("bg_wallpaper_new_year_eve", TypeEightIds.newYearEveBackground, TypeEightIds.newYearEvePreview, "New Year's Eve"),
        AppWallpaper("bg_wallpaper_oktoberfest", TypeEightIds.oktoberfestBackground, TypeEightIds.oktoberfestPreview, "Oktoberfest"),
        AppWallpaper("bg_wallpaper_ramadan", TypeEightIds.ramadanBackground, TypeEightIds.ramadanPreview, "Ramadan"),
        AppWallpaper("bg_wallpaper_rio_carnival", TypeEightIds.rioCarnivalBackground, TypeEightIds.rioCarnivalPreview, "Rio Carnival"),
        AppWallpaper("bg_wallpaper_songkran", TypeEightIds.songkranBackground, TypeEightIds.songkranPreview, "Songkran"),
        AppWallpaper("bg_wallpaper_st_patricks_day", TypeEightIds.stPatricksDayBackground, TypeEightIds.stPatricksDayPreview, "St Patrick's Day"),
        AppWallpaper("bg_wallpaper_thanksgiving", TypeEightIds.thanksgivingBackground, TypeEightIds.thanksgivingPreview, "Thanksgiving"),
        AppWallpaper("bg_wallpaper_valentine_day", TypeEightIds.valentineDayBackground, TypeEightIds.valentineDayPreview, "Valentine's Day")
    )

    /**
     * Built by two + concatenations evaluated left to right: 15 fixed entries, then all 41
     * regions, then 20 holidays, 76 in total. The time-of-day, weather and season entries each
     * pass one shared description resource per group as a fifth argument, while Slate grey passes
     * none. sortedWith returns a new list, so regionWallpapers itself stays unsorted.
     * compareValues on the display names uses String ordering, which compares character codes and
     * is case-sensitive. "United Arab Emirates" sorts before "United Kingdom" because 'A' precedes
     * 'K', and the sorted run starts Austria, Belgium, Canada, China.
     */
    val allWallpapers: List<AppWallpaper> = listOf(
        vectorWallpaper,
        surferWallpaper,
        AppWallpaper("bg_wallpaper_morning", TypeEightIds.morningBackground, TypeEightIds.morningPreview, "Morning", TypeEightIds.timeOfDayDescription),
        AppWallpaper("bg_wallpaper_afternoon", TypeEightIds.afternoonBackground, TypeEightIds.afternoonPreview, "Afternoon", TypeEightIds.timeOfDayDescription),
        AppWallpaper("bg_wallpaper_evening", TypeEightIds.eveningBackground, TypeEightIds.eveningPreview, "Evening", TypeEightIds.timeOfDayDescription),
        AppWallpaper("bg_wallpaper_night", TypeEightIds.nightBackground, TypeEightIds.nightPreview, "Night", TypeEightIds.timeOfDayDescription),
        AppWallpaper("bg_wallpaper_overcast", TypeEightIds.overcastBackground, TypeEightIds.overcastPreview, "Overcast", TypeEightIds.weatherDescription),
        AppWallpaper("bg_wallpaper_sunny", TypeEightIds.sunnyBackground, TypeEightIds.sunnyPreview, "Sunny", TypeEightIds.weatherDescription),
        AppWallpaper("bg_wallpaper_rainy", TypeEightIds.rainyBackground, TypeEightIds.rainyPreview, "Rainy", TypeEightIds.weatherDescription),
        AppWallpaper("bg_wallpaper_thunderstorm", TypeEightIds.thunderstormBackground, TypeEightIds.thunderstormPreview, "Thunderstorm", TypeEightIds.weatherDescription),
        AppWallpaper("bg_wallpaper_spring", TypeEightIds.springBackground, TypeEightIds.springPreview, "Spring", TypeEightIds.seasonDescription),
        AppWallpaper("bg_wallpaper_summer", TypeEightIds.summerBackground, TypeEightIds.summerPreview, "Summer", TypeEightIds.seasonDescription),
        AppWallpaper("bg_wallpaper_autumn", TypeEightIds.autumnBackground, TypeEightIds.autumnPreview, "Autumn", TypeEightIds.seasonDescription),
        AppWallpaper("bg_wallpaper_winter", TypeEightIds.winterBackground, TypeEightIds.winterPreview, "Winter", TypeEightIds.seasonDescription),
        AppWallpaper("bg_slate_grey", TypeEightIds.slateGreyBackground, TypeEightIds.slateGreyPreview, "Slate grey")
    ) + regionWallpapers.sortedWith { a, b ->
        compareValues(a.friendlyName, b.friendlyName)
    } + holidayWallpapers

    /** All wallpapers except the vector background. */
    val visibleWallpapers: List<AppWallpaper> = allWallpapers.filterNot { it.key == "bg_vector" }
}
