package com.pelvenex.truesheet

/** A sheet size: its index among the sheet's sizes and its value. */
data class SizeInfo(val index: Int, val value: Double)
