/*
 * Renders a picker body: a title from PickerConfig above a horizontally scrolling row with one
 * tappable icon-and-label cell per PickerType. PickerItemContent looks up each type's title and
 * icon through PickerConfig's getTitle and getIcon and passes them to PickerItem, which only draws
 * them. A tap is reported back through onItemSelect with that cell's type. Colors, shapes and text
 * styles come from the shared PickerConfig.
 */
package github.mahdiasd.composefilepicker.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import github.mahdiasd.composefilepicker.utils.PickerConfig
import github.mahdiasd.composefilepicker.utils.PickerType
import github.mahdiasd.composefilepicker.utils.getIcon
import github.mahdiasd.composefilepicker.utils.getTitle

import kotlinx.collections.immutable.ImmutableList

@Composable
fun PickerItemContent(
    modifier: Modifier = Modifier.fillMaxWidth(),
    types: ImmutableList<PickerType>,
    pickerConfig: PickerConfig,
    verticalAlignment: Alignment.Vertical = CenterVertically,
    horizontalArrangement: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround,
    onItemSelect: (PickerType) -> Unit
) {
    // The caller's modifier is not used here; it is applied to the LazyRow below, so the outer
    // column always fills the width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp, CenterVertically),
        horizontalAlignment = CenterHorizontally
    ) {
        Text(
            text = pickerConfig.dialogTitle,
            color = pickerConfig.dialogTitleColor,
            style = pickerConfig.dialogTitleStyle
        )
        // heightIn comes before padding, so the 100dp minimum includes the 16dp insets. That
        // leaves at least 68dp (100 - 2×16) for the items.
        LazyRow(
            modifier = modifier
                .heightIn(min = 100.dp)
                .clipToBounds()
                .padding(16.dp),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
        ) {
            // LazyRow requires distinct keys, so types must not hold two entries with the same
            // hashCode, for example a repeated type.
            items(types, key = { type: PickerType -> type.hashCode() }) { type: PickerType ->
                PickerItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemSelect(type) },
                    title = pickerConfig.getTitle(type),
                    icon = pickerConfig.getIcon(type),
                    pickerConfig = pickerConfig,
                )
            }
        }
    }
}

@Composable
fun PickerItem(
    modifier: Modifier,
    title: String,
    @DrawableRes icon: Int,
    pickerConfig: PickerConfig
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, CenterVertically),
        horizontalAlignment = CenterHorizontally
    ) {
        // The 48dp box gets the background shape first and is then padded by 12dp. The tinted icon
        // is therefore drawn in a 24dp square centered on the colored shape.
        Image(
            painter = painterResource(icon),
            contentDescription = title,
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = pickerConfig.iconContainerColor,
                    shape = pickerConfig.iconShape
                )
                .padding(12.dp),
            colorFilter = ColorFilter.tint(pickerConfig.iconColor)
        )
        // The same title also serves as the image's content description above.
        Text(
            text = title,
            color = pickerConfig.itemTextColor,
            style = pickerConfig.itemTextStyle
        )
    }
}
