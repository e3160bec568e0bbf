/*
 * Checks the plan-grouping rules with plain data and no Android: groupBySourceAndName applied to
 * one fixed list of PlanInfo, and the stream closure that turns store responses into rows. names()
 * flattens each row to a string, so a whole page can be compared as one list.
 */
package com.calberio.feature.transport.networkplans

import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.networkplans.domain.DefaultGetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCaseStreamInlinedMapClosure
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.feature.transport.networkplans.domain.Plan
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.model.core.data.plans.PlanInfo.Source.LOCAL
import com.calberio.model.core.data.plans.PlanInfo.Source.REGIONAL
import com.calberio.model.core.data.plans.PlanInfo.Source.SCHEMATIC
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import java.io.IOException
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkPlansRulesTest {

    /**
     * Each plan's url is built from its name, so plan("north-1") points to north-1.pdf.
     */
    private fun plan(name: String) = PlanInfo.Plan(url = "http://host/$name.pdf", name = name)

    /**
     * Two LOCAL entries share the code "North", one LOCAL entry has no code, and no entry is
     * REGIONAL.
     */
    private val plans = listOf(
        PlanInfo(SCHEMATIC, listOf(plan("network"), plan("tram"))),
        PlanInfo(LOCAL, listOf(plan("north-1")), code = "North"),
        PlanInfo(LOCAL, listOf(plan("south")), code = "South"),
        PlanInfo(LOCAL, listOf(plan("north-2")), code = "North"),
        PlanInfo(LOCAL, listOf(plan("centre")))
    )

    /**
     * A group becomes "code: plan labels", a plain plan its label, and NoResult the text "no
     * result".
     */
    private fun names(rows: List<NetworkPlan>) = rows.map {
        when (it) {
            is NetworkPlan.GroupItem -> "${it.name}: ${it.maps.joinToString { plan -> plan.label }}"
            is NetworkPlan.PlanItem -> it.plan.label
            NetworkPlan.NoResult -> "no result"
        }
    }

    @Test
    fun aSourceShowsItsNamedGroupsJoinedByNameAndItsUnnamedPlansAsRows() {
        // SCHEMATIC has no codes, so each plan is its own row, in list order.
        assertEquals(listOf("network", "tram"), names(DefaultGetPlansBySourceUseCase.groupBySourceAndName(plans, SCHEMATIC)))
        // The two "North" entries are merged into one group, north-1 before north-2; the groups
        // come before the plan that has no code.
        assertEquals(
            listOf("North: north-1, north-2", "South: south", "centre"),
            names(DefaultGetPlansBySourceUseCase.groupBySourceAndName(plans, LOCAL))
        )
        // A source with no entries gives the single NoResult row, not an empty list.
        assertEquals(listOf("no result"), names(DefaultGetPlansBySourceUseCase.groupBySourceAndName(plans, REGIONAL)))
    }

    @Test
    fun aGroupShowsThePlansOfItsSourceAndNameAndSaysWhenThereAreNone() = runBlocking {
        // The repository is a proxy that throws on any call, so the test passes only if the
        // mapping never touches it.
        val useCase = GetPlansBySourceAndNameUseCase(unused())
        // Loading maps to an empty page, Data to the North plans, and the error to a NoResult page
        // that is still a Success.
        val responses = flowOf(
            StoreResponse.Loading(ResponseOrigin.Fetcher),
            StoreResponse.Data(Result.Success(plans), ResponseOrigin.Fetcher),
            StoreResponse.Error.Exception(IOException("offline"), ResponseOrigin.Fetcher)
        )
        val rows = GetPlansBySourceAndNameUseCaseStreamInlinedMapClosure(responses, useCase, LOCAL, "North").toList()
        assertEquals(
            listOf(emptyList(), listOf("north-1", "north-2"), listOf("no result")),
            rows.map { names((it as Result.Success).data) }
        )
        val plan = ((rows[1] as Result.Success).data.first() as NetworkPlan.PlanItem).plan
        // The plan keeps its url and label and carries "North", its group's code, as its last
        // value.
        assertEquals(Plan("http://host/north-1.pdf", "north-1", null, null, null, "North"), plan)
    }

    /**
     * Every method of the proxy fails with the message given, whatever its arguments.
     */
    private fun unused(): NetworkPlanRepository = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(NetworkPlanRepository::class.java)
    ) { _, _, _ -> error("the filter uses no repository") } as NetworkPlanRepository
}
