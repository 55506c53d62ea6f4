/*
 * Fixed opaque ARGB color constants for the picker theme, where two pairs share identical values.
 */
package github.mahdiasd.composefilepicker.theme

import androidx.compose.ui.graphics.Color

val Gray = Color(0xFF9E9E9E)

val DialogContainerColor = Color(0xFFFFFFFF)

val IconContainerColor = Color(0xFF2196F3)

val IconColor = Color(0xFFFFFFFF)

val TextColor = Color(0xFF2196F3)
