package github.mahdiasd.composefilepicker.utils

import androidx.compose.runtime.Stable

/**
 * Kind of content the picker shows.
 */
@Stable
sealed class PickerType {
    /**
     * Singletons, so the == checks in getPermissions match these exact instances.
     */
    data object ImageOnly : PickerType()
    data object VideoOnly : PickerType()
    data object ImageAndVideo : PickerType()
    data object Audio : PickerType()
    data object Storage : PickerType()
}
