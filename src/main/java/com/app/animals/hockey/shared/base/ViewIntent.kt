/*
 * Memberless marker interface; it bounds the INTENT type of AdvanceBaseViewModel and
 * NavigationBaseActivity.
 */
package com.app.animals.hockey.shared.base

interface ViewIntent
