/*
 * Cost tab of a work order: describe lists each fee from WorkDetail with 元 appended, one per line,
 * and ends with the payment type.
 */
package com.zaldevex.movehelper.fragment;

import com.zaldevex.movehelper.model.WorkDetail;

/**
 * 工单费用分页
 */
public class MoneyFragment extends OrderTabFragment {

    public static MoneyFragment newInstance(String workId, String orderState) {
        return withArguments(new MoneyFragment(), workId, orderState);
    }

    @Override
    String describe(WorkDetail detail) {
        // Each value is joined as it comes from WorkDetail; only payType is turned from null into
        // an empty string.
        return "线路费：" + detail.getOutrangePrice() + "元"
                + "\n物料费：" + detail.getGoodsPrice() + "元"
                + "\n搬出楼层费：" + detail.getMoveOutFloorsFee() + "元"
                + "\n搬入楼层费：" + detail.getMoveInFloorsFee() + "元"
                + "\n其他费用：" + detail.getOtherPrice() + "元"
                + "\n优惠：" + detail.getPromoPrice() + "元"
                + "\n应付金额：" + detail.getTotalPrice() + "元"
                + "\n支付方式：" + (detail.getPayType() == null ? "" : detail.getPayType());
    }
}
