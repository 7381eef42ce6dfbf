/*
 * Standalone Kotlin extensions covering several jobs: parsing timestamp strings and resolving
 * resource ids, names and android.resource URIs. Others convert mm, pt and dp to or from px using
 * the system display metrics, and give shortcuts for View visibility and BottomSheetBehavior
 * state. Further helpers check touch slop for clicks, classify tablet screen sizes, find a child
 * file by name, split URL file names, mask digits and read the app label. The only shared state is
 * the lazily built date format.
 */
package com.sy.module_layer_note.func_extension

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * Built on first use and then shared by every strTimeToLong call.
 */
val format: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }

/**
 * Returns epoch milliseconds for text matching yyyy-MM-dd HH:mm:ss, or 0 when parse yields null.
 * Text that cannot be parsed makes parse throw ParseException instead of returning 0.
 */
fun String.strTimeToLong(): Long {
    val date = format.parse(this)
    return date?.time ?: 0
}

/**
 * 获取 Context 的 资源的id
 */
fun Context.resId(resName:String, defType:String="mipmap"):Int{
    // getIdentifier returns 0 when no resource of that name and type exists in this package.
    return resources.getIdentifier(resName, defType, packageName)
}

/**
 * 毫米 转 像素
 */
val Float.mm2px:Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, this, Resources.getSystem().displayMetrics)

/**
 * Throws Resources.NotFoundException when the id is unknown.
 */
fun Context.resName(resId:Int):String{
    return resources.getResourceEntryName(resId)
}

/**
 * Produces the scheme, then package, type and entry name separated by slashes, e.g. a drawable
 * entry named icon ends in /drawable/icon.
 */
fun Context.resIdToUri(resId:Int): Uri {
    return Uri.parse(
        ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId)
    )
}

/**
 * 点转 像素
 */
val Float.pt2px:Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, this, Resources.getSystem().displayMetrics)

/**
 * 像素 转 点
 */

val Float.px2pt:Float
    get() = this * 72 / Resources.getSystem().displayMetrics.xdpi

/**
 * [dp]
 * 转 像素[px]
 */
val Int.dp2px:Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * [dp]
 * 转 像素[px]
 */
val Float.dp2px:Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * [px]
 * 像素[px]转 dp
 */

val Int.px2dp:Float
    get() = this / Resources.getSystem().displayMetrics.density

/**
 * [px]
 * 像素[px]转 dp
 */

val Float.px2dp:Float
    get() = this / Resources.getSystem().displayMetrics.density

fun View.visible(){
    visibility = View.VISIBLE
}

/**
 * 隐藏 View 不 占位
 */
fun View.gone(){
    visibility = View.GONE
}

/**
 * 隐藏View 并 占位
 * [gone]
 */
fun View.invisible(){
    visibility = View.INVISIBLE
}

/**
 * MODE:
 *     STATE_COLLAPSED   关闭态
 *     STATE_EXPANDED  扩大态
 *     STATE_HIDDEN 隐藏态
 */
fun <V : View?> BottomSheetBehavior<V>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun <V : View?> BottomSheetBehavior<V>.expanded(){
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun <V : View?> BottomSheetBehavior<V>.collapsed(){
    state = BottomSheetBehavior.STATE_COLLAPSED
}

/**
 * These getters compare only against the current state, so transient states such as dragging or
 * settling read as none of the three.
 */
val <V : View?> BottomSheetBehavior<V>.isHide:Boolean
    get() = state == BottomSheetBehavior.STATE_HIDDEN

val <V : View?> BottomSheetBehavior<V>.isExpanded:Boolean
    get() = state == BottomSheetBehavior.STATE_EXPANDED

val <V : View?> BottomSheetBehavior<V>.isCollapsed:Boolean
    get() = state == BottomSheetBehavior.STATE_COLLAPSED

/**
 * 滑动误差
 */
fun View.checkTouchIsClick(distanceX: Float, distanceY: Float): Boolean {
    // Counts movement as a click only when both axes stay within the touch slop; with a slop of 8,
    // a move of (5, -7) is a click but (9, 0) is not.
    return abs(distanceX) <= ViewConfiguration.get(context).scaledTouchSlop &&
            abs(distanceY) <= ViewConfiguration.get(context).scaledTouchSlop
}

/**
 * Masks out the size bits of screenLayout; only XLARGE passes here, while isPad also accepts
 * LARGE.
 */
val Resources.isLargePad: Boolean
    get() = (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE


val Resources.isPad: Boolean
    get() = (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

fun File.findFileByName(fileName:String):File?{
   // Matches only direct children by exact name. listFiles returns null when this is not a
   // readable directory, and that yields null just as no match does.
   val files = listFiles { file -> file.name == fileName }
   return if(files.isNullOrEmpty()) null else files[0]
}

/**
 * 根据 url 获取 文件名称（不带后缀名称）
 */
val String.urlName:String
    get() = urlFullName.substringBeforeLast(".")

/**
 * 根据 url 获取 文件名称（带后缀名称）
 */
val String.urlFullName:String
    get() = substring(lastIndexOf("/") + 1, length)

/**
 * 隐藏 中间四位数字
 */
val String.hideMiddleDigits:String
    get() = replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")

/**
 * Gives the application label, or an empty string when the package name is empty, the package is
 * not found, or no label can be loaded.
 */
val Context.appName:String
    get() {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val pm: PackageManager = packageManager
                if (pm != null) {
                    val info = pm.getPackageInfo(packageName, 0)
                    return info?.applicationInfo?.loadLabel(pm)?.toString() ?: ""
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return ""
    }
