/*
 * Holds one back-arrow icon lambda, created once and reused wherever passed.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.runtime.Composable
import ru.cyvolor.homemedkit.R

internal object ComposableSingletonsIconKt {
  val arrowBackIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_arrow_back)}
}
