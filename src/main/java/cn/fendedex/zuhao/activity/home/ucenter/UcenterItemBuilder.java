/*
 * Fills a caller-owned list of HomeItem rows for the user-center screen from one UcenterModel.
 * buildItems clears and refills that list in place, and each private add method appends one row
 * tagged with a UcenterAdapter type constant; most rows carry the whole model as data. loadModel
 * always builds buyer mode, while buildItems with true swaps in the seller row and the seller
 * services. The add methods read the model field, so buildItems sets it before calling them.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.util.UserSettings;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

import java.util.List;

public class UcenterItemBuilder {

    /**
     * Owned by the caller and changed in place; the builder never replaces the reference, so
     * anything sharing it sees each rebuild.
     */
    List<HomeItem> items;
    UcenterModel model;

    public UcenterItemBuilder(List<HomeItem> items) {
        this.items = items;
    }

    /**
     * Always builds buyer mode; call buildItems directly for the seller layout.
     */
    public void loadModel(UcenterModel model) {
        buildItems(model, false);
    }

    public void buildItems(UcenterModel model, boolean isSellMode) {
        this.model = model;
        // A null model returns before clearing, so the list keeps the rows from the last build
        // while the model field becomes null.
        if (model == null) {
            return;
        }
        // Items go in this fixed order: profile, order tab, buyer or seller, money, boards,
        // services, then the optional logout item.
        items.clear();
        addProfileItem();
        addOrderTabItem();
        if (isSellMode) {
            addSellerItem();
        } else {
            addBuyerItem();
        }
        addMoneyItem();
        addBoardItems();
        if (isSellMode) {
            addSellerServices();
        } else {
            addBuyerServices();
        }

        // The logout row is appended last, and only when a token is stored. Example: buyer mode
        // with two boards, three buyer services and a token gives profile, order tab, buyer,
        // money, one banner, three services and logout, which is nine rows.
        if (StringUtil.isNotEmpty(UserSettings.getToken())) {
            HomeItem item = new HomeItem();
            item.setType(UcenterAdapter.TYPE_LOGOUT);
            items.add(item);
        }
    }

    private void addProfileItem() {
        HomeItem item = new HomeItem();
        item.setType(UcenterAdapter.TYPE_HEAD);
        item.setData(model);
        items.add(item);
    }

    private void addOrderTabItem() {
        HomeItem item = new HomeItem();
        item.setType(UcenterAdapter.TYPE_ORDER_TAB);
        item.setData(model);
        items.add(item);
    }

    private void addBuyerItem() {
        HomeItem item = new HomeItem();
        item.setType(UcenterAdapter.TYPE_ORDER_BUYER);
        item.setData(model);
        items.add(item);
    }

    private void addSellerItem() {
        HomeItem item = new HomeItem();
        item.setType(UcenterAdapter.TYPE_ORDER_SELLER);
        item.setData(model);
        items.add(item);
    }

    private void addMoneyItem() {
        HomeItem item = new HomeItem();
        item.setType(UcenterAdapter.TYPE_MONEY);
        item.setData(model);
        items.add(item);
    }

    private void addBoardItems() {
        // All boards share one banner row that carries the whole list; a null or empty list adds
        // no row.
        if (model.boards != null && model.boards.size() > 0) {
            HomeItem item = new HomeItem();
            item.setType(UcenterAdapter.TYPE_BANNER);
            item.setData(model.boards);
            items.add(item);
        }
    }

    private void addSellerServices() {
        if (model.selluser_service != null) {
            // Adds one TYPE_SERVICE item per entry. A null list adds none.
            for (int i = 0; i < model.selluser_service.size(); i++) {
                HomeItem item = new HomeItem();
                item.setType(UcenterAdapter.TYPE_SERVICE);
                item.setData(model.selluser_service.get(i));
                items.add(item);
            }
        }
    }

    private void addBuyerServices() {
        // Each buyer service entry becomes its own row; a null list adds none.
        if (model.buyuser_service != null) {
            for (int i = 0; i < model.buyuser_service.size(); i++) {
                HomeItem item = new HomeItem();
                item.setType(UcenterAdapter.TYPE_SERVICE);
                item.setData(model.buyuser_service.get(i));
                items.add(item);
            }
        }
    }
}
