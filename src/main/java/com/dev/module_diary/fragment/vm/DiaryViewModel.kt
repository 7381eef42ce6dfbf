/*
 * Holds the diary screen's user display pair and poem text as read-only state flows for the UI to
 * collect. getUserInfo_2 picks a name and icon from the stored user entity, else a saved login
 * name, else a default. fetchPoem requests a poem over HTTP and publishes its content. Neither
 * runs on its own, so the flows keep their initial values until a caller invokes them.
 */
package com.dev.module_diary.fragment.vm

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dev.module_diary.R
import com.dev.module_diary.model.Poem
import com.dev.module_diary.net.HttpCallback
import com.dev.module_diary.net.HttpClient
import com.torvato.lib_base.user.UserInfoUtils
import com.torvato.lib_base.utils.MmkvUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DiaryViewModel : ViewModel() {
    /**
     * Pair of display name and mipmap id, starting as the logged-out default with the tx1 icon.
     */
    private val _userInfo = MutableStateFlow(Pair("未登录", R.mipmap.module_setting_layout1_tx1))
    val userInfo = _userInfo.asStateFlow()
    private val _poem = MutableStateFlow("")
    val poem = _poem.asStateFlow()

    fun getUserInfo_2() {
        viewModelScope.launch {
            val infoEntity = UserInfoUtils.getInstance().getUserInfoEntity()
            if (infoEntity != null) {
                // Only a present user entity gets the tx2 icon.
                _userInfo.value = Pair(infoEntity.username, R.mipmap.module_setting_layout1_tx2)
            } else {
                // Fall back to the locally stored login name
                val name = MmkvUtils.get("USER_LOGIN_NAME", "")!!
                    .let { if (it.isNotEmpty()) it else "未登录" }
                // An empty stored name falls back to "未登录", and both fallback cases keep the tx1
                // icon.
                _userInfo.value = Pair(name, R.mipmap.module_setting_layout1_tx1)
            }
        }
    }

    fun fetchPoem() {
        HttpClient.get(
            "https://v1.jinrishici.com/all.json",
            Poem.serializer(),
            object : HttpCallback<Poem> {
                override fun onSuccess(data: Poem) {
                    Log.i("TAG", "onSuccess: ${data.content}")
                    _poem.value = data.content
                }

                // Failures are only logged, so poem keeps its previous text.
                override fun onError(error: String) {
                    Log.e("TAG", "onError: $error")
                }
            })
    }


}
