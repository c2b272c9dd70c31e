// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.listener.DismissListener (library not served).
package me.toptas.fancyshowcase.listener

interface DismissListener {
    fun onDismiss(id: String?)
    fun onSkipped(id: String?)
}
