/*
 * Lists the device's launchable apps in a vertical list and passes a tapped app to a view model
 * shared with the host activity. When the view is created, it asks the package manager for
 * launcher activities and builds icon, label and package entries sorted by label. It then gives
 * them to SelectAppRecyclerAdapter with itself as the click listener. A tap reaches onItemClick,
 * which forwards the entry through selectAppFromTheList.
 */
package com.drararo.reportproblem.features.reportproblem.fragments.selectApp

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drararo.reportproblem.databinding.SelectAppFragmentBinding
import com.drararo.reportproblem.features.reportproblem.AppListMain
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel

class SelectAppFragment : Fragment(), SelectAppRecyclerAdapter.OnItemClickListener {
    private lateinit var binding: SelectAppFragmentBinding
    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity see the same selection.
     */
    private val viewModel: SharedReportProblemViewModel by activityViewModels()

    companion object {
        fun newInstance() = SelectAppFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectAppFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loadedApps = loadApps()

        binding.rvSelectedApp.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSelectedApp.adapter =
            SelectAppRecyclerAdapter(loadedApps, this)
        binding.rvSelectedApp.adapter?.notifyDataSetChanged()
    }

    private fun loadApps(): ArrayList<AppListMain> {
        return try {
            val packageManager = requireContext().packageManager
            val appList: ArrayList<AppListMain> = ArrayList()
            // ACTION_MAIN with CATEGORY_LAUNCHER matches activities shown in the launcher, so an
            // app with two such activities gets two rows.
            val i = Intent(Intent.ACTION_MAIN, null)
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            val availableActivities: List<ResolveInfo> =
                packageManager.queryIntentActivities(i, 0)
            for (ri in availableActivities) {
                val icon = ri.activityInfo.loadIcon(packageManager)
                val name = ri.loadLabel(packageManager).toString()

                appList.add(AppListMain(icon, name, ri.activityInfo.packageName))
            }

            // Sort the list by app name
            appList.sortWith(compareBy { it.appName })

            appList
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    override fun onItemClick(app: AppListMain) {
        viewModel.selectAppFromTheList(app)
    }
}
