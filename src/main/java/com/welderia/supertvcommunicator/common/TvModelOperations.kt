/*
 * Decides whether a TV may be used: isTvPermitted compares a build flavor with the TV's reported
 * brand, while isTvSupported and isTvSupportedForToshiba check whether a model string contains a
 * known model name. All comparisons ignore case.
 */
package com.welderia.supertvcommunicator.common

import java.util.Locale

class TvModelOperations {
    /**
     * Model names that isTvSupportedForToshiba accepts.
     */
    private val models = mutableListOf(
        TvModels.MB211,
        TvModels.MB211S,
        TvModels.MB230,
        TvModels.MB181TC,
        TvModels.MB130,
        TvModels.MB130B,
        TvModels.MB130E,
        TvModels.MB130S,
        TvModels.MB180,
        TvModels.MB181,
    )

    fun isTvPermitted(flavor: String, brand: String): Boolean {
        // With flavor "oem", brand "regal" or "Welderia" gives false, while "toshiba", "oem" or
        // any unknown brand gives true.
        if (flavor.equals(TvBrands.OEM.name, ignoreCase = true)) {
            // OEM builds accept every brand except the named ones
            return !TvBrands.values().toList().filter {
                it != TvBrands.OEM && it != TvBrands.TOSHIBA
            }.map { up(it.name) }.contains(up(brand))
        } else if (flavor.equals(TvBrands.TOSHIBA.name, ignoreCase = true)) {
            // Only brand "toshiba", in any case, is permitted.
            return TvBrands.values().toList().filter { it == TvBrands.TOSHIBA }
                .map { up(it.name) }.contains(up(brand))
        } else if (flavor.equals(TvBrands.REGAL.name, ignoreCase = true)) {
            return TvBrands.values().toList().filter { it == TvBrands.REGAL }
                .map { up(it.name) }.contains(up(brand))
        }
        // Any other flavor, including "welderia", permits no brand.
        return false
    }

    fun up(text: String): String {
        return text.uppercase(Locale.getDefault())
    }

    /**
     * Substring match: a model such as "55-mb130e" is accepted as soon as it contains any enum
     * name, and an empty model string is rejected.
     */
    fun isTvSupported(model: String): Boolean {
        TvModels.values().forEach { value ->
            if (model.contains(value.name, true)) {
                return true
            }
        }
        return false
    }


    /**
     * For example, "TV_MB211S" matches MB211 at the first entry, and "MB999" matches nothing and
     * gives false.
     */
    fun isTvSupportedForToshiba(model: String): Boolean {
        models.forEach { value ->
            if (model.contains(value.name, true)) {
                return true
            }
        }
        return false
    }
}
