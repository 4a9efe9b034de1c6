/*
 * Holds the ad state for a screen: a plain ad list, a popup ad taken from an intent, and a home ad
 * that opens its own page once its image is downloaded. The flow for that last part is set up by
 * observeAds. A login change from false to true calls subscribeAds, which points adsResult at a
 * fresh repository source. The adsResults observer skips results it already handled and passes new
 * ones to FirstAdObserver. FirstAdObserver preloads the first ad's image on the disk executor and
 * launches HomeAdsActivity on the main thread. The loggedIn and handledAds fields live in the
 * ViewModel, so they survive a recreated activity.
 */
package net.cylavo.app.ui.fragment.ads

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.obnolia.mobile.R
import java.io.File
import libs.source.common.executor.AppExecutors
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.repository.AdsRepository
import net.cylavo.app.repository.HomeAdConfig
import net.cylavo.app.user.LoginManager
import net.valnerel.common.internet.protocol.ad.AdModel
import net.valnerel.common.internet.protocol.ad.Ads

class AdsViewModel : ViewModel() {

    /**
     * Holds the activity that the ad page is started from, and acts only on results whose status
     * is SUCCESS.
     */
    private class FirstAdObserver(private val activity: AppCompatActivity) :
        Observer<Resource<Ads>> {

        override fun onChanged(resource: Resource<Ads>) {
            if (resource.status == Status.SUCCESS) {
                val context = activity.applicationContext
                if (HomeAdConfig.showHomeAD) {
                    // getOrNull(0) skips a null or empty list, so no download starts and no page
                    // opens.
                    resource.data?.list?.getOrNull(0)?.let { imgAd ->
                        AppExecutors.getInstance().diskIO().execute {
                            // Download the ad image first and open the ad page only once it is available
                            Glide.with(context)
                                .download(imgAd.imgurl)
                                .listener(object : RequestListener<File> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<File>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false leaves the failure to Glide, and the ad
                                        // page is never opened.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: File?,
                                        model: Any?,
                                        target: Target<File>?,
                                        dataSource: DataSource?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        AppExecutors.getInstance().mainThread().execute {
                                            // The flag is checked again because it may have
                                            // changed while the image was downloading.
                                            if (HomeAdConfig.showHomeAD) {
                                                val intent = Intent(activity, HomeAdsActivity::class.java).apply {
                                                    putExtra("data", imgAd)
                                                }
                                                activity.startActivity(intent)
                                                activity.overridePendingTransition(R.anim.fragment_fade_enter, 0)
                                            }
                                        }
                                        // Returning true tells Glide the ready file is handled, so
                                        // it is not passed on to the target.
                                        return true
                                    }
                                })
                                .preload()
                        }
                    }
                }
            }
        }
    }


    private val adListData = MediatorLiveData<List<AdModel>>()
    private val adList: LiveData<List<AdModel>> = adListData

    private val adsResult = MediatorLiveData<Resource<Ads>>()
    private val adsResults: LiveData<Resource<Ads>> = adsResult
    private var adsSource: LiveData<Resource<Ads>>? = null
    /**
     * Compared by reference, so only the exact result instance already handled is skipped.
     */
    private var handledAds: Resource<Ads>? = null
    /** The login state last acted on; it outlives a recreated activity, which re-reads the same state. */
    private var loggedIn = false

    private val popupAd = MediatorLiveData<AdModel>()
    private val popupAdData: LiveData<AdModel> = popupAd

    private val adRepository = AdsRepository()

    fun getAdList(): LiveData<List<AdModel>> {
        return adList
    }

    fun getPopupAd(): LiveData<AdModel> {
        return popupAdData
    }

    /**
     * A missing or non-AdModel extra posts null, while a null intent leaves the popup unchanged.
     */
    fun setPopupAdFromIntent(intent: Intent?) {
        intent?.let { data ->
            this.popupAd.postValue(data.getSerializableExtra("data") as? AdModel)
        }
    }


    fun loadAdList() {
        // Posts the list of whatever the source emits, or null when a resource carries no data.
        adListData.addSource(adRepository.getAds(null)) { resource ->
            adListData.postValue(resource.data?.list)
        }
    }


    fun observeAds(activity: AppCompatActivity) {
        if (HomeAdConfig.showHomeAD) {
            // The login observer is registered only if the flag is on when this method is called.
            LoginManager.getInstance().loginLiveData.observe(activity) { isLogin ->
                if (isLogin && !loggedIn) {
                    subscribeAds()
                }
                loggedIn = isLogin
            }
            val firstAdObserver = FirstAdObserver(activity)
            adsResults.observe(activity) { resource ->
                // A result already delivered is not handed to a later observer again.
                if (resource !== handledAds) {
                    handledAds = resource
                    firstAdObserver.onChanged(resource)
                }
            }
        }
    }


    fun subscribeAds() {
        // The previous source is detached so its later results no longer post into adsResult.
        adsSource?.let { adsResult.removeSource(it) }
        val source = adRepository.getAds("ads")
        adsSource = source
        adsResult.addSource(source) { resource ->
            adsResult.postValue(resource)
        }
    }

}
