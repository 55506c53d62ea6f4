/*
 * Defines the five content kinds a picker can show and maps each to the Android read permissions
 * it needs, which depend on the device's API level.
 */
package github.mahdiasd.composefilepicker.utils

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Kind of content the picker shows.
 */
@Stable
sealed class PickerType {
    data object ImageOnly : PickerType()
    data object VideoOnly : PickerType()
    data object ImageAndVideo : PickerType()
    data object Audio : PickerType()
    data object Storage : PickerType()
}

fun PickerType.getPermissions(): ImmutableList<String> {
    val permission = mutableListOf<String>()

    // Below API 33 (TIRAMISU) every type needs only READ_EXTERNAL_STORAGE; the per-media
    // permissions below apply from 33 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    } else if (this == PickerType.Audio) {
        permission.add(Manifest.permission.READ_MEDIA_AUDIO)
    } else if (this == PickerType.Storage) {
        // Storage asks for all three media permissions, so it covers audio, images and video.
        permission.addAll(
            listOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
            )
        )
    } else if (this == PickerType.ImageAndVideo) {
        permission.addAll(
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ),
        )
    } else if (this == PickerType.ImageOnly) {
        permission.add(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        // Only VideoOnly reaches this branch, since the other four types are matched above.
        permission.add(Manifest.permission.READ_MEDIA_VIDEO)
    }
    return permission.toImmutableList()
}
