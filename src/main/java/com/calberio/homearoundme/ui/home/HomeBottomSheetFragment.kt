/*
 * Draws the home bottom sheet with Compose from two state flows: the favourite lines' disruptions
 * from the sheet view model, and the widget sections from the widgets view model. The sheet
 * recomposes whenever either flow emits. The disruptions come first, then each section's header
 * and content. On each resume the disruptions are refreshed, and from the second resume on the
 * widgets are fetched again. Header buttons and cards receive this fragment in their calls.
 */
package com.calberio.homearoundme.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.homearoundme.R
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Header
import com.calberio.model.feature.homearoundme.PlaceHolderSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The bottom sheet of the home: the disruptions of the user's favourite lines (the legacy sheet's view model, shared
 * with the activity), then the widgets of the network's home layout, each under its header.
 */
class HomeBottomSheetFragment : NavigationFragment() {

    private val widgetsViewModel: HomeWidgetsViewModel by viewModel()

    /**
     * Created on first access without locking, which holds because it is read only from onResume
     * and from composition; the factory's result is cast, so any other type throws
     * ClassCastException.
     */
    private val homeBottomSheetViewModel: HomeBottomSheetViewModel by lazy(LazyThreadSafetyMode.NONE) {
        HomeBottomSheetFragmentSpecialInlinedSharedViewModelDefaultClosure2(
            this, null, HomeBottomSheetFragmentSpecialInlinedSharedViewModelDefaultClosure(this), null
        )() as HomeBottomSheetViewModel
    }

    private val sdkTagManager: SDKTagManager by inject()

    /**
     * Lets onResume skip the refetch on this instance's first resume.
     */
    private var resumedOnce = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                InstantTheme {
                    // collectAsState makes each new sections or disruptions value recompose the
                    // column below.
                    val sections by widgetsViewModel.sections.collectAsState()
                    val disruptedLines by homeBottomSheetViewModel.favoriteLinesDisruptions.collectAsState()
                    // The whole sheet, disruptions and widgets alike, scrolls as one column.
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        // The disruptions title and its texts are left out when no favourite line
                        // is disrupted.
                        if (disruptedLines.isNotEmpty()) {
                            Text(stringResource(R.string.home_bottom_sheet_favorite_lines_disruptions), Modifier.padding(16.dp, 8.dp))
                            // There is one text per disruption: a line whose sName is 12, with
                            // disruptions titled A and B, gives the texts 12 · A and 12 · B.
                            disruptedLines.forEach { (line, disruptions) ->
                                disruptions.forEach { Text("${line.sName} · ${it.title}", Modifier.padding(16.dp, 4.dp)) }
                            }
                        }
                        // Each entry splits into an optional header and its content; a null header
                        // draws only the content sections.
                        sections.forEach { (header, content) ->
                            header?.let { WidgetHeader(it) }
                            content.forEach { WidgetSection(it) }
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // The disruptions are refreshed on every resume, the first one included.
        homeBottomSheetViewModel.refresh()
        // back from the cards settings: the cards shown or their order may have changed
        if (resumedOnce) widgetsViewModel.fetchData()
        resumedOnce = true
    }

    /** A tap on the ongoing guidance card: tagged as the live shutter's guidance. */
    fun onGuidingRoadMapItemClick() {
        // Sends the tag built by HomeBottomSheetFragmentOnGuidingRoadMapItemClickClosure through
        // the injected tag manager.
        sdkTagManager.track(HomeBottomSheetFragmentOnGuidingRoadMapItemClickClosure)
    }

    @Composable
    private fun WidgetHeader(header: Header) {
        // Draws an optional icon, a title that fills the remaining width through weight(1f), and
        // an optional text button whose click passes this fragment to the action.
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            header.icon?.let { Image(painterResource(it), contentDescription = null) }
            Text(header.title.getString(LocalContext.current).toString(), Modifier.weight(1f).padding(vertical = 8.dp))
            header.buttonAction?.let { action ->
                TextButton({ action.onClick(this@HomeBottomSheetFragment) }) {
                    Text(action.title.getString(LocalContext.current).toString())
                }
            }
        }
    }

    @Composable
    private fun WidgetSection(section: Section) {
        // Data sections draw each card with 16 dp side padding and 4 dp vertical padding;
        // placeholder sections draw an optional icon and a title in one padded row.
        when (section) {
            is DataSection -> section.cards.forEach {
                it.ComposableItem(PaddingValues(horizontal = 16.dp, vertical = 4.dp), this@HomeBottomSheetFragment)
            }
            is PlaceHolderSection -> Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                section.icon?.let { Image(painterResource(it), contentDescription = null) }
                Text(section.title.getString(LocalContext.current).toString(), Modifier.padding(start = 8.dp))
            }
        }
    }
}
