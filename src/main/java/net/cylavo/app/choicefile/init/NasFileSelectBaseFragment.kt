package net.cylavo.app.choicefile.init

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.ui.function_ui.choicefile.base.BaseChoiceFileFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileArgs
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.TitleBackLayout

/**
 * The NAS folder chooser: a title with back, the path panel with its new-folder button, the list,
 * and a confirm button that hands the open folder to the subclass. The subclasses know each hook
 * under other names; each name hands on to the next, so a subclass overrides any one of them.
 */
abstract class NasFileSelectBaseFragment : BaseChoiceFileFragment() {
    private val config by lazy { createPathConfig() }

    /** Back goes up a folder, and leaves through navigateBack at the top. */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!navigateUp()) navigateBack()
        }
    }

    override fun getLayoutId() = R.layout.fragment_nas_file_select
    override val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
    override val pathPanel: FilePathPanel? get() = view?.findViewById(R.id.layout_path_panel)
    override val bottomBar: View? get() = view?.findViewById(R.id.ibtn_new_folder)
    override fun provideArgs(): ChoiceFileArgs = config
    override fun showLoading() {}
    override fun showError(code: Int?) = onCodeResult(code)
    override fun onItemsChosen(sharePathType: Int, result: List<OneOSFile>) = onFilesResult(sharePathType, result)
    override fun setNoMoreData(isNotEnable: Boolean) = onEnableChanged(isNotEnable)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun initViews(view: View) {
        view.findViewById<TitleBackLayout>(R.id.layout_title).apply {
            setTitle(config.fragmentTitle)
            setOnBackClickListener { backCallback.handleOnBackPressed() }
        }
        view.findViewById<View>(R.id.ibtn_order).visibility = View.GONE
        view.findViewById<View>(R.id.btn_confirm).apply {
            visibility = if (config.showConfirmTv) View.VISIBLE else View.GONE
            setOnClickListener { onPathSelected(shareType, currentPath ?: return@setOnClickListener) }
        }
        super.initViews(view)
    }

    /** The chooser's arguments. */
    open fun createPathConfig(): NasFileInitData2 = buildPathConfig()
    open fun buildPathConfig(): NasFileInitData2 = createPickerConfig()
    open fun createPickerConfig(): NasFileInitData2 = buildConfig()
    open fun buildConfig(): NasFileInitData2 = buildPickerConfig()
    open fun buildPickerConfig(): NasFileInitData2 = getInitData()
    open fun getInitData(): NasFileInitData2 = throw IllegalStateException("no chooser arguments")

    /** Files chosen (at most maxNum) in space [sharePathType]. */
    open fun onFilesResult(sharePathType: Int, result: List<OneOSFile>) = onFilesSelected(sharePathType, result)
    open fun onFilesSelected(sharePathType: Int, result: List<OneOSFile>) = onResult(sharePathType, result)
    open fun onResult(sharePathType: Int, result: List<OneOSFile>) = onAddTask(sharePathType, result)
    open fun onAddTask(sharePathType: Int, files: List<OneOSFile>) {}

    /** The device refused a listing with [code]. */
    open fun onCodeResult(code: Int?) = handleAuthError(code)
    open fun handleAuthError(code: Int?) = onResultCode(code)
    open fun onResultCode(code: Int?) = onCodeReceived(code)
    open fun onCodeReceived(code: Int?) = handleError(code)
    open fun handleError(code: Int?) {}

    /** The folder [path] of space [sharePathType] was confirmed; true when taken. */
    open fun onPathSelected(sharePathType: Int, path: String): Boolean = confirmPath(sharePathType, path)
    open fun confirmPath(sharePathType: Int, path: String): Boolean = checkPath(sharePathType, path)
    open fun checkPath(sharePathType: Int, path: String): Boolean = false

    /** Back at the top folder: leave the chooser. */
    open fun navigateBack() = goBack()
    open fun goBack() = onCancel()
    open fun onCancel() = onBack()
    open fun onBack() {
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** The open folder can't be confirmed (the root list, or no write permission). */
    open fun onEnableChanged(isNotEnable: Boolean) = applyEnableState(isNotEnable)

    fun applyEnableState(isNotEnable: Boolean) {
        view?.findViewById<View>(R.id.btn_confirm)?.isEnabled = !isNotEnable
    }

    /** The device refused the user a space: back to the list of spaces. */
    fun onPermissionDenied() = resetToRoot()
}
