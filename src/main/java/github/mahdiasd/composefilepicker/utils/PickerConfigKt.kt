package github.mahdiasd.composefilepicker.utils

/**
 * Both mappings are exhaustive over sealed PickerType, so a new subtype won't compile until it
 * gets a title and icon.
 */
fun PickerConfig.getTitle(pickerType: PickerType): String {
    return when (pickerType) {
        PickerType.Audio -> audioTitle
        PickerType.Storage -> storageTitle
        PickerType.ImageAndVideo -> imageAndVideoTitle
        PickerType.ImageOnly -> imageTitle
        PickerType.VideoOnly -> videoTitle
    }
}

fun PickerConfig.getIcon(pickerType: PickerType): Int {
    return when (pickerType) {
        PickerType.Audio -> audioIcon
        PickerType.Storage -> storageIcon
        PickerType.ImageAndVideo -> imageVideoIcon
        PickerType.ImageOnly -> imageIcon
        PickerType.VideoOnly -> videoIcon
    }
}
