/*
 * Pairs a program type code with the name of its text resource.
 */
package com.welderia.smartcenter.utilities

data class ProgramType(val typeCode: String, val typeNameRes: String)
