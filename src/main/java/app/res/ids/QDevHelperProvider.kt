/*
 * Hands every caller the same plain QDevHelper, created once with the object.
 */
package app.res.ids

object QDevHelperProvider {
    private val instance = QDevHelper()

    fun getInstance(): QDevHelper {
        return instance
    }
}
