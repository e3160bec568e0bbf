package com.calberio.menu.menu.domain

/** Handles the menu entries that an app opens its own way; the default app has none. */
interface MenuItemHandler
