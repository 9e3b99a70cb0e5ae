package com.solranor.tictacpoker.reward

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.extensions.LayoutContainer

/**
 * Exposes containerView so row views can be looked up by id when binding.
 */
class RewardInfoHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
