package com.sy.module_layer_note.compose

/** How a picture is cropped: along a drawn path, or to a rectangle. */
enum class CropType { AUTO, RECTANGLE }
