/*
 * Onboarding screen with a paged list from OnboardingPagerAdapter and a dots indicator, where a
 * start button appears only on the page at position 3 and navigates to the configuration screen.
 * onCreateView inflates the layout through data binding, and onViewCreated then wires the adapter,
 * indicator, page callback and button, so the binding must already exist. On the OEM branch it
 * also observes the splash logo bitmap and shows it in the onboarding logo while the view
 * lifecycle is active.
 */
package com.welderia.smartcenter.presentation.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.welderia.smartcenter.Brand
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentOnboardingBinding
import com.welderia.smartcenter.presentation.adapters.OnboardingPagerAdapter
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.utilities.OemDrawableHandler

/**
 * The binding is assigned in onCreateView and used from onViewCreated and the listeners it sets.
 */
class OnboardingFragment : BaseFragment() {
    private lateinit var binding: FragmentOnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding,
            container,
            false
        )

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OnboardingPagerAdapter()
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.setViewPager2(requireView().findViewById(R.id.view_pager))
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions are zero-based, so 3 is the fourth page, and selecting any other page
                // hides the button again.
                binding.startButton.visibility = if (position == 3) View.VISIBLE else View.GONE
            }
        })
        binding.startButton.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_onboardingFragment_to_configurationFragment)
        }
        // The logo is observed only on this branch, and it is tied to viewLifecycleOwner so
        // updates stop when the view is destroyed.
        if (Brand.OEM.name.equals("oem", ignoreCase = true)) {
            OemDrawableHandler.SPLASHLOGO.liveData().observe(viewLifecycleOwner, object :
                Observer<Bitmap?> {
                override fun onChanged(bitmap: Bitmap?) {
                    // Null bitmaps are ignored, so the layout keeps whatever logo it already
                    // shows.
                    if (bitmap != null) {
                        if (requireView().findViewById<ImageView>(R.id.onboarding_logo) != null) {
                            requireView().findViewById<ImageView>(R.id.onboarding_logo)
                                .setImageBitmap(bitmap)
                        }
                    }
                }
            })
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
