// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.FancyShowCaseQueue (library not served):
// shows the added tips one after the other, the next when the current one is hidden.
package me.toptas.fancyshowcase

class FancyShowCaseQueue {
    private val queue = ArrayDeque<FancyShowCaseView>()

    var current: FancyShowCaseView? = null
        private set

    fun add(showCaseView: FancyShowCaseView): FancyShowCaseQueue {
        queue.add(showCaseView)
        return this
    }

    fun show() {
        current = queue.removeFirstOrNull() ?: return
        current?.queueListener = { show() }
        current?.show()
    }
}
