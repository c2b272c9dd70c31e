package com.welderia.smartcenter.presentation.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.welderia.smartcenter.utilities.app.isDebugBuild

class SimpleItemTouchHelperCallback(private val mAdapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    companion object {
        val ALPHA_FULL = 1.0f
    }
    /**
     * Set by onMove, so the idle transition reports only drags that actually reordered something.
     */
    var mOrderChanged = false
    var sourcePosition: Int? = null
    var targetPosition: Int? = null
    /**
     * Acts as a flag: 0 until the first onMove of a drag, then 1 until that drag ends.
     */
    var checkPosition = 0//when we take the element from 1 position to a last position
    /**
     * Start position of the whole drag, while sourcePosition and targetPosition hold only the last
     * step. Dragging from 1 to 4 steps 1→2, 2→3, 3→4 and reports (3, 4, 1).
     */
    var firstPosition: Int = 0//when we take the element from 1 position to a last position
    var currentView: View? = null

    private fun applyHighlight(view: View, color: Int) {
        view.apply {
            // SRC_IN paints the color only where the background is opaque, keeping its shape.
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            invalidate()
        }
    }

    private fun clearHighlight(view: View) {
        view.apply {
            background.clearColorFilter()
            invalidate()
        }
    }

    /*when recycler views are placed their background comes to white.so pretty anyone wanted to mantain his theme. */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores the alpha changed while swiping, since a recycled view would otherwise keep it.
        viewHolder.itemView.alpha = ALPHA_FULL
        if (viewHolder is ItemTouchHelperViewHolder) {
            (viewHolder as ItemTouchHelperViewHolder).onItemClear()
        }

    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Grids reorder in all four directions, lists only vertically. Swipe flags are 0 in both
        // cases.
        return if (recyclerView.layoutManager is GridLayoutManager) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        } else {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            makeMovementFlags(dragFlags, swipeFlags)
        }
        // to make that item swipe able we have to override here
    }


    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        /* while swiping the item whe do some kind of alpha operation
           but when we carry the item from 1 position the the last.when it get the last position its alpha is changing as its swiping

         */
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades with distance: a width of 400 and dX of -200 give alpha 0.5. dX is signed,
            // hence abs.
            val alpha = ALPHA_FULL - Math.abs(dX) / viewHolder.itemView.width.toFloat()
            viewHolder.itemView.alpha = alpha
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /*move the controller or any view in here*/
    override fun onMove(recyclerView: RecyclerView,
                        source: ViewHolder,
                        target: ViewHolder): Boolean {
        // Items are only moved onto items of the same view type.
        if (source.itemViewType != target.itemViewType) {
            return false
        }
        // Remember the position the drag started from
        if (checkPosition == 0) {
            firstPosition = source.adapterPosition
            checkPosition = 1
        }
        sourcePosition = source.adapterPosition
        targetPosition = target.adapterPosition
        mOrderChanged = true
        // Called once per step of the drag, not once per drag.
        mAdapter.onItemMove(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        if (isDebugBuild())
            Log.d("ACTIONSTATE:", actionState.toString())

        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is ItemTouchHelperViewHolder) {
                val itemViewHolder = viewHolder as ItemTouchHelperViewHolder
                itemViewHolder.onItemSelected()
            }
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Highlights the dragged view and keeps it so the highlight can be cleared when the
            // drag ends.
            applyHighlight(viewHolder!!.itemView, Color.parseColor("#FF9B1A"))
            currentView = viewHolder.itemView
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged) {
            clearHighlight(currentView!!)
            mAdapter.onDragIsOccured(sourcePosition!!, targetPosition!!, firstPosition)
            checkPosition = 0
            mOrderChanged = false

        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // The drag ended without a move, so only the highlight is removed.
            currentView?.let { clearHighlight(it) }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }


    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // Notify the adapter of the dismissal
        mAdapter.onItemDismiss(viewHolder.adapterPosition)
    }

}
