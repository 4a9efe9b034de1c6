/*
 * Switches an activity between immersive full screen and translucent system bars, sliding an
 * optional content view up by its height or back into place. hidden records the current mode and
 * is set only when the slide ends, or at once when there is no content view. Each change is
 * reported to the callback. saveSystemUiState keeps the original visibility flags and navigation
 * bar color that restoreSystemUi puts back. restoreSystemUi does nothing if saveSystemUiState was
 * never called.
 */
package net.cylavo.app.ui.nas

import android.animation.Animator
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.UiThread
import io.obnolia.mobile.R
import net.valnerel.nascommon.callback.ValueCallback
import util.log.LogUtil

class SystemUiHelper(
	private val activity: Activity,
	private val contentView: View?,
	private val callback: ValueCallback<Boolean>?
) {
	/**
	 * Read by toggleSystemUi, and it changes only when an animation ends. A toggle during the 200
	 * ms hide slide therefore starts hiding again.
	 */
	private var hidden: Boolean = false


	private var savedUiVisibility: Int? = null
	private var savedNavBarColor: Int? = null

	private fun setHidden(hidden: Boolean) {
		this.hidden = hidden
		callback?.onValue(hidden)
	}


	@UiThread
	fun hideSystemUi() {
		contentView?.also {
			it.animate()
				.translationY(-it.height.toFloat().also { translationY ->
					LogUtil.log("hideSystemUI translationY:$translationY")
				})
				.setInterpolator(AccelerateInterpolator())
				.setListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animation: Animator) {
					}

					override fun onAnimationEnd(animation: Animator) {
						setHidden(true)
					}

					override fun onAnimationCancel(animation: Animator) {
					}

					override fun onAnimationRepeat(animation: Animator) {
					}
				})
				.setDuration(200)
				.start()

		} ?: setHidden(true)

		// These flags hide both bars. Sticky immersive lets a swipe show the bars briefly without
		// changing these flags, and the layout flags keep content from shifting when the bars
		// appear.
		activity.window.decorView.systemUiVisibility =
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
					View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
					View.SYSTEM_UI_FLAG_IMMERSIVE or
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		activity.window.navigationBarColor =
			activity.resources.getColor(R.color.bg_picture_viewer_title)
		activity.window.statusBarColor = Color.TRANSPARENT
	}

	@UiThread
	fun restoreSystemUi() {
		// The color is restored only when flags were saved, because saveSystemUiState stores both
		// together.
		savedUiVisibility?.also {
			activity.window.decorView.systemUiVisibility = it
			savedNavBarColor?.also { color ->
				activity.window.navigationBarColor = color
			}
		}
	}

	@UiThread
	fun saveSystemUiState() {
		// Captured before the flags below overwrite it.
		savedUiVisibility = activity.window.decorView.systemUiVisibility
		// Every helper shares one listener, which only logs changes.
		activity.window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener.instance)
		activity.window.decorView.systemUiVisibility =
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		savedNavBarColor = activity.window.navigationBarColor
		activity.window.navigationBarColor = activity.resources.getColor(R.color.bg_picture_viewer_title)
		activity.window.statusBarColor = Color.TRANSPARENT

		contentView?.also {
			val tt = it.bottom
		}
	}

	@UiThread
	fun showSystemUi() {
		contentView?.also {
			it.animate()
				.translationY(0f.also { translationY ->
					LogUtil.log("showSystemUI translationY:$translationY")
				})
				.setInterpolator(DecelerateInterpolator())
				.setListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animation: Animator) {
					}

					override fun onAnimationEnd(animation: Animator) {
						setHidden(false)
					}

					override fun onAnimationCancel(animation: Animator) {
					}

					override fun onAnimationRepeat(animation: Animator) {
					}
				}).setDuration(240)
				.start()
		} ?: setHidden(false)

		// Removes the fullscreen and hide-navigation flags so both bars show again. The layout
		// flags stay, so content still draws behind the bars without a relayout.
		activity.window.decorView.systemUiVisibility =
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		activity.window.navigationBarColor =
			activity.resources.getColor(R.color.bg_picture_viewer_title)
		activity.window.statusBarColor = Color.TRANSPARENT
	}


	@UiThread
	fun toggleSystemUi() {
		if (hidden) {
			showSystemUi()
		} else {
			hideSystemUi()
		}
	}

	/**
	 * The private constructor and the companion instance make this a single shared listener.
	 */
	internal class SystemUiVisibilityListener private constructor() :
		View.OnSystemUiVisibilityChangeListener {
		companion object {
			val instance = SystemUiVisibilityListener()
		}

		override fun onSystemUiVisibilityChange(visibility: Int) {
			LogUtil.log("ui changed: $visibility")
		}
	}

}
