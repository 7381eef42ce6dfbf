/*
 * Only names two kinds, with no behaviour or data attached to either.
 */
package com.sy.module_layer_note.layer.type

/**
 * What an image layer holds: a picture, or a sticker from the sticker folder.
 */
enum class ImageType {
    DEFAULT,
    STICKER,
}
