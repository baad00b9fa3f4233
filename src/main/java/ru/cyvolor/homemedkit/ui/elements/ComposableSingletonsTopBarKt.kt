/*
 * Holds shared composable lambdas, each created once when the object loads: an empty row-scoped
 * slot, a placeholder text and five icons built from drawable resources.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

internal object ComposableSingletonsTopBarKt {
  /**
   * Takes RowScope so it can fill a row-scoped actions slot, and draws nothing.
   */
  val emptyActions: @Composable RowScope.() -> Unit = {
  }
  val searchPlaceholder: @Composable () -> Unit = {Text(text = stringResource(R.string.text_enter_product_name))}
  val searchIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_search)}
  val clearIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_clear)}
  val notificationIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_notification)}
  val dropdownMoreIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_dropdown_more)}
  val confirmIcon: @Composable () -> Unit = {VectorIcon(R.drawable.vector_confirm)}
}
