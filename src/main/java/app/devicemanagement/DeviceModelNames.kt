/*
 * Lookup table from hardware model identifiers to marketing names, covering older iPhones and some
 * Samsung Galaxy models. Keys must match exactly, including case and punctuation. Several
 * identifiers can map to one name, so "iPhone10,1" and "iPhone10,4" both give "iPhone 8".
 */
package app.devicemanagement

/**
 * The singleton copies these entries into itself when first used. Because it is a HashMap, it can
 * still be changed at runtime by any code in the module.
 */
internal object DeviceModelNames : HashMap<String, String>(
    mapOf(
        // Apple
        "iPhone10,1" to "iPhone 8",
        "iPhone10,2" to "iPhone 8 Plus",
        "iPhone10,3" to "iPhone X",
        "iPhone10,4" to "iPhone 8",
        "iPhone10,5" to "iPhone 8 Plus",
        "iPhone10,6" to "iPhone X",
        "iPhone11,2" to "iPhone XS",
        "iPhone11,4" to "iPhone XS Max",
        "iPhone11,6" to "iPhone XS Max",
        "iPhone11,8" to "iPhone XR",
        "iPhone3,1" to "iPhone 4",
        "iPhone3,3" to "iPhone 4",
        "iPhone4,1" to "iPhone 4s",
        "iPhone5,1" to "iPhone 5",
        "iPhone5,2" to "iPhone 5",
        "iPhone5,3" to "iPhone 5c",
        "iPhone5,4" to "iPhone 5c",
        "iPhone6,1" to "iPhone 5s",
        "iPhone6,2" to "iPhone 5s",
        "iPhone7,1" to "iPhone 6 Plus",
        "iPhone7,2" to "iPhone 6",
        "iPhone8,1" to "iPhone 6s",
        "iPhone8,2" to "iPhone 6s Plus",
        "iPhone8,3" to "iPhone SE",
        "iPhone8,4" to "iPhone SE",
        "iPhone9,1" to "iPhone 7",
        "iPhone9,2" to "iPhone 7 Plus",
        "iPhone9,3" to "iPhone 7",
        "iPhone9,4" to "iPhone 7 Plus",
        // Samsung
        "SM-G950F" to "Galaxy S8",
        "SM-G930F" to "Galaxy S7",
        "SM-G960F" to "Galaxy S9",
        "SM-G965F" to "Galaxy S9+",
        "SM-G955F" to "Galaxy S8+",
        "SM-N950F" to "Galaxy Note 8",
        "SM-G935F" to "Galaxy S7 Edge",
        "SM-G900I" to "Galaxy S5",
        "SM-N960F" to "Galaxy Note 9",
        "SM-G920I" to "Galaxy S6",
    )
)
