/*
 * Memberless marker interface; it bounds the STATE type of AdvanceBaseViewModel and
 * NavigationBaseActivity.
 */
package com.app.animals.hockey.shared.base

interface ViewState
