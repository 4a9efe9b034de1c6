/*
 * Screen that hosts the system message list inside a title bar. onCreate inflates the layout, sets
 * the title text and colour, and shows a back arrow that acts like the system back key. It then
 * places a MessageListFragment in fragment_container. An instance already registered under the
 * class-name tag is reused; otherwise a new one is created.
 */
package net.cylavo.app.ui.activity.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.home.fragment.MessageListFragment
import net.cylavo.app.view.MarqueeTextView
import net.cylavo.app.view.TipsBar

class SystemMessageActivity : BaseActivity() {
    override fun getTipsBar(): TipsBar {
        return findViewById(R.id.tipsBar)
    }

    override fun getTopView(): View = findViewById(net.cylavo.app.R.id.itb_rl)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_message2)
        val itb_tv_title = findViewById<MarqueeTextView>(net.cylavo.app.R.id.itb_tv_title)
        itb_tv_title.setText(R.string.system_msg)
        val itb_iv_left = findViewById<ImageView>(net.cylavo.app.R.id.itb_iv_left)
        itb_iv_left.setVisibility(View.VISIBLE)
        // The arrow behaves exactly like the system back key.
        itb_iv_left.setOnClickListener {
            onBackPressed()
        }
        itb_iv_left.setImageResource(R.drawable.icon_return)
        itb_tv_title.setTextColor(resources.getColor(R.color.title_text_color))
        // The class name serves as the tag, so the lookup below finds an instance added earlier
        // under this same tag.
        val mTag = MessageListFragment::class.java.name
        var fragment: Fragment? =
                supportFragmentManager.findFragmentByTag(mTag)
        if (null == fragment) {
            fragment =
                    MessageListFragment.newInstance(false)
        }
        // replace swaps out any fragment in the container. commitNowAllowingStateLoss applies the
        // change at once and does not throw if the activity state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, mTag)
            .commitNowAllowingStateLoss()
    }
}
