package app.timezone

/**
 * The country of a time zone: the ISO 3166 code of the region that the zone id belongs to, as the
 * platform's time zone data records it. Null for an unknown id and for zones tied to no single
 * country (such as "UTC" or "Etc/GMT+5").
 */
object TimezoneCountryMap {
    private const val NO_REGION = "001"

    operator fun get(timezoneId: String): String? {
        val region = try {
            android.icu.util.TimeZone.getRegion(timezoneId)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return region.takeIf { it != NO_REGION }
    }
}
