package app.devices

import app.meltatec.DeviceInfo

/**
 * The device repository that the application module makes (meltatecRepository), under the name
 * the app component's deviceRepository accessor uses.
 */
typealias DeviceRepository = DeviceInfo
