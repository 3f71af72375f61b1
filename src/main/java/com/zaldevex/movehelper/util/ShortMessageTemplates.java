/*
 * Builds lists of ready-made short messages for a moving worker, each a ShortMessageModel made
 * from a label and a text, with the worker's name spliced into most texts. Each call returns a new
 * ArrayList, so callers can change it without affecting later calls. All three lists end with the
 * same unreachable-customer reminders, payment reminder and greeting. firstCallMessages and
 * smallMoveMessages put an order-accepted message that explains the service rules in front of
 * these, and unreachableMessages leaves it out.
 */
package com.zaldevex.movehelper.util;

import com.zaldevex.movehelper.model.ShortMessageModel;

import java.util.ArrayList;
import java.util.List;

public class ShortMessageTemplates {
    /**
     * The name is concatenated as given, so a null name appears in the text as null.
     */
    public static List<ShortMessageModel> firstCallMessages(String workerName){
        List<ShortMessageModel> list = new ArrayList<ShortMessageModel>();
        // This differs from the smallMoveMessages version only in the service name and in the
        // extra sentence offering four storage boxes for free use.
        list.add(new ShortMessageModel("接单短信（第一个电话后）","您好！我是安然搬家师傅" + workerName + "，很高兴为您服务。安然中搬提供全程搬运，不包含拆装、搬运大件家具，标配是一人一车。如您物品较多，产生二趟搬运，需要支付二次费用哦，计价方式与第一趟相同。为了不耽误您的搬家时间，请您提前打包物品并到物业开具出门条，以免产生误工费。我们随车带有4个收纳箱（规格：35*40*60），免费供您使用（用于装被褥、书籍）。您搬家如果有什么变化随时和我们联系，我们会妥善处理好。搬家过程中产生的路桥费、停车费等需要您自理，我们会在上门前再次跟您电话确认具体上门时间，祝您生活安然！"));
        list.add(new ShortMessageModel("联系不到客户时-1", "您好！我是安然搬家师傅" + workerName + "，刚刚联系您没有打通电话，请您看到信息后尽快与我联系，以免耽误您的搬家计划，谢谢")) ;
        list.add(new ShortMessageModel("联系不到客户时-2","您好！我是安然搬家师傅" + workerName + "，一直没有联系到您，请您看到信息后尽快与我联系，联系不到您是无法上门进行搬家服务的，请您谅解")) ;
        // The last two entries have empty labels, and this payment reminder is the only text
        // without the worker's name.
        list.add(new ShortMessageModel("","您好！您的搬家服务已完成，请您操作APP支付一下哦，如果您对我的服务满意，也请您对我的服务做出评价，谢谢！如果您找不到订单，可以按以下方法尝试操作操作方法：打开APP——我——订单——生活服务——待支付——选中订单即可进入支付页面")) ;
        list.add(new ShortMessageModel("","您好！我是安然搬家师傅" + workerName)) ;
        return list;
    }

    /**
     * Returns the same five entries in the same order as firstCallMessages, except for the text of
     * the first message.
     */
    public static List<ShortMessageModel> smallMoveMessages(String workerName){
        List<ShortMessageModel> list = new ArrayList<ShortMessageModel>();
        list.add(new ShortMessageModel("接单短信（第一个电话后）","您好！我是安然搬家师傅" + workerName + "，很高兴为您服务。安然小搬提供全程搬运，不包含拆装、搬运大件家具，标配是一人一车。如您物品较多，产生二趟搬运，需要支付二次费用哦，计价方式与第一趟相同。为了不耽误您的搬家时间，请您提前打包物品并到物业开具出门条，以免产生误工费。您搬家如果有什么变化随时和我们联系，我们会妥善处理好。搬家过程中产生的路桥费、停车费等需要您自理，我们会在上门前再次跟您电话确认具体上门时间，祝您生活安然！"));
        list.add(new ShortMessageModel("联系不到客户时-1", "您好！我是安然搬家师傅" + workerName + "，刚刚联系您没有打通电话，请您看到信息后尽快与我联系，以免耽误您的搬家计划，谢谢")) ;
        list.add(new ShortMessageModel("联系不到客户时-2","您好！我是安然搬家师傅" + workerName + "，一直没有联系到您，请您看到信息后尽快与我联系，联系不到您是无法上门进行搬家服务的，请您谅解")) ;
        list.add(new ShortMessageModel("","您好！您的搬家服务已完成，请您操作APP支付一下哦，如果您对我的服务满意，也请您对我的服务做出评价，谢谢！如果您找不到订单，可以按以下方法尝试操作操作方法：打开APP——我——订单——生活服务——待支付——选中订单即可进入支付页面")) ;
        list.add(new ShortMessageModel("","您好！我是安然搬家师傅" + workerName)) ;
        return list;
    }

    /**
     * Returns four entries; the first two are reminders that escalate from one missed call to
     * repeated failure to reach the customer.
     */
    public static List<ShortMessageModel> unreachableMessages(String workerName){
        List<ShortMessageModel> list = new ArrayList<ShortMessageModel>();
        list.add(new ShortMessageModel("联系不到客户时-1", "您好！我是安然搬家师傅" + workerName + "，刚刚联系您没有打通电话，请您看到信息后尽快与我联系，以免耽误您的搬家计划，谢谢")) ;
        list.add(new ShortMessageModel("联系不到客户时-2","您好！我是安然搬家师傅" + workerName + "，一直没有联系到您，请您看到信息后尽快与我联系，联系不到您是无法上门进行搬家服务的，请您谅解")) ;
        list.add(new ShortMessageModel("","您好！您的搬家服务已完成，请您操作APP支付一下哦，如果您对我的服务满意，也请您对我的服务做出评价，谢谢！如果您找不到订单，可以按以下方法尝试操作操作方法：打开APP——我——订单——生活服务——待支付——选中订单即可进入支付页面")) ;
        list.add(new ShortMessageModel("","您好！我是安然搬家师傅" + workerName)) ;
        return list;
    }
}
