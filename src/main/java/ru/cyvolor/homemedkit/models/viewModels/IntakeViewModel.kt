package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel

class IntakeViewModel(val intakeId: Long, val medicineId: Long) : ViewModel()
