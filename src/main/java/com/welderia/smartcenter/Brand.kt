package com.welderia.smartcenter

// the app's brand is the TV brand list of the communicator
typealias Brand = com.welderia.supertvcommunicator.common.TvBrands
