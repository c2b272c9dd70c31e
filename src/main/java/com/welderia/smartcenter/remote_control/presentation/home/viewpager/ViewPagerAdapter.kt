/*
 * Supplies the two pages of a ViewPager2: FirstPageFragment at position 0 and SecondPageFragment
 * at position 1, with getItemCount sizing the pager and createFragment building each page on
 * demand.
 */
package com.welderia.smartcenter.remote_control.presentation.home.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page.FirstPageFragment
import com.welderia.smartcenter.remote_control.presentation.home.viewpager.second_page.SecondPageFragment

class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any position outside 0..1 falls back to a new FirstPageFragment instead of throwing.
        when (position) {
            0 -> return FirstPageFragment()
            1 -> return SecondPageFragment()
            else -> return FirstPageFragment()

        }
    }
}
