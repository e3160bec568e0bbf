package com.`is`.android.data.remote

/** InstantCore v1, legacy calls of the app layer. Its calls come in with the parts of the app that make them. */
interface InstantCoreV1Service
