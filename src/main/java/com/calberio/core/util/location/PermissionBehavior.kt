package com.calberio.core.util.location

/**
 * What [checkLocationPermission] does when the permission is missing.
 */
enum class PermissionBehavior {
    /** Explains why the position is needed when the system advises it, then asks for the permission. */
    DEFAULT
}
