/*
 * Hosts the picker in one Compose tree and switches screens on a single nullable type state. Null
 * shows the type chooser with the paths picked last time below it, Audio shows the audio list, and
 * any other type shows the media grid. Choosing a type first asks the system for that type's
 * permissions and then sets the state. Both screens finish through the same callback, which stores
 * the files and resets the state to null, so the chooser comes back.
 */
package github.mahdiasd.composefilepicker.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import github.mahdiasd.composefilepicker.screens.AudioListContent
import github.mahdiasd.composefilepicker.screens.MultiMediaContent
import github.mahdiasd.composefilepicker.screens.PickerItemContent
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerFile
import github.mahdiasd.composefilepicker.utils.PickerType
import github.mahdiasd.composefilepicker.utils.getPermissions
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The library's flow: choose a type, pick files of it, see their paths under the chooser. */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Storage isn't offered here, so the else branch below only ever gets one of the three
        // image and video types.
        val types = persistentListOf(PickerType.ImageOnly, PickerType.VideoOnly, PickerType.ImageAndVideo, PickerType.Audio)
        setContent {
            val config = remember { PickerConfig() }
            var type by remember { mutableStateOf<PickerType?>(null) }
            var picked by remember { mutableStateOf<List<PickerFile>>(emptyList()) }
            val done = { files: ImmutableList<PickerFile> -> picked = files; type = null }
            // Copying the state into chosen gives the else branch a non-null PickerType, since a
            // delegated var can't be smart-cast.
            when (val chosen = type) {
                null -> Column {
                    PickerItemContent(types = types, pickerConfig = config) {
                        // The type is set without waiting for the permission result, so the screen
                        // opens whether or not the grant has arrived.
                        requestPermissions(it.getPermissions().toTypedArray(), 0)
                        type = it
                    }
                    picked.forEach { Text(it.path) }
                }
                PickerType.Audio -> AudioListContent(config, done)
                else -> MultiMediaContent(config, chosen, done)
            }
        }
    }
}
