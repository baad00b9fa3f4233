/*
 * Asks for the camera permission, then reads Data Matrix or QR codes from preview frames with
 * ZXing. The first decoded code stops further decoding, is looked up through the lookup service
 * and saved, and its card opens. A failed lookup offers to add the medicine by hand or to scan
 * again. The camera is opened once per composition and released when this screen leaves.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.*
import android.provider.Settings
import android.view.*
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.*
import ru.cyvolor.homemedkit.ui.elements.*
import ru.cyvolor.homemedkit.utils.di.*
import ru.cyvolor.homemedkit.ui.screens.ComposableSingletonsScannerScreenKt as Slots

/** Reads a medicine's code from the camera, looks it up and stores the medicine. */
@Composable
fun ScannerScreen(backNavigation: () -> Unit, medicineNavigate: (Long, String, Boolean) -> Unit) {
    val context = LocalContext.current
    val camera = Manifest.permission.CAMERA
    // The permission is checked once, when the screen first composes.
    var granted by remember { mutableStateOf(context.checkSelfPermission(camera) == PackageManager.PERMISSION_GRANTED) }
    var refused by remember { mutableStateOf(false) }
    // After a denial, a button to the app's system settings is also offered.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        granted = it
        refused = !it
    }

    if (!granted) {
        Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(stringResource(R.string.text_camera_permission))
            Button({ permission.launch(camera) }, content = Slots.grantText)
            if (refused) Button({
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }, content = Slots.grantFullText)
            Button(backNavigation, content = Slots.exitText)
        }
        // Nothing below runs without the permission, so the camera is never opened here.
        return
    }

    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    var code by remember { mutableStateOf<String?>(null) }
    var failed by remember { mutableStateOf(false) }
    var flash by remember { mutableStateOf(false) }
    // Camera.open() opens the first back-facing camera.
    val device = remember { Camera.open() }

    // The preview and its callback live as long as this effect. onDispose stops them and releases
    // the camera for other apps.
    DisposableEffect(device) {
        // The frame size is read once and used for every frame.
        val size = device.parameters.previewSize
        val reader = MultiFormatReader().apply {
            setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE)))
        }
        // Rotates the preview by 90 degrees for portrait display.
        device.setDisplayOrientation(90)
        device.setPreviewCallback { data, _ ->
            if (code != null) return@setPreviewCallback
            // Uses the whole frame's leading width times height bytes as luminance, without
            // cropping.
            val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
            val text = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                return@setPreviewCallback
            }
            // code is set before the lookup starts, so frames arriving during it are ignored.
            code = text
            if (preferences.vibrationScan.value) context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            scope.launch {
                try {
                    // The looked-up medicine is inserted. Its new id, the code and isLast true
                    // open its card, so back from there goes to the list.
                    medicineNavigate(database.save(lookUp(context, Medicine(cis = text))), text, true)
                } catch (e: Exception) {
                    // failed hides the loading indicator and shows the dialog below.
                    failed = true
                    snackbar.showSnackbar(context.getString(R.string.text_connection_error))
                }
            }
        }
        device.startPreview()
        onDispose {
            device.setPreviewCallback(null)
            device.stopPreview()
            device.release()
        }
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbar, snackbar = Slots.errorSnackbar) }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            AndroidView({
                SurfaceView(it).apply {
                    holder.addCallback(object : SurfaceHolder.Callback {
                        // The preview is drawn once the surface exists.
                        override fun surfaceCreated(holder: SurfaceHolder) = device.setPreviewDisplay(holder)
                        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit
                        override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
                    })
                }
            }, Modifier.fillMaxSize())
            Row {
                IconButton(backNavigation, content = ComposableSingletons.whiteArrowBackIcon)
                IconToggleButton(flash, {
                    flash = it
                    // The parameters are read, changed and written back, because the camera takes
                    // them as a whole object.
                    device.parameters = device.parameters.apply {
                        flashMode = if (it) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                    }
                }, content = Slots.whiteFlashIcon)
            }
            if (code != null && !failed) BoxLoading()
        }
    }

    // Yes opens a new card holding the scanned code. No clears the code and the failure, so
    // decoding resumes.
    if (failed) ConfirmDialog(
        Slots.manualAddText, Slots.yesText, Slots.noText,
        { medicineNavigate(0L, code.orEmpty(), true) },
        {
            code = null
            failed = false
        },
        Slots.connectionErrorText, Slots.infoIcon
    )
}
