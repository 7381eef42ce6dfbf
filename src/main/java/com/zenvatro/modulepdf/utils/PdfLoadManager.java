/*
 * Queries the MediaStore Files collection on external storage for PDF entries and turns each row
 * into a PdfInfoEntity, newest modification first. loadAllPdf resolves column positions once using
 * names from Q_PROJECTION, then walks the cursor, falling back to TITLE through getTitleName when
 * DISPLAY_NAME is blank and reading RELATIVE_PATH only on API 29 and above as isAndroidQ reports.
 * A row that fails is logged and skipped. A failure of the whole query is logged and shown as a
 * toast, and the method returns the list collected so far.
 */
package com.zenvatro.modulepdf.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenvatro.modulepdf.entity.PdfInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * pdf文件加载封装（Android版本兼容）
 */
public class PdfLoadManager {

    //SDK Q版本范围存储读取
    private static String[] Q_PROJECTION = {
            MediaStore.Files.FileColumns.DATA,                  //文件完整路径
            MediaStore.Files.FileColumns.DISPLAY_NAME,          //显示的名字  demo.txt
            MediaStore.Files.FileColumns.MIME_TYPE,             //文件的mime类型
            MediaStore.Files.FileColumns.SIZE,                  //文件大小
            MediaStore.Files.FileColumns._ID,                   //文件ID
            MediaStore.Files.FileColumns.RELATIVE_PATH,          //相对存储路径
            MediaStore.Files.FileColumns.TITLE,                 //标题
            MediaStore.Files.FileColumns.DATE_ADDED,            //添加日期
    };
    // 正在查询的每个file对象需要返回的数据列
    private static String[] PROJECTION = {
            MediaStore.Files.FileColumns.DATA,                  //文件完整路径
            MediaStore.Files.FileColumns.DISPLAY_NAME,          //显示的名字  demo.txt
            MediaStore.Files.FileColumns.MIME_TYPE,             //文件的mime类型
            MediaStore.Files.FileColumns.SIZE,                  //文件大小
            MediaStore.Files.FileColumns._ID                   //文件ID
    };

    /**
     * 判断是否Q版本之上
     */
    private static boolean isAndroidQ() {
        // VERSION_CODES.Q is API level 29 (Android 10); RELATIVE_PATH is read only from that level
        // up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 获取所有pdf文件
     *
     * @param context 上下文
     * @return 手机内部存储的Pdf的list
     */
    public static List<PdfInfoEntity> loadAllPdf(Context context) {
        // Built up row by row and returned even on failure, so callers get an empty or partial
        // list rather than null.
        List<PdfInfoEntity> pdfInfoEntityList = new ArrayList<>();
        // Declared outside the try so the finally block can close it on every path.
        Cursor cursor = null;
        try {
            // 使用内容解析器的query方法，此例只是根据文件类型获取文件列表
            // 另外sortOrder参数可指定排序
            ContentResolver resolver = context.getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // A null projection returns every column, which is why the indexes below can use names
            // from Q_PROJECTION; the selection matches rows whose MIME_TYPE equals the type
            // MimeTypeMap gives for "pdf", sorted by DATE_MODIFIED newest first.
            cursor = resolver.query(contentUri, null,
                    MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    new String[]{MimeTypeMap.getSingleton().
                            getMimeTypeFromExtension("pdf")},
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            // query can return null, for example when the provider is unavailable; that case is
            // only logged and yields an empty list.
            if (cursor != null) {
                // 获取需要返回列的位置索引。
                PdfInfoEntity pdfInfoEntity;
                // Indexes are resolved once before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException for a missing column, which the outer catch turns into
                // a toast and an empty list.
                int pathIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[0]);
                int nameIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[1]);
                int mimeTypeIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[2]);
                int sizeIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[3]);
                int idIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[4]);
                int titleIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[6]);
                // Below API 29 the index stays -1, so each row keeps the full DATA path as its
                // relative path.
                int relativePathIndex = isAndroidQ() ?
                        cursor.getColumnIndexOrThrow(Q_PROJECTION[5]) : -1;
                int dateAddedIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[7]);
                while (cursor.moveToNext()) {
                    // Per-row guard: a row that fails to read is logged and skipped while later
                    // rows still load.
                    try {
                        String path = cursor.getString(pathIndex);
                        String name;
                        if (nameIndex != -1) {
                            name = cursor.getString(nameIndex);
                            LogUtils.d("nameIndex--->" + name);
                            if (name == null || name.isEmpty()) {
                                // Falls back to TITLE when DISPLAY_NAME is null or empty; the name
                                // may still be null if TITLE is also null.
                                name = getTitleName(cursor, titleIndex, name);
                            }
                        } else {
                            name = getTitleName(cursor, titleIndex, "");
                        }
                        String relativePath = path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && relativePathIndex != -1) {
                            //存储路径
                            relativePath = cursor.getString(relativePathIndex);
                        }
                        String mimeType = cursor.getString(mimeTypeIndex);
                        long size = cursor.getLong(sizeIndex);
                        int id = cursor.getInt(idIndex);
                        Uri dataUri = ContentUris.withAppendedId(contentUri, id);
                        long dateAdd = cursor.getLong(dateAddedIndex);
                        // DATE_ADDED is stored in seconds; multiplying by 1000 gives milliseconds,
                        // e.g. 1,500 becomes 1,500,000.
                        pdfInfoEntity = new PdfInfoEntity(dataUri.toString(), relativePath, path,
                                mimeType, name, size, dateAdd * 1000);
                        pdfInfoEntityList.add(pdfInfoEntity);
                    } catch (Exception e) {
                        LogUtils.e("查询异常：" + e.toString());
                        e.printStackTrace();
                    }
                }
            } else {
                LogUtils.d("cursor为空--------》" + contentUri.toString());
            }

        } catch (Exception e) {
            // Logged and shown as a short toast; the method still returns the list collected so
            // far.
            LogUtils.e("扫描异常：" + e.toString());
            ToastUtils.showShort("扫描文件异常：" + e.toString());
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor whether the loop finished, a row failed
                // or the query threw.
                cursor.close();
            }
        }
        return pdfInfoEntityList;
    }

    /**
     * Returns the TITLE value when titleIndex is valid, otherwise hands back the name passed in
     * unchanged.
     */
    private static String getTitleName(Cursor cursor, int titleIndex, String name) {
        if (titleIndex != -1) {
            name = cursor.getString(titleIndex);
            LogUtils.d("titleIndex--->" + name);
        }
        return name;
    }
}
