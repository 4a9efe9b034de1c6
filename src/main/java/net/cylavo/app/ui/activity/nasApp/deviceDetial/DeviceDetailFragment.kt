/*
 * Reads the "function" argument, asks DeviceDetailMenus for the matching page adapter and puts it
 * in the RecyclerView. The adapter's own view model drives the header and the bottom bar through
 * viewStatus, which is observed for the view's lifetime. The settings view model is scoped to the
 * activity, so every page shares one instance.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R

/**
 * A page of the device screen (the navigation graph's destinations): the page that
 * DeviceDetailMenus builds for the "function" argument, under the header its view model sets.
 */
class DeviceDetailFragment : Fragment(R.layout.fragment_device_detail) {
    private val settings: DeviceSettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no key the page is 0, the device menu.
        val function = arguments?.getInt("function") ?: 0
        val adapter = DeviceDetailMenus.createDetailFragment(function, this, settings, findNavController())
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        val page = adapter.viewModel
        view.findViewById<ImageView>(R.id.btnBack).setOnClickListener { requireActivity().onBackPressed() }
        val bottom = view.findViewById<Button>(R.id.btnBottomConfirm)
        // onBottomClick is read at click time, so pages that assign it only after loading their
        // data still receive the tap.
        bottom.setOnClickListener { page.onBottomClick?.invoke() }
        page.viewStatus.observe(viewLifecycleOwner) { status ->
            view.findViewById<View>(R.id.btnBack).visibility = status.headBackButtonVisibility
            view.findViewById<ImageView>(R.id.ivIcon).visibility = if (status.headerIcon >= 0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvHeaderTitle).text = status.headerTitle
            view.findViewById<TextView>(R.id.tvHeaderDescribe).text = status.headerDescribe
            bottom.visibility = if (status.bottomTitle != null) View.VISIBLE else View.GONE
            bottom.text = status.bottomTitle
            // Enabled only when the status allows it and a handler exists when the status arrives;
            // e.g. a bottomTitle with bottomIsEnable false shows a visible but disabled button.
            bottom.isEnabled = status.bottomIsEnable && page.onBottomClick != null
        }
    }
}
