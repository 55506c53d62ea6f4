/*
 * Drives the whole example flow end to end under Robolectric against the in-memory MediaStore
 * stub. Two audio files are inserted, then the test chooses Audio, ticks the first checkbox and
 * presses Confirm. It checks that the chooser is back, that only the newer file's path is listed,
 * and that the activity asked for exactly the audio permission.
 */
package github.mahdiasd.composefilepicker

import android.Manifest.permission.READ_MEDIA_AUDIO
import android.content.Context
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import github.mahdiasd.composefilepicker.example.ExampleActivity
import github.mahdiasd.composefilepicker.example.insertMedia
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.MediaStoreStub

@RunWith(RobolectricTestRunner::class)
class ExampleTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun pickingAnAudioFileShowsItsPathUnderTheChooser() {
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val (song, talk) = listOf("song.mp3", "talk.ogg").map { folder.newFile(it) }
        // Makes song a minute newer than talk, so it comes first in the list and is the first
        // toggleable node, the one ticked below.
        song.setLastModified(talk.lastModified() + 60_000)
        listOf(song, talk).forEach { insertMedia(context, it) }
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

        compose.onNodeWithText("Audio").performClick()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("Choose file type").assertExists()
        compose.onNodeWithText(song.path).assertExists()
        compose.onNodeWithText(talk.path).assertDoesNotExist()
        // Robolectric records the last requestPermissions call; for Audio, getPermissions must
        // return just READ_MEDIA_AUDIO on this SDK.
        assertEquals(listOf(READ_MEDIA_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
