package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.navigation3.runtime.NavKey
import ru.cyvolor.homemedkit.models.viewModels.*

@Composable fun IntakesScreen(onClick: (Long) -> Unit) = Text("intakes")
@Composable fun IntakeScreen(viewModel: IntakeViewModel, onBack: () -> Unit) = Text("intake")
