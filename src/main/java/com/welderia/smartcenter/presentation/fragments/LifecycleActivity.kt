package com.welderia.smartcenter.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// the fragment's activity, under the name the fragments read it by
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
