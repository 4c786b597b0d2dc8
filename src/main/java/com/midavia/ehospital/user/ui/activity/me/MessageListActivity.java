/*
 * Shows the user's messages as a paged list that can be filtered to unread, read or all, with an
 * unread count above it. A tap on an unread row marks it read on the server before opening its
 * details, and a slide menu deletes a row. Pull-to-refresh, the filter menu and onResume all go
 * through refreshMessages, which resets pageNum to 1. Load-more advances pageNum and appends that
 * page. The fields msgType, pageNum, messageList and loading are shared by these callbacks, and
 * the adapter is always refilled from messageList after it changes.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuHelper;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.common.view.SlideRecyclerView;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.MsgListInfo;
import com.midavia.ehospital.data.model.me.NewMessageInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.adapter.MessageListNewAdapter;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends HyBaseActivity {

    /**
     * These view fields are filled by MessageListActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    @BindView(R.id.message_tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.message_tv_msg_type)
    TextView mTvMsgType;
    @BindView(R.id.message_img_msg_clear)
    ImageView mImgMsgClear;
    @BindView(R.id.message_empty)
    LinearLayout mMessageEmpty;
    @BindView(R.id.message_rv_msg_list)
    SlideRecyclerView mRvMsgList;
    @BindView(R.id.message_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    // 消息类型与分页参数
    private String msgType = "0";
    /**
     * One-based page index. refreshMessages resets it to 1 and each load-more adds 1 before the
     * request.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request, so page 3 covers rows 21 to 30.
     */
    private int pageSize = 10;

    // 后台数据
    private List<NewMessageInfo> messageList = new ArrayList<>();

    // 适配器
    private MessageListNewAdapter messageAdapter;

    // 消息类型切换相关
    private PopupMenuHelper popupMenu;

    // 防加载标志
    private boolean loading;

    /**
     * 删除消息
     *
     * @param dataId
     */
    private void deleteMessage(String dataId, final int position, final int msgStatus) {
        // On success the row is removed either by reloading page 1 or by editing messageList
        // locally. On failure only a toast is shown and the list is left as it was.
        HospitalRepository.getInstance().deleteMessage(dataId, bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult data) {
                        // 收起侧滑
                        mRvMsgList.closeMenu();
                        // Status 0 is unread, and deleting one changes the unread count. A full
                        // reload of page 1 rereads that count from the response.
                        if (msgStatus == 0) {
                            refreshMessages();
                        } else {
                            // position comes from the adapter at click time. The adapter is always
                            // filled from messageList in the same order, so the index matches the
                            // list.
                            messageList.remove(position);
                            // The adapter is cleared and refilled with the whole list rather than
                            // updated by position.
                            messageAdapter.clearData();
                            messageAdapter.addData(messageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(SystemException e) {
                        // Nothing is removed locally when the server call fails.
                        ToastUtils.showShort(e.getMessage());
                    }

                    // The slide menu stays open on failure, because only onSuccess closes it.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 读取消息
     *
     * @param msgType
     * @param currentPage
     */
    private void loadMessages(String msgType, int currentPage) {
        //读取消息列表
        HospitalRepository.getInstance().loadMsgListPage(currentPage, pageSize,
                msgType,
                "6671249705902772480", bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult<MsgListInfo>>() {
                    // A page counts as loaded only when the code is 200 and data is present. Any
                    // other reply falls into the empty-state branch and returns without touching
                    // messageList.
                    @Override
                    public void onSuccess(BaseResult<MsgListInfo> result) {
                        // Hides the empty view when the reply is a loaded page.
                        if (result.getCode() == 200 && result.getData() != null) {
                            mMessageEmpty.setVisibility(View.GONE);
                        } else {
                            /**
                             * 自己设置
                             * 0 是我们默认选中类型
                             * 清楚当前的未读消息
                             */

                            if (messageList == null || messageList.size() == 0) {
                                // With no cached rows, the count is reset to 0 and the empty view
                                // is shown.
                                mTvMsgNum.setText("未读数（0）");
                                messageAdapter.notifyDataSetChanged();
                                mMessageEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mMessageEmpty.setVisibility(View.GONE);
                                // With cached rows and a failed first page of the unread filter,
                                // the count is zeroed and the adapter is emptied. messageList
                                // itself keeps its old rows.
                                if (msgType.equals("0") && currentPage == 1) {
                                    mTvMsgNum.setText("未读数（0）");
                                    messageAdapter.clearData();
                                    messageAdapter.notifyDataSetChanged();
                                    mMessageEmpty.setVisibility(View.VISIBLE);
                                }
                                // Same as above for the read filter, but the count label is kept.
                                // For the "all" filter, or for pages after the first, the cached
                                // rows stay on screen.
                                if (msgType.equals("1") && currentPage == 1) {
                                    messageAdapter.clearData();
                                    messageAdapter.notifyDataSetChanged();
                                    mMessageEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            // Skips the list update below, so a failed page never changes
                            // messageList.
                            return;
                        }

                        // 显示未读数
                        mTvMsgNum.setText(String.format("未读数（%s）", result.getData().getUnRead()));
                        // 更新列表
                        if (currentPage == 1) {
                            // 清掉先前的内容
                            messageAdapter.clearData();
                            // 复制新内容
                            messageList = result.getData().getData();
                        } else {
                            // For later pages the new rows are appended to messageList and the
                            // adapter is rebuilt from it. For example, a 10-row page 1 plus a
                            // 4-row page 2 gives 14 rows in the adapter.
                            messageAdapter.clearData();
                            messageList.addAll(result.getData().getData());
                        }
                        // Both branches end with the adapter holding exactly messageList.
                        messageAdapter.addData(messageList);
                        messageAdapter.notifyDataSetChanged();
                    }

                    // onError and onFinish both clear loading and stop both indicators, so an
                    // error can't leave the refresh guard stuck on.
                    @Override
                    public void onError(SystemException e) {
                        // Clearing loading here lets the next refresh or load-more run.
                        loading = false;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    // Same cleanup as onError for a call that completes.
                    @Override
                    public void onFinish() {
                        // Releases the guard that refreshMessages set.
                        loading = false;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    // 初始化视图组件
    private void initViews() {
        // 刷新头部
        MaterialHeader header = new MaterialHeader(getActivity());
        // Two ARGB colours for the spinning header.
        header.setColorSchemeColors(0xFF222222, 0xFF44B8FC);
        header.setShowBezierWave(false);
        mRefreshLayout.setRefreshHeader(header);
        // Lets pull-up trigger the OnLoadMoreListener set below.
        mRefreshLayout.setEnableLoadMore(true);

        // 下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-down goes through refreshMessages, so it shares the loading guard.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads page 1 with the current msgType.
                refreshMessages();
            }
        });

        // 上拉加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loading is set only by refreshMessages, so this guard blocks load-more only
                // while a refresh is in flight.
                if (loading) {
                    return;
                }
                // pageNum is advanced before the request, and only refreshMessages resets it.
                pageNum += 1;
                // Loads the next page of the filter that is currently selected.
                loadMessages(msgType, pageNum);
            }
        });

        // 初始化消息列表
        mRvMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created once here. deleteMessage and loadMessages only clear and refill
        // it.
        messageAdapter = new MessageListNewAdapter(getActivity());
        // The list shows the adapter that the callbacks below are registered on.
        mRvMsgList.setAdapter(messageAdapter);
        // 点击消息项，设置已读并打开消息详情，若已读则直接打开消息详情
        messageAdapter.setOnItemClickListener(new ItemClickListener<NewMessageInfo>() {
            // position is not used, because the row's own object is passed on.
            @Override
            public void onItemClick(NewMessageInfo item, View view, int position) {
                // An unread row (status 0) is marked read on the server first. Any other status
                // opens the details page at once.
                if (item.getStatus() == 0) {
                    // The details page opens only if the server accepts the change.
                    markReadAndOpen(item);
                } else {
                    MessageDetailsActivity.startActivity(getActivity(), item.getTitle(), item.getContent());
                }
            }
        });

        // Fired by the row's slide-menu delete button.
        messageAdapter.setOnMessageClickListener(new MessageListNewAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(NewMessageInfo item, View view, int position) {
                //删除按钮 将此消息删除
                deleteMessage(item.getId(), position, item.getStatus());
            }
        });

        // 初始化弹出菜单
        List<PopupMenuItem> itemList = new ArrayList<>();
        // Menu ids 1 to 3 are mapped to msgType values in the switch below.
        itemList.add(new PopupMenuItem(1, "未读"));
        itemList.add(new PopupMenuItem(2, "已读"));
        itemList.add(new PopupMenuItem(3, "全部"));

        popupMenu = new PopupMenuHelper(getActivity(), itemList, new PopupMenuHelper.OnMenuItemSelectedListener() {
            @Override
            public void onItemSelected(PopupMenuItem item) {
                // The filter label shows the chosen menu title.
                mTvMsgType.setText(item.getTitle());
                // The menu id picks which msgType value is sent.
                int id = item.getId();
                switch (id) {
                    case 1:
                        // Id 1, unread, is sent as type "0".
                        msgType = "0";
                        break;
                    case 2:
                        // Id 2, read, is sent as type "1".
                        msgType = "1";
                        // The clear icon is hidden for the read filter, and no branch here makes
                        // it visible again.
                        mImgMsgClear.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        // An empty type string is sent for "all".
                        msgType = "";
                        break;
                }
                // autoRefresh fires the OnRefreshListener, so the new filter loads from page 1.
                mRefreshLayout.autoRefresh();
            }
        });
        // 首次刷新列表
        mRefreshLayout.autoRefresh();
    }

    /**
     * 下拉刷新处理
     */
    private void refreshMessages() {
        // A refresh that arrives while a load is in flight only stops the refresh indicator and is
        // dropped.
        if (this.loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // Set before the request. onError or onFinish of loadMessages clears it.
        this.loading = true;
        // A refresh always restarts paging at page 1.
        pageNum = 1;
        loadMessages(msgType, 1);
    }

    /**
     * 设置已读
     *
     * @param msgItem
     */
    private void markReadAndOpen(NewMessageInfo msgItem) {
        // The same NewMessageInfo object that the adapter holds is changed on success.
        HospitalRepository.getInstance().markMessageRead(msgItem.getId(), bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult>() {
                    // The item's status is changed only when the code is 200.
                    @Override
                    public void onSuccess(BaseResult result) {
                        // 后台设置已读成功，本地设置已读，同时跳转到详情页
                        if (200 == result.getCode()) {
                            // The details page gets the title and content already held in the
                            // item, with no further request.
                            MessageDetailsActivity.startActivity(getActivity(), msgItem.getTitle(), msgItem.getContent());
                            // The item passed in is marked, whatever row was clicked since. The
                            // detail page opens and status becomes 1 only on code 200.
                            msgItem.setStatus(1);
                            // Redraws the list so the row shows as read without a reload.
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            // A non-200 reply shows the server's message and leaves the row
                            // unread.
                            UiHelper.showToast(getApplicationContext(), result.getMsg());
                        }
                    }

                    // A failed request leaves the row unread and opens nothing.
                    @Override
                    public void onError(SystemException e) {
                        // Only a toast is shown on failure.
                        UiHelper.showToast(getApplicationContext(), e.getMessage());
                    }
                }
        );
    }

    /**
     * The views are inflated and bound before initViews, which uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so that the view ids resolve.
        setContentView(R.layout.activity_message_list);
        // Fills the view fields used by initViews.
        ButterKnife.bind(this);

        // The title bar text is set by the base activity method.
        setTitleBarText("消息");

        // Sets up the listeners and starts the first autoRefresh.
        initViews();
    }

    /**
     * Runs after onCreate and again each time the screen comes back, for example from the details
     * page.
     */
    @Override
    protected void onResume() {
        // The base class lifecycle runs before the reload.
        super.onResume();
        // Reloads page 1 so read and deleted state done elsewhere shows. The loading guard drops
        // it if a load is already running.
        refreshMessages();
    }

    /**
     * Bound through MessageListActivity_ViewBinding's debounced click listener.
     */
    @OnClick({R.id.message_tv_msg_type})
    public void onViewClicked() {
        // Opens or closes the filter menu anchored to the type label.
        popupMenu.togglePopup(mTvMsgType);
    }
}
