/*
 * Constants shared by the app's modules.
 */
package com.torvato.lib_base.constant

object AppConfig {
    /** The app's name, as written into the PDFs it creates. */
    const val APP_NAME = "Layer Note"
}
