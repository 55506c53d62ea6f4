/*
 * Pairs a picked item's Uri with an optional ImageBitmap, null by default.
 */
package github.mahdiasd.composefilepicker.utils

import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.ImageBitmap

@Stable
data class PickerResult(
    val uri: Uri,
    val imageBitmap: ImageBitmap? = null
)
