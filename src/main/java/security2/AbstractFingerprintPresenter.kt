/*
 * Abstract base that combines the no-op dashboard click listener with TransactionActionListener.
 */
package security2

import transaction.TransactionActionListener
import dashboard.listener.NoOpDashboardItemClickListener

abstract class AbstractFingerprintPresenter : NoOpDashboardItemClickListener(),
    TransactionActionListener
