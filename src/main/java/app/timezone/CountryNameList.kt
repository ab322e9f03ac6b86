package app.timezone

/**
 * Country names which require preceding by 'the' to make grammatical sense
 */
object CountryNameList : ArrayList<String>(listOf(
    "United Arab Emirates",
    "Aland Islands",
    "Caribbean Netherlands",
    "Bahamas",
    "Cocos (Keeling) Islands",
    "Cook Islands",
    "Falkland Islands",
    "Faroe Islands",
    "United Kingdom",
    "Heard & McDonald Islands",
    "Canary Islands",
    "Philippines",
    "Pitcairn Islands",
    "Palestinian Territories",
    "Solomon Islands",
    "Turks & Caicos Islands",
    "French Southern Territories",
    "U.S. Outlying Islands",
    "United States",
    "British Virgin Islands",
    "U.S. Virgin Islands"
))
