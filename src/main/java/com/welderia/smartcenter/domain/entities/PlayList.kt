/*
 * Steps through a list by position, either in order or, when shuffling, by picking random indexes
 * not yet visited. next() and prev() share the played and remaining index lists. Each step moves
 * the current index from remaining to played, and repeatList refills remaining once it empties so
 * the cycle starts again.
 */
package com.welderia.smartcenter.domain.entities

import kotlin.random.Random

/**
 * Generic list class with tracking of played and remaining items.
 * Maintains list of remaining indexes of items.
 */
class PlayList<T>(val list: List<T>, val index: Int) {

    private val size = list.size
    /**
     * Starts at the given index, and current returns null whenever this falls outside 0 until
     * size.
     */
    private var position = index
    private val played = mutableListOf<Int>()
    private val remaining = (0 until size).toMutableList()

    val current: T?
        get() = if (position < size && position >= 0) list[position] else null

    var shuffle = false
        set(value) {
            // Changing the mode puts played indexes back into remaining, so the new mode may pick
            // any index again.
            if (value != field) {
                remaining.addAll(played)
                played.clear()
            }
            field = value
        }

    var repeat = false
    var repeatList = false

    operator fun next(): T? {
        when {
            // With repeat on, position stays put and the same item comes back.
            repeat -> {
            }
            else -> {
                remaining.remove(position)
                played.add(position)

                if (repeatList && remaining.isEmpty()) {
                    remaining.addAll(played)
                    played.clear()
                }

                val nextPosition = when {
                    shuffle -> when {
                        // An empty remaining list gives size, which the bounds check turns into
                        // null unless repeatList is set.
                        remaining.isEmpty() -> size
                        else -> remaining.random(Random.Default)
                    }
                    else -> position + 1
                }

                when {
                    nextPosition > size - 1 && !repeatList -> return null
                }

                // Wraps past the end: with size 3 and position 2, nextPosition 3 becomes 0.
                position = nextPosition % size
            }
        }

        return current
    }

    fun prev(): T? {
        when {
            repeat -> {
            }
            else -> {
                remaining.remove(position)
                played.add(position)

                if (repeatList && remaining.isEmpty()) {
                    remaining.addAll(played)
                    played.clear()
                }

                val nextPosition = when {
                    shuffle -> when {
                        remaining.isEmpty() -> -1
                        else -> remaining.random(Random.Default)
                    }
                    else -> position - 1
                }

                when {
                    nextPosition < 0 && !repeatList -> return null
                }

                // Adding size keeps the remainder non-negative: with size 3, nextPosition -1
                // becomes 2.
                position = (nextPosition + size) % size
            }
        }

        return current
    }
}
