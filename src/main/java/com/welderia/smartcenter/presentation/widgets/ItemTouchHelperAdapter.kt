package com.welderia.smartcenter.presentation.widgets

/**
 * Adapter that receives move and dismiss events from an ItemTouchHelper.
 */
interface ItemTouchHelperAdapter {

    /**
     * Method called for ItemTouchHelper to swap/move item.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Method called for ItemTouchHelper to dismiss an item.
     */
    fun onItemDismiss(position: Int)

    fun onDragIsOccured(fromPosition: Int, toPosition: Int,firstPosition:Int)
}
