/*
 * Robolectric UI tests of the barcode scanner. A shadow camera paints a DataMatrix code into a
 * preview frame, and a lookup server runs as a separate Java process on port 8765. One test walks
 * the camera permission from denial to the settings screen to granting, then scans and expects the
 * medicine stored with an image and a vibration. It then refreshes a saved card. The other test
 * expects manual adding to be offered for an unknown code and for a stopped server.
 */
package ru.cyvolor.homemedkit

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Vibrator
import android.provider.Settings
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.google.zxing.BarcodeFormat
import com.google.zxing.datamatrix.DataMatrixWriter
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowCamera
import ru.cyvolor.homemedkit.models.Medicine
import ru.cyvolor.homemedkit.utils.di.*
import java.io.File
import java.net.Socket

/**
 * The lookup server matches the characters at positions 2 to 15, after the leading "01".
 */
private const val ASPIRIN = "010460000000001221SERIAL1"

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScannerTest.CameraShadow::class])
class ScannerTest {
    /** Robolectric's camera, kept to be fed a preview frame holding a code. */
    @Implements(Camera::class)
    class CameraShadow : ShadowCamera() {
        @Implementation
        override fun startPreview() {
            super.startPreview()
            // Remembers the camera that last started a preview, so a test can send it a frame.
            last = this
        }

        /**
         * Builds a YUV 4:2:0 sized frame, width*height*3/2 bytes, filled with -1 (0xFF, white). It
         * draws each code module as a 4x4 block of 0 (black) luma pixels, offset 300 right and 200
         * down. The preview must be large enough for that offset plus four times the matrix size.
         */
        fun show(code: String) {
            val size = getParameters().previewSize
            val matrix = DataMatrixWriter().encode(code, BarcodeFormat.DATA_MATRIX, 0, 0)
            val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
            for (y in 0 until matrix.height * 4) for (x in 0 until matrix.width * 4)
                if (matrix[x / 4, y / 4]) frame[(y + 200) * size.width + x + 300] = 0
            invokePreviewCallback(frame)
        }

        companion object {
            /**
             * Set by startPreview; scan() dereferences it with !!, so a preview must have started
             * first.
             */
            var last: CameraShadow? = null
        }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private var server: Process? = null

    private fun start(grant: Boolean = true) {
        // Runs the server with the test's output streams; the relative path requires the project
        // root as working directory.
        server = ProcessBuilder("java", "stubs/LookupServer.java").inheritIO().start()
        // Polls the port up to 150 times, 200 ms apart (about 30 s), and stops as soon as a
        // connection succeeds.
        for (i in 1..150) if (runCatching { Socket("localhost", 8765).close() }.isSuccess) break else Thread.sleep(200)
        // Leaving the permission ungranted lets a test walk through the request screens.
        if (grant) shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        rule.onNode(isToggleable()).performClick()
        rule.click("Scan")
    }

    @After fun stopServer() {
        // Kills the server and waits for it to exit so the port is free; one test also calls this
        // mid-way to cut the connection.
        server?.apply { destroy(); waitFor() }
    }

    /**
     * Delivers a result for the last permission request to the activity, as the system dialog
     * would.
     */
    private fun answer(result: Int) = shadowOf(rule.activity).lastRequestedPermission.let {
        rule.activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(result))
    }

    private fun scan(code: String) {
        // Lets the scanner screen settle so its preview is running before a frame is sent.
        rule.waitForIdle()
        rule.runOnUiThread { CameraShadow.last!!.show(code) }
    }

    /**
     * Waits up to 20 s, since the lookup goes over the network.
     */
    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun scanAfterThePermissionStoresTheFoundMedicineAndUpdateRefreshesACard() {
        // Both switches are on, so the scan vibrates and the image is downloaded.
        preferences.downloadImages.value = true
        preferences.vibrationScan.value = true
        start(grant = false)
        rule.click("Grant")
        // After a denial, "Grant fully" opens the app details settings screen; the permission is
        // then granted in the shadow and requested again.
        answer(PackageManager.PERMISSION_DENIED)
        rule.click("Grant fully")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(rule.activity).nextStartedActivity.action)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        rule.click("Grant")
        answer(PackageManager.PERMISSION_GRANTED)
        scan(ASPIRIN)
        await("Aspirin 500 mg")
        val stored = database.medicines("", false, false).single()
        // The whole scanned string is stored as cis.
        assertEquals(ASPIRIN, stored.cis)
        assertTrue(File(rule.activity.filesDir, stored.image).length() > 0)
        assertEquals(100L, shadowOf(rule.activity.getSystemService(Vibrator::class.java)).milliseconds)

        // This card's code carries a different product number, so Update looks it up and replaces
        // "Old" with the server's name.
        database.save(Medicine(cis = "0104600000000029", productName = "Old"))
        rule.back()
        rule.click("Old")
        rule.onNodeWithText("Update", useUnmergedTree = true).performClick()
        await("Paracetamol 200 mg")
    }

    @Test fun unknownCodeOrStoppedServerOffersManualAdd() {
        start()
        // A product number missing from the server's table gets a 404.
        scan("0104600000000099")
        await("Add the medicine manually?")
        assertEquals(2, rule.onAllNodesWithText("Connection error").fetchSemanticsNodes().size)
        rule.click("No")
        // With the server gone the request fails, and the same manual-add prompt must appear.
        stopServer()
        scan(ASPIRIN)
        await("Add the medicine manually?")
        rule.click("Yes")
        rule.onNodeWithText("Update", useUnmergedTree = true).assertExists()
    }
}
