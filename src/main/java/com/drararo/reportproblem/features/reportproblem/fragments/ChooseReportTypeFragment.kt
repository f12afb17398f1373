/*
 * Lets the user pick an app or a website report. The choice goes to the view model shared with the
 * activity, which then opens the report form.
 */
package com.drararo.reportproblem.features.reportproblem.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.drararo.reportproblem.databinding.FragmentChooseReportTypeBinding
import com.drararo.reportproblem.features.reportproblem.ReportTypeEnum
import com.drararo.reportproblem.features.reportproblem.SharedReportProblemViewModel

/**
 * First step: report a problem with an app or with a website; cancel closes the report.
 */
class ChooseReportTypeFragment : Fragment() {
    private lateinit var binding: FragmentChooseReportTypeBinding
    /**
     * Scoped to the activity, so this step and the later ones see the same instance and the same
     * choice.
     */
    private val viewModel: SharedReportProblemViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseReportTypeBinding.inflate(inflater, container, false)
        binding.selectAppContainer.setOnClickListener { choose(ReportTypeEnum.App) }
        binding.selectWebsiteReportContainer.setOnClickListener { choose(ReportTypeEnum.Website) }
        binding.cancelButon.setOnClickListener { requireActivity().finish() }
        return binding.root
    }

    private fun choose(reportType: ReportTypeEnum) {
        // The type is stored before the form is opened, because the activity later reads
        // selectedReportType to build the consent step.
        viewModel.selectedReportType = reportType
        viewModel.openReportProblemFragment(reportType)
    }

    companion object {
        fun newInstance() = ChooseReportTypeFragment()
    }
}
