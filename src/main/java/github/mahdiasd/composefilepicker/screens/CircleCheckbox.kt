/*
 * Draws a round tap target whose look and accessibility state both follow isChecked. Clip,
 * toggleable, and then either a filled background or a 2dp ring are chained onto the caller's
 * modifier.
 */
package github.mahdiasd.composefilepicker.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A round checkbox: filled with [selectedColor] when checked, a ring of [unSelectedColor] when not.
 * Its semantics carry the checked state; a tap calls [onClick].
 */
@Composable
fun CircleCheckbox(
    modifier: Modifier,
    isChecked: Boolean,
    selectedColor: Color,
    unSelectedColor: Color,
    size: Dp,
    onClick: () -> Unit
) {
    // Keeps no state of its own: the toggle's new value is ignored, and onClick must flip
    // isChecked in the caller, or the circle never changes. Clipping before toggleable keeps the
    // tap ripple inside the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .toggleable(value = isChecked, role = Role.Checkbox, onValueChange = { onClick() })
            .then(
                if (isChecked) Modifier.background(selectedColor, CircleShape)
                else Modifier.border(2.dp, unSelectedColor, CircleShape)
            )
    )
}
