/*
 * Hosts the upload navigation graph in fragment_content and starts it with the device id, file
 * type and path taken from the launching intent. On recreation it reuses the NavHostFragment
 * restored by the fragment manager instead of building a new one.
 */
package net.cylavo.app.ui.nas.upload

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.model.phone.LocalFileType

class UploadActivity : BaseActivity() {

    private lateinit var navHostFragment: NavHostFragment

    private var filePath: String?=null

    private var fileType: LocalFileType = LocalFileType.DOWNLOAD

    private fun initNavHost() {
        intent?.let {
            // The cast is unchecked, so the intent must carry a LocalFileType under "fileType", or
            // this line throws.
            fileType = it.getSerializableExtra("fileType") as LocalFileType
            filePath = it.getStringExtra("path")
        }
        val bundle = UploadNavFragmentArgs(deviceId, fileType, filePath).toBundle()
        navHostFragment = NavHostFragment.create(R.navigation.files_upload, bundle)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitAllowingStateLoss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lookup runs only when there is saved state. Building a fresh host in that case would
        // replace the restored one and discard its back stack.
        val restored = savedInstanceState?.let {
            supportFragmentManager.findFragmentById(R.id.fragment_content) as? NavHostFragment
        }
        if (restored != null) {
            navHostFragment = restored
        } else {
            initNavHost()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int = R.layout.activity_nas_upload
}
