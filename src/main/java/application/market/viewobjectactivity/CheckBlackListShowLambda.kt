/*
 * Checks whether id appears in the fetched list. If it does, the code fills usersBlockLabel with a
 * label plus the coloured list name. It also sets a click that opens the dynamic settings screen
 * with an action for that list, then makes the label visible. If id is absent, the code asks
 * activity.checkBlackList for the next list in a chain: blacklist_sellers, then blacklist_buyers,
 * then whitelist_buyers. whitelist_buyers ends the chain.
 */
package application.market.viewobjectactivity

import android.annotation.SuppressLint
import android.text.Html
import android.view.View

import application.market.data.R
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.BodyPayload
import application.market.data.networkObjects.ListData
import application.market.data.networkObjects.ListItem

@SuppressLint("SetTextI18n")
internal fun checkBlackListShowLambda(
		resp: ServerResponse<BodyPayload<ListData>>,
		list: String,
		activity: OfferActivity,
		id: Long
) {
	// With no success payload, nothing happens and no further list is checked.
	resp.success?.let { response ->
		val isListed =
			response.body?.data?.any {
				it.id == id
			}
		// isListed is a nullable Boolean. A missing body or data counts as not listed and moves on
		// to the next list.
		if (isListed == true) {
			// offer is listed in list
			val itemInPayload: ListItem? = response.body?.data?.find {
				it.id == id
			}
			itemInPayload?.let {
				when (list) {
					"whitelist_buyers" -> {
						// Builds the label as a string and renders it through Html.fromHtml.
						var getValuesLabel = ""
						getValuesLabel += activity.getString(R.string.public_block_user_label) + " "
						val spannableString = activity.globalMethods.getSpanColor(
								activity.getString(R.string.whitelist_buyers),
								activity.getColor(R.color.action_text_color)
						)
						getValuesLabel += spannableString
						activity.binding.usersBlockLabel.text = Html.fromHtml(getValuesLabel)
						// A tap on a whitelisted label opens the whitelist settings action.
						activity.binding.usersBlockLabel.setOnClickListener inner@ {
							activity.activityLauncher.launchDynamicSettingsActivity(
									null,
									null,
									"add_to_whitelist"
							)
						}
					}
					"blacklist_buyers" -> {
						var getValuesLabel = ""
						getValuesLabel += activity.getString(R.string.public_block_user_label) + " "
						val spannableString = activity.globalMethods.getSpanColor(
								activity.getString(R.string.settings_blacklist_buyer),
								activity.getColor(R.color.action_text_color)
						)
						getValuesLabel += spannableString
						activity.binding.usersBlockLabel.text = Html.fromHtml(
								getValuesLabel
						)
						// In this branch list is always blacklist_buyers, so a tap opens
						// add_to_buyer_blacklist.
						activity.binding.usersBlockLabel.setOnClickListener inner@ {
							if (list == "blacklist_sellers") {
								activity.activityLauncher.launchDynamicSettingsActivity(
										null,
										null,
										"add_to_seller_blacklist"
								)
							} else if (list == "blacklist_buyers") {
								activity.activityLauncher.launchDynamicSettingsActivity(
										null,
										null,
										"add_to_buyer_blacklist"
								)
							}
						}
					}
					"blacklist_sellers" -> {
						var getValuesLabel = ""
						getValuesLabel += activity.getString(R.string.public_block_user_label) + " "
						val spannableString = activity.globalMethods.getSpanColor(
								activity.getString(R.string.blacklist_sellers),
								activity.getColor(R.color.action_text_color)
						)
						getValuesLabel += spannableString
						activity.binding.usersBlockLabel.text = Html.fromHtml(
								getValuesLabel
						)
						// In this branch list is always blacklist_sellers, so a tap opens
						// add_to_seller_blacklist.
						activity.binding.usersBlockLabel.setOnClickListener inner@ {
							if (list == "blacklist_sellers") {
								activity.activityLauncher.launchDynamicSettingsActivity(
										null,
										null,
										"add_to_seller_blacklist"
								)
							} else if (list == "blacklist_buyers") {
								activity.activityLauncher.launchDynamicSettingsActivity(
										null,
										null,
										"add_to_buyer_blacklist"
								)
							}
						}
					}
				}
				// Makes the label visible for any matched item. For a list name with no branch
				// above, the label keeps its previous text and listener.
				activity.binding.usersBlockLabel.visibility = View.VISIBLE
			}
		} else {
			// offer is not listed in the list, we will check another list
			when (list) {
				"blacklist_buyers" -> {
					// check user's whitelist
					activity.checkBlackList(id, "whitelist_buyers")
				}
				"blacklist_sellers" -> {
					// check buyers black list
					activity.checkBlackList(id, "blacklist_buyers")
				}
			}
		}
	}
}
