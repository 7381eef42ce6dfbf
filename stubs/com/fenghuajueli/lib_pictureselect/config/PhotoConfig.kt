// Stand-in for the fenghuajueli picture selector's settings (see PhotoSelectorBuilder).
package com.fenghuajueli.lib_pictureselect.config

object PhotoConfig {
    enum class Mode { PHOTO, VIDEO, ALL }
}
