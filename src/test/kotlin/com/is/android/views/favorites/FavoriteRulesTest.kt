/*
 * Drives DefaultFavoriteRepository against an in-memory Room database, a fake favourites service
 * whose stored favourites are the field account, and a token repository that reports a user only
 * while signedIn is true. The first test adds, reorders and removes places and lines without
 * syncing, checking which additions are refused and that orders stay contiguous. The second test
 * seeds the database directly and syncs with the account under different keep preferences. It
 * checks that changes reach the account only while synced, and that syncing fails once the user is
 * signed out.
 */
package com.`is`.android.views.favorites

import android.location.Address
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.AddFavoritePlaceDefaultUseCase
import com.`is`.android.favorites.repository.DefaultFavoriteRepository
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.FavoritesService
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.Locale
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteRulesTest {

    /**
     * The Robolectric application backs both the Room database and the default shared preferences
     * given to the repository.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the tests call the repository and the DAOs from the
     * test's own thread inside runBlocking.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, FavoritesDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The second test sets this to false at its end so that a sync finds no user.
     */
    private var signedIn = true
    /** The account's favourites, as the favourites service keeps them. */
    private var account = FavoriteSyncResponse(emptyList(), emptyList())

    /**
     * get hands back account as it stands, and put replaces it with what was sent, so reading
     * account afterwards shows exactly what the repository pushed.
     */
    private val service = object : FavoritesService {
        override suspend fun get(networkId: Int) = account
        override suspend fun put(networkId: Int, favorites: FavoriteSyncResponse) = favorites.also { account = it }
    }
    /**
     * A signed-in user carries a token that expires at Long.MAX_VALUE; getAppToken fails the test
     * if it is ever reached.
     */
    private val tokens = object : TokenRepository {
        override fun readUserToken(): Flow<Option<UserToken>> = flowOf(if (signedIn) Option.Some(UserToken("user", null, Long.MAX_VALUE)) else Option.None)
        override suspend fun getAppToken(): AppToken = error("not used")
        override suspend fun refreshUserToken(): Option<UserToken> = Option.None
        override suspend fun removeTokens() = Unit
        override suspend fun logIn(username: String, password: String) = Unit
    }
    private val repository = DefaultFavoriteRepository(
        database, FavoriteRemoteDataSource(service, 33), tokens, AlertingCompat, PreferenceManager.getDefaultSharedPreferences(context)
    )

    @After
    fun stop() {
        database.close()
        // Stopping Koin lets the next test's application start it again.
        stopKoin()
    }

    /**
     * The favourite id doubles as the place's data id, and the address is named after the label.
     */
    private fun place(favoriteId: String, name: String, icon: FavoritePlace.Icon) = FavoritePlace().apply {
        setFavoriteId(favoriteId)
        label = name
        picto = icon
        type = ISPlace.Type.ADDRESS
        data = ISPlace().apply { id = favoriteId; address = ISAddress().apply { this.name = name } }
    }

    private fun line(id: String) = FavoriteLine().apply { setFavoriteId(id); data = ISLine(id, id, null, null, null, Modes.BUS, null, null) }

    /**
     * Every request carries the same coordinates, 45.5 and -73.6; the latitude is read back from
     * the stored Home below.
     */
    private fun request(name: String, icon: FavoritePlace.Icon) = FavoritePlaceRequest().apply {
        label = name
        picto = icon
        type = ISPlace.Type.ADDRESS
        address = ISAddress().apply { this.name = name; lat = 45.5; lon = -73.6 }
    }

    @Test
    fun aHomeAndAWorkPlaceOnceEachNoTwoPlacesOfOneNameAndLinesOnceInTheirOrder() = runBlocking {
        assertTrue(repository.addFavoritePlaceAsync(request("Home", FavoritePlace.Icon.HOME)) is Result.Success)
        // A second place with the HOME icon is refused with code 409, even under another name.
        assertEquals(409, (repository.addFavoritePlaceAsync(request("My flat", FavoritePlace.Icon.HOME)) as Result.Error).code)
        assertTrue(repository.addFavoritePlaceAsync(request("Gym", FavoritePlace.Icon.STAR)) is Result.Success)
        // "gym" differs from the stored "Gym" only by case and is still refused.
        assertTrue(repository.addFavoritePlaceAsync(request("gym", FavoritePlace.Icon.STAR)) is Result.Error)
        assertTrue(repository.addFavoritePlaceAsync(request("Pool", FavoritePlace.Icon.STAR)) is Result.Success)
        // a place is a favourite once
        val gymPlace = request("Gym's entrance", FavoritePlace.Icon.STAR).apply { id = repository.favPlaces[1].favoriteId }
        assertTrue(repository.addFavoritePlaceAsync(gymPlace) is Result.Error)
        assertEquals(listOf("Home", "Gym", "Pool"), repository.favPlaces.map { it.label })
        assertEquals(45.5, repository.favPlaces.first().position.latitude, 0.0)

        // moved up, the pool takes the gym's rank
        val pool = repository.favPlaces.last()
        // Pool goes from order 2 to 1, which pushes Gym from 1 to 2.
        assertTrue(repository.updateFavoritePlaceOrderAsync(pool.favoriteId, 1) is Result.Success)
        assertEquals(listOf("Home", "Pool", "Gym"), repository.favPlaces.map { it.label })
        repository.removeFavoritePlace(pool.favoriteId)
        // Removing Pool renumbers the rest, so the orders stay 0 and 1 with no gap.
        assertEquals(listOf("Home" to 0, "Gym" to 1), repository.favPlaces.map { it.label to it.order })

        // a line is a favourite once, at the end of the list when added
        repository.addFavoriteLineAsync(FavoriteLineRequest(line("LINE:T1").data))
        repository.addFavoriteLineAsync(FavoriteLineRequest(line("LINE:L12").data))
        // The second T1 is neither added nor moved, so T1 keeps order 0.
        repository.addFavoriteLineAsync(FavoriteLineRequest(line("LINE:T1").data))
        assertEquals(listOf("LINE:T1" to 0, "LINE:L12" to 1), repository.favLines.map { it.id to it.order })
        // not synced: the account gets nothing
        assertEquals(false, repository.isSyncNeeded)
        assertEquals(emptyList<String>(), account.lines.map { it.id })

        // a point of the map named with a blank name takes its street's, as with no name
        val address = Address(Locale.CANADA).apply { setAddressLine(0, "1 Place Ville Marie"); latitude = 45.5017; longitude = -73.5694 }
        // A name made only of spaces is handled like no name at all.
        assertTrue(AddFavoritePlaceDefaultUseCase(repository)(address, "  ") is Result.Success)
        assertEquals("1 Place Ville Marie", repository.favPlaces.last().label)
    }

    @Test
    fun aSyncKeepsTheAccountsFavouritesThenTheDevicesOnesItLacksOrOneSideOnlyAndNeedsASignedInUser() = runBlocking {
        // The device holds Home (HOME), Office (WORK, id "shared") and Gym (STAR), plus the lines
        // T1 and L12.
        database.favoritePlaceDao().insertAll(listOf(place("d-home", "Home", FavoritePlace.Icon.HOME), place("shared", "Office", FavoritePlace.Icon.WORK), place("d-gym", "Gym", FavoritePlace.Icon.STAR)))
        database.favoriteLineDao().insertAll(listOf(line("LINE:T1"), line("LINE:L12")))
        // The account holds Parents (HOME), Work under the same "shared" id, and the line L12.
        account = FavoriteSyncResponse(
            listOf(place("a-home", "Parents", FavoritePlace.Icon.HOME), place("shared", "Work", FavoritePlace.Icon.WORK)),
            listOf(line("LINE:L12"))
        )

        // Keeping both sides puts the account's places first. d-home is dropped as a second HOME,
        // "shared" keeps the account's label Work, and Gym is appended. The lines become L12, then
        // T1.
        val merged = (repository.syncFavorites(FavoriteSyncPreferences(keepDeviceFavorites = true, keepAccountFavorites = true)) as Result.Success).data
        // the account's home wins over the device's; the device's starred place is added
        assertEquals(listOf("Parents", "Work", "Gym"), merged.places.map { it.label })
        assertEquals(listOf("LINE:L12", "LINE:T1"), merged.lines.map { it.id })
        // The merged list is stored locally with its orders renumbered 0, 1 and 2.
        assertEquals(listOf("Parents" to 0, "Work" to 1, "Gym" to 2), repository.favPlaces.map { it.label to it.order })
        // synced: each change goes to the account, until unsynced
        assertEquals(true, repository.isSyncNeeded)
        repository.removeFavoritePlace("d-gym")
        // Removing d-gym while synced pushes the two remaining places to the account.
        assertEquals(listOf("Parents", "Work"), account.places.map { it.label })
        repository.unSyncFavorites()
        repository.addFavoriteLineAsync(FavoriteLineRequest(line("LINE:T2").data))
        // The account still lists the lines that the sync pushed, L12 then T1; T2 was added after
        // unsyncing and never reaches it.
        assertEquals(listOf("LINE:L12", "LINE:T1"), account.lines.map { it.id })

        account = FavoriteSyncResponse(listOf(place("a-home", "Parents", FavoritePlace.Icon.HOME)), emptyList())
        // With keepDeviceFavorites false, the device's places and lines are replaced by the
        // account's: one place and no line.
        repository.syncFavorites(FavoriteSyncPreferences(keepDeviceFavorites = false, keepAccountFavorites = true))
        assertEquals(listOf("Parents"), repository.favPlaces.map { it.label })
        assertEquals(emptyList<String>(), repository.favLines.map { it.id })

        signedIn = false
        // Once signed out, readUserToken yields None and the sync returns an error.
        assertTrue(repository.syncFavorites(FavoriteSyncPreferences(keepDeviceFavorites = true, keepAccountFavorites = false)) is Result.Error)
    }
}
