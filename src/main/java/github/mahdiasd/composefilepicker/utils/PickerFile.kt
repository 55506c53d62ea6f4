package github.mahdiasd.composefilepicker.utils

import androidx.compose.runtime.Stable
import java.io.File

/**
 * A picked file.
 *
 * @property path path of the file
 * @property file the file; built from [path] when not given
 */
@Stable
data class PickerFile(val path: String, val file: File = File(path))
