package com.`is`.android.data.remote

/** InstantCore v3, legacy calls of the app layer. Its calls come in with the parts of the app that make them. */
interface InstantCoreService
