/*
 * Registers an activity back-press callback that forwards to handleBackPress and is off by
 * default. Subclasses turn it on by overriding isBackCallbackEnabled or by calling
 * setBackCallbackEnabled.
 */
package net.cylavo.app.ui.nas

import android.os.Bundle
import androidx.activity.OnBackPressedCallback

abstract class BaseBackFragment : BaseTipsFragment() {
    fun setBackCallbackEnabled(isEnable :Boolean){
        backPressCallback.isEnabled = isEnable
    }

    override fun handleBackPress(): Boolean {
        return false
    }

    /**
     * Built while the base class is being constructed, so an isBackCallbackEnabled override runs
     * before the subclass's own fields are set.
     */
    private val backPressCallback:OnBackPressedCallback =  object :
        OnBackPressedCallback(isBackCallbackEnabled()) {
        override fun handleOnBackPressed() {
            this@BaseBackFragment.handleBackPress()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    open fun isBackCallbackEnabled():Boolean{
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
