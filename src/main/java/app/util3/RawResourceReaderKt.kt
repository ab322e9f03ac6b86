/*
 * Reads a whole raw resource as UTF-8 text and closes the stream afterwards.
 */
package app.util3

import android.content.res.Resources

fun Resources.readRawText(id: Int): String =
    openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }
