package com.google.android.material.appbar

import androidx.core.view.WindowInsetsCompat

// AppBarLayout's inset state, private or package-private in material, for the app's inset listener.
private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

/**
 * Read and written by reflection. A missing field throws when this file's field is first set up.
 */
var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

/**
 * topInset is reachable only because this file sits in material's package.
 */
val AppBarLayout.insetTop: Int get() = topInset
