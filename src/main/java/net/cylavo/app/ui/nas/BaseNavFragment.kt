/*
 * Sends activity back presses through the navigation back stack, with the callback on by default.
 * When nothing is left to pop, the press goes on to the activity's other back handlers.
 */
package net.cylavo.app.ui.nas

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

abstract class BaseNavFragment : BaseTipsFragment() {
	override fun handleBackPress(): Boolean {
		return findNavController().popBackStack()
	}

	private val backPressCallback:OnBackPressedCallback =  object :
		OnBackPressedCallback(isBackCallbackEnabled()) {
		override fun handleOnBackPressed() {
			// Turning this callback off before re-dispatching keeps the dispatcher from calling it
			// again. The press then reaches the next enabled callback or the activity's default
			// handling, and the callback is turned back on afterwards.
			if (!this@BaseNavFragment.handleBackPress()) {
				isEnabled = false
				requireActivity().onBackPressedDispatcher.onBackPressed()
				isEnabled = true
			}
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
	}

	open fun isBackCallbackEnabled():Boolean{
		return true
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}


}
