package com.calberio.feature.interop.favorites

/**
 * Opens the screen that edits a favorite destination. No caller uses a member of it through this interface yet.
 */
interface EditFavoritesDestinationContract
