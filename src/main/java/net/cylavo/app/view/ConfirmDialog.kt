/*
 * Shows a question in a dialog fragment whose texts come from an arguments bundle filled by build.
 * The positive and negative buttons both dismiss it and then pass the clicked view to the one
 * click listener. The title and tips lines are hidden when their text is null or empty, while the
 * content line always shows.
 */
package net.cylavo.app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.obnolia.mobile.R

/**
 * A question with a positive and a negative button. Both close the dialog; the click listener
 * hears which one (R.id.positive or R.id.negative) was tapped.
 */
class ConfirmDialog : DialogFragment() {
    private var listener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirm, container, false)
        // requireArguments throws when no bundle was set, so instances have to come from build.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.txt_title).apply {
            text = args.getString(ARG_TITLE)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_content).text = args.getString(ARG_CONTENT)
        view.findViewById<TextView>(R.id.tv_tips).apply {
            text = args.getString(ARG_TIPS)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Pairs each button id with its argument key so both buttons share one setup. The listener
        // tells them apart by the clicked view's id.
        for ((id, key) in listOf(R.id.positive to ARG_POSITIVE, R.id.negative to ARG_NEGATIVE)) {
            view.findViewById<TextView>(id).apply {
                text = args.getString(key)
                setOnClickListener {
                    // The dialog closes before the listener runs, and a tap still closes it when
                    // no listener is set.
                    dismiss()
                    listener?.onClick(it)
                }
            }
        }
        return view
    }

    companion object {
        private const val ARG_CONTENT = "content"
        private const val ARG_TITLE = "title"
        private const val ARG_TIPS = "tips"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"

        @JvmStatic
        fun build(content: String, title: String?, tips: String?, positiveText: String, negativeText: String) =
            ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT, content)
                    putString(ARG_TITLE, title)
                    putString(ARG_TIPS, tips)
                    putString(ARG_POSITIVE, positiveText)
                    putString(ARG_NEGATIVE, negativeText)
                }
            }
    }
}
