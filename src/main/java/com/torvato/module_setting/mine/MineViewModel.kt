/*
 * Publishes the Mine header as a pair of name and avatar resource that the UI collects. It is
 * refreshed whenever getUserInfo_2 is called.
 */
package com.torvato.module_setting.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvato.lib_base.user.UserInfoUtils
import com.torvato.lib_base.utils.MmkvUtils
import com.torvato.module_setting.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The Mine page's user header: the name and avatar, from the signed-in user or the stored login name. */
class MineViewModel : ViewModel() {
    /**
     * Shown until the first refresh: the placeholder name with the default avatar.
     */
    private val _userInfo = MutableStateFlow(Pair("未登录", R.mipmap.module_setting_layout1_tx1))
    val userInfo = _userInfo.asStateFlow()

    fun getUserInfo_2() {
        viewModelScope.launch {
            val infoEntity = UserInfoUtils.getInstance().getUserInfoEntity()
            // A signed-in user wins and gets the second avatar. Otherwise the stored login name is
            // used, and an empty one is replaced by the placeholder.
            _userInfo.value = if (infoEntity != null) {
                Pair(infoEntity.username, R.mipmap.module_setting_layout1_tx2)
            } else {
                val name = MmkvUtils.get("USER_LOGIN_NAME", "")!!.ifEmpty { "未登录" }
                Pair(name, R.mipmap.module_setting_layout1_tx1)
            }
        }
    }
}
