package repository

import app.core.ordinalNumber

/** The day (or month) number as an ordinal, e.g. 1st, 22nd, 15th. */
fun ordinalDate(day: Int): String = day.ordinalNumber()
