package com.calberio.feature.transport.networkplans.domain

import android.os.Parcelable
import com.calberio.model.core.data.plans.PlanInfo
import kotlinx.parcelize.Parcelize

/** A row of the plans list: a group of plans of one source and name, a plan, or the "no plan" message. */
sealed class NetworkPlan {

    object NoResult : NetworkPlan()

    data class GroupItem(val source: PlanInfo.Source, val name: String, val maps: List<Plan>) : NetworkPlan()

    data class PlanItem(val plan: Plan, val downloading: Boolean = false) : NetworkPlan()
}

/** A plan file of the network; [code] is the name of its group, when it has one. */
@Parcelize
data class Plan(
    val url: String,
    val label: String,
    val lastModifiedAt: Long?,
    val sizeInMb: Double?,
    val savedFileName: String?,
    val code: String?
) : Parcelable

/** The group of this source and name, with its plans. */
fun PlanInfo.toGroupItem(): NetworkPlan.GroupItem = NetworkPlan.GroupItem(
    source,
    code.orEmpty(),
    maps.map { Plan(it.url, it.label, it.lastModifiedAt, it.sizeInMb, it.savedFileName, code) }
)
