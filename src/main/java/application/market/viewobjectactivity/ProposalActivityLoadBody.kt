/*
 * Builds the proposal form from a server description of its fields. The fetch picks one of two
 * offerOperations calls by proposalType, then, on the main dispatcher, walks the returned fields
 * and for each known key shows its layout, sets input limits and attaches text watchers. The cost
 * and quantity watchers each read the other input and write the same per-piece price hint into
 * errorCost, so the hint stays current whichever field changes. The "type" choices become buttons
 * that switch which inputs are visible. A response without success posts its error to
 * baseViewModel instead.
 */
package application.market.viewobjectactivity

import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE

import application.market.data.R
import application.market.viewobjectactivity.databinding.TemplateProposalBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.intOrNull

internal suspend fun ProposalActivity.loadBody(binding: TemplateProposalBinding) {
    // Any proposalType other than "make_proposal", including an empty one, loads the
    // act-on-proposal form.
    val response = if (proposalType != "make_proposal") {
        offerOperations.getActOnProposal(offerId)
    } else {
        offerOperations.getMakeProposal(offerId)
    }

    val success = response.success
    val error = response.error

    // The fetch above runs in the caller's coroutine context; every view change below happens on
    // the main dispatcher.
    withContext(Dispatchers.Main) {
        if (success != null) {
            // Fields are handled in the order the server sends them, and keys other than the four
            // below are ignored. A success with null fields changes nothing and posts no error.
            success.fields?.forEach { cat ->

                when(cat.key) {
                    "comment" -> {
                        binding.yourCommentLayout.visibility = VISIBLE
                        // The limit comes from the first "string_length" validator; without one,
                        // 200 is used for both the counter and the length filter.
                        val maxCount = cat.validators?.firstOrNull { it.type == "string_length" }?.parameters?.max
                        var counterText = "${getString(R.string.CHARACTERS_LEFT)} ${maxCount ?: 200}"
                        binding.commentCounter.text = counterText

                        binding.inputComment.filters =
                            arrayOf<InputFilter>(LengthFilter(maxCount ?: 200))

                        binding.inputComment.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(p0: Editable?) {
                                // The counter uses trimmed text while the filter counts every
                                // character, so with a limit of 200, " abc " shows 197 left.
                                val text = p0?.trim().toString()
                                counterText = "${
                                    getString(R.string.CHARACTERS_LEFT)
                                } ${(maxCount ?: 200) - text.length}"
                                binding.commentCounter.text = counterText
                            }

                            override fun beforeTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun onTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }
                        })
                        // Tags this error view with the field key, giving "comment_error".
                        binding.errorComment.tag = "${cat.key}_error"
                    }

                    "price" -> {
                        binding.yourCostLayout.visibility = VISIBLE
                        binding.errorCost.tag = "${cat.key}_error"
                        binding.inputCost.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(p0: Editable?) {

                                // Worked example: count 4 and cost 1001 give 1001 / 4 = 250 by
                                // integer division, followed by the currency sign and the
                                // per-1-piece text.
                                val count = binding.inputCount.text.toString().toLongOrNull()
                                // A blank, non-numeric or out-of-Int-range cost gives null, and so
                                // does a count of 0; either way the hint is hidden.
                                val cost = p0?.trim().toString().toIntOrNull()

                                // A zero count gives no per-piece price
                                val hintCost = if (count != null && cost != null && count != 0L) {
                                    "${cost / count}" +
                                            getString(R.string.currency_sign) + " " +
                                            getString(R.string.za) + " 1" +
                                            getString(R.string.LEADER_BIDDINGS_PIECES)
                                } else {
                                    null
                                }
                                // errorCost doubles as the price hint; null text with GONE removes
                                // it.
                                binding.errorCost.text = hintCost
                                binding.errorCost.visibility =
                                    if (hintCost != null) VISIBLE else GONE
                            }

                            override fun beforeTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun onTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }
                        })
                    }

                    "type" -> {
                        cat.choices?.forEach {
                            // A missing or non-integer code falls to 0, the accept choice; codes
                            // other than 0, 1 and 2 add no button.
                            when (it.code?.intOrNull ?: 0)
                            {
                                0 -> {
                                    binding.rbAccept.visibility = VISIBLE
                                    binding.rbAccept.text = it.name
                                    // Accept hides every input and clears cost and comment, but
                                    // leaves the count text in place.
                                    binding.rbAccept.setOnClickListener {
                                        binding.acceptProposalBtn.visibility = VISIBLE
                                        binding.cancelProposalBtn.visibility = VISIBLE
                                        binding.yourCostLayout.visibility = GONE
                                        binding.yourCommentLayout.visibility = GONE
                                        binding.yourCountLayout.visibility = GONE
                                        binding.inputCost.text = null
                                        binding.inputComment.text = null
                                    }
                                }
                                1 -> {
                                    binding.rbCancel.visibility = VISIBLE
                                    binding.rbCancel.text = it.name
                                    // Cancel keeps only the comment input visible, hides cost and
                                    // count, and clears cost.
                                    binding.rbCancel.setOnClickListener {
                                        binding.additionalDataLayout.visibility = VISIBLE
                                        binding.endLayout.visibility = VISIBLE
                                        binding.acceptProposalBtn.visibility = VISIBLE
                                        binding.cancelProposalBtn.visibility = VISIBLE
                                        binding.yourCommentLayout.visibility = VISIBLE
                                        binding.yourCostLayout.visibility = GONE
                                        binding.yourCountLayout.visibility = GONE
                                        binding.inputCost.text = null

                                    }
                                }
                                2 -> {
                                    binding.rbYourProposal.visibility = VISIBLE
                                    binding.rbYourProposal.text = it.name
                                    binding.rbYourProposal.setOnClickListener {
                                        binding.additionalDataLayout.visibility = VISIBLE
                                        binding.endLayout.visibility = VISIBLE
                                        binding.acceptProposalBtn.visibility = VISIBLE
                                        binding.cancelProposalBtn.visibility = VISIBLE
                                        binding.yourCostLayout.visibility = VISIBLE
                                        binding.yourCommentLayout.visibility = VISIBLE
                                        // The count row comes back only when the count already has
                                        // text, which the "quantity" branch presets to "1".
                                        if (binding.inputCount.text != null && binding.inputCount.text.toString() != "")
                                            binding.yourCountLayout.visibility = VISIBLE
                                    }
                                }
                            }
                        }
                    }

                    "quantity" -> {
                        binding.yourCountLayout.visibility = VISIBLE
                        // This runs before the watcher below is attached, so the preset "1" does
                        // not compute a hint.
                        binding.inputCount.setText("1")
                        binding.inputCountLabel.text = Html.fromHtml(cat.shortDescription +
                                " (${getString(R.string.total)} ${cat.validators?.firstOrNull { it.type == "between" }?.parameters?.max}) : ")

                        val maxCount =
                            cat.validators?.firstOrNull { it.type == "between" }?.parameters?.max
                                ?: 1

                        // maxCount limits how many characters can be typed, not the numeric value;
                        // the watcher below caps the value.
                        binding.inputCount.filters =
                            arrayOf<InputFilter>(LengthFilter(maxCount))

                        binding.inputCount.addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(p0: Editable?) {
                                // Without a "between" validator the cap is 1.
                                val maxCount =
                                    cat.validators?.firstOrNull { it.type == "between" }?.parameters?.max
                                        ?: 1

                                // Blank or non-numeric text counts as 0 and passes the cap check.
                                // Example with a cap of 10: typing 15 replaces the text with "10".
                                // That setText runs this watcher again with 10, which computes the
                                // hint, and the return then skips the outdated pass.
                                val count = p0.toString().toIntOrNull() ?: 0
                                if (count > maxCount) {
                                    binding.inputCount.setText(maxCount.toString())
                                    // Moves the cursor to the end, since setText would otherwise
                                    // leave it at the start.
                                    binding.inputCount.setSelection(binding.inputCount.text.length)
                                    return
                                }
                                // This re-reads the trimmed text as nullable, so a blank count
                                // hides the hint instead of dividing by the 0 used above.
                                val actualCount = p0?.trim().toString().toIntOrNull()
                                val cost = binding.inputCost.text.toString().toLongOrNull()

                                // A zero count gives no per-piece price
                                val hintCost = if (cost != null && actualCount != null && actualCount != 0) {
                                    "${cost / actualCount}" +
                                            getString(R.string.currency_sign) + " " +
                                            getString(R.string.za) + " 1" +
                                            getString(R.string.LEADER_BIDDINGS_PIECES)
                                } else {
                                    null
                                }

                                binding.errorCost.text = hintCost
                                binding.errorCost.visibility =
                                    if (hintCost != null) VISIBLE else GONE
                            }

                            override fun beforeTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }

                            override fun onTextChanged(
                                p0: CharSequence?,
                                p1: Int,
                                p2: Int,
                                p3: Int
                            ) {
                            }
                        })
                        // Tags this error view with the field key, giving "quantity_error".
                        binding.errorCount.tag = "${cat.key}_error"
                    }
                }
            }
        } else {
            // postValue lets the error reach observers whichever thread this runs on.
            baseViewModel.errorMessage.postValue(error)
        }
    }
}
