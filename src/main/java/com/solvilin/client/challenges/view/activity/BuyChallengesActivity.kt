/*
 * Lists the challenges a member can buy. It inflates the block layout, asks BuyChallengesViewModel
 * for every challenge, and reacts to the view model's three LiveData streams. The loading flag
 * drives the progress bar. A loaded list sets the header and a new BuyChallengesAdapter. An error
 * hides the progress bar and shows the no-challenges header.
 */
package com.solvilin.client.challenges.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.challenges.view.adapters.BuyChallengesAdapter
import com.solvilin.client.challenges.viewmodel.BuyChallengesViewModel
import com.solvilin.client.databinding.ChallengesBlockBinding

/** The start screen: the challenges a member can buy. */
class BuyChallengesActivity : AppCompatActivity() {

    private lateinit var binding: ChallengesBlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesBlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The RecyclerView lays out no rows until it has a layout manager.
        binding.pagerRecyclerView.layoutManager = LinearLayoutManager(this)

        // Scoped to this activity, so the same view model survives configuration changes.
        val viewModel = ViewModelProvider(this)[BuyChallengesViewModel::class.java]
        viewModel.isViewLoading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onDataSource.observe(this) {
            binding.challengesHeaderText.text = getString(R.string.labelChallenges)
            binding.pagerRecyclerView.adapter = BuyChallengesAdapter(this, it)
        }
        // The error's content is not read; every error gives the same header.
        viewModel.onMessageError.observe(this) {
            binding.progressBar.visibility = View.GONE
            binding.challengesHeaderText.text = getString(R.string.labelNoChallenges)
        }
        // Called after all three observers are attached. The empty list means no challenge is left
        // out.
        viewModel.getChallenges(this, ArrayList())
    }
}
