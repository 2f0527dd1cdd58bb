// Stand-in for material's package-private EndIconDelegate subclasses, whose end icon view is package-private.
package com.google.android.material.textfield

import android.view.View

class EndIconDelegateImpl(val endIconView: View)
