package com.welderia.smartcenter.presentation.adapters

data class TvData(val name: String, val ipAddress: String)
