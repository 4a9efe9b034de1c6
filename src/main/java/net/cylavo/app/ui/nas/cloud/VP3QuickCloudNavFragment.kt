/*
 * Subclass that hands VP2QuickCloudNavFragment a NasFileViewModel created lazily by viewModels()
 * on the first getViewModel() call.
 */
package net.cylavo.app.ui.nas.cloud

import androidx.fragment.app.viewModels
import net.valnerel.nascommon.viewmodel.NasFileViewModel

class VP3QuickCloudNavFragment:VP2QuickCloudNavFragment() {
  // View model scoped to this fragment
  private val nasFileViewModel: NasFileViewModel by viewModels()
  override fun getViewModel(): NasFileViewModel = nasFileViewModel
}
