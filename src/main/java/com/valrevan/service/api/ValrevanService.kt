/*
 * Holds the server date pattern, year-month-day, and one shared English-locale formatter built
 * from it.
 */
package com.valrevan.service.api

import java.text.SimpleDateFormat
import java.util.Locale

interface ValrevanService {
    companion object {
        const val DATE_FORMAT_SERVER = "yyyy-MM-dd"
        val SIMPLE_DATE_FORMAT = SimpleDateFormat(DATE_FORMAT_SERVER, Locale.ENGLISH)
    }
}
