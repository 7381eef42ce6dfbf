/*
 * Base view model that screen view models extend, exposing LiveData the UI observes for loading
 * state, activity finishing, countdown and elapsed-time ticks, and permission results. Subclasses
 * call the protected helpers, which change shared state objects and post them, so updates may come
 * from any thread. Coroutines launched through it run on the IO dispatcher under a supervisor job.
 * Each Rx timer keeps its own Disposable, so restarting a timer stops its previous run. onCleared
 * stops the elapsed timer and cancels the coroutine scope.
 */
package com.sy.module_layer_note.mvvm.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.zenvatro.modulepdf.mvvm.viewmodel.data.LoadingData
import com.sy.module_layer_note.mvvm.viewmodel.data.OtherCodeData
import com.sy.module_layer_note.mvvm.viewmodel.data.ToastData
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.TimeUnit

open class BaseViewModel2 : ViewModel(), CoroutineScope {
    /**
     * With a SupervisorJob, one failed child coroutine does not cancel the others. The scope is
     * cancelled in onCleared, which stops all work launched through this class.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val loadingViewData = MutableLiveData<LoadingData>()
    val otherStatusData = MutableLiveData<OtherCodeData>()
    val finishActivityData = MutableLiveData<Int>()
    var countDownTime = MutableLiveData<Int>()
    var timeData = MutableLiveData<Long>()
    private var downTimeDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null
    /**
     * Every loading call changes and reposts this one instance, so observers always receive the
     * same object and should read its status when notified.
     */
    protected var loadingData: LoadingData = LoadingData(1002)
    protected var toastData: ToastData = ToastData("")

    var permissionCheckData = MutableLiveData<Boolean>()
    protected fun showLoading() {
        loadingData.setStatus(LOADING_SHOW)
        loadingViewData.postValue(loadingData)
    }

    /**
     * The tips stay on the shared object, so a later showLoading() without tips reposts the same
     * text.
     */
    fun showLoading(tips: String) {
        loadingData.setStatus(LOADING_SHOW)
        loadingData.setLoadingTips(tips)
        loadingViewData.postValue(loadingData)
    }

    fun hideLoading() {
        loadingData.setStatus(1002)
        loadingViewData.postValue(loadingData)
    }

    protected fun showToast(content: String) {
        ToastUtils.showShort(content)
    }

    protected fun finishActivity() {

        finishActivityData.postValue(0)
    }

    protected fun handlerTokenError() {

        hideLoading()
        finishActivity()
    }

    fun cancelDownTime() {
        downTimeDisposable?.dispose()
    }

    fun startCountDownTime(count: Int) {
        // Disposing the previous countdown first keeps two timers from posting into countDownTime
        // at once.
        cancelDownTime()
        // Emits 0 to count-1, the first at once and then one per second. onNext turns each value
        // into remaining milliseconds, so a count of 3 posts 3000, 2000 and 1000 and never 0. A
        // count of 0 emits nothing.
        Observable.intervalRange(
            0,
            count.toLong(),
            0,
            1,
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    downTimeDisposable = d
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }

                // Remaining time in milliseconds
                override fun onNext(t: Long) {
                    countDownTime.postValue((count - (t).toInt()) * 1000)
                }

            })

    }

    fun cancelTime() {
        timeDisposable?.dispose()
    }

    override fun onCleared() {
        cancelTime()
        scope.cancel()
        super.onCleared()
    }

    fun startTime() {
        // The counter is local to this call, so each restart begins again at 0.
        var count = 0L
        cancelTime()
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timeDisposable = d
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }

                // Elapsed time in milliseconds
                override fun onNext(t: Long) {
                    // Posts 0, 1000, 2000 and so on from the local counter, ignoring the emitted
                    // index t.
                    timeData.postValue(count * 1000)
                    count++

                }

            })

    }
     /**
      * Posts true at once when every permission is already granted, which includes when none are
      * passed. Otherwise it requests them and posts one combined result, false if any is refused,
      * with a toast on refusal.
      */
     fun checkPermission(activity: AppCompatActivity, vararg permissions: String) {

        val rxPermission = RxPermissions(activity)
        var grantCount = 0
        permissions.forEach {
            if (rxPermission.isGranted(it)) {
                grantCount++
            }
        }
        if (grantCount == permissions.size) {
            permissionCheckData.postValue(true)
        } else {
            rxPermission.request(*permissions)
                .subscribe { requestGranted ->

                    if (!requestGranted) {
                        showToast("权限已被拒绝！")
                    }
                    permissionCheckData.postValue(requestGranted)
                }
        }

    }

}
