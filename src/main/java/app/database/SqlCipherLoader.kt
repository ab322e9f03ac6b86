/*
 * Loads the native sqlcipher library, which DatabaseSingleton requires before building any
 * database.
 */
package app.database

object SqlCipherLoader {
    fun loadNativeLibrary() {
        System.loadLibrary("sqlcipher")
    }
}
