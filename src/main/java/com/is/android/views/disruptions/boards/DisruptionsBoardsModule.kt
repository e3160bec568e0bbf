package com.`is`.android.views.disruptions.boards

import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.disruptions.boards.BoardUseCase
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The disruptions board's repository, use case and view model; the view model of a line's disruptions. */
val disruptionsBoardsModule = module {
    single { BoardsRepository(get(), get()) }
    factory { DisruptionsBoardStatesAdapterItemFactory(get()) }
    factory { BoardUseCase(get(), get(), get(), get()) }
    viewModel { DisruptionsBoardsViewModel(get(), get()) }
    viewModel { FavoriteLineDisruptionViewModel(get(), get()) }
}
