package com.calberio.feature.interop.maaspro

/**
 * Reloads the settings of the user's MaaS-Pro realm (company) when the stored ones are out of date.
 */
interface CheckRealmSettingsFreshnessUseCase {
    suspend operator fun invoke()
}
