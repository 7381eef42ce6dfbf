/*
 * Renders the lasso settings panel: a choice between two lasso modes and a horizontal row of layer
 * kinds the lasso may select. Both values come from flows read through the Context and collected
 * into Compose state. Each tap writes back through saveNooseType or saveNooseLayerTypes and
 * changes no local state, so the panel redraws only when the stored flow emits the new value.
 * Until the first emission, the mode starts as "AUTO" and the selection as all six layer kinds.
 */
package com.sy.module_layer_note.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.noose.NooseType
import com.sy.module_layer_note.func_extension.getNooseLayerTypes
import com.sy.module_layer_note.func_extension.getNooseType
import com.sy.module_layer_note.func_extension.saveNooseLayerTypes
import com.sy.module_layer_note.func_extension.saveNooseType
import com.sy.module_layer_note.layer.type.NooseLayerType

@Preview
@Composable
fun NooseDataViewPreview(){
    NooseDataView()
}

@Composable
fun NooseDataView(modifier: Modifier=Modifier){

    // remember keeps this list across recompositions; it sets both the display order of the row
    // and the starting selection.
    val layerTypes = remember {
        arrayListOf(
            NooseLayerType.PEN_STEEL,
            NooseLayerType.PEN_DRAW,
            NooseLayerType.PEN_MARK,
            NooseLayerType.IMAGE,
            NooseLayerType.TEXT,
            NooseLayerType.SHAPE,
        )
    }
    val context = LocalContext.current
    // The mode is compared as a plain string with "AUTO" and "RECTANGLE" below, so any other
    // stored value shows both images unselected.
    val nooseType by context.getNooseType().collectAsState("AUTO")
    val nooseLayerTypes by context.getNooseLayerTypes().collectAsState(layerTypes)

    Column(modifier = modifier) {
        Text(text = "套索样式：", modifier = Modifier.padding(start = 20.dp), color = color333333, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.height(20.dp))
        Row(modifier = Modifier.padding(start = 20.dp)) {
            Image(
                painter = painterResource(id = if(nooseType=="AUTO") R.drawable.module_note_tsys_zy_sel else R.drawable.module_note_tsys_zy_nor),
                contentDescription = "自由套索",
                modifier = Modifier.click {
                    context.saveNooseType(NooseType.AUTO)
                }
            )
            Spacer(modifier = Modifier.width(20.dp))
            Image(
                painter = painterResource(id = if(nooseType=="RECTANGLE") R.drawable.module_note_tsys_jx_sel else R.drawable.module_note_tsys_jx_nor),
                contentDescription = "矩形套索",
                modifier = Modifier.click {
                    context.saveNooseType(NooseType.RECTANGLE)
                }
            )
        }

        Spacer(modifier = Modifier.height(26.dp))
        Text(text = "选中对象：", modifier = Modifier.padding(start = 20.dp), color = color333333, fontSize = 13.sp, fontWeight = FontWeight.Medium)

        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp)
        ){
            // Iterates the fixed list rather than the saved one, so all six kinds always appear
            // and only their selected flag varies.
            items(layerTypes){
                MenuItem(it.typeName, it.iconRes, true,nooseLayerTypes.contains(it)) {
                    // Builds a new list to edit, so the collected state value itself is never
                    // changed.
                    val list = nooseLayerTypes.toMutableStateList()
                    // Toggles the tapped kind: with [PEN_STEEL, TEXT] saved, tapping TEXT saves
                    // [PEN_STEEL]. Removing the last kind saves an empty list.
                    if(nooseLayerTypes.contains(it)){
                        list.remove(it)
                    }else{
                        list.add(it)
                    }
                    context.saveNooseLayerTypes(list)
                }
            }
        }
    }
}
