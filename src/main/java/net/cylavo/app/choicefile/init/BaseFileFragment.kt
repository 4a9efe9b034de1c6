package net.cylavo.app.choicefile.init

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.ui.function_ui.choicefile.base.BaseChoiceFileFragment
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileArgs
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceNasFileAdapter
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.TitleBackLayout

/**
 * The NAS file chooser that moves files into a space: a title with back and "next" (choose where
 * the files go), the path panel, the list with check boxes, and a button that moves the chosen
 * files into the folder the arguments name. The subclasses know each hook under other names; each
 * name hands on to the next, so a subclass overrides any one of them.
 */
abstract class BaseFileFragment : BaseChoiceFileFragment() {
    private val config by lazy { createPickerConfig() }

    /** Back goes up a folder, and leaves through goBack at the top. */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!navigateUp()) goBack()
        }
    }

    override fun getLayoutId() = R.layout.fragment_nas_file_move_in
    override val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
    override val pathPanel: FilePathPanel? get() = view?.findViewById(R.id.layout_path_panel)
    override val bottomBar: View? get() = null
    override fun provideArgs(): ChoiceFileArgs = config
    override fun showLoading() {}
    override fun showError(code: Int?) = onCodeReceived(code)
    override fun onItemsChosen(sharePathType: Int, result: List<OneOSFile>) = onFilesSelected(sharePathType, result)

    /** The list's selection. */
    fun getSelectionManager(): ChoiceNasFileAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun initViews(view: View) {
        view.findViewById<TitleBackLayout>(R.id.layout_title).apply {
            setTitle(config.fragmentTitle)
            setOnBackClickListener { backCallback.handleOnBackPressed() }
            setRightButtonText(R.string.next)
            setOnRightClickListener { openSetPath() }
        }
        view.findViewById<View>(R.id.ibtn_order).visibility = View.GONE
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            onFilesSelected(shareType, adapter.getSelectedFiles())
        }
        super.initViews(view)
    }

    /** The chooser's arguments. */
    open fun createPickerConfig(): NasFileInitData1 = buildListParams()
    open fun buildListParams(): NasFileInitData1 = throw IllegalStateException("no chooser arguments")

    /** Choose the folder the selected files go to. */
    open fun openSetPath() = navigateToSetPath()
    open fun navigateToSetPath() {}

    /** Move the files [result] of space [sharePathType] into the arguments' folder. */
    open fun onFilesSelected(sharePathType: Int, result: List<OneOSFile>) = moveFiles(sharePathType, result)
    open fun moveFiles(sharePathType: Int, result: List<OneOSFile>) {}

    /** The device refused a listing with [code]. */
    open fun onCodeReceived(code: Int?) = handleErrorCode(code)
    open fun handleErrorCode(code: Int?) {}

    /** Back at the top folder: leave the chooser. */
    open fun goBack() = navigateBack()
    open fun navigateBack() {
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
