/*
 * Lists the security settings entries. Each entry is paired with an integer id taken from
 * ResultCodeGroupD, and it is this id, not the enum order, that each constant carries.
 */
package au.com.valrevan.banking.securitysettings.ui.screens

import app.constants2.ResultCodeGroupD

enum class SecuritySettingsItem(val id: Int) {
    SECURITY_SCORE(ResultCodeGroupD.securityScore),
    MULTI_FACTOR_AUTHENTICATION(ResultCodeGroupD.multiFactorAuthentication),
    VALREVAN_APPS(ResultCodeGroupD.companyApps),
    MAC_ID_PLUS(ResultCodeGroupD.idPlus),
    TRUSTED_BROWSERS(ResultCodeGroupD.trustedBrowsers),
    LOCATION_SERVICES(ResultCodeGroupD.locationServices),
    CONNECTED_DEVICES(ResultCodeGroupD.connectedDevices),
    SCAM_CALL_DETECTIONS(ResultCodeGroupD.scamCallDetections),
    VALREVAN_PWD_MONITOR(ResultCodeGroupD.passwordMonitor),
    AUTHENTICATE_BY_QR(ResultCodeGroupD.authenticateByQr)
}
