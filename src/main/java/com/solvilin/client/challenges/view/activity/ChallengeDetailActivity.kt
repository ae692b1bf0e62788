package com.solvilin.client.challenges.view.activity

import androidx.appcompat.app.AppCompatActivity

/** A challenge's detail, opened with the extras challengeInfo and isMoreClicked. */
class ChallengeDetailActivity : AppCompatActivity()
