package com.welderia.smartcenter.presentation.fragments

/**
 * Choice made in the dashboard's TV drop-down. It is the click function TvInfoAdapter calls with the row's position.
 */
interface TvSelectionCallback : (Int) -> Unit {
    fun onTvSelected(position: Int)
    fun onRemoveDeviceAtPosition(position: Int)

    override fun invoke(position: Int) = onTvSelected(position)
}
