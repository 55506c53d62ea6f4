/*
 * Checks the type chooser's mapping and behaviour with the default config. Every type must get the
 * title and icon fields meant for it, and the five default icons must be distinct. The dialog must
 * show its title and one entry per type, and tapping an entry must pass that type to the callback.
 */
package github.mahdiasd.composefilepicker

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import github.mahdiasd.composefilepicker.screens.PickerItemContent
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerType
import github.mahdiasd.composefilepicker.utils.getIcon
import github.mahdiasd.composefilepicker.utils.getTitle
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerItemContentTest {
    @get:Rule
    val compose = createComposeRule()

    private val config = PickerConfig()
    private val types = persistentListOf(PickerType.ImageOnly, PickerType.VideoOnly, PickerType.ImageAndVideo, PickerType.Audio, PickerType.Storage)

    @Test
    fun everyTypeGetsItsOwnTitleAndIcon() {
        with(config) {
            assertEquals(listOf(imageTitle, videoTitle, imageAndVideoTitle, audioTitle, storageTitle), types.map { getTitle(it) })
            assertEquals(listOf(imageIcon, videoIcon, imageVideoIcon, audioIcon, storageIcon), types.map { getIcon(it) })
        }
        // Counting distinct ids catches two default fields holding the same drawable, which the
        // per-field comparison above would not notice.
        assertEquals(5, types.map { config.getIcon(it) }.toSet().size)
    }

    @Test
    fun choosingATypeHandsItOn() {
        var chosen: PickerType? = null
        compose.setContent { PickerItemContent(types = types, pickerConfig = config) { chosen = it } }
        compose.onNodeWithText(config.dialogTitle).assertExists()
        types.forEach { compose.onNodeWithText(config.getTitle(it)).assertExists() }
        // Tapping by title text relies on each title appearing only once on screen.
        compose.onNodeWithText(config.videoTitle).performClick()
        assertEquals(PickerType.VideoOnly, chosen)
    }
}
