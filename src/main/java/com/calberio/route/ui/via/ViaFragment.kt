/*
 * Lets the user set a duration for one via point and hands it back to the route screen. On
 * validate it finds RouteFragment in the navigation stack, writes the ViaViewModel duration into
 * that fragment's RouteViewModel at the via index from the arguments, then navigates back.
 */
package com.calberio.route.ui.via

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.calberio.core.util.CoreDataFragment
import com.calberio.route.R
import com.calberio.route.databinding.ViaFragmentBinding
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViaFragment :
    CoreDataFragment<ViaFragmentBinding, ViaViewModel>(
        R.layout.via_fragment,
        titleRes = R.string.duration_etape
    ) {

    companion object {
        const val INTENT_VIA_INDEX = "INTENT_VIA_INDEX"
    }

    /**
     * Falls back to 0 when there are no arguments, and getInt also gives 0 when the key is
     * missing.
     */
    private val viaIndex by lazy { arguments?.getInt(INTENT_VIA_INDEX) ?: 0 }

    override val viewModel: ViaViewModel by viewModel()

    override fun ViaViewModel.registerUI() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.validate.setOnClickListener {
            val controller = findNavController()
            val routeFragment =
                controller.getFragmentAt(controller.findFragmentDepth(RouteFragment::class.java))
            if (routeFragment is RouteFragment) {
                // The duration is written before popping, so the route screen already holds it
                // when it shows again.
                routeFragment.getViewModel<RouteViewModel>().setViaDuration(viaIndex, viewModel.duration)
                findNavController().popBack()
            } else
                Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
        }
    }
}
