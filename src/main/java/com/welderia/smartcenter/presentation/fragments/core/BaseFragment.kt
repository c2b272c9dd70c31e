/*
 * Abstract Fragment base whose view teardown only defers to Fragment's own.
 */
package com.welderia.smartcenter.presentation.fragments.core

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
