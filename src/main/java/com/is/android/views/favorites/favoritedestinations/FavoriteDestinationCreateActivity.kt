package com.`is`.android.views.favorites.favoritedestinations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.`is`.android.R
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.tools.Tools
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationCreateActivityViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The form of a favourite place, where the app offers no search map for it (the favourite places feature off): its
 * name, and its place found by name among the network's places. A new favourite takes the icon it was opened with
 * (home, work or star); an existing one ([getIntent] with its id) keeps its icon and moves to the place chosen.
 */
class FavoriteDestinationCreateActivity : AppCompatActivity() {

    private val viewModel by viewModel<FavoriteDestinationCreateActivityViewModel>()
    private val placeRepository by inject<PlaceRepository>()
    private var places: List<SearchPlace> = emptyList()
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val favoriteId = intent.getStringExtra(EXTRA_FAVORITE_ID)
        var icon = (intent.getSerializableExtra(EXTRA_ICON) as? FavoritePlace.Icon) ?: FavoritePlace.Icon.STAR
        val name = EditText(this).apply { setHint(R.string.favorite_places) }
        val search = EditText(this).apply { setHint(R.string.search) }
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        val list = ListView(this).apply { this.adapter = adapter }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(search)
            addView(list)
        })
        when (icon) {
            FavoritePlace.Icon.HOME -> name.setText(R.string.favorite_default_name_home)
            FavoritePlace.Icon.WORK -> name.setText(R.string.work)
            else -> Unit
        }
        if (favoriteId != null) lifecycleScope.launch {
            viewModel.getFavoritePlace(favoriteId)?.let { favorite ->
                icon = favorite.picto
                name.setText(favorite.label)
            }
        }
        search.doAfterTextChanged { text ->
            searchJob?.cancel()
            if ((text?.length ?: 0) < 3) return@doAfterTextChanged
            searchJob = lifecycleScope.launch {
                places = (placeRepository.searchPlaces(text.toString()) as? Result.Success)?.data.orEmpty()
                adapter.clear()
                adapter.addAll(places.map { listOfNotNull(it.name, it.city).joinToString(", ") })
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            val place = places[position]
            val request = place.toFavoriteRequest(icon, name.text.toString().ifBlank { place.name })
            lifecycleScope.launch {
                val result = viewModel.save(favoriteId, request)
                if (result is Result.Success) {
                    setResult(RESULT_SAVED)
                    finish()
                } else viewModel.refusal(result)?.let { Tools.toast(this@FavoriteDestinationCreateActivity, getString(it)) }
            }
        }
    }

    private fun SearchPlace.toFavoriteRequest(icon: FavoritePlace.Icon, label: String) = FavoritePlaceRequest().also { request ->
        request.picto = icon
        request.label = label
        request.id = id
        request.type = ISPlace.Type.valueOf(type)
        request.address = ISAddress().apply {
            this.city = this@toFavoriteRequest.city
            this.postCode = postalCode
            this.lat = latLng.latitude
            this.lon = latLng.longitude
            this.name = this@toFavoriteRequest.name
        }
    }

    companion object {
        private const val EXTRA_FAVORITE_ID = "favorite-id"
        private const val EXTRA_ICON = "favorite-icon"
        private const val REQUEST_CREATE = 90
        /** As the favourite destinations list awaits it. */
        private const val RESULT_SAVED = 200

        /** The form of the favourite [favoriteId]. */
        @JvmStatic
        fun getIntent(context: Context?, favoriteId: String): Intent =
            Intent(context, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_FAVORITE_ID, favoriteId)

        /**
         * The form of a new favourite (a starred place), as the favourite places' list asks it at [position]: a new
         * favourite goes last whatever the position.
         */
        @JvmStatic
        fun getIntent(context: Context?, position: Int): Intent = Intent(context, FavoriteDestinationCreateActivity::class.java)

        /** Opens the form of a new favourite of the kind [icon]. */
        @JvmStatic
        fun launchActivityAtPositionForResult(activity: Activity?, icon: FavoritePlace.Icon) {
            activity?.startActivityForResult(
                Intent(activity, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_ICON, icon),
                REQUEST_CREATE
            )
        }
    }
}
