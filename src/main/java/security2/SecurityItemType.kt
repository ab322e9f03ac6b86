/*
 * Lists the security setting entries. Each order value equals the entry's declaration position,
 * from UPDATE_PASSWORD at 0 through QR_CODE at 9.
 */
package security2

enum class SecurityItemType(val order: Int) {
    UPDATE_PASSWORD(0),

    SECURITY_LEVEL(1),

    SECURITY_LEVEL_STANDARD_REMOVED(2),

    REGISTERED_APPS(3),

    MAC_ID_PLUS(4),

    REGISTERED_BROWSERS(5),

    CONNECTED_DEVICES(6),

    SCAM_PHONE_CALL(7),

    TORRIMEX(8),

    QR_CODE(9)
}
