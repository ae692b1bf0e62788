package com.solvilin.client.view.activity

/** Where the buy-package flow started; stored by its ordinal under parentBuyPackage. */
enum class NavigatePackageType {
    /**
     * Stored by ordinal, so reordering changes what saved values mean.
     */
    More
}
