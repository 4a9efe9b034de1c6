package net.cylavo.app.ui.fragment.ads

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.WebViewActivity

/**
 * The home pop-up ad (extra "data", an AdModel): its image fills the screen; a tap opens its page,
 * the close button leaves.
 */
class HomeAdsActivity : AppCompatActivity() {
    private val viewModel: AdsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_ads)
        viewModel.setPopupAdFromIntent(intent)
        val image = findViewById<ImageView>(R.id.iv_ad)
        viewModel.getPopupAd().observe(this) { ad ->
            if (ad == null) {
                finish()
                return@observe
            }
            AdImageLoader.loadImage(image, ad.imgurl)
            image.setOnClickListener {
                WebViewActivity.open(this, ad.title, ad.redirecturl)
                finish()
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
    }
}
