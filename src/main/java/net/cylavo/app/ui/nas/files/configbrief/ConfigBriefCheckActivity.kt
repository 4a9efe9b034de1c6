/*
 * Shows an image from a local path or a device's NAS path in a uCrop crop view, lets the user crop
 * it, and passes the cropped file's path to ConfigBriefViewModel.submit. onCreate runs init, then
 * initViews, then observeViewModel, because each later step reads fields the earlier one sets
 * (paths, viewModel, views). A remote image is first downloaded to a file, and that file's path
 * replaces localPath, so both sources end up in loadLocalFile. After a crop, the view model's
 * briefResult drives a local save through BriefApi, and the activity finishes with RESULT_OK. The
 * loading LiveData shows or hides a popup that ignores outside taps.
 */
package net.cylavo.app.ui.nas.files.configbrief

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView

import app.device.db.BriefApi

import io.objectbox.TxCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages

import java.io.File

import kotlinx.android.synthetic.main.activity_nas_photos_check.*

import net.valnerel.nascommon.utils.FileUtils

import net.cylavo.app.base.MyApplication
import net.cylavo.app.user.CycleManager
import net.cylavo.app.util.ToastUtils
import net.valnerel.cmapi.CMAPI
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.url.FileUrlBuilder
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import util.log.LogUtil

class ConfigBriefCheckActivity : AppCompatActivity() {
    
    /**
     * Built in init through ViewModelLazy, so it is scoped to this activity's ViewModelStore and
     * carries deviceId, functionFor and functionType from the launch intent.
     */
    private lateinit var viewModel: ConfigBriefViewModel
    /**
     * NAS path from the nas_remote_file_path extra; when non-empty the image is downloaded instead
     * of read locally, and tapping the load-failed hint retries the download.
     */
    private var remotePath: String? = null
    /**
     * Path of the file loaded into the crop view: taken from local_file_path, or overwritten with
     * the downloaded file's path after a remote fetch; also the fallback submitted when cropping
     * fails.
     */
    private var localPath: String? = null
    private lateinit var mGestureCropImageView: GestureCropImageView
    private lateinit var mOverlayView: OverlayView
    private lateinit var mLoadingPopup: LoadingPopupView
    /**
     * Three states: null for a local image (no retry), false for a remote image on its first
     * attempt with the download URL, and true once a load failure has switched to the max
     * thumbnail URL.
     */
    private var formatRetry: Boolean? = null

    /**
     * Called by the crop view while it decodes the image set in loadLocalFile; only load failure
     * and completion act here.
     */
    private val imageLoadListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(value: Float) {

        }

        override fun onScale(value: Float) {

        }

        // A remote image gets exactly one retry: false flips to true and the file is fetched again
        // through the thumbnail URL. Local images (null) and a failed retry (true) end at the
        // format-error hint.
        override fun onLoadFailure(e: Exception) {
            mUCropView.visibility = View.GONE
            val retry = formatRetry
            if (retry != null && !retry) {
                // retry the download once with the alternate url
                formatRetry = true
                downloadRemoteFile()
            } else
                showHint(R.string.the_picture_format_error)
        }

