package ru.cyvolor.homemedkit.utils.extensions

import kotlinx.coroutines.flow.*

/** Передаёт action каждое новое значение; повтор прежнего не передаётся. */
suspend fun <T> Flow<T>.collectLatestChanged(action: suspend (T) -> Unit) =
    distinctUntilChanged().collectLatest(action)
