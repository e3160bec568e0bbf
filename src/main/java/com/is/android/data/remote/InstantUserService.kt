package com.`is`.android.data.remote

/** InstantUser: the user's account, profile and communities. Its calls come in with the parts of the app that make them. */
interface InstantUserService
