/*
 * Shows a full-screen, untitled dialog that displays a save path. Tapping the path closes the
 * dialog and then forwards the tap to the supplied listener, while the OK text or the root view
 * only close it.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.obnolia.mobile.R

/** A dialog that the system rebuilds (after a rotation) has no path and its path tap only closes it. */
class SavePathDialogFragment(private val path: String? = null, val clickListener : View.OnClickListener = View.OnClickListener {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v =  inflater.inflate(R.layout.fragment_save_path_dialog, container, false)
        // Taps on the root view that miss the path and OK texts also close the dialog.
        v.setOnClickListener(View.OnClickListener { dismiss() })
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null path, the text view keeps whatever text the layout gives it.
        path?.let {
            requireView().findViewById<TextView>(R.id.save_path_tv).text = it
        }
        requireView().findViewById<TextView>(R.id.save_path_tv).setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener receives the path
            // view of a dialog that is already closing.
            dismiss()
            clickListener.onClick(it)
        }
        requireView().findViewById<TextView>(R.id.ok_tv).setOnClickListener { dismiss() }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
