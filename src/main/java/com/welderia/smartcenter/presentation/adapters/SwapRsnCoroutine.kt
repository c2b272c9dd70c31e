package com.welderia.smartcenter.presentation.adapters

import com.welderia.smartcenter.presentation.TVEstablisher
import kotlinx.coroutines.CoroutineScope

// The TV took the channel's new number: its old and new numbers are swapped in the stored channel lists
class SwapRsnCoroutine(private val closure: ChannelListAdapterGoToCommandValueClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newNumber = closure.adapter.getNumber(closure.previousPosition)
        storeChannelNumbers(closure.adapter.mac, mapOf(closure.previousNumber to newNumber, newNumber to closure.previousNumber))
    }
}

// Gives the stored channels of the TV with the given MAC address their new numbers (old number -> new number)
internal fun storeChannelNumbers(mac: String, changes: Map<Int, Int>) {
    TVEstablisher.db.tvChannelDao()?.let { dao ->
        val changed = dao.getAll(mac).orEmpty().filter { changes.containsKey(it.serviceRSN) }
        changed.forEach { dao.delete(it) }
        changed.forEach {
            it.serviceRSN = changes.getValue(it.serviceRSN)
            dao.insert(it)
        }
    }
    TVEstablisher.db.chDao()?.let { dao ->
        val changed = dao.getAll(mac).orEmpty().filter { changes.containsKey(it.serviceRSN) }
        changed.forEach { dao.delete(it) }
        changed.forEach {
            it.serviceRSN = changes.getValue(it.serviceRSN)
            dao.insert(it)
        }
    }
}
