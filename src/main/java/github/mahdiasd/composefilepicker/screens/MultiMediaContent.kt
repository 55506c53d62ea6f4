/*
 * Loads the device's images, videos or both, depending on the picker type, and shows them in a
 * scrollable grid with a confirm button laid over its bottom-right corner. The loaded list and the
 * selected files are held in remembered state, so loading or toggling a file recomposes the grid.
 * Each tap on a tile toggles that file, matched by path. Pressing the button hands a copy of the
 * current selection to the selected callback.
 */
package github.mahdiasd.composefilepicker.screens

import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import github.mahdiasd.composefilepicker.utils.FileProvider
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerFile
import github.mahdiasd.composefilepicker.utils.PickerType

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MultiMediaContent(
    pickerConfig: PickerConfig,
    type: PickerType,
    selected: (ImmutableList<PickerFile>) -> Unit,
) {
    val context = LocalContext.current
    // Starts empty, so the grid shows nothing until the load below has finished.
    val mediaFiles = remember { mutableStateOf<ImmutableList<PickerFile>>(persistentListOf()) }
    val selectedFiles = remember { mutableStateListOf<PickerFile>() }

    // Keyed on Unit, the load runs once when this composable enters composition, and a later
    // change of type does not reload it. Types outside the three media cases give an empty grid.
    LaunchedEffect(Unit) {
        val files = when (type) {
            PickerType.ImageAndVideo -> {
                // Images come first, then videos, as two concatenated lists.
                FileProvider.getImage(context, false) + FileProvider.getVideo(context)
            }

            PickerType.ImageOnly -> {
                FileProvider.getImage(context, false)
            }

            PickerType.VideoOnly -> {
                FileProvider.getVideo(context)
            }

            else -> emptyList()
        }
        mediaFiles.value = files.toImmutableList()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Adaptive cells fit as many columns of at least 120dp as the width allows. The 150dp
        // bottom padding lets the last rows scroll clear of the button.
        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxWidth()
                .clipScrollableContainer(Orientation.Vertical),
            columns = GridCells.Adaptive(120.dp),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 150.dp)
        ) {
            // Paths serve as item keys, so each path should appear only once in the list.
            items(mediaFiles.value, key = { it.path }) {
                // Looks up the selection by path with a linear scan, repeated for each tile
                // whenever the selection list changes.
                val isSelected = selectedFiles.find { f -> f.path == it.path } != null
                MediaItem(it, pickerConfig, isSelected, {
                    // Toggle selection, matching files by path
                    selectedFiles.find { f -> f.path == it.path }.also { p ->
                        if (p == null)
                            selectedFiles.add(it)
                        else
                            selectedFiles.remove(it)
                    }
                })
            }
        }
        // Sends an immutable copy, so later toggles do not change what the callback received.
        Button(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomEnd),
            onClick = { selected(selectedFiles.toImmutableList()) },
            shape = pickerConfig.multiMediaScreenConfig.confirmButtonShape,
            colors = ButtonDefaults.buttonColors(containerColor = pickerConfig.multiMediaScreenConfig.confirmButtonContainerColor)
        ) {
            Text(
                text = pickerConfig.multiMediaScreenConfig.confirmButtonText,
                color = pickerConfig.multiMediaScreenConfig.confirmButtonTextColor,
                style = pickerConfig.multiMediaScreenConfig.confirmButtonTextStyle
            )
        }
    }
}
