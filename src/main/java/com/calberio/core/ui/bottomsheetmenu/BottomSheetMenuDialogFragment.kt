/*
 * Shows the menu as a bottom sheet dialog whose list, title and dismissal are driven by the
 * ViewModel shared with the host activity. The binding is inflated first, then the list is wired
 * up, then three observers tied to the view lifecycle keep the list, the title and the open state
 * in step with ViewModel changes.
 */
package com.calberio.core.ui.bottomsheetmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.core.databinding.BottomSheetMenuFragmentBinding
import com.calberio.sdk.result.observeEvent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Pop-up modal
 */
class BottomSheetMenuDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetMenuFragmentBinding
    private lateinit var adapter: BottomSheetMenuAdapter
    private val viewModel: BottomSheetMenuViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetMenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built once the view exists, and the adapter is given the ViewModel too.
        adapter = BottomSheetMenuAdapter(viewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@BottomSheetMenuDialogFragment.adapter
        }
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.update(it)
        }

        // Calling hide on the ViewModel reaches this observer and closes the sheet.
        viewModel.hideEvent.observeEvent(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.title.observe(viewLifecycleOwner) {
            // A null title hides the header with GONE so it takes no space.
            binding.title.visibility = if (it != null) View.VISIBLE else View.GONE
            binding.title.text = it
        }
    }

}
