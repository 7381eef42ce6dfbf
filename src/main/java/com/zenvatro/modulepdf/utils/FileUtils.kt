/*
 * Makes the PDFs on external storage known to the media store, blocking the calling thread until
 * that is done.
 */
package com.zenvatro.modulepdf.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object FileUtils {

    /**
     * 扫描外部存储中的 pdf 文件并交给媒体库登记，等扫描结束（最多 10 秒）后返回
     */
    @JvmStatic
    fun scanFile(context: Context) {
        // Walks the whole tree on the calling thread. The extension match ignores case, so .PDF
        // counts.
        val pdfs = Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.equals("pdf", true) }
            .map { it.absolutePath }.toList()
        if (pdfs.isEmpty()) return
        val latch = CountDownLatch(pdfs.size)
        MediaScannerConnection.scanFile(context, pdfs.toTypedArray(), null) { _, _ -> latch.countDown() }
        // Waits for one callback per file or for ten seconds, whichever comes first. The timeout
        // result is ignored.
        latch.await(10, TimeUnit.SECONDS)
    }
}
