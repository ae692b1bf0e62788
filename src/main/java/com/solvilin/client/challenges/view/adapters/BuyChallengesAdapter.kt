/*
 * Lists purchasable challenges in a RecyclerView and decides where a tapped row leads. Each row
 * shows the title, the duration in days and the number of goals. A tap calls checkMemberships,
 * which reads the active package names saved in default preferences as a JSON string array and
 * compares them with the challenge's package names. A shared name opens ChallengeDetailActivity.
 * Otherwise, and also when either list is empty, it saves NavigatePackageType.More under
 * parentBuyPackage and opens BuyPackageActivity. Both screens receive the challenge under
 * "challengeInfo".
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.BuyChallengesRowBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.widgets.setOnSingleClickListener

class BuyChallengesAdapter(
    private val mContext: Activity,
    private var availableChallengeList: ArrayList<BuyChallengesInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return availableChallengeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val buyChallengesRowBinding = BuyChallengesRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChildViewHolder(buyChallengesRowBinding)
    }

    /**
     * The cast holds because onCreateViewHolder creates only ChildViewHolder, whatever the
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val challengeInfo = availableChallengeList[position]
        (holder as ChildViewHolder).bind(challengeInfo)
    }

    inner class ChildViewHolder(private val buyChallengesRowBinding: BuyChallengesRowBinding) :
        RecyclerView.ViewHolder(buyChallengesRowBinding.root) {
        fun bind(challengeInfo: BuyChallengesInfo) {

            buyChallengesRowBinding.apply {
                challengeName.text=challengeInfo.title
                // duration passes through toInt() so that it shows as a whole number, followed by
                // the day-challenge label.
                challengeDesc.text=challengeInfo.duration.toInt().toString()+" "+ mContext.resources.getString(R.string.labelDayChallenge)
                // A null goals list counts as 0, so the row still reads as set-up-to, then 0, then
                // the goals label.
                challengeEarliestCancel.text=mContext.resources.getString(R.string.labelSetUpTo)+" "+(challengeInfo.goals?.size ?: 0) +" "+
                        mContext.resources.getString(R.string.labelGoals)
                buyChallengesMainLayout.setOnSingleClickListener {
                    checkMemberships(challengeInfo)
                }
            }


        }
    }

    internal fun checkMemberships(challengeInfo: BuyChallengesInfo) {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        //Getting the savedActivePackagesNames's list
        var savedActivePackagesNames = arrayListOf<String>()
        // A missing or empty entry leaves savedActivePackagesNames as an empty list, which sends
        // the user to the purchase screen.
        val serializedObjectPackageNames = preferences.getString("activePackageNames", null)

        // The TypeToken keeps the generic element type, so Gson builds an ArrayList<String> from
        // the stored JSON.
        val type = object : TypeToken<ArrayList<String>>() {}.type

        if (!serializedObjectPackageNames.isNullOrEmpty()) {
            savedActivePackagesNames = Gson().fromJson(serializedObjectPackageNames, type)
        }
        //Getting the challengePackageName's list
        val challengePackageNames = challengeInfo.packageName ?: arrayListOf()
        if (!savedActivePackagesNames.isNullOrEmpty() && !challengePackageNames.isNullOrEmpty()) {

            // With saved names ["A","B"] and challenge names ["B"], "B" matches, so the detail
            // screen opens with isMoreClicked set to true.
            if (isMatchPackageName(savedActivePackagesNames, challengePackageNames)) {
                val intent = Intent(mContext, ChallengeDetailActivity::class.java)
                intent.putExtra("challengeInfo", challengeInfo)
                intent.putExtra("isMoreClicked", true)
                mContext.startActivity(intent)
                // Applies the custom enter and exit animations; this call must come right after
                // startActivity to affect this transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // The value is stored as an ordinal, so reordering NavigatePackageType changes
                // what already-saved values mean.
                PreferenceHelper[preferences, "parentBuyPackage"] =
                    NavigatePackageType.More.ordinal
                val intent = Intent(mContext, BuyPackageActivity::class.java)
                intent.putExtra("challengeInfo", challengeInfo)
                // screenType carries the constant's name as a String, here "fromChallenges".
                intent.putExtra("screenType", PackageFrom.fromChallenges.name)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        } else {
            // This is the same purchase path as the no-match case, taken here when either name
            // list is empty.
            PreferenceHelper[preferences, "parentBuyPackage"] =
                NavigatePackageType.More.ordinal
            val intent = Intent(mContext, BuyPackageActivity::class.java)
            intent.putExtra("challengeInfo", challengeInfo)
            intent.putExtra("screenType", PackageFrom.fromChallenges.name)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Returns true as soon as any saved name equals any challenge name, and false for an empty
     * saved list. filter scans the whole challenge list for each saved name, so the work grows
     * with the product of the two list sizes.
     */
    private fun isMatchPackageName(
        savedActivePackagesNames: ArrayList<String>,
        challengePackageNames: ArrayList<String>
    ): Boolean {
        for (item in savedActivePackagesNames) {
            val result = challengePackageNames.filter { it.equals(item) }
            if (result.size >= 1) {
                return true
            }

        }
        return false
    }



    companion object {

        const val TAG = "BuyChallengesAdapter"
    }

}
