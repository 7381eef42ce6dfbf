// Stand-in for the sign-in service, which is not rebuilt: it hands UserInfoUtils the signed-in user
// (name and token) as the real sign-in would, or clears it.
package signin

import com.torvato.lib_base.user.UserInfoEntity
import com.torvato.lib_base.user.UserInfoUtils

object SignIn {
    fun signIn(username: String, token: String = "token-$username") {
        UserInfoUtils.getInstance().userInfoEntity = UserInfoEntity(username, token)
    }

    fun signOut() {
        UserInfoUtils.getInstance().userInfoEntity = null
    }
}
