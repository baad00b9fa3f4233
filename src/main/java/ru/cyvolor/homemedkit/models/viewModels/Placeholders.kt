package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel

class MedicineViewModel(val id: Long, val cis: String, val isLast: Boolean) : ViewModel()
class IntakeViewModel(val intakeId: Long, val medicineId: Long) : ViewModel()
