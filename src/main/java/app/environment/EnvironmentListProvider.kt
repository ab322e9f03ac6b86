package app.environment

import app.session.AppEnvironment

/**
 * Represents the structure of the class that will lazily provide a list of
 * [AppEnvironment]. It does not provide the logic by which [AppEnvironment]
 * are generated. It simply provides the result / return value.
 */
interface EnvironmentListProvider {

    /**
     * Get the value / result of the operation.
     */
    fun get(): List<AppEnvironment>
}
