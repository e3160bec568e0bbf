/*
 * Exposes the transport feature's Koin module, whose definitions come from
 * TransportModuleTransportModuleClosure.
 */
package com.calberio.feature.transport

import org.koin.core.module.Module
import org.koin.dsl.module

val transportModule: Module = module(moduleDeclaration = TransportModuleTransportModuleClosure)
