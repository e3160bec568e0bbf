/*
 * Declares an empty class in this package with no members or behavior.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

class ZoneShapeCircleExternalSyntheticBackport0
