/*
 * Checks an app's signing certificate against an expected SHA-256 fingerprint written as uppercase
 * hex. isPackageSignatureValid hashes the named package directly. isPermissionSignatureValid first
 * looks up the permission, requires signature protection, and then hashes the package that defines
 * it. Both strip spaces from the expected value and compare it case-sensitively with the computed
 * hash. They log the outcome at debug level and return false on a null expected hash or when no
 * hash can be computed.
 */
package app.util3

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Build
import logging.Logger2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SignatureVerifier2 : SignatureChecker {
    // Uppercase hex encoding of the bytes.
    private fun toHex(data: ByteArray?): String? {
        if (data == null) return null
        val hexString = StringBuilder()
        // %02X prints each byte as two uppercase digits, negative bytes as their unsigned value,
        // so a 32-byte digest gives 64 characters.
        data.forEach { byte ->
            hexString.append(String.format("%02X", byte))
        }
        return hexString.toString()
    }

    private fun getSignatureHash(ctx: Context, pkgName: String?): String? {
        if (pkgName == null) return null

        // API 28 and up reads the signers from SigningInfo, and older versions read the deprecated
        // signatures field; a missing package or missing signing info ends in null.
        val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val sigInfo: SigningInfo = ctx
                .getPackageInfoOrNull(
                    pkgName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )?.signingInfo ?: return null
            sigInfo.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            ctx.getPackageInfoOrNull(pkgName, PackageManager.GET_SIGNATURES)?.signatures ?: return null
        }
        // Only a package with exactly one signer yields a hash; none or several give null, which
        // never equals the expected string.
        if (signatures == null || signatures.size != 1) return null

        return toHex(sha256(signatures[0].toByteArray()))
    }

    private fun sha256(data: ByteArray): ByteArray? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.digest(data)
        } catch (exception: NoSuchAlgorithmException) {
            // A missing algorithm gives null, which toHex passes through.
            null
        }
    }

    private fun testSignaturePermission2(
        ctx: Context,
        sigPermName: String,
        correctHash: String?,
    ): Boolean {
        if (correctHash == null) {
            Logger2.debug("testSignaturePermission() returns false because correctHash is null")
            return false
        }

        val pmInfo = ctx.getPermissionInfoOrNull(
            sigPermName,
            PackageManager.GET_META_DATA
        )
        if (pmInfo == null) {
            Logger2.debug("testSignaturePermission() returns false because getPermissionInfo() returned null")
            return false
        }

        // From API 28, protection holds only the base level. Before that, protectionLevel also
        // carries flag bits, so there only a level with no flags equals PROTECTION_SIGNATURE.
        val protectionLevel: Int =
            if (Build.VERSION.SDK_INT >= 28) {
                pmInfo.protection
            } else {
                @Suppress("DEPRECATION")
                pmInfo.protectionLevel
            }

        if (protectionLevel != PermissionInfo.PROTECTION_SIGNATURE) {
            Logger2.debug("testSignaturePermission() returns false because protectionLevel is not PermissionInfo.PROTECTION_SIGNATURE")
            return false
        }

        // Only spaces are removed, so "AB CD" matches "ABCD", while colons or lowercase hex digits
        // still make the comparison fail.
        val correctHashSpaceRemoved = correctHash.replace(Regex(" "), "")
        // The hash is taken from the package that declares the permission, not from the calling
        // app.
        val computedPackageHash = getSignatureHash(ctx, pmInfo.packageName)
        val assumption = correctHashSpaceRemoved == computedPackageHash

        Logger2.debug(
            "testSignaturePermission(sigPermName = $sigPermName)" +
                    " returns $assumption" +
                    " because correctHash = $correctHash" +
                    ", correctHashSpaceRemoved = $correctHashSpaceRemoved" +
                    ", computedPackageHash = $computedPackageHash" +
                    ", "
        )

        return assumption
    }

    override fun isPermissionSignatureValid(
        context: Context,
        correctHash: String?,
        permissionName: String,
    ): Boolean {
        return testSignaturePermission2(
            ctx = context,
            sigPermName = permissionName,
            correctHash = correctHash,
        )
    }

    override fun isPackageSignatureValid(
        context: Context,
        pkgName: String,
        correctHash: String?
    ): Boolean {
        if (correctHash == null) {
            Logger2.debug("validatePackagePermission() returns false because correctHash is null")
            return false
        }

        val correctHashSpaceRemoved = correctHash.replace(Regex(" "), "")
        val computedPackageHash = getSignatureHash(context, pkgName)
        val assumption = correctHashSpaceRemoved == computedPackageHash

        Logger2.debug(
            "validatePackagePermission(pkgName = $pkgName)" +
                    " returns $assumption" +
                    " because correctHash = $correctHash" +
                    ", correctHashSpaceRemoved = $correctHashSpaceRemoved" +
                    ", computedPackageHash = $computedPackageHash" +
                    ", "
        )

        return assumption
    }
}
