package app.util3

import android.content.Context

/**
 * Both checks compare against a hash the caller supplies. Note the argument order: correctHash
 * comes third in isPackageSignatureValid and second in isPermissionSignatureValid.
 */
interface SignatureVerifier {
    /**
     * Verifies that a given third party app's signature matches the provided hash.
     *
     * @param context The Context to be used to retrieve the package's installation information.
     * @param pkgName Package name of the third party app.
     * @param correctHash The correct hash value for the app; null never matches.
     * @return True if the app's signature matches correctHash; otherwise, false.
     */
    fun isPackageSignatureValid(context: Context, pkgName: String, correctHash: String?): Boolean

    /**
     * Checks whether the signing certificate of the package that declared a given permission
     * matches the given correct certificate hash.
     *
     * @param context Used to retrieve the permission's information.
     * @param correctHash The hash of the expected signing certificate.
     * @param permissionName The name of the permission.
     * @return True if the signing certificate hash of the package that declared the permission
     *         matches the provided correct certificate hash; otherwise, false.
     */
    fun isPermissionSignatureValid(
        context: Context,
        correctHash: String?,
        permissionName: String
    ): Boolean
}
