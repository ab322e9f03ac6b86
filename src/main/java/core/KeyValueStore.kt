package core

/** The remote configuration store, under the name the dashboard's order model imports it by. */
typealias KeyValueStore = app.core.KeyValueStore2
