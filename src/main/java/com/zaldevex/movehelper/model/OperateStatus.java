/*
 * Maps operation status codes to display labels for showing an order's progress; nine int codes
 * from 1 to 40, spaced by five, are declared, and getStatus turns one into a Chinese label.
 */
package com.zaldevex.movehelper.model;

public class OperateStatus {

    public static final int status_wait_receive = 15;
    public static final int status_wait_join = 20;
    public static final int status_joined = 25;
    public static final int status_wait_verify = 30;
    public static final int status_complete = 35;
    public static final int status_cancel = 40;
    public static final int status_wait_accept = 1;
    public static final int status_wait_dispatch = 5;
    public static final int status_wait_work = 10;

    /**
     * Checks the code against each constant in turn; 25 and 30 give the same label, so those two
     * states cannot be told apart from the text, and a code matching none, such as 0 or 12,
     * returns the empty string rather than null.
     */
    public static String getStatus(int status){
        String resultStr = "";
        if(status == status_wait_receive)
            resultStr = "待接单";
        else if(status == status_wait_join)
            resultStr = "待上门";
        else if(status == status_joined || status == status_wait_verify)
            resultStr = "上门中";
        else if(status == status_complete)
            resultStr = "已完成";
        else if(status == status_cancel)
            resultStr = "已取消";
        else if(status == status_wait_accept)
            resultStr = "待受理";
        else if(status == status_wait_dispatch)
            resultStr = "待派单";
        else if(status == status_wait_work)
            resultStr = "待派工";

        return resultStr;
    }
}
