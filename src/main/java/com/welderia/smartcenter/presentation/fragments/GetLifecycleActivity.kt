package com.welderia.smartcenter.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// the fragment's activity, in the call form some fragments use
fun Fragment.getLifecycleActivity(): FragmentActivity? = activity
