package github.mahdiasd.composefilepicker.example

import android.content.Context
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.content.contentValuesOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.MediaStoreStub
import java.io.File

/** Inserts [file] into the MediaStore, its kind by extension and date_added from its modification time. */
fun insertMedia(context: Context, file: File) {
    val uri = when (file.extension.lowercase()) {
        "png", "jpg" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        "mp4" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        "mp3", "ogg", "wav" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> return
    }
    context.contentResolver.insert(uri, contentValuesOf(
        MediaStore.MediaColumns.DATA to file.path,
        MediaStore.MediaColumns.DATE_ADDED to file.lastModified() / 1000,
    ))
}

/**
 * Runs [ExampleActivity] under Robolectric on the files of -Dmedia, works through -Dtaps
 * (comma-separated: a word taps the node with that text or description, search=WORD types WORD
 * into the search box) and prints the semantics tree after the start and after each step.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
        val context = ApplicationProvider.getApplicationContext<Context>()
        File(System.getProperty("media", ".")).listFiles()?.sorted()?.forEach { insertMedia(context, it) }
        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        println("== start\n" + compose.onRoot().printToString())
        System.getProperty("taps", "").split(',').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("search=")) {
                compose.onNode(hasSetTextAction()).performTextInput(step.removePrefix("search="))
            } else {
                compose.onAllNodes(hasText(step) or hasContentDescription(step)).onFirst().performClick()
            }
            println("== $step\n" + compose.onRoot().printToString())
        }
    }
}
