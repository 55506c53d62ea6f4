/*
 * Holds every customisable text, color, text style, shape and drawable id of the picker as
 * immutable data classes with defaults. A top-level PickerConfig nests one config for the audio
 * list and one for the media grid. Being @Stable data classes that compare by value, an equal
 * config passed again lets Compose treat the screens' input as unchanged; callers change a single
 * value with copy. Two extension functions map each PickerType to its title and its icon.
 */
package github.mahdiasd.composefilepicker.utils

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import github.mahdiasd.composefilepicker.R
import github.mahdiasd.composefilepicker.theme.DialogContainerColor
import github.mahdiasd.composefilepicker.theme.Gray
import github.mahdiasd.composefilepicker.theme.IconColor
import github.mahdiasd.composefilepicker.theme.IconContainerColor
import github.mahdiasd.composefilepicker.theme.TextColor

/**
 * Texts, colors, shapes and icons (drawable ids) of the picker screens; every member has a default.
 */
@Stable
data class PickerConfig(
    val dialogTitle: String = "Choose file type",
    val dialogTitleColor: Color = TextColor,
    val dialogTitleStyle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val audioTitle: String = "Audio",
    val storageTitle: String = "Storage",
    val imageAndVideoTitle: String = "Image & Video",
    val imageTitle: String = "Image",
    val videoTitle: String = "Video",
    val audioIcon: Int = R.drawable.ic_picker_audio,
    val storageIcon: Int = R.drawable.ic_picker_storage,
    val imageVideoIcon: Int = R.drawable.ic_picker_image_video,
    val imageIcon: Int = R.drawable.ic_picker_image,
    val videoIcon: Int = R.drawable.ic_picker_video,
    val iconContainerColor: Color = IconContainerColor,
    val iconShape: Shape = CircleShape,
    val iconColor: Color = IconColor,
    val itemTextColor: Color = TextColor,
    val itemTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
    val dialogContainerColor: Color = DialogContainerColor,
    val audioListScreenConfig: AudioListScreenConfig = AudioListScreenConfig(),
    val multiMediaScreenConfig: MultiMediaScreenConfig = MultiMediaScreenConfig(),
)

/**
 * Styling of the audio list: the search box, the colors of selected and unselected rows, and the
 * confirm button.
 */
@Stable
data class AudioListScreenConfig(
    val searchBoxTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
    val searchBoxIcon: Int = R.drawable.ic_picker_search,
    val searchBoxIconColor: Color = Gray,
    val audioSelectedItemColor: Color = TextColor,
    val audioUnselectedItemColor: Color = Gray,
    val audioItemTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
    val confirmButtonShape: Shape = RoundedCornerShape(12.dp),
    val confirmButtonContainerColor: Color = IconContainerColor,
    val confirmButtonText: String = "Confirm",
    val confirmButtonTextColor: Color = IconColor,
    val confirmButtonTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
)

/**
 * Styling of the media grid: the checkbox colors that MediaItem passes to CircleCheckbox, and the
 * confirm button.
 */
@Stable
data class MultiMediaScreenConfig(
    val checkBoxSelectedColor: Color = IconContainerColor,
    val checkBoxUnSelectedColor: Color = Gray,
    val confirmButtonShape: Shape = RoundedCornerShape(12.dp),
    val confirmButtonContainerColor: Color = IconContainerColor,
    val confirmButtonText: String = "Confirm",
    val confirmButtonTextColor: Color = IconColor,
    val confirmButtonTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
)

/**
 * Both mappings are exhaustive over sealed PickerType, so a new subtype won't compile until it
 * gets a title and icon.
 */
fun PickerConfig.getTitle(pickerType: PickerType): String {
    // Each branch reads one field of this config, so a copy with a new title changes only that
    // type's label.
    return when (pickerType) {
        PickerType.Audio -> audioTitle
        PickerType.Storage -> storageTitle
        PickerType.ImageAndVideo -> imageAndVideoTitle
        PickerType.ImageOnly -> imageTitle
        PickerType.VideoOnly -> videoTitle
    }
}

/**
 * Returns a drawable resource id, not a painter. The five default ids differ, which
 * PickerItemContentTest checks.
 */
fun PickerConfig.getIcon(pickerType: PickerType): Int {
    return when (pickerType) {
        PickerType.Audio -> audioIcon
        PickerType.Storage -> storageIcon
        PickerType.ImageAndVideo -> imageVideoIcon
        PickerType.ImageOnly -> imageIcon
        PickerType.VideoOnly -> videoIcon
    }
}
