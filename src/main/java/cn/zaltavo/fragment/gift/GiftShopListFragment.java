/*
 * Shows one tab of the gift shop as a grid. onCreateView reads the tab, a send request and a
 * username from the arguments. After BaseFragment runs initViews, which builds the grid and its
 * adapter, onAfterInit starts GetGiftsTask. Its callback keeps only the gifts whose classification
 * matches the tab and retries on RETRY. Tapping a gift writes its id into the shared request and
 * opens GiftSendActivity with the request, the username and the chosen gift.
 */
package cn.zaltavo.fragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zaltavo.R;
import cn.zaltavo.adapter.gift.GiftAdapter;
import cn.zaltavo.activity.gift.GiftSendActivity;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.common.datatype.GiftClassification;
import cn.zaltavo.middle.gift.bean.GiftItemBean;
import cn.zaltavo.middle.gift.request.SendGiftRequest;
import cn.zaltavo.task.gift.GetGiftsTask;
import cn.zaltavo.task.gift.GiftSendResult;
import cn.zaltavo.util.ViewUtil;

/**
 * 礼品商店列表页
 */
public class GiftShopListFragment extends BaseFragment implements ListItemClickListener {
    private int            tab;
    private String         username;
    private SendGiftRequest request;

    private GiftAdapter   adapter;
    private GridView     giftGrid;

    private void loadGifts() {
        new GetGiftsTask(this, getActivity()).execute();
    }

    private void getGiftsCallback(GiftSendResult result) {
        // The one-argument form passes no beans; below, only the OK branch reads them.
        getGiftsCallback(result, null);
    }

    private void getGiftsCallback(GiftSendResult result, GiftItemBean[] beans) {
        // Results other than OK and RETRY change nothing, so the grid keeps its current items.
        switch (result) {
            case OK:
                // Clearing first makes each successful load replace the grid rather than add a
                // second copy of the gifts.
                adapter.clear();
                for (GiftItemBean b : beans) {
                    // The tab number is turned into a classification through fromValue and
                    // compared by identity, so a gift shows only on the tab whose value maps to
                    // its classification.
                    if (b.getClassification() == GiftClassification.fromValue(tab)) {
                        adapter.add(b);
                    }
                }
                break;
            case RETRY:
                // A RETRY starts a whole new task; there is no limit on how many times this
                // repeats.
                loadGifts();
                break;
        }
    }

    @Override
    protected final void initViews() {
        giftGrid = (GridView) ViewUtil.findFragmentView(this, R.id.gift_shop_list_list_grid);
        // 设置数据适配器
        giftGrid.setAdapter(adapter = new GiftAdapter(getActivity()));
        giftGrid.setOnItemClickListener(this);
    }

    @Override
    protected final void onAfterInit() {
        // This runs after initViews, so the adapter exists when the callback fills it.
        loadGifts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing TAB argument reads as 0.
        this.tab = args.getInt("TAB");
        this.request = args.getParcelable("REQUEST");
        this.username = args.getString("USERNAME");
        return inflater.inflate(R.layout.gift_shop_list, container, false);
    }

    // 列表点击事件监听器，跳转到礼品发送页
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The same request object is reused for every tap, so it always holds the id of the gift
        // tapped last.
        request.setGiftId(adapter.getItem(position).getId());
        Intent intent = new Intent(this.getActivity(), GiftSendActivity.class);
        intent.putExtra("REQUEST", request);
        intent.putExtra("USERNAME", username);
        intent.putExtra("GIFT", adapter.getItem(position));
        startActivity(intent);
    }
}
