/*
 * Shows two lists of English–Chinese sentence pairs, plus a single text line with a copy button.
 * The constructor finds the views and builds two QuoteAdapter instances over empty lists.
 * bindActivity then creates the ClipboardHelper, sets tvSecurity visibility and calls loadQuotes,
 * which swaps in fixed data and refreshes both adapters. bindActivity must run after construction
 * and before the copy button is tapped, because clipboardHelper stays null until then.
 */
package com.raldator.educationofficialdoc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import shared.feature.officialdoc.common.QuoteAdapter;
import shared.feature.officialdoc.tools.ClipboardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 官文学习主视图，包含两个英文句子列表。
 */
public class EducationOfficialDocView extends BaseConstraintLayout {
    /**
     * quoteList shows the proverb set and sentenceList shows the shorter sentence set.
     */
    public RecyclerView quoteList, sentenceList;
    public ClipboardHelper clipboardHelper;
    public TextView oneText;
    public List<String> quotes = new ArrayList<>();
    public List<String> sentences = new ArrayList<>();
    public QuoteAdapter quoteAdapter;
    public QuoteAdapter sentenceAdapter;
    public Context context;
    public BFYBaseActivity activity;

    public EducationOfficialDocView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Visible by default. bindActivity hides it when the security check returns true.
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        oneText = findViewById(R.id.tv_one_text);
        findViewById(R.id.iv_copy_one).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever tv_one_text currently shows, using the helper created in
                // bindActivity.
                clipboardHelper.copy(oneText.getText().toString());
            }
        });
        quoteList = findViewById(R.id.rv_edu_official_doc);
        sentenceList = findViewById(R.id.rv_text);
        // Builds the adapters now so that loadQuotes, which dereferences them, can run from
        // bindActivity.
        setupRecyclerViews();
    }

    @Override
    public int getLayout() {
        return R.layout.view_education_official_doc;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void bindActivity(BFYBaseActivity activity, String security) {
        this.activity = activity;
        clipboardHelper = new ClipboardHelper(activity, security);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? GONE : VISIBLE);
        loadQuotes();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadQuotes() {
        // Holds 23 entries: 22 English/Chinese proverb pairs followed by one label line.
        List<String> quoteArray = new ArrayList<>();
        quoteArray.add("Don’t gild the lily.  画蛇添足。 ");
        quoteArray.add("Action speaks louder than words. 行动胜过语言。");
        quoteArray.add("Where there is a will,there is a way. 有志者事竟成。 ");
        quoteArray.add("Slow and steady wins the race. 稳扎稳打无往而不胜。 ");
        quoteArray.add("A fall into the pit,\u3000a gain in your wit. 吃一堑，长一智。");
        quoteArray.add("Experience is the mother of wisdom. 实践出真知。 ");
        quoteArray.add("More hasty,less speed. 欲速则不达。");
        quoteArray.add("It's never too old to learn. 活到老，学到老。");
        quoteArray.add("All that glitters is not gold. 闪光的未必都是金子。");
        quoteArray.add("Look before you leap. 三思而后行。");
        quoteArray.add("Rome was not built in a day. 伟业非一日之功。");
        quoteArray.add("Great minds think alike. 英雄所见略同。");
        quoteArray.add("well begun,half done. 好的开始等于成功的一半。");
        quoteArray.add("It is hard to please all. 众口难调。");
        quoteArray.add("Out of sight,out of mind. 眼不见，心不念。");
        quoteArray.add("Facts speak plainer than words. 事实胜于雄辩。");
        quoteArray.add("Call back white and white back. 颠倒黑白。");
        quoteArray.add("First things first. 凡事有轻重缓急。");
        quoteArray.add("A friend in need is a friend indeed. 患难见真情。");
        quoteArray.add("Knowledge is power .  知识就是力量。");
        quoteArray.add("Easier said than done. 说起来容易做起来难。 ");
        quoteArray.add("God helps those who help themselves. 天助自助者。");
        quoteArray.add("免责水印");
        // The field and quoteAdapter.data both point to the new list. notifyDataSetChanged then
        // makes the RecyclerView rebind from it.
        quotes = quoteArray;
        quoteAdapter.data = quoteArray;
        quoteAdapter.notifyDataSetChanged();
        // Six sentence pairs, assigned the same way to the field and to sentenceAdapter.data.
        List<String> sentenceArray = new ArrayList<>();
        sentenceArray.add("Practice makes perfect. 熟能生巧。");
        sentenceArray.add("A journey of a thousand miles begins with a single step.千里之行始于足下。");
        sentenceArray.add("And gladly would learn , and gladly teach . \u3000勤于学习的人才能乐意施教。");
        sentenceArray.add("Imagination is more important than knowledge .想象力比知识更为重要。");
        sentenceArray.add("Activity is the only road to knowledge .  行动是通往知识的唯一道路 。");
        sentenceArray.add("One false step will make a great difference. 失之毫厘，谬之千里。");
        sentences = sentenceArray;
        sentenceAdapter.data = sentenceArray;
        sentenceAdapter.notifyDataSetChanged();
    }

    public final void setupRecyclerViews() {
        //官文数据
        quoteAdapter = new QuoteAdapter(context, quotes, new QuoteAdapter.Listener() {
        });
        quoteList.setAdapter(quoteAdapter);
        //句子数据
        sentenceAdapter = new QuoteAdapter(context, sentences, new QuoteAdapter.Listener() {
        });
        sentenceList.setAdapter(sentenceAdapter);
    }
}
