/*
 * Abstract base that combines the no-op dashboard click listener with DeviceRemovalListener.
 */
package security2

import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractDeviceRemovalPresenter : NoOpDashboardItemClickListener(),
    DeviceRemovalListener
