/*
 * Each page reads its function argument, asks CircleDetailMenus for that page's adapter and takes
 * the page's view model from the adapter. The header and bottom button then follow that view
 * model's viewStatus. The bottom button runs whatever onBottomClick holds at the moment it is
 * tapped.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R

/**
 * A page of the circle screen (the navigation graph's destinations): the page CircleDetailMenus
 * builds for the "function" argument, under the header its view model sets.
 */
class CircleDetailFragment : Fragment(R.layout.fragment_device_detail) {
    /**
     * Scoped to the activity, so every page of the circle screen shares one instance.
     */
    private val detailViewModel: CircleDetailViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val function = CircleDetailFragmentArgs.fromBundle(arguments ?: Bundle()).function
        val adapter = CircleDetailMenus.createCircleDetailPage(function, this, detailViewModel, findNavController())
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        val page = adapter.viewModel
        // Records on the page's view model which function this page shows.
        page.target = function
        view.findViewById<View>(R.id.ivIcon).visibility = View.GONE
        view.findViewById<View>(R.id.btnBack).setOnClickListener { requireActivity().onBackPressed() }
        val bottom = view.findViewById<Button>(R.id.btnBottomConfirm)
        // onBottomClick is read at tap time, so a handler set after the view is created still
        // runs, and a null one does nothing.
        bottom.setOnClickListener { page.onBottomClick?.invoke() }
        page.viewStatus.observe(viewLifecycleOwner) { status ->
            view.findViewById<View>(R.id.btnBack).visibility = status.headBackButtonVisibility
            view.findViewById<TextView>(R.id.tvHeaderTitle).text = status.headerTitle
            view.findViewById<TextView>(R.id.tvHeaderDescribe).text = status.headerDescribe
            // A null bottomTitle hides the button; any other title, even an empty one, shows it.
            bottom.visibility = if (status.bottomTitle != null) View.VISIBLE else View.GONE
            bottom.text = status.bottomTitle
            // The button is enabled only when the status allows it and a handler exists. A handler
            // set later leaves the button disabled until viewStatus emits again.
            bottom.isEnabled = status.bottomIsEnable && page.onBottomClick != null
        }
    }
}
