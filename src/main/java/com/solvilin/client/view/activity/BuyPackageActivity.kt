package com.solvilin.client.view.activity

import androidx.appcompat.app.AppCompatActivity

/** The screen where a member buys a package, opened with the extras challengeInfo and screenType. */
class BuyPackageActivity : AppCompatActivity()
