/*
 * Enumerates the two states a switch can take: ON and OFF.
 */
package com.welderia.smartcenter.domain.entities

enum class SwitchState {
    ON,
    OFF
}
