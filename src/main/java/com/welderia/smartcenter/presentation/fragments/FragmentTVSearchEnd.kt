/*
 * Shows the closing screen of the TV search flow and only wires its two controls. Next marks the
 * hosting activity's result as OK and finishes it, so whoever started that activity sees success.
 * The add-another control navigates back to the search fragment, and the back key finishes the
 * activity without setting a result here.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed

class FragmentTVSearchEnd : BaseFragment(), IOnBackPressed {

    /**
     * Back closes the whole hosting activity instead of popping the navigation stack, so this
     * screen cannot be left by returning to earlier steps.
     */
    override fun onBackPressed() {
        getLifecycleActivity()?.finish()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_end, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the inflated layout.
        getView()?.findViewById<Button>(R.id.next_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The result is set before finish() so the calling activity receives RESULT_OK
                // rather than a default result.
                getLifecycleActivity()?.setResult(Activity.RESULT_OK)
                getLifecycleActivity()?.finish()
            }
        })


        getView()?.findViewById<TextView>(R.id.add_another_tv)?.setOnClickListener(SearchNavigationClickListener(view))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Keeps the fragment's root view because findNavController needs a view inside the navigation
     * host to find the controller.
     */
    class SearchNavigationClickListener(private val anchorView: View) : View.OnClickListener {
        override fun onClick(view: View?) {
            anchorView.findNavController().navigate(R.id.action_fragmentTVSearchEnd_to_fragmentTVSearch)
        }

    }
}
