/*
 * Shows a searchable list of audio files, lets the user toggle files in and out of a selection,
 * and passes that selection to the caller when the confirm button is pressed. The list starts
 * empty and is filled once by FileProvider.getAudio when the composable enters composition. The
 * search text feeds a derived state that filters the loaded list by file name. Each row reads the
 * shared selection list, so toggling a file recomposes its checkbox and text colour. A small Float
 * extension turns a value into pixels using the current screen density.
 */
package github.mahdiasd.composefilepicker.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import github.mahdiasd.composefilepicker.utils.FileProvider
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AudioListContent(
    pickerConfig: PickerConfig,
    selected: (ImmutableList<PickerFile>) -> Unit
) {
    val context = LocalContext.current
    // Holds an empty list until the launched effect replaces it, so the first frames show only the
    // search box and the bottom spacer.
    val audios: MutableState<ImmutableList<PickerFile>> = remember { mutableStateOf(persistentListOf()) }
    // A snapshot state list, so adding or removing a file triggers recomposition of every row that
    // read it.
    val selectedFiles = remember { mutableStateListOf<PickerFile>() }
    val searchText = remember { mutableStateOf("") }
    // Recomputes only when searchText or audios changes, not on every recomposition; an empty
    // query returns the loaded list unchanged, and the match is case-sensitive, so "song" finds
    // "my song.mp3" but not "Song.mp3".
    val filteredAudios = remember {
        derivedStateOf {
            if (searchText.value.isEmpty())
                audios.value
            else
                audios.value.filter { it.file.name.contains(searchText.value) }.toImmutableList()
        }
    }

    // Keyed on Unit, so the load runs once per entry into composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        audios.value = FileProvider.getAudio(context)
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Keeps the search box pinned at the top of the list while the rows scroll beneath it.
            stickyHeader {
                OutlinedTextField(
                    value = searchText.value,
                    onValueChange = { searchText.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    textStyle = pickerConfig.audioListScreenConfig.searchBoxTextStyle,
                    placeholder = {
                        Text(
                            text = "Search audio",
                            style = pickerConfig.audioListScreenConfig.searchBoxTextStyle,
                        )
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(pickerConfig.audioListScreenConfig.searchBoxIcon),
                            contentDescription = "search on musics",
                            modifier = Modifier.size(16.dp),
                            tint = pickerConfig.audioListScreenConfig.searchBoxIconColor
                        )
                    },
                    maxLines = 1,
                    minLines = 1,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = pickerConfig.dialogContainerColor,
                        unfocusedContainerColor = pickerConfig.dialogContainerColor,
                    ),
                )
            }
            items(filteredAudios.value) { file ->
                val checked = selectedFiles.any { it.path == file.path }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uses the colours from multiMediaScreenConfig, while the row text uses
                    // audioListScreenConfig.
                    CircleCheckbox(
                        modifier = Modifier,
                        isChecked = checked,
                        selectedColor = pickerConfig.multiMediaScreenConfig.checkBoxSelectedColor,
                        unSelectedColor = pickerConfig.multiMediaScreenConfig.checkBoxUnSelectedColor,
                        size = 32.dp
                    ) {
                        // Toggles the file: if an entry with the same path is already selected,
                        // the file is removed, otherwise it is added.
                        if (selectedFiles.any { it.path == file.path }) {
                            selectedFiles.remove(file)
                        } else {
                            selectedFiles.add(file)
                        }
                    }
                    // Remembered per row so the clickable keeps one interaction source across
                    // recompositions; with indication set to null the tap shows no ripple.
                    val source = remember { MutableInteractionSource() }
                    Text(text = file.file.name,
                        modifier = Modifier.fillMaxWidth().clickable(
                            interactionSource = source,
                            indication = null,
                        ) {
                            // Same toggle as the checkbox, so tapping either the circle or the
                            // name changes the selection.
                            if (selectedFiles.any { it.path == file.path }) {
                                selectedFiles.remove(file)
                            } else {
                                selectedFiles.add(file)
                            }
                        },
                        color = if (checked) pickerConfig.audioListScreenConfig.audioSelectedItemColor else pickerConfig.audioListScreenConfig.audioUnselectedItemColor,
                        style = pickerConfig.audioListScreenConfig.audioItemTextStyle)
                }
            }
            // Extra space after the last row so it can scroll clear of the confirm button, which
            // overlays the bottom end of the Box.
            item {
                Spacer(modifier = Modifier.height(56.dp))
            }
        }
        // Declared after the LazyColumn inside the Box, so it is drawn on top of the list.
        Button(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomEnd),
            onClick = { selected(selectedFiles.toImmutableList()) },
            shape = pickerConfig.audioListScreenConfig.confirmButtonShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = pickerConfig.audioListScreenConfig.confirmButtonContainerColor,
            )
        ) {
            Text(
                text = pickerConfig.audioListScreenConfig.confirmButtonText,
                color = pickerConfig.audioListScreenConfig.confirmButtonTextColor,
                style = pickerConfig.audioListScreenConfig.confirmButtonTextStyle,
            )
        }
    }
}

/**
 * Multiplies the receiver by the current density, so 10f at density 2.0 gives 20f; it must be
 * called from composition because it reads LocalDensity.
 */
@Composable
fun Float.toPx() = with(LocalDensity.current) { this@toPx * density }
