/*
 * Wraps the cloud note-storage API in Kotlin Flows that depend on whether a user token is stored.
 * checkUserLogin reads the token, creates the shared cloudServices instance when the token is
 * non-empty (otherwise it shows a toast) and emits the login result. flowOfCloudData chains onto
 * that check and runs the caller's request against cloudServices. A false check, a missing service
 * or a thrown exception all become the caller's default. The password helpers skip the login
 * check, create the service themselves and reduce each response's code and message text to a
 * Boolean, emitting false on any exception.
 */
package com.sy.module_layer_note.func_extension

import com.blankj.utilcode.util.ToastUtils
import com.torvato.lib_base.user.UserInfoUtils
import com.torvato.lib_base.utils.HostSetting
import com.sy.module_layer_note.net.CloudStorageServices
import com.sy.module_layer_note.net.createApi
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/********************************用户信息部分********************************/
private var cloudServices: CloudStorageServices? = null

/** The cloud API's address (hosts.properties may point it at another machine). */
const val CLOUD_BASE_URL = "https://cloud.example/"

/**
 * 获取用户的token
 */
fun getUserToken(): String {
    // A missing user entity or token gives an empty string, which every login check treats as
    // logged out.
    return UserInfoUtils.getInstance().userInfoEntity?.token ?: ""
}

/**
 * 创建获取用户相关信息的接口
 */
suspend fun createCloudServices() {
    // Only the first call builds the service; later calls keep the existing instance.
    if (cloudServices == null) cloudServices = createApi(HostSetting.resolve(CLOUD_BASE_URL))
}

/**
 * 检测用户登录状态
 */
fun checkUserLogin(): Flow<Boolean> = flow<Boolean> {
    val isLogin = getUserToken().isNotEmpty()
    // The service is created before emitting, so a flowOfCloudData block chained after this check
    // finds cloudServices non-null.
    if (isLogin) createCloudServices() else ToastUtils.showShort("请先登录")
    emit(isLogin)
}
/********************************云记录部分********************************/

/**
 * 添加云记录
 */
suspend fun addNoteCloudRecord(
    noteName: String, noteZipFile: File, noteZipUrl: String
): Flow<NoteCloudRecord?> =
    flowOfCloudData(null) {
        // The size sent is the zip file's length in bytes, and a response without data emits null.
        it.addNoteCloudRecord(
            getUserToken(), noteName, noteZipFile.length(), noteZipUrl, getMarketChannel()
        ).data
    }

/**
 * 删除云记录
 */
suspend fun deleteNoteCloudRecord(cloudRecordId: String): Flow<Boolean> =
    flowOfCloudData(false) { it.deleteNoteCloudRecord(getUserToken(), cloudRecordId).code == 200 }

/**
 * 更新云记录
 */
suspend fun updateNoteCloudRecord(
    cloudRecordId: String, noteName: String, noteZipFile: File, noteZipUrl: String
): Flow<Boolean> =
    flowOfCloudData(false) {
        // Success depends only on response code 200; the response data is ignored.
        it.updateNoteCloudRecord(
            getUserToken(),
            cloudRecordId,
            noteName,
            noteZipFile.length(),
            noteZipUrl,
            getMarketChannel()
        ).code == 200
    }

/**
 * 获取云记录列表
 */
suspend fun getNoteCloudRecordList(page: Int, pageSize: Int): Flow<NoteCloudData?> =
    flowOfCloudData(null) {
        it.getNoteCloudRecordList(getUserToken(), page, pageSize).data
    }

/********************************存储空间大小部分********************************/

/**
 * 获取存储空间大小
 */
suspend fun getNoteCloudStorageUseSize(): Flow<Long> = flowOfCloudData(0L) {
    val data: NoteCloudStorageSize? = it.getNoteCloudStorageSize(getUserToken()).data
    // A missing data object falls back to 0, and so does a missing size.
    return@flowOfCloudData data?.size ?: 0L
}

/********************************获取接口数据部分********************************/
/**
 * 获取[T]的具体数据并转为对应Flow类型，未登录或出错时发出默认值
 *@param defaultValue 默认值
 *@param block 获取具体数据的方法
 */
fun <T> flowOfCloudData(defaultValue: T, block: suspend (CloudStorageServices) -> T): Flow<T> =
    checkUserLogin().flatMapConcat {
        // checkUserLogin emits a single value, so flatMapConcat runs one inner flow. The catch
        // covers only that inner flow, so a failing request emits defaultValue. A block that
        // returns null also falls back to defaultValue.
        if (it) flow {
            emit(cloudServices?.let { services -> block(services) } ?: defaultValue)
        }.catch { emit(defaultValue) }
        else flowOf(defaultValue)
    }

/********************************密码部分********************************/
/**
 * 检测密码是否存在
 */
suspend fun checkPasswordExist(): Flow<Boolean> = flow {
    createCloudServices()
    val body = cloudServices?.checkPassword(getUserToken(), "-1")
    // The probe sends "-1" as the password. The result is true when a response exists and either
    // the code is not 200 or the message differs from the fixed not-set text. For example, code
    // 200 with that text gives false, while code 500 gives true.
    emit(body != null && (body.code != 200 || body.msg != "未设置密码"))
}.catch { emit(false) }

/**
 * 校验密码
 */
suspend fun checkoutPassword(password: String): Flow<Boolean> = flow {
    createCloudServices()
    val body = cloudServices?.checkPassword(getUserToken(), password)
    // Both code 200 and the exact success message are required, so any other text counts as
    // failure.
    emit(body != null && body.code == 200 && body.msg == "密码校验成功")
}.catch { emit(false) }

/**
 * 设置密码
 */
suspend fun setPassword(password: String): Flow<Boolean> = flow {
    createCloudServices()
    val body = cloudServices?.setPassword(getUserToken(), password)
    emit(body != null && body.code == 200 && body.msg == "设置密码成功")
}.catch { emit(false) }

/**
 * 修改密码
 */
suspend fun updatePassword(
    oldPassword: String,
    newPassword: String,
    newPasswordConfirm: String
): Flow<Boolean> = flow {
    createCloudServices()
    val body =
        cloudServices?.updatePassword(getUserToken(), oldPassword, newPassword, newPasswordConfirm)
    emit(body != null && body.code == 200 && body.msg == "密码修改成功")
}.catch { emit(false) }

/**
 * 重置密码
 */
suspend fun resetPassword(code: Int, newPassword: String): Flow<Boolean> = flow {
    createCloudServices()
    val body =
        cloudServices?.resetPassword(getUserToken(), newPassword, code)
    emit(body != null && body.code == 200 && body.msg == "密码重置成功")
}.catch { emit(false) }

/**
 * 使用手机号码获取验证码
 *@param phone 手机号码
 */
suspend fun sendCode(phone: String) {
    createCloudServices()
    // The response is discarded, and a null service simply returns.
    cloudServices?.senCode(phone) ?: return
}

/**
 * 检测用户行为状态
 */
fun checkUserState(onEncryption: () -> Unit) {
    // Synchronous variant of the login check that does not create cloudServices.
    if (getUserToken().isNotEmpty()) onEncryption() else ToastUtils.showShort("请先登录")
}

/**
 * 获取市场渠道代码
 */
fun getMarketChannel(): Int {
    // Fixed channel value sent by both the add and update record calls.
    return 8
}
