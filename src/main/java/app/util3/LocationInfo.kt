/*
 * Parses a comma-separated list of key=value pairs into a map keyed by LocationField. Each field
 * is then exposed through a lazy property that reads the map on first access, and some of them are
 * uppercased or capitalized. Absent keys read as an empty string, and formatAddress joins the
 * non-empty city, region code and country name with commas. Parsing happens once, in init; the
 * lazy properties can be declared before the map because none is evaluated until after it is
 * filled.
 */
package app.util3

import java.util.Locale

class LocationInfo(private val location: String) {
    val georegion: String by lazy { readField(LocationField.GEOREGION) }
    /** uppercase */
    val countryCode: String by lazy { readField(LocationField.COUNTRY_CODE).uppercase(Locale.ENGLISH) }
    /** uppercase */
    val regionCode: String by lazy { readField(LocationField.REGION_CODE).uppercase(Locale.ENGLISH) }
    /** lowercased, then capitalized */
    @Suppress("DEPRECATION")
    val city: String by lazy { readField(LocationField.CITY).lowercase(Locale.ENGLISH).capitalize() }
    /**
     * A blank or missing value gives null, but a non-numeric one throws NumberFormatException at
     * first access.
     */
    val latitude: Double? by lazy { readField(LocationField.LAT).takeIf { it.isNotBlank() }?.toDouble() }
    val longitude: Double? by lazy { readField(LocationField.LONG).takeIf { it.isNotBlank() }?.toDouble() }
    private val timezone: String by lazy { readField(LocationField.TIMEZONE) }
    private val continent: String by lazy { readField(LocationField.CONTINENT).uppercase(Locale.ENGLISH) }
    private val throughput: String by lazy { readField(LocationField.THROUGHPUT) }
    private val bandwidth: String by lazy { readField(LocationField.BW) }
    private val network: String by lazy { readField(LocationField.NETWORK) }
    private val asNumber: String by lazy { readField(LocationField.ASNUM) }
    private val locationId: String by lazy { readField(LocationField.LOCATION_ID) }
    /** English country name, lowercased, then capitalized */
    @Suppress("DEPRECATION")
    val countryName: String by lazy {
        // getDisplayCountry uses the default display locale, so the name's language follows the
        // device, and "United States" becomes "United states". An empty country code gives an
        // empty name, which formatAddress skips.
        Locale("en", countryCode).displayCountry.lowercase(Locale.ENGLISH).capitalize()
    }

    /**
     * This must be declared before init so the map exists when parseFields runs, because Kotlin
     * runs initializers and init blocks in declaration order.
     */
    private val fieldValues = mutableMapOf<LocationField, String>()

    init {
        parseFields()
    }

    // Parses "key=value" pairs separated by commas; the key is the first part, the value the last.
    private fun parseFields() {
        // Each piece is split on "=" and trimmed, so "a=b=c" stores "c" and a piece with no "="
        // stores its own text as the value. Unknown keys are skipped, and a repeated key keeps its
        // last value.
        location.split(",").map { locationInfo ->
            val parts = locationInfo.split("=")
                .map { it.trim() }
            findField(parts.first())?.let {
                fieldValues.put(it, parts.last())
            }
        }
    }

    private fun readField(field: LocationField): String {
        // getValue throws NoSuchElementException for an absent key, which is turned into an empty
        // string.
        return try { fieldValues.getValue(field) } catch (exception: Exception) { "" }
    }

    private fun findField(name: String): LocationField? {
        // Matches the key text exactly, case included, against each entry's value.
        return LocationField.entries.find { it.value == name }
    }

    companion object {
        const val COUNT = 8
    }

    fun formatAddress(): String {
        var res = ""
        // Each separator is added only when something precedes it. For example, city "PARIS",
        // region_code "idf" and country_code "fr" give "Paris, IDF, " followed by the country's
        // display name.
        if (city.isNotEmpty()) {
            res += city
        }
        if (regionCode.isNotEmpty()) {
            if (res.isNotEmpty()) res += ", "
            res += regionCode
        }
        if (countryName.isNotEmpty()) {
            if (res.isNotEmpty()) res += ", "
            res += countryName
        }
        return res
    }

    enum class LocationField(val value: String) {
        GEOREGION("georegion"),
        COUNTRY_CODE("country_code"),
        REGION_CODE("region_code"),
        CITY("city"),
        LAT("lat"),
        LONG("long"),
        TIMEZONE("timezone"),
        CONTINENT("continent"),
        THROUGHPUT("throughput"),
        BW("bw"),
        NETWORK("network"),
        ASNUM("asnum"),
        LOCATION_ID("location_id"),
    }
}