        // Done becomes visible only here, so cropping can't start before an image has loaded; the
        // crop view fades in to full opacity over 300 ms.
        override fun onLoadComplete() {
            frame_progress.visibility = View.GONE
            tvDone.visibility = View.VISIBLE
            mUCropView.animate().alpha(1f).setDuration(300)
                .setInterpolator(AccelerateInterpolator())
            invalidateOptionsMenu()
        }

    }

    /**
     * Quality passed to cropAndSaveImage; the CompressionQuality extra can replace the default of
     * 90 in applyCropExtras.
     */
    @IntRange(from = 0, to = 100)
    private var compressQuality = 90
    private var compressFormat = Bitmap.CompressFormat.JPEG

    /**
     * Crops the visible area and hands a file path to viewModel.submit; loading is raised first so
     * the popup covers the work until briefResult arrives.
     */
    private fun cropImage() {
        // Returns with a toast when CMAPI reports isAutoSwitch false, before any loading state is
        // set.
        if (!CMAPI.getInstance().isAutoSwitch) {
            ToastUtils.showToast(R.string.network_not_available)
            return
        }
        viewModel.setLoading(true)
        invalidateOptionsMenu()
        mGestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                // Uses the resolved file's absolute path, or the URI's own path when uriToFile
                // returns null.
                val file = FileUtils.uriToFile(MyApplication.getContext(), resultUri)
                var path = file?.absolutePath ?: resultUri.path
                if (path?.isNotEmpty() == true) {
                    viewModel.submit(path)
                } else {
                    LogUtil.log("path is null")
                }
            }

            // If no crop can be produced, the uncropped source at localPath is submitted instead;
            // only when localPath is null is loading cleared.
            override fun onCropFailure(t: Throwable) {
                localPath?.run {
                    viewModel.submit(this)
                } ?: kotlin.run {
                    viewModel.setLoading(false)
                }
            }

        })
    }

    /**
     * Ties the view model's two LiveData streams to the UI; both observers are bound to this
     * activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.briefResult.observe(this,
            Observer { protocol ->
                protocol?.run {
                    // A successful response picks the server timestamp to store: avatar for type
                    // 2, bg for every other type, e.g. type 4 stores update_at.bg.
                    if (result) {
                        val resultData = this.data
                        val bgStamp = when (viewModel.type) {
                            2 -> resultData?.update_at?.avatar
                            else -> resultData?.update_at?.bg
                        }
                        // Saves the brief locally with the submitted path from pathSource; the !!
                        // requires pathSource to hold a value by the time a result arrives.
                        BriefApi.saveBrief(viewModel.deviceId,viewModel.address, viewModel.type,
                            viewModel.pathSource.value!!,
                            bgStamp,object :TxCallback<Void>{
                                // The UI steps are posted to the main thread before loading is
                                // cleared and the activity finishes with RESULT_OK.
                                override fun txFinished(result: Void?, error: Throwable?) {
                                    runOnUiThread {
                                        viewModel.setLoading(false)
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }

                                }

                            }
                        )
                    } else {
                        // A failed result shows the message mapped from the error code, using code
                        // 0 when error or its code is null.
                        viewModel.setLoading(false)
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(error?.code ?: 0))
                    }
                } ?: kotlin.run {
                    viewModel.setLoading(false)
                    ToastUtils.showToast(R.string.ec_exception)
                }
            })
        viewModel.loading.observe(this, Observer {
            if (it) mLoadingPopup.show() else mLoadingPopup.dismiss()
        })
    }

    /**
     * Order matters: the popup exists before any loading change, the crop views are fetched before
     * applyCropExtras configures them, and the transform listener is attached before the first
     * load starts.
     */
    private fun initViews() {
        mLoadingPopup =
            XPopup.Builder(this).setPopupCallback(object : XPopupCallback {
                override fun onDismiss() {
                }

                override fun onCreated() {}
                override fun beforeShow() {}

                // Pressing back on the loading popup calls the view model's clear; returning false
                // leaves the back event unconsumed by this callback.
                override fun onBackPressed(): Boolean {
                    viewModel.clear()
                    return false
                }

                override fun onShow() {
                }
            }).dismissOnTouchOutside(false).asLoading(getString(R.string.loading))
        mGestureCropImageView = mUCropView.cropImageView
        mOverlayView = mUCropView.overlayView
        applyCropExtras(intent)


        // The visibility check matches onLoadComplete, the only place Done is made visible.
        tvDone.setOnClickListener {
            if (tvDone.visibility == View.VISIBLE) {
                cropImage()
            }

        }
        ivBack.setOnClickListener { finish() }
        // The hint acts as a retry button only while it shows the load-failed text; the
        // format-error text does nothing. It retries the source the activity was started with.
        tvMessage.setOnClickListener {
            if (tvMessage.text.toString() == getString(R.string.brvah_load_failed)) {
                if (TextUtils.isEmpty(remotePath)) loadLocalFile()
                else downloadRemoteFile()
            }
        }
        tvTitle
        mGestureCropImageView.setTransformImageListener(imageLoadListener)
        // A remote path starts the download with formatRetry false, which allows the single
        // thumbnail retry; otherwise formatRetry stays null and the local file loads directly.
        if (!TextUtils.isEmpty(remotePath)) {
            formatRetry = false
            downloadRemoteFile()
        } else
            loadLocalFile()

    }

    /**
     * Points the crop view at localPath as source and at a new JPEG in the image cache directory
     * as output, named by the current time in milliseconds so each crop gets its own file.
     */
    private fun loadLocalFile() {
        try {
            mUCropView.visibility = View.VISIBLE
            var file = File(CycleManager.getImageCacheDir())
            // The cache directory is created on demand because the crop output is written into it.
            if (!file.exists()) file.mkdirs()
            //设置源uri及目标Uri
            mGestureCropImageView.setImageUri(Uri.fromFile(File(localPath!!)),
                Uri.fromFile(File(file, String.format("%s.jpg", System.currentTimeMillis()))))

        } catch (e: Exception) {
            // Any exception in the load, including a null localPath, hides the crop view and shows
            // the format-error hint.
            mUCropView.visibility = View.GONE
            showHint(R.string.the_picture_format_error)
        }
    }

    /**
     * Fetches the NAS file to a local file and then loads it; while it runs, progress replaces the
     * crop view and the hint.
     */
    private fun downloadRemoteFile() {
        mUCropView.visibility = View.GONE
        frame_progress.visibility = View.VISIBLE
        mProgressBar.visibility = View.VISIBLE
        tvMessage.visibility = View.GONE
        // A login session for the device is needed to build the URL, so the fetch starts only
        // inside onSuccess3.
        SessionManager.getInstance()
            .getLoginSession(viewModel.deviceId, object : BaseRequestCallback() {
                override fun onSuccess3(mark: String, s: DeviceSession) {
                    // Glide's submit().get() blocks, so the fetch runs on the io scheduler and
                    // results come back on the main thread; an exception thrown by get() reaches
                    // the error handler, since Observable.create routes it to onError.
                    Observable.create { emitter: ObservableEmitter<File> ->
                        val url = if (formatRetry == true) FileUrlBuilder.getThumbnailUrl(s, remotePath, "max")
                        else FileUrlBuilder.getDownloadUrl(s, remotePath)
                        var futureTarget = Glide.with(this@ConfigBriefCheckActivity).downloadOnly().load(url).submit()
                        var file: File? = futureTarget.get()
                        // If downloadOnly yields no file, the same URL is tried once more through
                        // asFile before an error is emitted.
                        if (file == null) {
                            futureTarget = Glide.with(this@ConfigBriefCheckActivity).asFile().load(url).submit()
                            file = futureTarget.get()
                        }
                        if (file == null) {
                            emitter.onError(Throwable())
                        } else {
                            emitter.onNext(file)
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file: File? ->
                            file?.run {
                                // The downloaded file becomes the local source, so the rest of the
                                // flow matches a local launch.
                                localPath = file.absolutePath
                                loadLocalFile()
                            }
                        }) {
                            // After the thumbnail retry, a failure is reported as a format error;
                            // otherwise it is reported as load failed, which the hint's click
                            // handler treats as retryable.
                            showHint(if (formatRetry == true) R.string.the_picture_format_error else R.string.brvah_load_failed)
                        }
                }
            })

    }

    /**
     * Reads uCrop option extras from the intent and applies them to the crop and overlay views,
     * keeping the defaults given here for any extra that is absent.
     */
    private fun applyCropExtras(intent: Intent) {
        var compressFormatName = intent.getStringExtra(com.yalantis.ucrop.UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME)
        if (compressFormatName != null && !compressFormatName.isEmpty()) {
            // valueOf needs an exact enum name such as PNG or WEBP; any other string throws
            // IllegalArgumentException.
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName)
        }
        compressQuality = intent.getIntExtra(
                "com.yalantis.ucrop.CompressionQuality",
            compressQuality
        )

        // Image-side settings: max bitmap size 0 when unset, max scale multiplier 10, and a 500 ms
        // animation back inside the crop bounds.
        mGestureCropImageView.run {
            setMaxBitmapSize(
                intent.getIntExtra(
                    "com.yalantis.ucrop.MaxBitmapSize",
                    0
                )
            )
            setMaxScaleMultiplier(
                intent.getFloatExtra(
                    "com.yalantis.ucrop.MaxScaleMultiplier",
                    10.0f
                )
            )
            setImageToWrapCropBoundsAnimDuration(
                intent.getIntExtra(
                    "com.yalantis.ucrop.ImageToCropBoundsAnimDuration",
                    500
                ).toLong()
            )
        }
        // Overlay styling; the launch helpers set none of these keys, so their launches get the
        // uCrop resource defaults and the literal defaults here.
        mOverlayView.run {
            setDimmedColor(
                intent.getIntExtra(
                    "com.yalantis.ucrop.DimmedLayerColor", this@ConfigBriefCheckActivity.resources.getColor(
                        R.color.ucrop_color_default_dimmed
                    )
                )
            )
            setCircleDimmedLayer(
                intent.getBooleanExtra(
                    "com.yalantis.ucrop.CircleDimmedLayer",
                    false
                )
            )
            setShowCropFrame(
                intent.getBooleanExtra(
                    "com.yalantis.ucrop.ShowCropFrame",
                    true
                )
            )
            setCropFrameColor(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropFrameColor",
                    this@ConfigBriefCheckActivity.resources.getColor(R.color.ucrop_color_default_crop_frame)
                )
            )
            setCropFrameStrokeWidth(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropFrameStrokeWidth",
                    this@ConfigBriefCheckActivity.resources.getDimensionPixelSize(
                        R.dimen.ucrop_default_crop_frame_stoke_width
                    )
                )
            )
            setShowCropGrid(
                intent.getBooleanExtra(
                    "com.yalantis.ucrop.ShowCropGrid",
                    false
                )
            )
            setCropGridRowCount(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridRowCount",
                    2
                )
            )
            setCropGridColumnCount(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridColumnCount",
                    2
                )
            )
            setCropGridColor(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridColor",
                    this@ConfigBriefCheckActivity.resources.getColor(R.color.ucrop_color_default_crop_grid)
                )
            )
            setCropGridStrokeWidth(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridStrokeWidth",
                    this@ConfigBriefCheckActivity.resources.getDimensionPixelSize(
                        R.dimen.ucrop_default_crop_grid_stoke_width
                    )
                )
            )
        }

        val aspectRatioX = intent.getFloatExtra(
            "com.yalantis.ucrop.AspectRatioX",
            0f
        )
        val aspectRatioY = intent.getFloatExtra(
            "com.yalantis.ucrop.AspectRatioY",
            0f
        )
        val aspectRatioSelectedByDefault = intent.getIntExtra(
            "com.yalantis.ucrop.AspectRatioSelectedByDefault",
            0
        )

        // A ratio is used only when both parts are positive. For example, the launchers send 1 and
        // 0.75 for type 4, giving 1 / 0.75 ≈ 1.33, and 1 and 1 for other types, giving 1. Any
        // other case sets 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY)
        } else {
            mGestureCropImageView.setTargetAspectRatio(0f)
        }

        val maxSizeX = intent.getIntExtra(
            "com.yalantis.ucrop.MaxSizeX",
            0
        )
        val maxSizeY = intent.getIntExtra(
            "com.yalantis.ucrop.MaxSizeY",
            0
        )

        // The result size cap is set only when both dimensions are positive; neither launcher
        // sends them.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX)
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY)
        }


    }

    /**
     * Swaps the progress bar for the message text; the string passed in also decides whether
     * tapping the hint retries.
     */
    private fun showHint(@StringRes resource: Int) {
        mProgressBar.visibility = View.GONE
        tvMessage.visibility = View.VISIBLE
        tvMessage.setText(resource)
    }

    /**
     * Reads the launch extras and builds the view model; it must run before initViews, which uses
     * remotePath, localPath and viewModel.
     */
    private fun init() {
        localPath = intent.getStringExtra("local_file_path")
        var deviceId = intent.getStringExtra("deviceid")
        var functionFor = intent.getStringExtra("function_for")
        var functionType = intent.getIntExtra("function_type", 0)
        remotePath = intent.getStringExtra("nas_remote_file_path")
        // With neither path there is nothing to crop, so the activity is told to finish.
        if (TextUtils.isEmpty(remotePath) && TextUtils.isEmpty(localPath)) this.finish()
        // ViewModelLazy.value returns the ConfigBriefViewModel held in this activity's store and,
        // on first access, creates it through ViewModelFactorySupplier's factory with the launch
        // arguments.
        viewModel = ViewModelLazy(
            ConfigBriefViewModel::class,
            ActivityStoreSupplier(this),
            ViewModelFactorySupplier(deviceId, functionFor, functionType)
        ).value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nas_photos_check)
        init()
        initViews()
        observeViewModel()
    }

    /**
     * Both launchers start this screen for a result and differ only in which path extra they set;
     * the caller receives RESULT_OK after a successful save.
     */
    companion object Launcher {
        @JvmStatic
        fun launchRemote(
            activity: Activity,
            deviceId: String?,
            functionFor: String?,
            functionType: Int,
            requestCode: Int,
            remotePath: String?
        ) {
            // Type 4 requests a 1 : 0.75 (4 : 3) crop, and every other type requests a square one.
            val ratioY = if (functionType == 4) .75f else 1f
            return activity.startActivityForResult(Intent(
                activity,
                ConfigBriefCheckActivity::class.java)
                .putExtra("deviceid", deviceId)
                .putExtra("function_for", functionFor)
                .putExtra("function_type", functionType)
                .putExtra("nas_remote_file_path", remotePath)
                .putExtra("com.yalantis.ucrop.AspectRatioX", 1f)
                .putExtra("com.yalantis.ucrop.AspectRatioY", ratioY),
                requestCode)
        }

        @JvmStatic
        fun launchLocal(
            activity: Activity,
            deviceId: String?,
            functionFor: String?,
            functionType: Int,
            requestCode: Int,
            localPath: String?
        ) {
            // Same ratio rule as launchRemote: 0.75 for type 4, otherwise 1.
            val ratioY = if (functionType == 4) .75f else 1f
            return activity.startActivityForResult(Intent(
                activity,
                ConfigBriefCheckActivity::class.java)
                .putExtra("deviceid", deviceId)
                .putExtra("function_for", functionFor)
                .putExtra("function_type", functionType)
                .putExtra("local_file_path", localPath)
                .putExtra("com.yalantis.ucrop.AspectRatioX", 1f)
                .putExtra("com.yalantis.ucrop.AspectRatioY", ratioY),
                requestCode)
        }
    }
}
