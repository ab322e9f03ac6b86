// Stands for com.squareup.picasso.RequestCreator (placeholder, error and resize, under the renamed names j, c and k).
package com.squareup.picasso

/** RequestCreator.placeholder(int) under its renamed name. */
fun RequestCreator.j(placeholderResId: Int): RequestCreator = placeholder(placeholderResId)

/** RequestCreator.error(int) under its renamed name. */
fun RequestCreator.c(errorResId: Int): RequestCreator = error(errorResId)

/** RequestCreator.resize(int, int) under its renamed name. */
fun RequestCreator.k(targetWidth: Int, targetHeight: Int): RequestCreator = resize(targetWidth, targetHeight)
