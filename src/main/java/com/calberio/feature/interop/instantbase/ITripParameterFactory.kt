package com.calberio.feature.interop.instantbase

/**
 * Builds the parameters of a trip request. No caller uses a member of it through this interface yet.
 */
interface ITripParameterFactory
