/*
 * Adds no members to ResourcesDelegate, so only the interface's own behaviour applies.
 */
package com.`is`.android.views

class ResourcesDelegateImpl : ResourcesDelegate
