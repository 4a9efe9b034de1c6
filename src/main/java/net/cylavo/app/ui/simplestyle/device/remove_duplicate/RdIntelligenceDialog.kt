/*
 * A full-screen dialog that lets the user pick one of six rules by tapping a label, writes that
 * rule's number (1 to 6) into countLiveData of the RemoveDuplicateViewModel owned by the parent
 * fragment, and then closes. When the view is built, it reads the stored number and colours the
 * matching label blue. Tapping outside the labels closes the dialog without changing the value.
 * The dialog must be shown as a child of the fragment that owns the view model.
 */
package net.cylavo.app.ui.simplestyle.device.remove_duplicate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import io.obnolia.mobile.R

class RdIntelligenceDialog : DialogFragment() {
    /**
     * The owner is the parent fragment, so the dialog and its host share one view model instance.
     * If the dialog is not added through the parent's childFragmentManager, requireParentFragment
     * throws IllegalStateException.
     */
    private val viewModel by viewModels<RemoveDuplicateViewModel>(ownerProducer = {
        requireParentFragment()
    })
    /**
     * This is only an alias, so a write here is seen by every observer of viewModel.countLiveData.
     */
    private val selectionLiveData by lazy {
        viewModel.countLiveData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating with a null parent means the layout params on the layout's root element are
        // not applied.
        val view = inflater.inflate(R.layout.dialog_rd_intelligence, null)
        // A tap on the root dismisses without posting anything. The labels below have their own
        // listeners, so taps on them never reach this one.
        view.setOnClickListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.longer_name_tv).setOnClickListener {
            // The mapping is 1 longer name, 2 shorter name, 3 longer path, 4 shorter path, 5
            // earlier time, 6 later time. postValue delivers later on the main thread, after
            // dismiss has already started.
            selectionLiveData.postValue(1)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.shorter_name_tv).setOnClickListener {
            selectionLiveData.postValue(2)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.longer_path_tv).setOnClickListener {
            selectionLiveData.postValue(3)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.shorter_path_tv).setOnClickListener {
            selectionLiveData.postValue(4)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.earlier_time_tv).setOnClickListener {
            selectionLiveData.postValue(5)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.later_time_tv).setOnClickListener {
            selectionLiveData.postValue(6)
            dismiss()
        }
        // Highlight the current rule; the first one when nothing was chosen yet
        val blueColor = context?.let { ContextCompat.getColor(it, R.color.color_0C81FB) }
        // This is null when the fragment has no context, and then no label is highlighted.
        if (blueColor != null) {
            // For example, 4 colours shorter_path_tv. A null or unknown value such as 0 falls to
            // else and colours longer_name_tv.
            when (selectionLiveData.value) {
                1 -> requireView().findViewById<TextView>(R.id.longer_name_tv)
                    .setTextColor(blueColor)
                2 -> requireView().findViewById<TextView>(R.id.shorter_name_tv)
                    .setTextColor(blueColor)
                3 -> requireView().findViewById<TextView>(R.id.longer_path_tv)
                    .setTextColor(blueColor)
                4 -> requireView().findViewById<TextView>(R.id.shorter_path_tv)
                    .setTextColor(blueColor)
                5 -> requireView().findViewById<TextView>(R.id.earlier_time_tv)
                    .setTextColor(blueColor)
                6 -> requireView().findViewById<TextView>(R.id.later_time_tv)
                    .setTextColor(blueColor)
                else -> requireView().findViewById<TextView>(R.id.longer_name_tv)
                    .setTextColor(blueColor)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
