package dashboard4

import app.cache2.Cache

/**
 * Adds no behaviour and keeps the parent's cache key, so it reads the same hidden items.
 */
class DefaultHiddenItemStore
/**
 * Constructs a HiddenItemsStore to track hidden dashboard items and data
 *
 * @param cache               Cache to use for persistence
 *
 * @constructor Creates a Hidden Items Store
 */
(cache: Cache) : HiddenItemStore(cache)
