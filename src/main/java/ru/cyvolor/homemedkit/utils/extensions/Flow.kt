package ru.cyvolor.homemedkit.utils.extensions

import kotlinx.coroutines.flow.*

/** Each new value reaches action; an unchanged one is not re-sent. */
suspend fun <T> Flow<T>.collectLatestChanged(action: suspend (T) -> Unit) =
    distinctUntilChanged().collectLatest(action)
