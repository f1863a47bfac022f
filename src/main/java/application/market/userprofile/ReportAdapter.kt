/*
 * Feeds a paged list of feedback reports into a profile screen as three kinds of rows: a filter
 * spinner at position 0, a "nothing found" stub at position 1 when the fragment reports zero
 * results, and report cards everywhere else. The spinner reads and writes the "evaluation" entry
 * in parentFragment.listingData.filters and calls parentFragment.refresh(0,0) when that value
 * changes. Report cards are filled from getItem, and their clicks go to
 * parentFragment.activityLauncher or start UserActivity. parentFragment.listingData must be
 * readable whenever rows are bound.
 */
package application.market.userprofile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.core.paginators.reports.ReportDiffCallback
import application.market.data.R
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Reports
import application.market.userprofile.databinding.NoFoundReportUserBinding
import application.market.userprofile.databinding.TemplateReportBinding

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale

class ReportAdapter(
    private val context: Context,
    val parentFragment: FragmentReportUser,
    private val reportsOwnerId: Long,
) : PagingDataAdapter<Reports, RecyclerView.ViewHolder>(ReportDiffCallback()) {

    /**
     * View type 0 is the header, 2 is the stub and 1 is a report card; for example, with
     * totalCount 0, position 1 yields 2 and position 5 yields 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            position == 1 && parentFragment.listingData.totalCount == 0 -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The view type picks both the binding to inflate and the holder class, and
        // onBindViewHolder later dispatches on that holder class.
        return when (viewType) {
            0 -> {
                val binding = TemplateSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SelectViewHolder(binding)
            }
            2 -> {
                val binding =
                    NoFoundReportUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NoFoundReportUserViewHolder(binding)
            }
            else -> {
                val binding = TemplateReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ReportViewHolder(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectViewHolder -> bind(holder)
            is NoFoundReportUserViewHolder -> return
            is ReportViewHolder -> {
                // getItem is called with the adapter position itself, so paged items at indices 0
                // and 1 share their slots with the header and stub rows.
                val info = getItem(position)

                // A null item (one that is not loaded yet) is skipped, and the row keeps whatever
                // it last showed.
                if (info != null) {
                    bind(holder, info)
                }
            }
        }

    }

    /*
    * SELECT
    * */
    class SelectViewHolder(binding: TemplateSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The holder keeps only the title and spinner views, because bind(SelectViewHolder)
         * rebuilds everything else on each bind.
         */
        val selectName = binding.selectName
        val selectSpinner = binding.selectSpinner
    }

    private fun bind(holder: SelectViewHolder) {
        val parent = holder
        // Прячем заголовок
        parent.selectName.visibility = View.GONE

        // добавляем выбор фильтра
        val list = arrayListOf(
            context.getString(R.string.ALL_ABOUT_ORDERS),
            context.getString(R.string.POSITIVE_ABOUT_FEEDBACKS),
            context.getString(R.string.NEGATIVE_ABOUT_FEEDBACKS),
            context.getString(R.string.NEUTRAL_ABOUT_FEEDBACKS)
        )
        // The list order matches the filter values: index 0 is "", 1 is "0", 2 is "1" and 3 is
        // "2". Both the setSelection mapping below and the listener depend on this order.
        parent.selectSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)

        // This is null when there are no filters or no "evaluation" key, and then no selection is
        // forced.
        val curValue = parentFragment.listingData.filters?.firstOrNull { curFilter ->
            curFilter.key == "evaluation"
        }?.value

        when (curValue) {
            "" -> parent.selectSpinner.setSelection(0)
            "0" -> parent.selectSpinner.setSelection(1)
            "1" -> parent.selectSpinner.setSelection(2)
            "2" -> parent.selectSpinner.setSelection(3)
        }

        // The listener is attached only after setSelection. Because the spinner can still report
        // its current selection later, the check at the end of the listener prevents a needless
        // refresh.
        parent.selectSpinner.onItemSelectedListener = null
        parent.selectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentA: AdapterView<*>?, viewA: View?, pos: Int, id: Long) {
                // The filter object is changed in place, so the fragment's listingData sees the
                // new value directly.
                val curFilter = parentFragment.listingData.filters?.firstOrNull { curFilter ->
                    curFilter.key == "evaluation"
                }
                // The old value is read before the when block overwrites it, so the two can be
                // compared afterwards.
                val curValue = parentFragment.listingData.filters?.firstOrNull { curFilter ->
                    curFilter.key == "evaluation"
                }?.value
                when (pos) {
                    0 -> {
                        curFilter?.value = ""
                        // Choosing "all" clears interpritation to null, while each specific rating
                        // sets it to an empty string.
                        curFilter?.interpritation = null
                    }
                    1 -> {
                        curFilter?.value = "0"
                        curFilter?.interpritation = ""
                    }
                    2 -> {
                        curFilter?.value = "1"
                        curFilter?.interpritation = ""
                    }
                    3 -> {
                        curFilter?.value = "2"
                        curFilter?.interpritation = ""
                    }
                }
                // For example, if the stored value is "0" and pos 2 is picked, the value becomes
                // "1", which differs from "0", so refresh runs. Picking the same entry again, or
                // having no evaluation filter (null equals null), causes no reload.
                if (curFilter?.value != curValue) {
                    parentFragment.refresh(0,0)
                }
            }

            override fun onNothingSelected(parentA: AdapterView<*>?) {}
        }
    }

    /*
    * STUB
    * */
    class NoFoundReportUserViewHolder(binding: NoFoundReportUserBinding) : RecyclerView.ViewHolder(binding.root)

    /*
    * TEMPLATE
    * */
    class ReportViewHolder(binding: TemplateReportBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The holder caches every view that bind(ReportViewHolder, Reports) updates.
         */
        val repTypeImg = binding.repTypeImg
        val reportText = binding.reportText
        val reportDate = binding.reportDate
        val reporterAvatar = binding.reporterAvatar
        val offerId = binding.offerId
        val lotReportTitle = binding.lotReportTitle
        /**
         * These are the title's layout colors, read once when the holder is created, so a recycled
         * row can get them back after the grey color set for a placeholder offer.
         */
        val lotReportTitleColors = binding.lotReportTitle.textColors
        val showAnswer = binding.showAnswer
        val answerText = binding.answerText
        val reporterName = binding.reporterName
        val reporterStatus = binding.reporterStatus
        val reporterLayout = binding.reporterLayout
    }

    /**
     * Each view is set or reset on every bind, because a holder may still carry state from a
     * different report.
     */
    private fun bind(holder: ReportViewHolder, info: Reports) {
        val parent = holder
        // Тип отзыва
        if (info.type == "positive") {
            parent.repTypeImg.setImageResource(R.drawable.ic_like)
            // A neutral report reuses the like icon tinted light grey, so the other two branches
            // clear the tint.
            parent.repTypeImg.setColorFilter(null)
        } else if (info.type == "negative") {
            parent.repTypeImg.setImageResource(R.drawable.ic_dislike)
            parent.repTypeImg.setColorFilter(null)
        } else {
            parent.repTypeImg.setImageResource(R.drawable.ic_like)
            parent.repTypeImg.setColorFilter(Color.LTGRAY)
        }

        // Текст отзыва
        parent.reportText.text = info.comment

        // Дата
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        // feedbackTs is in seconds and is multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects. When it is null, the date text is left unchanged.
        if (info.feedbackTs != null) parent.reportDate.text =
            sdf.format(info.feedbackTs?.times(1000))

        // Аватарка
        if (info.fromUser?.avatar?.thumb?.content != SAPI.SERVER_BASE + "images/no_avatar.svg") {
            // The server's default no_avatar.svg URL is replaced by the local drawable. Any other
            // URL is loaded by Picasso, with the same drawable used as placeholder and on error.
            Picasso.get()
                .load(info.fromUser?.avatar?.thumb?.content)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .into(parent.reporterAvatar)
        } else parent.reporterAvatar.setImageResource(R.drawable.no_avatar)

        // Номер заказа
        var offerTitle: String = context.getString(R.string.ORDER) + " #" + info.orderId
        // The text, black color and cleared listener reset the order label before the conditions
        // below may turn it into a link.
        parent.offerId.text = offerTitle
        parent.offerId.setTextColor(context.getColor(R.color.black))
        parent.offerId.setOnClickListener(null)

        // Номер заказа (ссылка)
        if (UserData.token != "") {
            // Если отзыв оставил текущий пользователь
            if (info.fromUser?.id == UserData.userInfo?.id) {
                // A logged-in user (non-empty token) gets a link if they wrote this report.
                parent.offerId.setTextColor(context.getColor(R.color.waterBlue))
                parent.offerId.setOnClickListener {
                    // A null orderId falls back to 1.
                    parentFragment.activityLauncher.launchOrderActivity(
                        info.orderId ?: 1
                    )
                }
            }

            // Если это отзывы о текущем пользователе
            if (reportsOwnerId == UserData.userInfo?.id) {
                // The same link also applies when the list being shown is the current user's own
                // reports. Both conditions can be true, and the second one simply replaces the
                // same listener.
                parent.offerId.setTextColor(context.getColor(R.color.waterBlue))
                parent.offerId.setOnClickListener {
                    parentFragment.activityLauncher.launchOrderActivity(
                        info.orderId ?: 1
                    )
                }
            }
        }

        // Кем оставлен отзыв
        parent.reporterName.text = info.fromUser?.login
        // Any role other than "buyer" is labelled as seller. The status text adds the author's
        // rating before the role, both in parentheses.
        if (info.fromUser?.role == "buyer") {
            parent.reporterStatus.text =
                """ (${info.fromUser?.rating}) (${context.getString(R.string.BUYER)})"""
        } else parent.reporterStatus.text =
            """ (${info.fromUser?.rating}) (${context.getString(R.string.SELLER)})"""

        // Карточка пользователя, оставившего отзыв
        parent.reporterLayout.setOnClickListener {
            // This opens the author's profile, with the author's id passed under the "userId" key.
            val intent = Intent(context, UserActivity::class.java)
            intent.putExtra("userId", info.fromUser?.id)
            context.startActivity(intent)
        }


        // Лот
        if (info.offerSnapshot != null && info.offerSnapshot?.id == 1L && (info.offerSnapshot?.pricePerItem?.toDouble() ?: 0.0) == 0.0) {
            // A snapshot with id 1 and a zero price is shown as plain grey text with no link, and
            // a missing price counts as zero.
            parent.lotReportTitle.text = info.offerSnapshot?.title
            parent.lotReportTitle.setTextColor(context.getColor(R.color.text_A0AE))
            parent.lotReportTitle.setOnClickListener(null)
        } else {
            // The saved original colors are put back, undoing the grey color set above.
            parent.lotReportTitle.setTextColor(parent.lotReportTitleColors)
            // Titles longer than 20 characters are cut to 18 and followed by "...". For example, a
            // 25-character title shows its first 18 characters. The price and currency follow in a
            // colored HTML span.
            if (info.offerSnapshot?.title.toString().length > 20) {
                parent.lotReportTitle.text = Html.fromHtml(
                    info.offerSnapshot?.title?.substring(
                        0,
                        18
                    ) + "...  <span style='color : ${context.getColor(R.color.notifyTextColor)}'>" + info.offerSnapshot?.pricePerItem + " " + context.getString(
                        R.string.CURRENCY_CODE
                    ) + "</span> "
                )
            } else {
                // Shorter titles are shown whole, followed by the same colored price span.
                parent.lotReportTitle.text = Html.fromHtml(
                    info.offerSnapshot?.title + "  <span style='color : ${
                        context.getColor(
                            R.color.notifyTextColor
                        )
                    }'>" + info.offerSnapshot?.pricePerItem + " " + context.getString(R.string.CURRENCY_CODE) + "</span> "
                )
            }

            // This opens the offer, with its id falling back to 1 and a default header passed in.
            parent.lotReportTitle.setOnClickListener {
                parentFragment.activityLauncher.launchOfferActivity(
                    info.offerSnapshot?.id ?: 1,
                    context.getString(R.string.default_offer_header),
                    true
                )
            }
        }


        // Скрываем ответ на отзыв
        parent.showAnswer.visibility = View.GONE
        // The answer and its toggle start hidden on every bind, and the label is reset, so
        // recycled rows do not show another report's answer.
        parent.answerText.visibility = View.GONE
        parent.showAnswer.text = context.getString(R.string.ShowAns)
        // The toggle appears only when the reply has a non-empty comment.
        if (!info.responseFeedback?.comment.isNullOrEmpty()) {
            parent.showAnswer.visibility = View.VISIBLE
            parent.answerText.text = info.responseFeedback?.comment

            parent.showAnswer.setOnClickListener {
                // Each tap flips the answer's visibility and switches the toggle's label between
                // show and hide.
                if (parent.answerText.visibility == View.VISIBLE) {
                    parent.answerText.visibility = View.GONE
                    (it as TextView).text = context.getString(R.string.ShowAns)
                } else {
                    parent.answerText.visibility = View.VISIBLE
                    (it as TextView).text = context.getString(R.string.hide_ans)
                }
            }
        }
    }

}
