package com.solvilin.client.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates layout for a row of parent, without attaching it. */
fun inflate(@LayoutRes layout: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
