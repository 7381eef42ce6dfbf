/*
 * Process-wide holder of the signed-in user, reached through one instance created when the class
 * loads. The entity stays null until setUserInfoEntity is called, and passing null returns it to
 * that state.
 */
package com.torvato.lib_base.user;

/**
 * The signed-in user, held for the process. Sign-in is a service outside this program: until it
 * hands a user over, there is none and callers fall back to the locally stored login name.
 */
public class UserInfoUtils {
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    private UserInfoEntity userInfoEntity;

    public static UserInfoUtils getInstance() {
        return INSTANCE;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
