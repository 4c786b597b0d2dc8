/*
 * Shows the messages of one category. newInstance stores the category type in the arguments;
 * lazyInit builds the list and calls loadMessages, which reads that type back and fills the
 * adapter from the repository's answer. A tap passes the item's title and content to
 * MessageDetailsActivity, while a non-200 answer or an error shows a toast instead.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.LazyFragment;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.MessageInfo;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.MessageListAdapter;
import com.midavia.ehospital.user.ui.activity.me.MessageDetailsActivity;

/**
 * One message category of MessageActivity (1 就诊动态 … 5 养老通知): lists its messages; a tap opens the details.
 */
public class MessageListFragment extends LazyFragment {

    private MessageListAdapter adapter;

    /**
     * Create the fragment through this method: loadMessages reads the "type" argument, and a
     * fragment built with the plain constructor has no arguments, so getArguments() would be null.
     */
    public static Fragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        inflateContentView(R.layout.fragment_message_list);
        RecyclerView recyclerView = getContentView().findViewById(R.id.common_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter(getActivity());
        adapter.setOnItemClickListener(new ItemClickListener<MessageInfo>() {
            @Override
            public void onItemClick(MessageInfo item, View view, int position) {
                // Only the title and the content reach the details screen.
                MessageDetailsActivity.startActivity(getActivity(), item.getTitle(), item.getContent());
            }
        });
        recyclerView.setAdapter(adapter);
        // This is the only load in this class, so the list shows what was fetched at first show.
        loadMessages();
    }

    private void loadMessages() {
        // Every status ("") of this fragment's category.
        HospitalRepository.getInstance().loadMsgList("", String.valueOf(getArguments().getInt("type")), bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<MsgListInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<MsgListInfo> result) {
                        // A non-200 code or null data keeps the current list and shows the
                        // server's msg as a toast, using the application context.
                        if (result.getCode() == 200 && result.getData() != null) {
                            adapter.setData(result.getData().getMsgList());
                        } else {
                            UiHelper.showToast(getAppContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        // Transport and other failures show the exception's message.
                        UiHelper.showToast(getAppContext(), e.getMessage());
                    }
                });
    }
}
