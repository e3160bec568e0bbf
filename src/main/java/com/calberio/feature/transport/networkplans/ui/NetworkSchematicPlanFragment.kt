/*
 * Shows one downloaded plan file full screen in an ImageView. newInstance stores the label and the
 * file path as arguments. The label titles the toolbar and describes the image; once the view
 * exists, the injected Coil ImageLoader loads the file at the path. The view model is then told
 * which plan is shown.
 */
package com.calberio.feature.transport.networkplans.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import coil.ImageLoader
import coil.load
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A downloaded plan file: the first page of a PDF plan, or the image. */
class NetworkSchematicPlanFragment : NavigationFragment() {

    private val viewModel: NetworkSchematicPlanViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()

    /**
     * A missing label argument gives an empty title and an empty description.
     */
    private val label: String get() = requireArguments().getString(ARG_LABEL).orEmpty()

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = label)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            // FIT_CENTER scales the whole plan up or down to fit, keeping its proportions.
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = label
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The path argument must exist: the load call just below throws on a null path.
        super.onViewCreated(view, savedInstanceState)
        (view as ImageView).load(File(requireArguments().getString(ARG_PATH)!!), imageLoader)
        // Runs each time the view is created, so coming back to this fragment reports the plan
        // again.
        viewModel.onPlanShown(label)
    }

    companion object {
        private const val ARG_LABEL = "label"
        private const val ARG_PATH = "path"

        /**
         * The only place that sets both arguments. A fragment created any other way fails once its
         * view is created.
         */
        fun newInstance(label: String, path: String) = NetworkSchematicPlanFragment().apply {
            arguments = bundleOf(ARG_LABEL to label, ARG_PATH to path)
        }
    }
}
