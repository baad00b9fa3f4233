package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.navigation3.runtime.NavKey
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel

@Composable fun MedicinesScreen(onNavigate: (NavKey) -> Unit) = Text("medicines")
@Composable fun IntakesScreen(onClick: (Long) -> Unit) = Text("intakes")
@Composable fun ScannerScreen(backNavigation: () -> Unit, medicineNavigate: (Long, String, Boolean) -> Unit) = Text("scanner")
@Composable fun MedicineScreen(viewModel: MedicineViewModel, backToMedicines: () -> Unit, intakeNavigate: (Long) -> Unit) = Text("medicine")
@Composable fun IntakeScreen(viewModel: IntakeViewModel, onBack: () -> Unit) = Text("intake")
