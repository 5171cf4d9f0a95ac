/*
 * Shows a single-column list of FAQ entries that starts behind a loading view, plus a row that
 * opens the feedback screen with a form address. onCreate sets up the views and adapter first,
 * then refreshView loads the entries on a worker thread. It hands them to the adapter on the UI
 * thread, shows the list and then toggles its first row through the adapter's public keepOne and
 * listener.
 */
package com.belraren.vpn.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belraren.vpn.common.R;
import com.belraren.vpn.common.more.feedback.FeedbackActivity;
import com.belraren.vpn.common.ui.ToolbarCommonActivity;
import com.bribeza.base.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * mFAQList is written on the worker thread and read inside the UI-thread callback that the worker
 * posts.
 */
public class FAQActivity extends ToolbarCommonActivity {
    private View mLoadingView = null;
    private RecyclerView mFAQListView = null;
    private FAQListAdapter mFAQListAdapter = null;
    private List<FAQBean> mFAQList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initView();
        // This must run after initView, because its UI callback uses the loading view, the list
        // view and the adapter that initView assigns.
        refreshView();
    }

    private void initView() {
        setTitle("FAQ");
        mLoadingView = findViewById(R.id.wl_loading);
        mFAQListView = findViewById(R.id.recyler_fqa_list);
        // One span laid out vertically gives an ordinary one-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        mFAQListAdapter = new FAQListAdapter(this);
        mFAQListView.setLayoutManager(layoutManager);
        mFAQListView.setAdapter(mFAQListAdapter);
        // The list is never resized by its items.
        mFAQListView.setHasFixedSize(true);

        View moreQuestionLayout = findViewById(R.id.more_question_layout);
        moreQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.openFeedBackActivity(FAQActivity.this,
                        "https://feedback.example/forms/viewform");
            }
        });
    }

    private void refreshView() {
        ThreadManager.getNormal().execute(new Runnable() {
            @Override
            public void run() {
                // Because the activity is the context here, loadFAQInfoConf is never given null
                // and never returns null for this call.
                mFAQList = FAQInfoUtil.loadFAQInfoConf(FAQActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading may finish after the user has left, so a finishing activity
                        // skips all view updates.
                        if (isFinishing()) {
                            return;
                        }
                        // The visibility swap only happens the first time, while the loading view
                        // is still showing.
                        if (mLoadingView.getVisibility() == View.VISIBLE) {
                            mLoadingView.setVisibility(View.GONE);
                            mFAQListView.setVisibility(View.VISIBLE);
                        }
                        // The entries are appended and not replaced, so each call to refreshView
                        // adds to the list; onCreate makes only one such call.
                        mFAQListAdapter.addDataList(mFAQList);
                        mFAQListAdapter.notifyDataSetChanged();
                        // Posting waits until the list has laid out its rows, so that child 0
                        // exists; an empty list has no children and is left untouched.
                        mFAQListView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFAQListView.getChildCount() > 0) {
                                    mFAQListAdapter.keepOne.toggle(
                                            (FAQListAdapter.FAQViewHolder) mFAQListView.getChildViewHolder
                                                    (mFAQListView.getChildAt(0)),
                                            mFAQListAdapter.listener);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

}
