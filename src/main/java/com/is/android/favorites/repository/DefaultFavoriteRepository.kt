/*
 * Writes run on the IO dispatcher through io (suspending callers) or resource (LiveData callers),
 * and each write ends in changed, which puts the whole device list of places and lines to the
 * account while the sync flag is set and a user is signed in. Reads are the DAO's flows turned
 * into LiveData or Store streams, or blocking lists. syncFavorites fetches the account, merges it
 * with the device rows, puts the result, and then replaces the local place and line tables with
 * the server's answer. Schedules stay on the device: no sync or push sends them.
 */
package com.`is`.android.favorites.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteItem
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The favourites kept on the device (Room), and their sync with the signed-in user's account: once synced
 * ([isSyncNeeded], set by a sync, cleared by [unSyncFavorites]) each change is put to the account. A line is a
 * favourite once (its favourite id is the line's id), a place too
 * (its favourite id is the place's id); a home and a work place once each; two favourite places don't share a name.
 */
@Suppress("UNCHECKED_CAST", "OVERRIDE_DEPRECATION")
class DefaultFavoriteRepository(
    private val database: FavoritesDatabase,
    private val remote: FavoriteRemoteDataSource,
    private val tokenRepository: TokenRepository,
    private val alertingManager: AlertingManagerInterop,
    private val preferences: SharedPreferences
) : FavoriteRepository {

    /**
     * The three DAOs are taken once from the database and shared by every method below.
     */
    private val placeDao = database.favoritePlaceDao()
    private val lineDao = database.favoriteLineDao()
    private val scheduleDao = database.favoriteScheduleDao()

    /**
     * Built once at construction, unlike the getters below. Each table emission is wrapped as a
     * success, so this LiveData never shows loading or error.
     */
    override val favoriteLines: LiveData<Resource<List<IFavoriteLine<ISLine>>>> =
        lineDao.fetchAllFlow().map { Resource.success(it as List<IFavoriteLine<ISLine>>) }.asLiveData()

    /**
     * A plain query that runs on the caller's thread, as do the other blocking list getters.
     */
    override val favLines: List<FavoriteLine> get() = lineDao.fetchAll()

    /**
     * A getter, so each read builds a new LiveData on the place table.
     */
    override val favoritePlacesLegacy: LiveData<Resource<List<IFavoritePlace<ISPlace>>>>
        get() = placeDao.fetchAllLive().map { Resource.success(it as List<IFavoritePlace<ISPlace>>) }

    // The table is the source of truth, read by each collector (a fetcher flow is shared: a collector that joins it
    // late gets nothing until the table changes); there is nothing to fetch.
    override val favoritePlaces: Store<Unit, List<IFavoritePlace<Any>>> = StoreBuilder.from(
        Fetcher.of { _: Unit -> },
        SourceOfTruth.of(reader = { _: Unit -> placeDao.fetchAllFlow().map { it as List<IFavoritePlace<Any>> } }, writer = { _: Unit, _: Unit -> })
    ).disableCache().build()

    override val favPlaces: List<FavoritePlace> get() = placeDao.fetchAll()

    /**
     * Same shape as favoritePlaces: the schedule table's flow is the only source, and the writer
     * does nothing.
     */
    override val schedules: Store<Unit, List<IFavoriteSchedule<Any>>> = StoreBuilder.from(
        Fetcher.of { _: Unit -> },
        SourceOfTruth.of(reader = { _: Unit -> scheduleDao.fetchAllFlow().map { it as List<IFavoriteSchedule<Any>> } }, writer = { _: Unit, _: Unit -> })
    ).disableCache().build()

    /**
     * Each read builds a new LiveData from the schedule flow.
     */
    override val favoriteSchedules: LiveData<Resource<List<IFavoriteSchedule<ISSchedule>>>>
        get() = scheduleDao.fetchAllFlow().map { Resource.success(it as List<IFavoriteSchedule<ISSchedule>>) }.asLiveData()

    override val favSchedules: List<FavoriteSchedule> get() = scheduleDao.fetchAll()

    /**
     * Kept in SharedPreferences under SYNC_AFTER_UPDATE, so it outlives the process and reads
     * false until a sync succeeds. apply() writes it to disk asynchronously.
     */
    override var isSyncNeeded: Boolean
        get() = preferences.getBoolean(FavoriteRepository.SYNC_AFTER_UPDATE, false)
        set(value) = preferences.edit().putBoolean(FavoriteRepository.SYNC_AFTER_UPDATE, value).apply()

    // lines

    override fun addFavoriteLine(request: FavoriteLineRequest<ISLine>): LiveData<Resource<IFavoriteLine<ISLine>>> =
        resource { addFavoriteLineAsync(request).getOrThrow() as IFavoriteLine<ISLine> }

    /**
     * Adding a line that is already a favourite returns the stored row as a success, with no
     * insert and no push to the account.
     */
    override suspend fun addFavoriteLineAsync(request: FavoriteLineRequest<ISLine>): Result<IFavoriteLine<*>> = io {
        val lines = lineDao.fetchAll()
        lines.firstOrNull { it.favoriteId == request.line.id }?.let { return@io Result.Success(it) }
        val line = FavoriteLine().apply {
            setFavoriteId(request.line.id)
            label = request.line.getsName()
            data = request.line
            // Appends at the end: with three lines ordered 0 to 2, the new one gets order 3.
            order = lines.size
        }
        lineDao.insert(line)
        changed(line)
    }

    override suspend fun deleteAllFavoriteLines() {
        io { lineDao.deleteAll(); changed(Unit) }
    }

    override fun updateFavoriteLine(favIds: List<String>): LiveData<Resource<Void?>> =
        resource { lineDao.reorder(favIds); changed(null) }

    /**
     * A count of zero deleted rows throws, and resource turns the throw into Resource.error.
     */
    override fun deleteFavoriteLine(id: String): LiveData<Resource<Void?>> =
        resource { check(lineDao.deleteById(id) > 0) { "no favourite line $id" }; changed(null) }

    // places

    override fun getFavoritePlace(favoriteId: String): LiveData<Resource<IFavoritePlace<ISPlace>>> =
        placeDao.fetchByIdLive(favoriteId).map { Resource.success(it as IFavoritePlace<ISPlace>?) }

    /**
     * removeFavoritePlace yields Unit, so the trailing null gives a success whose data is null.
     */
    override fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void?>> =
        resource { removeFavoritePlace(favoriteId); null }

    /**
     * Deleting leaves a gap in the orders, so the remaining rows are renumbered by their index in
     * fetchAll's result. For example, deleting the second of three places turns orders 0, 1, 2
     * into 0, 1.
     */
    override suspend fun removeFavoritePlace(favoriteId: String) = io {
        placeDao.deleteById(favoriteId)
        placeDao.fetchAll().forEachIndexed { index, place -> placeDao.updateOrder(place.favoriteId, index) }
        changed(Unit)
        // The block returns Unit rather than changed's Result, which fixes the function's return
        // type.
        Unit
    }

    override fun addFavoritePlace(request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<ISPlace>>> =
        resource { addFavoritePlaceAsync(request).getOrThrow() as IFavoritePlace<ISPlace> }

    override suspend fun addFavoritePlaceAsync(request: FavoritePlaceRequest): Result<IFavoritePlace<*>> = io {
        // A request without an icon is stored as a starred place.
        val icon = request.picto ?: FavoritePlace.Icon.STAR
        // a home and a work place once each; any number of starred places, each with its own name
        val uniqueIcon = if (icon == FavoritePlace.Icon.STAR) "" else icon.name
        // The duplicate check uses the label, with a null label counted as empty, and runs before
        // an id is chosen. A clash returns CONFLICT with nothing written.
        if (placeDao.countPlacesWithSameNameOrIcon(request.label.orEmpty(), uniqueIcon) > 0) {
            return@io Result.Error(IllegalArgumentException("a favourite place already has this name or icon"), code = CONFLICT)
        }
        // a favourite place is known by the id its caller gives, else by its place's id (a place is a favourite once),
        // else by a new id
        val id = request.favoriteId ?: request.id ?: UUID.randomUUID().toString()
        // The id is checked even when the label is new, so adding the same place id twice is
        // refused the second time.
        if (placeDao.exists(id) > 0) return@io Result.Error(IllegalArgumentException("this place is already a favourite"), code = CONFLICT)
        val place = FavoritePlace().apply {
            setFavoriteId(id)
            label = request.label
            picto = icon
            type = request.type
            // The place's own id is set to the favourite id, so the row and its data agree.
            data = request.toPlace().also { it.id = id }
            order = placeDao.count()
        }
        placeDao.insert(place)
        changed(place)
    }

    /**
     * A failed update throws through getOrThrow and becomes Resource.error. Otherwise the row is
     * read again, so the caller gets the stored values.
     */
    override fun updateFavoritePlace(id: String, request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<ISPlace>>> =
        resource {
            updateFavoritePlaceAsync(id, request).getOrThrow()
            placeDao.fetchById(id) as IFavoritePlace<ISPlace>
        }

    override suspend fun updateFavoritePlaceAsync(id: String, request: FavoritePlaceRequest): Result<Unit> = io {
        // An unknown id returns an error without a code and leaves the table unchanged.
        val place = placeDao.fetchById(id) ?: return@io Result.Error(NoSuchElementException("no favourite place $id"))
        // A null label or icon keeps the stored value.
        request.label?.let { place.label = it }
        request.picto?.let { place.picto = it }
        // The place data and type change only when the request has an address. A null type keeps
        // the old one.
        if (request.address != null) {
            place.type = request.type ?: place.type
            place.data = request.toPlace().also { it.id = place.favoriteId }
        }
        placeDao.update(place)
        changed(Unit)
    }

    /**
     * Not suspending: the row is written on the caller's thread, and only the push to the account
     * moves to the background.
     */
    override fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: ISPlace) {
        favoritePlace.data = newPlace
        placeDao.update(favoritePlace)
        changedInBackground()
    }

    /**
     * Each listed id gets its index as its order, for example b, a gives b 0 and a 1. Places not
     * in the list keep their order.
     */
    override fun updateFavoritePlaceOrder(favIds: List<String>): LiveData<Resource<Void?>> =
        resource { favIds.forEachIndexed { index, id -> placeDao.updateOrder(id, index) }; changed(null) }

    override suspend fun updateFavoritePlaceOrderAsync(id: String, direction: Int): Result<Unit> = io {
        // A DAO failure becomes Result.Error with no push. A success pushes to the account.
        runCatching { placeDao.reorder(id, direction) }.fold({ changed(Unit) }, { Result.Error(it) })
    }

    /**
     * No io wrapper here, so the query runs in the caller's coroutine context.
     */
    override suspend fun favoriteStarPlacesCount(): Int = placeDao.countStarFavorites()

    override fun deleteAllFavoritePlaces() {
        placeDao.deleteAll()
        changedInBackground()
    }

    // schedules

    override fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void?>> =
        resource { deleteSchedule(favoriteId); null }

    override suspend fun deleteSchedule(favoriteId: String): Any = io {
        // Returns what deleteById returned, after the push.
        scheduleDao.deleteById(favoriteId).also { changed(Unit) }
    }

    override fun addFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): LiveData<Resource<IFavoriteSchedule<ISSchedule>>> =
        resource {
            // A schedule of another class throws at this cast, and resource reports the throw as
            // Resource.error. The order appends at the end.
            val schedule = favoriteSchedule as FavoriteSchedule
            schedule.order = scheduleDao.fetchAll().size
            scheduleDao.insert(schedule)
            changed(schedule)
        }

    override suspend fun getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>> = io { scheduleDao.fetchAll() }

    override fun updateFavoriteSchedule(favIds: List<String>): LiveData<Resource<Void?>> =
        resource { scheduleDao.reorder(favIds); changed(null) }

    override fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: ISPlace) {
        // Only the stop area changes; the line and the other fields stay as they were.
        favoriteSchedule.data.stopArea = newPlace.stopArea
        scheduleDao.update(favoriteSchedule)
        changedInBackground()
    }

    override fun deleteAllFavoriteSchedules() {
        scheduleDao.deleteAll()
        changedInBackground()
    }

    // sync

    override suspend fun syncFavorites(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse> = io {
        // Without a signed-in user, no network call is made.
        if (!tokenRepository.hasConnectedUser()) return@io Result.Error(IllegalStateException("no signed-in user"))
        // A failed read of the account is returned as it is, and the local tables stay untouched.
        val account = when (val result = remote.get()) {
            is Result.Success -> result.data
            else -> return@io result as Result.Error
        }
        val merged = merge(FavoriteSyncResponse(placeDao.fetchAll(), lineDao.fetchAll()), account, userPreferences)
        when (val result = remote.put(merged)) {
            is Result.Success -> {
                // The server's answer replaces both tables in one transaction, so no reader sees
                // them half replaced.
                database.runInTransaction {
                    placeDao.deleteAll()
                    placeDao.insertAll(result.data.places)
                    lineDao.deleteAll()
                    lineDao.insertAll(result.data.lines)
                }
                // The flag is set only after a successful put. A failed put leaves the tables and
                // the flag as they were.
                isSyncNeeded = true
                result
            }
            else -> result
        }
    }

    override fun unSyncFavorites() {
        // Only stops the pushes. The device keeps its favourites.
        isSyncNeeded = false
    }

    /**
     * Latitude and longitude come from the address. Without an address they keep ISPlace's
     * defaults.
     */
    private fun FavoritePlaceRequest.toPlace() = ISPlace().also { place ->
        place.id = id
        place.address = address
        address?.let {
            place.lat = it.lat
            place.lon = it.lon
        }
    }

    /** After a change: the account gets the device's favourites when they are synced. */
    private suspend fun <T> changed(value: T): Result<T> {
        // The put's result is not checked: the change returns Success whatever the account
        // answers.
        if (isSyncNeeded && tokenRepository.hasConnectedUser()) {
            remote.put(FavoriteSyncResponse(placeDao.fetchAll(), lineDao.fetchAll()))
        }
        return Result.Success(value)
    }

    private fun changedInBackground() {
        // A new scope is made for each call and belongs to no lifecycle, so the push runs on its
        // own after the caller returns.
        CoroutineScope(Dispatchers.IO).launch { changed(Unit) }
    }

    private suspend fun <T> io(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Emits loading first, then one result. A Result.Success is unwrapped to its data, and any
     * other value is passed as it is. A throw becomes Resource.error wrapped in ISApiError.
     */
    private fun <T> resource(block: suspend () -> Any?): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(
            runCatching { block() }.fold(
                { Resource.success(((it as? Result.Success<*>)?.data ?: it) as T) },
                { Resource.error(ISApiError(it), null) }
            )
        )
    }

    companion object {
        /** The code of the error of a favourite that already exists (as the server's conflict answers it). */
        private const val CONFLICT = 409

        /**
         * The favourites after a sync: the account's, then the device's that the account lacks (a device favourite
         * and an account favourite with the same id are one, the account's); a home or a work place of the device
         * is kept only when the account has none. One side only when the user keeps one side only. Orders follow
         * the merged list.
         */
        internal fun merge(device: FavoriteSyncResponse, account: FavoriteSyncResponse, keep: FavoriteSyncPreferences): FavoriteSyncResponse {
            // Keeping device favourites off wins even when account favourites are off too. For
            // example, with both kept, account places A (star) and B (a non-star icon) and device
            // places A (same id), C (the same non-star icon) and D (star) merge to A, B, D.
            val places = when {
                !keep.keepDeviceFavorites -> account.places
                !keep.keepAccountFavorites -> device.places
                else -> account.places + device.places.filter { place ->
                    account.places.none { it.favoriteId == place.favoriteId } &&
                        (place.picto == FavoritePlace.Icon.STAR || account.places.none { it.picto == place.picto })
                }
            }
            // Lines are matched by id only. They have no icon rule.
            val lines = when {
                !keep.keepDeviceFavorites -> account.lines
                !keep.keepAccountFavorites -> device.lines
                else -> account.lines + device.lines.filter { line -> account.lines.none { it.favoriteId == line.favoriteId } }
            }
            return FavoriteSyncResponse(places.reordered(), lines.reordered())
        }

        /**
         * onEachIndexed returns the same list and mutates its items, so the entity objects from
         * both inputs get their new orders.
         */
        private fun <T : FavoriteItem<*>> List<T>.reordered(): List<T> = onEachIndexed { index, item -> item.order = index }
    }
}
