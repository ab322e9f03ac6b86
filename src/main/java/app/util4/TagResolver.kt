/*
 * Exposes resolveTag to Java callers as class TagResolver; it returns null for any tag.
 */
@file:JvmName("TagResolver")

package app.util4

import logging.Logger2

fun resolveTag(tag: String): Logger2.TaggedLogger? {
    return null
}
