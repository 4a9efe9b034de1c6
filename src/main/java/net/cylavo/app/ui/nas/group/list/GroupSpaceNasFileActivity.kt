/*
 * Hosts the group space navigation graph in a NavHostFragment that receives the launch intent's
 * extras as its arguments. start builds those extras from GroupSpaceQuickCloudNavFragmentArgs,
 * with the group file source and root path "/", and also adds a separate device id extra. When the
 * activity is restored, it reuses the existing host fragment instead of creating another one.
 */
package net.cylavo.app.ui.nas.group.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import net.valnerel.nascommon.BaseActivity

class GroupSpaceNasFileActivity : BaseActivity() {

    companion object LAUNCHER {
        fun start(context: Context, deviceId: String, groupId: Long) {
            context.startActivity(Intent(context, GroupSpaceNasFileActivity::class.java).putExtra("deviceid", deviceId).putExtras(GroupSpaceQuickCloudNavFragmentArgs(deviceId, groupId, FileSourceType.GROUP.value, "/").toBundle()))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_safe_box_nas_file
    }

    private lateinit var navHostFragment:NavHostFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowStyle()
        // The existing host is looked up only when there is saved state, because the fragment
        // manager re-creates it then, and adding a new one would replace the restored navigation
        // state.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.fragment) as? NavHostFragment else null
        if (restored != null) {
            navHostFragment = restored
            return
        }
        navHostFragment = NavHostFragment.create(R.navigation.group_space_list_nav, intent.extras)
        supportFragmentManager.beginTransaction().replace(R.id.fragment, navHostFragment).setPrimaryNavigationFragment(navHostFragment).commitAllowingStateLoss()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 444 from any activity launched from here also closes this activity.
        if (resultCode == 444){
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
