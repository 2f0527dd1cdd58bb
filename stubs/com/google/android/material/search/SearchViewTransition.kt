// Stand-in for material's package-private SearchViewAnimationHelper, whose search view and bar are private.
package com.google.android.material.search

import android.view.View

class SearchViewTransition(val searchView: View, val searchBar: SearchBar)
