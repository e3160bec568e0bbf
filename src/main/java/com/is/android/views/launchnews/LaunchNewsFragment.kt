/*
 * Shows a launch news item full screen and dismisses it by itself. When singleNews emits, the
 * fragment records the item with LaunchNewsManager and fills in the image and buttons. It then
 * posts the stored runnable on a main-looper Handler to fire after the item's display time. The
 * close button, the more-info button and that timer all end in close. onDestroy removes the
 * pending callback so the timer cannot pop navigation after the fragment is gone.
 */
package com.`is`.android.views.launchnews

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.calberio.core.util.CoreFragment
import com.`is`.android.R
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.databinding.LaunchNewsFragmentBinding
import com.`is`.android.sharedextensions.visibleOrGone
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class LaunchNewsFragment :
    CoreFragment<LaunchNewsFragmentBinding, LaunchNewsViewModel>() {

    private var handler: Handler? = null

    override val viewModel: LaunchNewsViewModel by viewModel()

    // Closes the news screen once its display time has elapsed
    private var runnable: Runnable = Runnable {
        close()
    }

    // the toolbar keeps its default title (the app's name)
    override fun hasToolbar() = ToolbarOptions()

    /**
     * There is no enter animation, and the screen slides down both when it leaves and when it is
     * popped.
     */
    override fun transactionOptions() = FragNavTransactionOptions.Builder().customAnimations(
        enter = 0,
        exit = R.anim.slide_down,
        popEnter = 0,
        popExit = R.anim.slide_down
    ).build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LaunchNewsFragmentBinding.inflate(inflater, container, false)
        // Kept on the fragment so that registerUI can reach the views.
        this.binding = binding
        return binding.root
    }

    override fun LaunchNewsViewModel.registerUI() {
        singleNews.observe(viewLifecycleOwner) { launchNews: LaunchNews ->
            LaunchNewsManager.insert(launchNews)
            // The more-info button is shown only when the link URL is neither null nor empty.
            binding.moreInfoButton.visibleOrGone(launchNews.moreInfoLink?.url.isNullOrEmpty().not())
            binding.closeButton.setOnClickListener { close() }
            binding.moreInfoButton.setOnClickListener { onMoreInfoClicked(launchNews) }
            binding.imgAds.load(launchNews.picture)
            // This is Kotlin's run scope function, not Runnable.run, so close is not called here,
            // and the block only schedules the runnable.
            runnable.run {
                handler = Handler(Looper.getMainLooper())
                // The delay is multiplied by 1000 to get milliseconds, so a displayTime of 5
                // closes the screen after 5000 ms.
                handler?.postDelayed(runnable, launchNews.displayTime * 1000)
            }
        }
    }

    override fun onDestroy() {
        handler?.removeCallbacks(runnable)
        super.onDestroy()
    }

    private fun close() {
        findNavController().popBack()
    }

    private fun onMoreInfoClicked(launchNews: LaunchNews) {
        val intent = Intent(context, BaseContentWebViewActivity::class.java).apply {
            // The link URL goes under the INTENT_HTML extra with OPEN_EXTERNAL set to false, and
            // the news screen is closed right after the activity starts.
            putExtra("INTENT_HTML", launchNews.moreInfoLink?.url)
            putExtra("OPEN_EXTERNAL", false)
        }
        startActivity(intent)
        close()
    }
}
