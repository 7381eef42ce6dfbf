/*
 * Callback pair for delivering either a typed result or an error message.
 */
package com.dev.module_diary.net

interface HttpCallback<T> {
    fun onSuccess(data: T)
    fun onError(error:String)
}
