package com.solvilin.client.view.fragment

/** Which screen opened the buy-package screen; passed by name as screenType. */
enum class PackageFrom {
    /**
     * Passed by name, so renaming the constant changes the extra's value.
     */
    fromChallenges
}
