package com.welderia.smartcenter.presentation.widgets

/**
 * A view holder which handles behavior when an ItemTouchHelper moves or clears an item.
 */
interface ItemTouchHelperViewHolder {

    /**
     * Called when the item starts being moved or swiped.
     * Implementations should update the item view to indicate its active state.
     */
    fun onItemSelected()


    /**
     * Called when the move or swipe has completed, and the active item
     * state should be cleared.
     */
    fun onItemClear()
}
