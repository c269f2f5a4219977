package com.callalio.page.setresource

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state shared by FeatureDetailActivity and its FeatureContentsFragment: whether
 * the album is shown as contents only (no brief tab, extra headers in the contents).
 */
class AlbumViewModel : ViewModel() {
    var loaded = false
}
