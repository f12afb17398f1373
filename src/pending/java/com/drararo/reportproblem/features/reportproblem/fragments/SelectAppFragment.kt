/*
 * Shows the device's launchable apps in a list and hands the one the user taps to the
 * activity-scoped shared view model. onViewCreated builds the list once through loadApps. loadApps
 * asks the package manager for every activity that handles MAIN with the LAUNCHER category. If
 * that query throws, the error is printed, broadcast to the parent package and replaced by an
 * empty list. The fragment itself is the adapter's click listener, so each tap goes straight to
 * selectAppFromTheList.
 */
package com.drararo.reportproblem.features.reportproblem.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.utilities.BroadcastLoggingHelper
import com.drararo.reportproblem.databinding.SelectAppFragmentBinding
import com.drararo.reportproblem.features.reportproblem.AppListMain
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel

class SelectAppFragment : Fragment(), SelectAppRecyclerAdapter.OnItemClickListener {
    /**
     * activityViewModels gives the same instance to every fragment of the host activity, so a
     * selection made here is visible to them.
     */
    private val viewModel: SharedReportProblemViewModel by activityViewModels()
    private lateinit var binding: SelectAppFragmentBinding

    companion object {
        fun newInstance(): SelectAppFragment {
            return SelectAppFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is only set here, so onViewCreated depends on onCreateView
        // having run first.
        binding = SelectAppFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedAppsList: ArrayList<AppListMain> = loadApps()
        binding.rvSelectedApp.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSelectedApp.adapter = SelectAppRecyclerAdapter(selectedAppsList, this@SelectAppFragment)
        (binding.rvSelectedApp.adapter as SelectAppRecyclerAdapter).notifyDataSetChanged()
    }

    private fun loadApps(): ArrayList<AppListMain> {
        try {
            val manager = requireContext().packageManager
            val apps: ArrayList<AppListMain> = ArrayList()
            // MAIN plus LAUNCHER matches app entry points, so an app with two launcher activities
            // shows up as two rows.
            val i = Intent(Intent.ACTION_MAIN, null)
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            val availableActivities = manager.queryIntentActivities(i, 0)
            for (ri in availableActivities) {
                val app = AppListMain(
                    appIcon = ri.activityInfo.loadIcon(manager),
                    appName = ri.loadLabel(manager).toString(),
                    packageName = ri.activityInfo.packageName
                )
                apps.add(app)
            }
            return apps
        } catch (exception: Exception) {
            exception.printStackTrace()
            // The package that receives the error broadcast is read from the stored preferences.
            val container = SharedPreferencesContainer(requireContext())
            requireActivity().sendBroadcast(
                BroadcastLoggingHelper.prepareException(
                    exception = exception, receiver = container.getParentPackageName()
                )
            )
            // Returning an empty list leaves the RecyclerView blank instead of failing view
            // creation.
            return arrayListOf()
        }
    }

    override fun onItemClick(app: AppListMain) {
        viewModel.selectAppFromTheList(app)
    }

}
