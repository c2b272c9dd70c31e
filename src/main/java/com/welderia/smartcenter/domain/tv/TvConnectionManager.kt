package com.welderia.smartcenter.domain.tv

interface TvConnectionManager {

    /**
     * Метод автоматического подключения к ТВ, который находится в настройках,
     * как "последний подключенный ТВ".
     */
    fun connectToTheLastTv(): Boolean

    fun isConnectingTvTheLastTv(): Boolean
    fun cancelConnectToTheLastTv()
}
