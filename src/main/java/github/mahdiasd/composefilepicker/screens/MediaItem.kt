/*
 * Renders one square grid tile per file and loads its thumbnail off the main thread. produceState
 * starts at null, runs readThumbnail on the IO dispatcher and fills the image in when it is done.
 * The tile and its checkbox share one onClick. The file name becomes the tile's content
 * description, which is how the tests find tiles.
 */
package github.mahdiasd.composefilepicker.screens

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One grid tile: the file's thumbnail, or a dark placeholder when none can be read, with its
 * selection shown by a [CircleCheckbox].
 */
@Composable
fun MediaItem(
    file: PickerFile,
    pickerConfig: PickerConfig,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Keyed on the path, so a tile given another file restarts the load; the previous bitmap stays
    // shown until the new one arrives.
    val thumbnail by produceState<ImageBitmap?>(null, file.path) {
        value = withContext(Dispatchers.IO) { readThumbnail(file.path) }
    }
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .padding(4.dp)
            .background(Color.DarkGray)
            .clickable(onClick = onClick)
            .semantics { contentDescription = file.file.name }
    ) {
        thumbnail?.let {
            Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        CircleCheckbox(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp),
            isChecked = isSelected,
            selectedColor = pickerConfig.multiMediaScreenConfig.checkBoxSelectedColor,
            unSelectedColor = pickerConfig.multiMediaScreenConfig.checkBoxUnSelectedColor,
            size = 24.dp,
            onClick = onClick
        )
    }
}

/**
 * An image's own pixels, scaled down to about 256px, else a video's frame, else null.
 */
private fun readThumbnail(path: String): ImageBitmap? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    // For example, a 4000x3000 photo gives 4000 / 256 = 15. The decoder rounds that down to a
    // power of two, 8, so it decodes about 500x375. A file the decoder can't read leaves outWidth
    // at -1, which gives 1.
    options.inSampleSize = maxOf(1, maxOf(options.outWidth, options.outHeight) / 256)
    options.inJustDecodeBounds = false
    // A null decode, as for a video file, falls back to a frame read by MediaMetadataRetriever.
    // runCatching turns any failure there into null, and finally releases the retriever either
    // way.
    val bitmap = BitmapFactory.decodeFile(path, options) ?: runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } finally {
            retriever.release()
        }
    }.getOrNull()
    return bitmap?.asImageBitmap()
}
