/*
 * Shows the signed-in user's messages as a paged list under a pull-to-refresh layout, with a
 * customer-service bar above it that opens a chat. initViews wires the views and starts the first
 * load. loadMessages sends one request tagged REQUEST_CODE_MESSAGES, and the HTTP service answers
 * through onSuccess or onError on this activity. Both callbacks stop the spinner that is running.
 * onSuccess fills `items`, the same list object MessageAdapter reads, and then calls
 * notifyDataSetChanged. The `page` field links the steps: refresh sets it back to 1 before
 * loading, and only a full page of results moves it forward.
 */
package cn.fendedex.zuhao.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.user.adapter.DividerItemDecoration;
import cn.fendedex.zuhao.activity.user.adapter.EmptyRecyclerAdapter;
import cn.fendedex.zuhao.activity.user.adapter.MessageAdapter;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.user.MessageModel;
import cn.fendedex.zuhao.vo.model.user.MessagesListModel;
import cn.fendedex.zuhao.vo.param.user.GetMessageParam;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements HttpCallback {
    private LinearLayout serviceLayout;//联系客服
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DividerItemDecoration divider;

    /**
     * Handed by reference to MessageAdapter, so rows change only by editing this list and then
     * notifying the adapter.
     */
    private List<HomeItem> items = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * Tag sent with the request and matched in onSuccess and onError to choose the branch that
     * handles the message list.
     */
    private static final int REQUEST_CODE_MESSAGES = 2545555;
    private int pageSize = 20;
    /**
     * Sent as start_no. It starts at 1 and grows by one after each full page, so load-more always
     * asks for the page after the last full one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        setTitle("消息中心");

        initViews();
    }

    private void initViews() {
        serviceLayout = findViewById(R.id.ll_top_kf);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        serviceLayout.setVisibility(View.VISIBLE);
        serviceLayout.setOnClickListener(v -> UrlNavigator.openChat(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The color 0xEEEEEE is not Color.TRANSPARENT (0), so the decoration builds a
        // ColorDrawable from it rather than using the theme's list divider. It reserves a 10 dp
        // strip below each row.
        divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, AppContext.dpToPx(10), 0xEEEEEE);
        recyclerView.addItemDecoration(divider);
        messageAdapter = new MessageAdapter(this, items);
        recyclerView.setAdapter(messageAdapter);

        // Load-more reuses the current `page`, which onSuccess has already moved forward. Refresh
        // resets it to 1 first so that onSuccess clears the old rows instead of appending to them.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadMessages();
            }
        });

        // destroyLoading in both callbacks ends this loading state, whether the request succeeds
        // or fails.
        showLoading();
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds rows when the user comes back, for example after opening a message link.
        // NormalMessageViewHolder has set that message's status to 0 in memory, so the rebind
        // hides its unread dot.
        if(messageAdapter != null && items.size() > 0){
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads `page` at call time, so callers must set it before calling. The response is parsed as
     * MessagesListModel and comes back to onSuccess.
     */
    private void loadMessages(){
        GetMessageParam messageParam = new GetMessageParam();
        messageParam.setStart_no(page);
        messageParam.setPage_size(pageSize);
        messageParam.setUid(UserSettings.getUid());

        new HttpService(this).requestWithCode(REQUEST_CODE_MESSAGES, ApiActions.APP_MESSAGEBOX, messageParam, MessagesListModel.class);
    }

    @Override
    public void onSuccess(int requestCode, Object obj, Object... param) throws Exception {
        destroyLoading();

        switch (requestCode) {
            case REQUEST_CODE_MESSAGES: {
                // Only one of refresh or load-more can be running, so whichever is active is
                // finished.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                else if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadmore();
                }

                if(obj != null){
                    MessagesListModel messagesListModel = (MessagesListModel) obj;
                    List<MessageModel> messages = messagesListModel.getMessages();
                    if(messages != null && messages.size() > 0){
                        // A first-page result replaces the list. Results for later pages are
                        // appended to it.
                        if(page == 1){
                            items.clear();
                        }
                        for(MessageModel messageModel : messages){
                            HomeItem item = new HomeItem();
                            item.setType(MessageAdapter.TYPE_NORMAL);
                            item.setData(messageModel);
                            items.add(item);
                        }
                        // A full page suggests more data. With pageSize 20, a reply of 20 messages
                        // sets page to 2 and keeps load-more enabled. A reply of 7 leaves page
                        // unchanged and marks load-more as finished.
                        if(messages.size() >= pageSize){
                            page ++;
                            refreshLayout.setLoadmoreFinished(false);
                        }
                        else{
                            refreshLayout.setLoadmoreFinished(true);
                        }
                        // An earlier empty result may have swapped in EmptyRecyclerAdapter, so the
                        // message adapter is put back before notifying it.
                        if(recyclerView.getAdapter() != messageAdapter){
                            recyclerView.setAdapter(messageAdapter);
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                    else{
                        // An empty reply replaces the list with a single placeholder row only on
                        // page 1. On later pages it just stops further load-more.
                        if(page == 1){//第一页才显示空白页
                            EmptyRecyclerAdapter emptyRecyclerAdapter = new EmptyRecyclerAdapter(this);
                            recyclerView.setAdapter(emptyRecyclerAdapter);
                        }
                        else{
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }
                else{
                    // A null reply shows the placeholder on page 1. On later pages nothing changes
                    // and load-more stays enabled.
                    if(page == 1){//第一页才显示空白页
                        EmptyRecyclerAdapter emptyRecyclerAdapter = new EmptyRecyclerAdapter(this);
                        recyclerView.setAdapter(emptyRecyclerAdapter);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onError(int requestCode, Exception err, Object... param) {
        destroyLoading();
        // `page` is left unchanged on error, so the next refresh or load-more asks for the same
        // page again.
        AppContext.showToast(err.getMessage());

        switch (requestCode) {
            case REQUEST_CODE_MESSAGES:{
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                else if(refreshLayout.isLoading()){
                    refreshLayout.finishLoadmore();
                }

            }
            break;
        }
    }
}
