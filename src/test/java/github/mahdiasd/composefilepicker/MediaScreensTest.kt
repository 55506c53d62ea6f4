/*
 * Tests the two picking screens and one FileProvider query directly, on files made in a temporary
 * folder and inserted into the MediaStore stub. Files get rising modification times, and so rising
 * date_added, so each test controls the expected newest-first order. Grid tiles are found by their
 * content description, which is the file name, and a tile's checkbox is the toggleable node under
 * that tile. Audio rows are found by their text.
 */
package github.mahdiasd.composefilepicker

import android.content.Context
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import github.mahdiasd.composefilepicker.example.insertMedia
import github.mahdiasd.composefilepicker.screens.AudioListContent
import github.mahdiasd.composefilepicker.screens.MultiMediaContent
import github.mahdiasd.composefilepicker.utils.FileProvider
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerFile
import github.mahdiasd.composefilepicker.utils.PickerType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.MediaStoreStub

@RunWith(RobolectricTestRunner::class)
class MediaScreensTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each test runs in a fresh application, so the stub is registered again before every test.
     */
    @Before
    fun registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
    }

    /** Makes and inserts the files, each one newer than the one before. */
    private fun media(vararg names: String) = names.mapIndexed { i, name ->
        folder.newFile(name).apply { setLastModified(1_000_000L * (i + 1)); insertMedia(context, this) }
    }

    /**
     * Lists every node's content description in tree order; the tests expect these to be the tile
     * names alone, in grid order.
     */
    private fun tiles() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(ContentDescription))
        .fetchSemanticsNodes().map { it.config[ContentDescription].single() }

    /**
     * Matches the toggleable node inside the tile with this name, so one tile's checkbox state can
     * be asserted.
     */
    private fun checkbox(name: String) = compose.onNode(isToggleable() and hasAnyAncestor(hasContentDescription(name)))

    @Test
    fun imageAndVideoGridShowsImagesNewestFirstThenVideosAndHandsOnTheTappedTiles() {
        val files = media("old.png", "new.png", "old.mp4", "new.mp4")
        var picked: List<PickerFile>? = null
        compose.setContent { MultiMediaContent(PickerConfig(), PickerType.ImageAndVideo) { picked = it } }
        // Images come before videos, each newest first, because every name was created after the
        // one before it.
        assertEquals(listOf("new.png", "old.png", "new.mp4", "old.mp4"), tiles())

        compose.onNodeWithContentDescription("new.png").performClick()
        checkbox("new.png").assertIsOn()
        compose.onNodeWithContentDescription("old.mp4").performClick()
        compose.onNodeWithContentDescription("old.png").performClick()
        compose.onNodeWithContentDescription("old.png").performClick()
        checkbox("old.png").assertIsOff()
        compose.onNodeWithText("Confirm").performClick()
        // Expects the tap order, new.png then old.mp4; old.png drops out after its second tap.
        assertEquals(listOf(files[1], files[2]).map { PickerFile(it.path) }, picked)
    }

    @Test
    fun imageOnlyAndVideoOnlyShowOnlyTheirKind() {
        media("photo.png", "clip.mp4")
        var type by mutableStateOf<PickerType>(PickerType.ImageOnly)
        // key(type) throws away the grid's state when the type changes, so the screen loads again
        // for the new type.
        compose.setContent { key(type) { MultiMediaContent(PickerConfig(), type) {} } }
        assertEquals(listOf("photo.png"), tiles())
        type = PickerType.VideoOnly
        compose.waitForIdle()
        assertEquals(listOf("clip.mp4"), tiles())
    }

    @Test
    fun audioListSearchesNamesCaseSensitivelyAndHandsOnTickedAndTappedRows() {
        // Rain.mp3 is the oldest, and its capital R is what the case-sensitive search below turns
        // on.
        val (_, rainbow, wind) = media("Rain.mp3", "rainbow.ogg", "wind.wav")
        var picked: List<PickerFile>? = null
        compose.setContent { AudioListContent(PickerConfig()) { picked = it } }
        listOf("Rain.mp3", "rainbow.ogg", "wind.wav").forEach { compose.onNodeWithText(it).assertExists() }

        // "rain" matches rainbow.ogg but not Rain.mp3, which leaves one toggleable row, the one
        // ticked next.
        compose.onNode(hasSetTextAction()).performTextInput("rain")
        compose.onNodeWithText("Rain.mp3").assertDoesNotExist()
        compose.onNodeWithText("wind.wav").assertDoesNotExist()
        compose.onNode(isToggleable()).performClick()
        // Clearing the search brings every row back, and the tick on rainbow.ogg must survive it.
        compose.onNode(hasSetTextAction()).performTextClearance()

        // Tapping a row's text toggles it too: wind.wav goes on, and Rain.mp3 goes on then off, so
        // two rows stay ticked.
        compose.onNodeWithText("wind.wav").performClick()
        compose.onNodeWithText("Rain.mp3").performClick()
        compose.onNodeWithText("Rain.mp3").performClick()
        compose.onAllNodes(isToggleable() and isOn()).assertCountEquals(2)
        compose.onNodeWithText("Confirm").performClick()
        // The result is rainbow then wind, the order they were ticked in, not the newest-first
        // list order.
        assertEquals(listOf(rainbow, wind).map { PickerFile(it.path) }, picked)
    }

    @Test
    fun getImageWithTheCameraPutsItsEntryFirst() {
        val (old, new) = media("old.jpg", "new.jpg")
        // With the camera enabled, an entry whose path is "show camera" comes first, then the
        // images newest first.
        assertEquals(listOf("show camera", new.path, old.path), FileProvider.getImage(context, enableCamera = true).map { it.path })
    }
}
