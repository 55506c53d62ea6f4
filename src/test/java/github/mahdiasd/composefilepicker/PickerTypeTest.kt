/*
 * Checks which runtime permissions each PickerType asks for on both sides of the Tiramisu split,
 * and that toPx converts by the density in composition. The first test runs on Robolectric's
 * configured SDK, which must be Tiramisu or newer for the media permissions to be expected.
 */
package github.mahdiasd.composefilepicker

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.os.Build
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.Density
import github.mahdiasd.composefilepicker.screens.toPx
import github.mahdiasd.composefilepicker.utils.PickerType
import github.mahdiasd.composefilepicker.utils.getPermissions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PickerTypeTest {
    @get:Rule
    val compose = createComposeRule()

    private val types = listOf(PickerType.ImageOnly, PickerType.VideoOnly, PickerType.ImageAndVideo, PickerType.Audio, PickerType.Storage)

    @Test
    fun eachTypeAsksForItsOwnMediaPermissionsFromTiramisu() {
        // Storage asks for all three media permissions, with audio listed first.
        assertEquals(
            listOf(
                listOf(READ_MEDIA_IMAGES),
                listOf(READ_MEDIA_VIDEO),
                listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO),
                listOf(READ_MEDIA_AUDIO),
                listOf(READ_MEDIA_AUDIO, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO),
            ),
            types.map { it.getPermissions() }
        )
    }

    @Test
    fun everyTypeAsksForExternalStorageBelowTiramisu() {
        // Setting SDK_INT by reflection makes getPermissions take its pre-Tiramisu branch; S_V2 is
        // API 32, the last level before Tiramisu.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        types.forEach { assertEquals(listOf(READ_EXTERNAL_STORAGE), it.getPermissions()) }
    }

    @Test
    fun toPxScalesByTheDensity() {
        var px = 0f
        compose.setContent {
            // Providing LocalDensity fixes the density, so 16 scaled by 2.5 gives 40 whatever the
            // test device's density.
            CompositionLocalProvider(LocalDensity provides Density(2.5f)) { px = 16f.toPx() }
        }
        assertEquals(40f, px, 0f)
    }
}
