/*
 * Lists the signed-in user's ride-sharing ads and lets each enabled ad be disabled. A message
 * replaces the list when the user is signed out, has no ads or a call fails. Loading and disabling
 * run on the view lifecycle's scope, so both are cancelled with the view. A disabled ad returned
 * by the server replaces the old entry with the same id, and the adapter redraws the whole list.
 */
package com.`is`.android.views.ridesharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.domain.CreateAdResponse
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import com.`is`.android.domain.user.datasource.UserManager
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/** The rides that the signed-in user offers as a driver (the menu's ride sharing): each can stop being offered. */
open class RidesharingFragment : NavigationFragment() {

    private val userManager: UserManager by inject()
    /**
     * Built on first use, so the service is taken from Koin only once the fragment is attached.
     */
    private val adRepository by lazy { AdRepository(get()) }
    private val adapter = AdsAdapter()
    /**
     * Set in onCreateView; calling showMessage before that throws.
     */
    private lateinit var message: TextView

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.menu_item_ride_sharing))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ridesharing_fragment, container, false).apply {
            message = findViewById(R.id.ridesharing_message)
            findViewById<RecyclerView>(R.id.ridesharing_ads).let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A signed-out user sees only the sign-in message: no call is made and the list stays
        // empty.
        if (!userManager.userLogged()) {
            showMessage(R.string.ridesharing_sign_in)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = adRepository.getRemoteAds()) {
                is AdRepository.Result.SUCCESS -> {
                    // A null body counts as no ads, so it shows the empty message instead of
                    // failing.
                    adapter.ads = (result.data as RideSharingAds?)?.ads.orEmpty()
                    if (adapter.ads.isEmpty()) showMessage(R.string.ridesharing_no_ads)
                }
                AdRepository.Result.FAILURE -> showMessage(R.string.ridesharing_error)
            }
        }
    }

    private fun showMessage(text: Int) {
        message.setText(text)
        message.visibility = View.VISIBLE
    }

    private fun disable(ad: RideSharingAd) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a success that carries the disabled ad updates the list; a success without one
            // leaves the ad shown as enabled, with no message.
            when (val result = adRepository.disableAd(ad.id)) {
                is AdRepository.Result.SUCCESS -> (result.data as CreateAdResponse?)?.ad?.let { disabled ->
                    adapter.ads = adapter.ads.map { if (it.id == disabled.id) disabled else it }
                }
                AdRepository.Result.FAILURE -> showMessage(R.string.ridesharing_error)
            }
        }
    }

    private inner class AdsAdapter : RecyclerView.Adapter<AdViewHolder>() {
        /**
         * Every assignment redraws the full list, since no change is worked out per item.
         */
        var ads: List<RideSharingAd> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = ads.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ridesharing_ad_item, parent, false))

        override fun onBindViewHolder(holder: AdViewHolder, position: Int) = holder.bind(ads[position])
    }

    private inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val route: TextView = view.findViewById(R.id.ridesharing_ad_route)
        private val details: TextView = view.findViewById(R.id.ridesharing_ad_details)
        private val disableButton: Button = view.findViewById(R.id.ridesharing_ad_disable)

        fun bind(ad: RideSharingAd) {
            // Step names joined by arrows, so the steps A, B and C read "A → B → C".
            route.text = ad.steps.joinToString(" → ") { it.name }
            // The first step's time is parsed as an ISO local date-time and shown as day/month
            // hours:minutes; an ad with no steps gets an empty string.
            val departure = ad.steps.firstOrNull()?.let { LocalDateTime.parse(it.time).format(DateTimeFormatter.ofPattern("dd/MM HH:mm")) }.orEmpty()
            details.text = if (ad.enabled) getString(R.string.ridesharing_ad_details, departure, ad.seats) else getString(R.string.ridesharing_ad_disabled, departure)
            // Only enabled ads show the button. The listener is set again on each bind, so a
            // recycled holder disables the ad it now shows.
            disableButton.visibility = if (ad.enabled) View.VISIBLE else View.GONE
            disableButton.setOnClickListener { disable(ad) }
        }
    }
}
