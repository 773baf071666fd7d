package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet

/** The app's own TabLayout for the document-type tabs; it adds nothing to Material's. */
class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs)
