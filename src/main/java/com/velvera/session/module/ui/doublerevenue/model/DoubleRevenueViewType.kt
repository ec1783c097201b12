package com.velvera.session.module.ui.doublerevenue.model

/** How a double-revenue feature is shown in the list: a large card or a normal row. */
enum class DoubleRevenueViewType { LARGE, NORMAL }
