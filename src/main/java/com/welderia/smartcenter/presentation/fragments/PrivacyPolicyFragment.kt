/*
 * Shows a privacy policy page inside a WebView. onCreate builds a PrivacyPolicyViewModel through a
 * factory that hands this fragment to it. onCreateView inflates the data-bound layout, binds the
 * view model and styles the WebView. onViewCreated then passes the link string and the WebView to
 * the view model, which downloads and renders the page. The view model must exist before
 * onCreateView binds it, and the download starts only once the view exists.
 */
package com.welderia.smartcenter.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentPrivacyPolicyBinding
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed

class PrivacyPolicyFragment: BaseFragment(), IOnBackPressed {
    companion object {

        fun newInstance(): PrivacyPolicyFragment {
            return  PrivacyPolicyFragment()
        }
    }
    private lateinit var viewModel: PrivacyPolicyViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The factory ignores aClass and always builds this view model, so the unchecked
                // cast holds only because get asks for PrivacyPolicyViewModel.
                return PrivacyPolicyViewModel(this@PrivacyPolicyFragment) as T
            }
        }).get(PrivacyPolicyViewModel::class.java)
        viewModel.fragment = this // a view model kept over a rotation still holds the fragment it was made for

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (lifecycleActivity as MainActivity).setBottomNavVisibility(View.GONE)
        val binding = DataBindingUtil.inflate<FragmentPrivacyPolicyBinding>(
            inflater, R.layout.fragment_privacy_policy, container, false
        )
        val view : View = binding.root
        binding.privacyViewModel = viewModel
        val wvPrivacyPolicy: WebView = binding.wvPrivacyPolicy
        // The WebView gets the fragment background colour, so its area blends with the screen
        // around the HTML.
        wvPrivacyPolicy.setBackgroundColor(wvPrivacyPolicy.getResources().getColor(R.color.fragment_bg))
        val webSetting = wvPrivacyPolicy.getSettings()
        // Zooms out so that wide content fits the screen width when it first loads.
        webSetting.setLoadWithOverviewMode(true)
        // A lifecycle owner lets LiveData bound in the layout, such as showLoadingBar, update the
        // views.
        binding.lifecycleOwner = this
        binding.executePendingBindings()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val privacyPolicyLink = getString(R.string.privacy_policy_link)
        // requireView cannot throw here, because onViewCreated runs only after onCreateView has
        // returned a view.
        val wvPrivacyPolicy: WebView = requireView().findViewById(R.id.wvPrivacyPolicy)

        viewModel.downloadAgreement(privacyPolicyLink, wvPrivacyPolicy)

    }
    override fun onBackPressed() {
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
