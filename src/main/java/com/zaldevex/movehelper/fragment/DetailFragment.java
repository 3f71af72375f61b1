/*
 * Detail tab of a work order. newInstance creates it through OrderTabFragment.withArguments, and
 * describe turns the loaded WorkDetail into one multi-line string: move time, start and end,
 * contact, remark and one line per goods item.
 */
package com.zaldevex.movehelper.fragment;

import com.zaldevex.movehelper.model.WorkDetail;
import com.zaldevex.movehelper.util.DateUtil;

/**
 * 工单详情分页：时间、地址、联系人、留言和物料
 */
public class DetailFragment extends OrderTabFragment {

    public static DetailFragment newInstance(String workId, String orderState) {
        return withArguments(new DetailFragment(), workId, orderState);
    }

    @Override
    String describe(WorkDetail detail) {
        StringBuilder text = new StringBuilder();
        text.append("搬家时间：").append(DateUtil.format(detail.getMoveDate(), DateUtil.DATE_PATTERN))
                .append("  ").append(detail.getMoveTime());
        // Only the area point, the remark and payment-free fields checked here fall back to an
        // empty string; other String fields are appended as they are, and StringBuilder writes a
        // null one as the text null.
        text.append("\n起点：").append(detail.getStartArea()).append("  ")
                .append(detail.getStartAreaPoint() == null ? "" : detail.getStartAreaPoint());
        text.append("\n终点：").append(detail.getEndArea()).append("  ")
                .append(detail.getEndAreaPoint() == null ? "" : detail.getEndAreaPoint());
        text.append("\n联系人：").append(detail.getConnectName()).append("  ").append(detail.getConnectPhone());
        text.append("\n留言：").append(detail.getRemark() == null ? "" : detail.getRemark());
        // A null goods list adds no lines, and an empty one gives the same result; two goods with
        // buyNum 2 and 1 add two lines ending " x 2" and " x 1".
        if (detail.getOrderGoods() != null) {
            for (WorkDetail.OrderGoodsBean goods : detail.getOrderGoods()) {
                text.append("\n物料：").append(goods.getGoodsName()).append(" x ").append(goods.getBuyNum());
            }
        }
        return text.toString();
    }
}
