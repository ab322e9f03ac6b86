package app.clock

import app.util3.DateUtils

/**
 * Changes the format of an input ISO Date to another format.
 *
 * @param desiredFormat Desired format of the output String.
 * @return String representation of the converted Date e.g. "Fri, 31 Dec 1999".
 */
fun String.reformatIsoDate(desiredFormat: String) =
    DateUtils.convertDateWithZones(
        oldDate = this,
        inputFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
        outputFormat = desiredFormat
    )
