/*
 * Builds hard-coded sample data for the management screens: dashboard summaries, lists of staff,
 * companies, orders, temporary-guard activities and messages, filter menus, and single detail
 * records. Every method is static and builds fresh objects on each call, so no state is shared
 * between calls and no call order is needed. Most list loaders come in pairs: the first page uses
 * indices 0 to 19 and the "loadMore" page uses 20 to 39, so names and string ids continue across
 * pages without repeating. Within a list, the parity of the index picks between two fixed
 * profiles. Keyword filters match on the generated name. Ids come from IDHelper, and message
 * timestamps come from InfoTool.
 */
package com.elvario.taoanservice.management.tools;

import android.text.TextUtils;

import com.elvario.taoanservice.management.entity.ApplicationData;
import com.elvario.taoanservice.management.entity.CompanyInfoModel;
import com.elvario.taoanservice.management.entity.CompanyModel;
import com.elvario.taoanservice.management.entity.EnterpriseInfoModel;
import com.elvario.taoanservice.management.entity.HomeModel;
import com.elvario.taoanservice.management.entity.HomeOrderModel;
import com.elvario.taoanservice.management.entity.IconModel;
import com.elvario.taoanservice.management.entity.LinBaoModel;
import com.elvario.taoanservice.management.entity.LinbaoDetailModel;
import com.elvario.taoanservice.management.entity.MenuItem;
import com.elvario.taoanservice.management.entity.MenuModel;
import com.elvario.taoanservice.management.entity.MessageModel;
import com.elvario.taoanservice.management.entity.OrderModel;
import com.elvario.taoanservice.management.entity.SuperHomeModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Declares no fields, so no method reads anything another method has left behind, and repeated
 * calls give equal data apart from generated ids and current times.
 */
public class ConditionTool {

    /**
     * Assembles the dashboard summary with fixed counters and five staff cards. Each card takes
     * the image at the same index from the local URL list. Even indices get the fuller profile and
     * odd indices the shorter one, so the result always has three idle cards (0, 2, 4) and two
     * working cards (1, 3).
     */
    public static HomeModel makeTestModel() {
        HomeModel model = new HomeModel();
        model.setEmployeeNum(326);
        model.setIncome(26.7f);
        model.setLastMonthOrdersNum(180);
        // The loop below reads images.get(i) for i from 0 to 4, so this list must hold at least
        // five entries. Removing one makes the fifth card throw IndexOutOfBoundsException.
        ArrayList<String> images = new ArrayList<String>();
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=2ef902d189a8a95144cf799bf3e71b85&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201410%2F09%2F20141009224754_AswrQ.jpeg");
        images.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1077287175,1506372161&fm=26&gp=0.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=27361f22c07a921cdfbae12e97b6eec8&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201309%2F26%2F20130926095128_SiPMh.jpeg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        images.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        // The bound of 5 sets the card count. It must not exceed the number of image URLs added
        // above.
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            // Each call asks IDHelper for a new id, so calling this method twice gives cards with
            // different ids even though every other field matches.
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(images.get(i));
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            // Even index: status 空闲, two service types and all seven skills. Odd index: status
            // 工作中, one service type and three skills. For i = 3 the card gets one type and three
            // skills.
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
            } else {
                iconModel.setStatus("工作中");
                types.add("临保");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
            }
            iconModel.setTypes(types);
            iconModel.setSkills(skills);
            iconModels.add(iconModel);
        }
        // The finished list is attached only after all five cards are built, so the model never
        // holds a partly filled list.
        model.setIconModelArrayList(iconModels);
        model.setWaitCheckNum(20);
        model.setOnLineNum(123);
        return model;
    }

    /**
     * Builds the enterprise summary: fixed counters plus three sample companies, indices 0 to 2,
     * each with a generated id.
     */
    public static EnterpriseInfoModel makeTestEnterpriseInfoModel() {
        EnterpriseInfoModel entModel = new EnterpriseInfoModel();
        entModel.setEnterpriseNum(326);
        entModel.setInCome(26.7f);
        entModel.setAvgOrderNum(180);
        entModel.setWaitCheckNum(20);
        entModel.setActiveNum(3);
        ArrayList<CompanyModel> companyModels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CompanyModel model = new CompanyModel();
            model.setId(IDHelper.toString(IDHelper.generateNew()));
            model.setName("示例单位" + i);
            // The parentheses make i + 1 be added as a number before concatenation. Without them,
            // i = 2 would append "2" and then "1" and give floor "21" instead of "3".
            model.setAddress("示例市示例路1号" + (i + 1) + "楼");
            // Order counts run 2737, 2738 and 2739 for i = 0, 1, 2, so companies can be told apart
            // by this count as well as by name.
            model.setOrderNum(2737 + i);
            companyModels.add(model);
        }
        entModel.setCompanyModels(companyModels);
        return entModel;
    }

    /**
     * Builds the same summary and five staff cards as makeTestModel, using the same image list and
     * parity rules. It differs in that the second counter is set through setBaoanNum to 231.0 and
     * a volunteer-online count of 234 is added.
     */
    public static SuperHomeModel makeSuperHomeModel() {
        SuperHomeModel model = new SuperHomeModel();
        model.setEmployeeNum(326);
        model.setBaoanNum(231.0f);
        model.setLastMonthOrdersNum(180);
        // As in makeTestModel, this list must have at least five entries because the loop below
        // indexes it up to 4.
        ArrayList<String> images = new ArrayList<String>();
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=2ef902d189a8a95144cf799bf3e71b85&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201410%2F09%2F20141009224754_AswrQ.jpeg");
        images.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1077287175,1506372161&fm=26&gp=0.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=27361f22c07a921cdfbae12e97b6eec8&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201309%2F26%2F20130926095128_SiPMh.jpeg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        images.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(images.get(i));
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            // Same parity split as makeTestModel: indices 0, 2 and 4 are idle with seven skills,
            // and indices 1 and 3 are working with three skills.
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
            } else {
                iconModel.setStatus("工作中");
                types.add("临保");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
            }
            iconModel.setTypes(types);
            iconModel.setSkills(skills);
            iconModels.add(iconModel);
        }
        model.setIconModelArrayList(iconModels);
        model.setWaitCheckNum(20);
        model.setOnLineNum(123);
        model.setOnLineVolunteerNum(234);
        return model;
    }

    /**
     * Builds five staff cards with no image URL. Every card carries the personType passed in
     * unchanged, so a null argument is stored as null rather than rejected.
     */
    public static ArrayList<IconModel> getHomeIconModels(String personType) {
        ArrayList<IconModel> iconModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            iconModel.setPersonType(personType);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            // The parity split matches the dashboard cards, so the same index gives the same
            // status, types and skills here as in makeTestModel.
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
            } else {
                iconModel.setStatus("工作中");
                types.add("临保");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
            }
            iconModel.setTypes(types);
            iconModel.setSkills(skills);
            iconModels.add(iconModel);
        }
        return iconModels;
    }

    /**
     * Builds five reviewed records that all have status PASSED and the same placeholder phone
     * number. No skills are set. Each record takes its image from the same index of the local
     * list, so the list needs at least five entries.
     */
    public static ArrayList<IconModel> makePassedModels() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=2ef902d189a8a95144cf799bf3e71b85&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201410%2F09%2F20141009224754_AswrQ.jpeg");
        imgs.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1077287175,1506372161&fm=26&gp=0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=27361f22c07a921cdfbae12e97b6eec8&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201309%2F26%2F20130926095128_SiPMh.jpeg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        imgs.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(imgs.get(i));
            // Only this status string tells these records apart from those of makeFailedModels,
            // which reuse the same names and type pattern.
            iconModel.setStatus("PASSED");
            iconModel.setPhone("10000000000");
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            ArrayList<String> types = new ArrayList<>();
            // Even indices get two service types and odd ones get one. For five records this gives
            // three with two types and two with one type.
            if (i % 2 == 0) {
                types.add("临保");
                types.add("代驾");
            } else {
                types.add("临保");
            }
            iconModel.setTypes(types);
            iconModels.add(iconModel);
        }
        return iconModels;
    }

    /**
     * Builds five records with status FAILED. The first three image URLs differ from those of
     * makePassedModels, while the last two are shared, so indices 3 and 4 look the same in both
     * lists.
     */
    public static ArrayList<IconModel> makeFailedModels() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596099161515&di=937c9ccd053187575352b93c99941f28&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190131%2Fa42a06faa57e4934a6a48fe549348586.jpeg");
        imgs.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=896668072,4030533808&fm=15&gp=0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596099202876&di=955ca3b12913d2be11cb50abec87c108&imgtype=0&src=http%3A%2F%2Fimg1.imgtn.bdimg.com%2Fit%2Fu%3D3501140381%2C4069106299%26fm%3D214%26gp%3D0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        imgs.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        // Apart from the status string and the image list, each record here is built the same way
        // as in makePassedModels.
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(imgs.get(i));
            iconModel.setStatus("FAILED");
            iconModel.setPhone("10000000000");
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            ArrayList<String> types = new ArrayList<>();
            if (i % 2 == 0) {
                types.add("临保");
                types.add("代驾");
            } else {
                types.add("临保");
            }
            iconModel.setTypes(types);
            iconModels.add(iconModel);
        }
        return iconModels;
    }

    /**
     * Works like makePassedModels but also sets a person type: even indices become 保安 and odd
     * indices 志愿者, giving three of the first kind and two of the second.
     */
    public static ArrayList<IconModel> makeSuperPassedModels() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=2ef902d189a8a95144cf799bf3e71b85&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201410%2F09%2F20141009224754_AswrQ.jpeg");
        imgs.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1077287175,1506372161&fm=26&gp=0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621088&di=27361f22c07a921cdfbae12e97b6eec8&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201309%2F26%2F20130926095128_SiPMh.jpeg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        imgs.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(imgs.get(i));
            iconModel.setStatus("PASSED");
            iconModel.setPhone("10000000000");
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            ArrayList<String> types = new ArrayList<>();
            if (i % 2 == 0) {
                types.add("临保");
                types.add("代驾");
                // The person type is chosen in the same parity branch as the service types, so a
                // 保安 record always has two types and a 志愿者 record one.
                iconModel.setPersonType("保安");
            } else {
                types.add("临保");
                iconModel.setPersonType("志愿者");
            }
            iconModel.setTypes(types);
            iconModels.add(iconModel);
        }
        return iconModels;
    }

    /**
     * Works like makeFailedModels with person types added, but the parity is reversed compared
     * with makeSuperPassedModels: here even indices are 志愿者 and odd indices are 保安.
     */
    public static ArrayList<IconModel> makeSuperFailedModels() {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596099161515&di=937c9ccd053187575352b93c99941f28&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190131%2Fa42a06faa57e4934a6a48fe549348586.jpeg");
        imgs.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=896668072,4030533808&fm=15&gp=0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596099202876&di=955ca3b12913d2be11cb50abec87c108&imgtype=0&src=http%3A%2F%2Fimg1.imgtn.bdimg.com%2Fit%2Fu%3D3501140381%2C4069106299%26fm%3D214%26gp%3D0.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595499621087&di=8cfbab2e26bb002c6fd30e4db185364d&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028170516_hnpsx.thumb.700_0.jpeg");
        imgs.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3557351520,3025082445&fm=26&gp=0.jpg");
        ArrayList<IconModel> iconModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setName("姓名" + i);
            iconModel.setImageUrl(imgs.get(i));
            iconModel.setStatus("FAILED");
            iconModel.setPhone("10000000000");
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            ArrayList<String> types = new ArrayList<>();
            if (i % 2 == 0) {
                types.add("临保");
                types.add("代驾");
                // Because the parity is reversed, a record in this list with two service types is
                // a 志愿者. This is the opposite of the passed list.
                iconModel.setPersonType("志愿者");
            } else {
                types.add("临保");
                iconModel.setPersonType("保安");
            }
            iconModel.setTypes(types);
            iconModels.add(iconModel);
        }
        return iconModels;
    }


    /**
     * Any status other than exactly "PASSED" falls through to the failed list, so an unknown or
     * misspelt status returns failed records. A null status throws NullPointerException, because
     * equals is called on it.
     */
    public static ArrayList<IconModel> getHuoDongBaoanByStatus(String status) {
        if (status.equals("PASSED")) {
            return makePassedModels();
        }
        return makeFailedModels();
    }

    /**
     * Uses the same dispatch as getHuoDongBaoanByStatus but returns the lists that carry person
     * types. A null status again throws NullPointerException.
     */
    public static ArrayList<IconModel> getSuperHuoDongBaoanByStatus(String status) {
        if (status.equals("PASSED")) {
            return makeSuperPassedModels();
        }
        return makeSuperFailedModels();
    }

    /**
     * Builds the order dashboard: fixed counters plus two orders and two activities. Index 0 of
     * each list is the "current" variant and index 1 is the "later" variant.
     */
    public static HomeOrderModel makeHomeOrderModel() {
        HomeOrderModel model = new HomeOrderModel();
        model.setLastOrderNum(326);
        model.setLastAllIncome(23.3f);
        model.setAvgOrderNum(180);
        model.setWaitOrderNum(60);
        model.setLinBaoNum(30);
        ArrayList<OrderModel> orderModels = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            OrderModel orderModel = new OrderModel();
            orderModel.setName("人名" + i);
            orderModel.setAddress("四平路" + i + "号");
            orderModel.setId("TAOAN_" + i);
            // With only i = 0 and 1, exactly one order is a personal instant order and one is a
            // company booking.
            if (i % 2 == 0) {
                orderModel.setBelongType("个人");
                orderModel.setType("即时单");
                orderModel.setStatus("待分派");
                orderModel.setAcceptTime(new Date());
            } else {
                orderModel.setBelongType("公司");
                orderModel.setType("预约单");
                // The status text contains a line break, so a view that shows it gets two lines.
                orderModel.setStatus("超时\n未接单");
                // 60 * 60 * 1000 * 2 = 7,200,000 ms, so the second order's accept time is two
                // hours after the moment this line runs.
                orderModel.setAcceptTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
            }
            orderModels.add(orderModel);
        }
        model.setOrderModels(orderModels);
        ArrayList<LinBaoModel> linBaoModels = new ArrayList<>();
        // The two activities use ids LINBAO_0 and LINBAO_1. These are the same ids that
        // loadLinBaoModels gives its first two items.
        for (int i = 0; i < 2; i++) {
            LinBaoModel linBaoModel = new LinBaoModel();
            linBaoModel.setId("LINBAO_" + i);
            linBaoModel.setName("活动" + i);
            linBaoModel.setAddress("四平路" + i + "号");
            linBaoModel.setType("临保");
            // The counters are offsets of the index: for i = 1 the total is 21, applications 41
            // and passes 11. Applications therefore always exceed the total in this sample.
            linBaoModel.setTotalNum(i + 20);
            linBaoModel.setApplyNum(i + 40);
            linBaoModel.setPassNum(i + 10);
            if (i % 2 == 0) {
                linBaoModel.setStartTime(new Date());
                // The first activity starts now and ends 3,600,000 ms (one hour) later. The second
                // starts two hours and ends six hours from now, so the two never overlap.
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000));
                linBaoModel.setStatus("已报名");
                linBaoModel.setWaitCheckNum(6);
            } else {
                linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                linBaoModel.setStatus("未开始");
                linBaoModel.setWaitCheckNum(8);
            }
            linBaoModels.add(linBaoModel);
        }
        model.setLinBaoModels(linBaoModels);
        return model;
    }

    /**
     * Returns up to 20 staff records for the first page. If keyword is null or empty all 20 are
     * kept. Otherwise a record is kept only when its generated name contains keyword. For example,
     * keyword "1" keeps 姓名1 and 姓名10 to 姓名19, which is eleven records.
     */
    public static ArrayList<IconModel> loadIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        // Indices 0 to 19 belong to the first page. loadMoreIconModels continues from 20, so names
        // never repeat across the two pages.
        for (int i = 0; i < 20; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            // This is string concatenation, not addition: i = 5 gives "305" and i = 12 gives
            // "3012".
            iconModel.setAge("30" + i);
            // Levels cycle through 1 to 5: i = 0 gives "1", i = 4 gives "5" and i = 7 gives "3".
            iconModel.setLevel("" + ((i % 5) + 1));
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                applyTypes.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            } else {
                // Only odd indices are marked forbidden. Even records never call the setter, so
                // they keep whatever IconModel starts with.
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
            }
            // Every record gets the same three new skills, whatever the parity.
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            // Each record reads the clock on its own, so submit times can differ by a few
            // milliseconds within one list.
            iconModel.setSubmmitTime(System.currentTimeMillis());
            // Filtering runs after the whole record is built, so a record that is filtered out
            // still consumes an id from IDHelper.
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Returns up to 20 sample companies for the first page, filtered by keyword on the generated
     * company name in the same way as the staff loader.
     */
    public static ArrayList<CompanyInfoModel> loadCompanyModels(String keyword) {
        ArrayList<CompanyInfoModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            CompanyInfoModel companyInfoModel = new CompanyInfoModel();
            companyInfoModel.setId(IDHelper.toString(IDHelper.generateNew()));
            companyInfoModel.setName("示例单位" + i);
            // The index is appended to a fixed prefix, so the phone length grows with the index: i
            // = 3 gives "000-00000003" and i = 12 gives "000-000000012".
            companyInfoModel.setPhone("000-0000000" + i);
            // As in makeTestEnterpriseInfoModel, the parentheses make the floor i + 1: i = 0 gives
            // floor 1.
            companyInfoModel.setAddress("示例市示例路1号" + (i + 1) + "楼");
            companyInfoModel.setCompanyType("保安");
            ArrayList<String> areas = new ArrayList<>();
            areas.add("黄浦区");
            areas.add("徐汇区");
            areas.add("长宁区");
            companyInfoModel.setServiceAreas(areas);
            // The new-area list holds the three current areas plus two more, so each company has
            // the same set of added areas.
            ArrayList<String> newAreas = new ArrayList<>();
            newAreas.add("黄浦区");
            newAreas.add("徐汇区");
            newAreas.add("长宁区");
            newAreas.add("宝山区");
            newAreas.add("青浦区");
            companyInfoModel.setNewServiceAreas(newAreas);
            // Even-indexed companies are forbidden and odd ones enabled. With keyword "1" the kept
            // companies 10, 12, 14, 16 and 18 are forbidden, while 1, 11, 13, 15, 17 and 19 are
            // enabled.
            if (i % 2 == 0) {
                companyInfoModel.setForbidden(true);
            } else {
                companyInfoModel.setForbidden(false);
            }
            companyInfoModel.setSubmmitTime(System.currentTimeMillis());
            companyInfoModel.setRuZhuTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(companyInfoModel);
            } else {
                if (companyInfoModel.getName().contains(keyword)) {
                    list.add(companyInfoModel);
                }
            }
        }
        return list;
    }

    /**
     * Returns up to 20 staff records filtered by both keyword and personType. Even indices are 保安
     * and odd indices 志愿者. personType "person" keeps both kinds, "baoan" keeps only 保安,
     * "volunteer" keeps only 志愿者, and any other value yields an empty list. A null personType
     * throws NullPointerException.
     */
    public static ArrayList<IconModel> loadIconModels(String keyword, String personType) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            iconModel.setCompany("示例单位");
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            // Unlike the other loaders, this one adds before converting, so ages are "30" to "49":
            // i = 5 gives "35".
            iconModel.setAge(""+(i + 30));
            iconModel.setLevel("" + ((i % 5) + 1));
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                applyTypes.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
                // The person type is set inside the parity branch, so the filter below sees 保安 on
                // exactly the even indices.
                iconModel.setPersonType("保安");
            } else {
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
                iconModel.setPersonType("志愿者");
            }
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            // The same personType check is written in both branches. The keyword test decides only
            // whether the check runs. With keyword "1" and personType "baoan" the result holds
            // 姓名10, 12, 14, 16 and 18.
            if (TextUtils.isEmpty(keyword)) {
                // The comparison is case-sensitive and exact, so "Person" or "baoan " with a
                // trailing space matches no branch and adds nothing.
                if (personType.equals("person")) {
                    list.add(iconModel);
                } else if (personType.equals("baoan")) {
                    if (iconModel.getPersonType().equals("保安")) {
                        list.add(iconModel);
                    }
                } else if (personType.equals("volunteer")) {
                    if (iconModel.getPersonType().equals("志愿者")) {
                        list.add(iconModel);
                    }
                }
            } else {
                if (iconModel.getName().contains(keyword)) {
                    if (personType.equals("person")) {
                        list.add(iconModel);
                    } else if (personType.equals("baoan")) {
                        if (iconModel.getPersonType().equals("保安")) {
                            list.add(iconModel);
                        }
                    } else if (personType.equals("volunteer")) {
                        if (iconModel.getPersonType().equals("志愿者")) {
                            list.add(iconModel);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns up to 20 records mixing both person kinds, filtered only by keyword. Even indices
     * are 保安 with a company name and odd indices are 志愿者 with no company set.
     */
    public static ArrayList<IconModel> loadPersonIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            // Ages come from addition here, so they run "30" to "49".
            iconModel.setAge("" + (i + 30));
            iconModel.setLevel("" + ((i % 5) + 1));
            // The new level is always one above the current level: i = 4 gives level "5" and new
            // level "6".
            iconModel.setNewLevel(""+((i % 5) + 2));
            if (i % 2 == 0) {
                iconModel.setPersonType("保安");
                iconModel.setCompany("示例单位");
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                applyTypes.add("代驾");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            } else {
                iconModel.setPersonType("志愿者");
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
            }
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Returns up to 20 records that all share one profile: 保安, idle, same company, full skill set.
     * Only the name, id, age and levels vary with the index. It is filtered by keyword like the
     * other loaders.
     */
    public static ArrayList<IconModel> loadBaoanLevelIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            iconModel.setAge("30" + i);
            iconModel.setLevel("" + ((i % 5) + 1));
            // The new level is one above the current level, so each record shows an increase of
            // one. For i = 9 the values are "5" and "6".
            iconModel.setNewLevel(""+((i % 5) + 2));
            iconModel.setPersonType("保安");
            iconModel.setCompany("示例单位");
            iconModel.setStatus("空闲");
            types.add("临保");
            types.add("代驾");
            applyTypes.add("代驾");
            String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
            for (String it : waiqinAll) {
                skills.add(it);
            }
            iconModel.setSex("男");
            iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
            iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Returns 20 orders with ids TAOAN_0 to TAOAN_19. Even indices are accepted instant orders
     * timed now, and odd indices are dispatched bookings timed two hours ahead. There is no
     * filtering.
     */
    public static ArrayList<OrderModel> loadOrderModels() {
        ArrayList<OrderModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            OrderModel orderModel = new OrderModel();
            orderModel.setName("人名" + i);
            orderModel.setAddress("四平路" + i + "号");
            orderModel.setId("TAOAN_" + i);
            if (i % 2 == 0) {
                // Unlike makeHomeOrderModel, no owner type is set here, and the status strings
                // differ from the dashboard ones.
                orderModel.setType("即时单");
                orderModel.setStatus("已接单");
                orderModel.setAcceptTime(new Date());
            } else {
                orderModel.setType("预约单");
                orderModel.setStatus("已派单");
                orderModel.setAcceptTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
            }
            list.add(orderModel);
        }
        return list;
    }

    /**
     * Returns 20 activities with ids LINBAO_0 to LINBAO_19, using the same parity timing as
     * makeHomeOrderModel. Even indices run now for one hour, and odd indices start in two hours
     * and end in six.
     */
    public static ArrayList<LinBaoModel> loadLinBaoModels() {
        ArrayList<LinBaoModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            LinBaoModel linBaoModel = new LinBaoModel();
            linBaoModel.setName("活动" + i);
            linBaoModel.setAddress("四平路" + i + "号");
            linBaoModel.setType("临保");
            linBaoModel.setId("LINBAO_" + i);
            // Counters follow the index: i = 19 gives total 39, applications 59 and passes 29.
            linBaoModel.setTotalNum(i + 20);
            linBaoModel.setApplyNum(i + 40);
            linBaoModel.setPassNum(i + 10);
            if (i % 2 == 0) {
                linBaoModel.setStartTime(new Date());
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000));
                linBaoModel.setStatus("已报名");
                linBaoModel.setWaitCheckNum(6);
            } else {
                linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                linBaoModel.setStatus("未开始");
                linBaoModel.setWaitCheckNum(8);
            }
            list.add(linBaoModel);
        }
        return list;
    }

    /**
     * Works like loadLinBaoModels but also stores the given status on every item and marks each
     * on-time-close. It also adds join and pending-review counts that are zero except on even
     * indices and at i = 13.
     */
    public static ArrayList<LinBaoModel> loadLinBaoModels(String status) {
        ArrayList<LinBaoModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            LinBaoModel linBaoModel = new LinBaoModel();
            linBaoModel.setName("活动" + i);
            linBaoModel.setAddress("四平路" + i + "号");
            linBaoModel.setType("临保");
            linBaoModel.setId("LINBAO_" + i);
            linBaoModel.setTotalNum(i + 20);
            linBaoModel.setApplyNum(i + 40);
            linBaoModel.setPassNum(i + 10);
            linBaoModel.setHuodongStatus(status);
            // Every item starts as on-time-close. Only the i % 13 branch below can turn it off.
            linBaoModel.setOnTimeClose(true);
            if (i % 2 == 0) {
                linBaoModel.setStartTime(new Date());
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000));
                linBaoModel.setStatus("已报名");
                linBaoModel.setWaitCheckNum(0);
                linBaoModel.setJoinNum(6);
            } else {
                // Among the odd indices 1 to 19, only 13 is divisible by 13, so exactly one item
                // in this page gets eight pending reviews and ten joins.
                if (i % 13 == 0) {
                    linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                    linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                    linBaoModel.setStatus("未开始");
                    linBaoModel.setWaitCheckNum(8);
                    linBaoModel.setJoinNum(10);
                    // Only at i = 13 with status exactly 已下线 does on-time-close become false.
                    // Because status is first dereferenced here, a null status builds thirteen
                    // items and then throws NullPointerException.
                    if (status.equals("已下线")) {
                        linBaoModel.setOnTimeClose(false);
                    }
                } else {
                    // Every other odd index starts in two hours with zero pending reviews and zero
                    // joins.
                    linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                    linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                    linBaoModel.setStatus("未开始");
                    linBaoModel.setWaitCheckNum(0);
                    linBaoModel.setJoinNum(0);
                }
            }
            list.add(linBaoModel);
        }
        return list;
    }

    /**
     * Second page of loadLinBaoModels(String), covering indices 20 to 39 with the same rules. The
     * special case moves to i = 39, the only odd multiple of 13 in this range (26 is even).
     */
    public static ArrayList<LinBaoModel> loadMoreLinBaoModels(String status) {
        ArrayList<LinBaoModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            LinBaoModel linBaoModel = new LinBaoModel();
            linBaoModel.setName("活动" + i);
            linBaoModel.setAddress("四平路" + i + "号");
            linBaoModel.setType("临保");
            linBaoModel.setId("LINBAO_" + i);
            // Totals continue from the first page: i = 20 gives total 40, applications 60 and
            // passes 30.
            linBaoModel.setTotalNum(i + 20);
            linBaoModel.setApplyNum(i + 40);
            linBaoModel.setPassNum(i + 10);
            linBaoModel.setHuodongStatus(status);
            linBaoModel.setOnTimeClose(true);
            if (i % 2 == 0) {
                linBaoModel.setStartTime(new Date());
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000));
                linBaoModel.setStatus("已报名");
                linBaoModel.setWaitCheckNum(0);
                linBaoModel.setJoinNum(6);
            } else {
                if (i % 13 == 0) {
                    linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                    linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                    linBaoModel.setStatus("未开始");
                    linBaoModel.setWaitCheckNum(8);
                    linBaoModel.setJoinNum(10);
                    // As on the first page, a null status throws NullPointerException here, but
                    // only after items 20 to 38 have been built.
                    if (status.equals("已下线")) {
                        linBaoModel.setOnTimeClose(false);
                    }
                } else {
                    linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                    linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                    linBaoModel.setStatus("未开始");
                    linBaoModel.setWaitCheckNum(0);
                    linBaoModel.setJoinNum(0);
                }
            }
            list.add(linBaoModel);
        }
        return list;
    }

    /**
     * Second page of the parameterless loadLinBaoModels, covering indices 20 to 39 with the same
     * parity timing and pending counts of 6 and 8.
     */
    public static ArrayList<LinBaoModel> loadMoreLinBaoModels() {
        ArrayList<LinBaoModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            LinBaoModel linBaoModel = new LinBaoModel();
            linBaoModel.setName("活动" + i);
            linBaoModel.setAddress("四平路" + i + "号");
            linBaoModel.setType("临保");
            linBaoModel.setId("LINBAO_" + i);
            linBaoModel.setTotalNum(i + 20);
            linBaoModel.setApplyNum(i + 40);
            linBaoModel.setPassNum(i + 10);
            if (i % 2 == 0) {
                linBaoModel.setStartTime(new Date());
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000));
                linBaoModel.setStatus("已报名");
                linBaoModel.setWaitCheckNum(6);
            } else {
                linBaoModel.setStartTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
                linBaoModel.setEndTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 6));
                linBaoModel.setStatus("未开始");
                linBaoModel.setWaitCheckNum(8);
            }
            list.add(linBaoModel);
        }
        return list;
    }

    /**
     * Second page of loadOrderModels with ids TAOAN_20 to TAOAN_39. Index 20 is even, so this page
     * also begins with an accepted instant order.
     */
    public static ArrayList<OrderModel> loadMoreOrderModels() {
        ArrayList<OrderModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            OrderModel orderModel = new OrderModel();
            orderModel.setName("人名" + i);
            orderModel.setAddress("四平路" + i + "号");
            orderModel.setId("TAOAN_" + i);
            if (i % 2 == 0) {
                orderModel.setType("即时单");
                orderModel.setStatus("已接单");
                orderModel.setAcceptTime(new Date());
            } else {
                orderModel.setType("预约单");
                orderModel.setStatus("已派单");
                orderModel.setAcceptTime(new Date(new Date().getTime() + 60 * 60 * 1000 * 2));
            }
            list.add(orderModel);
        }
        return list;
    }

    /**
     * Second page of loadIconModels(String) for indices 20 to 39. The sexes are swapped compared
     * with the first page, and even indices apply for 临保 rather than 代驾. Keyword "3" keeps 姓名23
     * and 姓名30 to 姓名39, which is eleven records.
     */
    public static ArrayList<IconModel> loadMoreIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            // Concatenation again: i = 25 gives "3025".
            iconModel.setAge("30" + i);
            iconModel.setLevel("" + ((i % 5) + 1));
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                // This differs from the first page, where even indices apply for 代驾. Code that
                // pages through both lists sees the applied type change at index 20.
                applyTypes.add("临保");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            } else {
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
            }
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Second page of loadCompanyModels for indices 20 to 39. It has the same forbidden parity, so
     * company 20 is forbidden and 21 enabled.
     */
    public static ArrayList<CompanyInfoModel> loadMoreCompanyModels(String keyword) {
        ArrayList<CompanyInfoModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            CompanyInfoModel companyInfoModel = new CompanyInfoModel();
            companyInfoModel.setId(IDHelper.toString(IDHelper.generateNew()));
            companyInfoModel.setName("示例单位" + i);
            // With two-digit indices the phone becomes, for example, "000-000000025".
            companyInfoModel.setPhone("000-0000000" + i);
            companyInfoModel.setAddress("示例市示例路1号" + (i + 1) + "楼");
            companyInfoModel.setCompanyType("保安");
            ArrayList<String> areas = new ArrayList<>();
            areas.add("黄浦区");
            areas.add("徐汇区");
            areas.add("长宁区");
            companyInfoModel.setServiceAreas(areas);
            ArrayList<String> newAreas = new ArrayList<>();
            newAreas.add("黄浦区");
            newAreas.add("徐汇区");
            newAreas.add("长宁区");
            newAreas.add("宝山区");
            newAreas.add("青浦区");
            companyInfoModel.setServiceAreas(areas);
            companyInfoModel.setNewServiceAreas(newAreas);
            if (i % 2 == 0) {
                companyInfoModel.setForbidden(true);
            } else {
                companyInfoModel.setForbidden(false);
            }
            companyInfoModel.setSubmmitTime(System.currentTimeMillis());
            companyInfoModel.setRuZhuTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(companyInfoModel);
            } else {
                if (companyInfoModel.getName().contains(keyword)) {
                    list.add(companyInfoModel);
                }
            }
        }
        return list;
    }

    /**
     * Second page of loadIconModels(String, String) with the same personType matching. A value
     * other than "person", "baoan" or "volunteer" again yields an empty list, and null throws
     * NullPointerException.
     */
    public static ArrayList<IconModel> loadMoreIconModels(String keyword, String personType) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            iconModel.setCompany("示例单位");
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            // This page uses concatenation where the first page adds, so i = 20 gives age "3020",
            // not "50".
            iconModel.setAge("30" + i);
            iconModel.setLevel("" + ((i % 5) + 1));
            if (i % 2 == 0) {
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                applyTypes.add("临保");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
                iconModel.setPersonType("保安");
            } else {
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
                iconModel.setPersonType("志愿者");
            }
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            // With keyword "3" and personType "volunteer", the kept records are 姓名23 and the odd
            // ones 31, 33, 35, 37 and 39.
            if (TextUtils.isEmpty(keyword)) {
                if (personType.equals("person")) {
                    list.add(iconModel);
                } else if (personType.equals("baoan")) {
                    if (iconModel.getPersonType().equals("保安")) {
                        list.add(iconModel);
                    }
                } else if (personType.equals("volunteer")) {
                    if (iconModel.getPersonType().equals("志愿者")) {
                        list.add(iconModel);
                    }
                }
            } else {
                if (iconModel.getName().contains(keyword)) {
                    if (personType.equals("person")) {
                        list.add(iconModel);
                    } else if (personType.equals("baoan")) {
                        if (iconModel.getPersonType().equals("保安")) {
                            list.add(iconModel);
                        }
                    } else if (personType.equals("volunteer")) {
                        if (iconModel.getPersonType().equals("志愿者")) {
                            list.add(iconModel);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Second page of loadBaoanLevelIconModels for indices 20 to 39. It uses the same single 保安
     * profile, but with female sex, applied type 临保 and a larger level step.
     */
    public static ArrayList<IconModel> loadMoreBaoanLevelIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            iconModel.setAge("30" + i);
            iconModel.setLevel("" + ((i % 5) + 1));
            // The new level here is two above the current level, not one as on the first page: i =
            // 24 gives level "5" and new level "7".
            iconModel.setNewLevel("" + ((i % 5) + 3));
            iconModel.setPersonType("保安");
            iconModel.setCompany("示例单位");
            iconModel.setStatus("空闲");
            types.add("临保");
            types.add("代驾");
            applyTypes.add("临保");
            String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
            for (String it : waiqinAll) {
                skills.add(it);
            }
            iconModel.setSex("女");
            iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
            iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Second page of loadPersonIconModels for indices 20 to 39. Even indices are 保安 with a company
     * and odd ones 志愿者. Sexes and the applied type for even indices differ from the first page.
     */
    public static ArrayList<IconModel> loadMorePersonIconModels(String keyword) {
        ArrayList<IconModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            IconModel iconModel = new IconModel();
            iconModel.setId(IDHelper.toString(IDHelper.generateNew()));
            iconModel.setName("姓名" + i);
            ArrayList<String> types = new ArrayList<>();
            ArrayList<String> applyTypes = new ArrayList<>();
            ArrayList<String> skills = new ArrayList<>();
            ArrayList<String> newSkills = new ArrayList<>();
            iconModel.setAge("30" + i);
            iconModel.setLevel("" + ((i % 5) + 1));
            // As in the other second-page level loader, the new level is current level plus two: i
            // = 21 gives "2" and "4".
            iconModel.setNewLevel("" + ((i % 5) + 3));
            if (i % 2 == 0) {
                iconModel.setPersonType("保安");
                iconModel.setCompany("示例单位");
                iconModel.setStatus("空闲");
                types.add("临保");
                types.add("代驾");
                applyTypes.add("临保");
                String[] waiqinAll = new String[]{"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};
                for (String it : waiqinAll) {
                    skills.add(it);
                }
                iconModel.setSex("女");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688023178&di=71886ba9625fb24682bd5b64fb84d11e&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F17%2F42%2FImg219474248.jpg");
                iconModel.setWorkingPicUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2102961529,758827873&fm=26&gp=0.jpg");
            } else {
                iconModel.setPersonType("志愿者");
                iconModel.setForbidden(true);
                iconModel.setStatus("工作中");
                types.add("临保");
                applyTypes.add("代驾");
                String[] waiqinLess = new String[]{"散打", "空手道", "拳击"};
                for (String it : waiqinLess) {
                    skills.add(it);
                }
                iconModel.setSex("男");
                iconModel.setIdCardUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688144598&di=1ac179d22e193be9ec8c67e4fa2f7d2a&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F200%2Fw640h360%2F20180918%2F01f4-hhuhism2249928.jpg");
                iconModel.setWorkingPicUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595688174109&di=ee49d78db740cc5007bd503bc41daa0b&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2FZ0tBzy92VH6RghUNkmITMbVcI60bwdduYbU1rFBxbOlq51546037529741.jpeg");
            }
            newSkills.add("医护");
            newSkills.add("帮扶");
            newSkills.add("打扫卫生");
            iconModel.setTypes(types);
            iconModel.setApplyTypes(applyTypes);
            iconModel.setSkills(skills);
            iconModel.setNewSkills(newSkills);
            iconModel.setSubmmitTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(keyword)) {
                list.add(iconModel);
            } else {
                if (iconModel.getName().contains(keyword)) {
                    list.add(iconModel);
                }
            }
        }
        return list;
    }

    /**
     * Builds the three-option online-status menu. The first option carries an empty value for
     * "all", and the other two carry the text keys that are sent as the filter value.
     */
    public static MenuModel getOnLineStatusMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "");
        MenuItem onLine = new MenuItem("在线", "online");
        // The value stored here ends with a space, so any code that compares it must use the
        // string exactly as written.
        MenuItem offLine = new MenuItem("离线", "offline ");
        menus.add(empty);
        menus.add(onLine);
        menus.add(offLine);
        return new MenuModel("在线状态", menus);
    }

    /**
     * Company-status menu. The values are the strings "null", "true" and "false", not Java null or
     * booleans, so consumers must parse them.
     */
    public static MenuModel getCompanyStatusMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "null");
        MenuItem on = new MenuItem("启用", "true");
        MenuItem off = new MenuItem("禁用", "false");
        menus.add(empty);
        menus.add(on);
        menus.add(off);
        return new MenuModel("公司状态", menus);
    }

    /**
     * Person-type menu with values "-1" for all, "1" and "2". These numeric strings differ from
     * the "person", "baoan" and "volunteer" keys that loadIconModels expects.
     */
    public static MenuModel getPersonTypeMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "-1");
        MenuItem baoan = new MenuItem("保安", "1");
        MenuItem volunteer = new MenuItem("志愿者", "2");
        menus.add(empty);
        menus.add(baoan);
        menus.add(volunteer);
        return new MenuModel("身份类型", menus);
    }

    /**
     * Account-status menu built exactly like the company-status menu, with the same three string
     * values, under a different title.
     */
    public static MenuModel getAccountStatusMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "null");
        MenuItem on = new MenuItem("启用", "true");
        MenuItem off = new MenuItem("禁用", "false");
        menus.add(empty);
        menus.add(on);
        menus.add(off);
        return new MenuModel("账号状态", menus);
    }

    /**
     * Sort menu with only two options and descending listed first, so a consumer that picks index
     * 0 by default sorts descending.
     */
    public static MenuModel getActiveSortMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("降序", "desc");
        MenuItem on = new MenuItem("升序", "asc");
        menus.add(empty);
        menus.add(on);
        return new MenuModel("活跃度筛选（按照公司单量）", menus);
    }

    /**
     * Order-type menu with an empty value for all and text keys for the two types. It also sets a
     * tip that the title area can show under the menu title.
     */
    public static MenuModel getOrderTypeMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "");
        MenuItem on = new MenuItem("即时单", "instant");
        MenuItem off = new MenuItem("预约单", "booking");
        menus.add(empty);
        menus.add(on);
        menus.add(off);
        MenuModel menuModel = new MenuModel("订单类型", menus);
        menuModel.setTitleTip("(按员工当前已接订单筛选)");
        return menuModel;
    }

    /**
     * Company-type menu with a single option, so any selection always gives the value "1".
     */
    public static MenuModel getCompanyTypeMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem bao = new MenuItem("保安公司", "1");
        menus.add(bao);
        return new MenuModel("公司类型", menus);
    }

    /**
     * Order-status menu with six options in workflow order, from all and not-yet-accepted through
     * to finished. The empty value again stands for no filter.
     */
    public static MenuModel getOrderStatusMenus() {
        ArrayList<MenuItem> menus = new ArrayList<>();
        MenuItem empty = new MenuItem("全部", "");
        MenuItem fresh = new MenuItem("未接单", "fresh");
        MenuItem accepted = new MenuItem("已接单", "accepted");
        MenuItem send = new MenuItem("已出发", "enroute");
        MenuItem working = new MenuItem("进行中", "working");
        MenuItem done = new MenuItem("已结束", "done");
        menus.add(empty);
        menus.add(fresh);
        menus.add(accepted);
        menus.add(send);
        menus.add(working);
        menus.add(done);
        MenuModel menuModel = new MenuModel("订单状态", menus);
        menuModel.setTitleTip("(按员工当前订单状态进行筛选)");
        return menuModel;
    }

    /**
     * Builds one applicant record. The argument picks one of three variants for person type,
     * service types, electric bike, company and status. All other fields are the same for every
     * variant.
     */
    public static ApplicationData getApplicationData(int i) {
        ApplicationData data = new ApplicationData();
        data.setFaceRecongizedResultUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595741250054&di=9839f62c48a52e5334b0093ef30989b0&imgtype=0&src=http%3A%2F%2Fphoto.sohu.com%2F2004%2F03%2F13%2F86%2FImg219418600.jpg");
        data.setRealName("张三");
        ArrayList<String> types = new ArrayList<>();
        // Only 0, 1 and 2 match a branch. Any other value leaves the type list empty, and person
        // type, status, company and the two flags keep whatever ApplicationData starts with.
        if (i == 0) {
            types.add("临保");
            types.add("代驾");
            data.setPersonType("保安");
            data.setHasElectricBike(true);
            data.setArmy(true);
            data.setCompanyName("示例单位");
            data.setStatus("空闲");
        } else if (i == 1) {
            types.add("临保");
            // Variant 1 differs from variant 0 by having one service type, a different person type
            // and no company name.
            data.setPersonType("平安志愿者");
            data.setHasElectricBike(true);
            data.setArmy(true);
            data.setStatus("空闲");
        } else if (i == 2) {
            types.add("临保");
            types.add("代驾");
            data.setPersonType("平安志愿者");
            // Variant 2 is the only one without an electric bike and the only one with status 工作中.
            data.setHasElectricBike(false);
            data.setArmy(true);
            data.setStatus("工作中");
        }
        data.setServiceTypes(types);
        data.setPhone("10000000000");
        // Application, company check and pass times are each read from a separate new Date, so
        // they are equal to within a few milliseconds and never in a fixed order.
        data.setApplyTime(new Date());
        data.setCompanyCheckTime(new Date());
        data.setPassTime(new Date());
        data.setSex("男");
        data.setAge(38);
        data.setIdcardNo("00000000000000000X");
        data.setIdcardInHandUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2054186811,2766466567&fm=26&gp=0.jpg");
        data.setIdcardFrontUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1287724379,1451818688&fm=26&gp=0.jpg");
        data.setIdcardBackUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595742125704&di=4c113c701790d68c83b902de306d5ea4&imgtype=0&src=http%3A%2F%2Fdingyue.ws.126.net%2FK2tjDXj3QFd6uCGX87HHt0585ktgoPomOKqP8XWAJIMOv1560765705211.jpg");
        data.setPersonalUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595742294549&di=aba3f4098f7845660e7a04f2ee5dd97d&imgtype=0&src=http%3A%2F%2Fcimg.163.com%2Fnews%2F0403%2F19%2Fa09.jpg");
        data.setBaoanCardId("9527");
        data.setBaoanCardIdUrl("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1307564227,1805985315&fm=26&gp=0.jpg");
        data.setBaoanLevel("等级一");
        ArrayList<String> areas = new ArrayList<>();
        areas.add("杨浦区");
        areas.add("虹口区");
        areas.add("徐汇区");
        data.setWorkingAreas(areas);
        ArrayList<String> skills = new ArrayList<>();
        skills.add("散打");
        skills.add("柔道");
        skills.add("空手道");
        data.setSkills(skills);
        data.setDriverCard1Url("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3850898171,1267199514&fm=26&gp=0.jpg");
        data.setDriverCard2Url("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595743063620&di=6eed022e1afed2668b2602b292c27588&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fq_70%2Cc_zoom%2Cw_640%2Fimages%2F20180628%2Fbc9b2c09ef3641849c3dfe1b36b69bd4.jpeg");
        data.setArmyUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595743305171&di=86db2fa65805b92fa960cd966a640d91&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20171229%2F59a70ba9f12c4d548b744488c5233eec.jpeg");
        return data;
    }

    /**
     * Builds one company detail record with a generated id, counters, address, applicant, contact
     * and document image fields, and five service areas.
     */
    public static CompanyInfoModel getCompanyInfoModel() {
        CompanyInfoModel model = new CompanyInfoModel();
        model.setId(IDHelper.toString(IDHelper.generateNew()));
        model.setCompanyType("保安");
        model.setCompanyName("示例单位");
        model.setCompanySku("999888777666");
        model.setSubmmitTime(System.currentTimeMillis());
        // 60 * 60 * 24 * 1000 = 86,400,000 ms, so the entry time is one day after the submit time
        // read on the line before.
        model.setRuZhuTime(System.currentTimeMillis() + 60 * 60 * 24 * 1000);
        model.setEmployeeNum(326);
        model.setInComing(26.7f);
        model.setOrderNum(180);
        model.setCity("上海市");
        model.setDistrict("杨浦区");
        model.setAddress("示例路1号4楼");
        model.setApplyName("李四");
        model.setApplyRole("运营经理");
        model.setApplyIdCard("000000000000000000");
        model.setApplyPhone("10000000001");
        model.setPhone("10000000000");
        model.setEmail("contact@company.example");
        model.setCompanyPermissionUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596198901129&di=e664f017727a72229a803f18279b74d0&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fq_70%2Cc_zoom%2Cw_640%2Fimages%2F20180308%2Fb4a8256425b54839b56b2ce31a7104e5.jpeg");
        model.setName("王五");
        model.setIdCardNum("00000000000000000X");
        model.setPersonFrontUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596199221125&di=f83acfc121aa4a4e8fe048df5f43c18f&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20170901%2Fc4dac0665e1345df82aca53caffb0683.jpeg");
        model.setPersonBackUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596199221125&di=b12b3efa3652b5983a4118b15f8d740d&imgtype=0&src=http%3A%2F%2Fp4.itc.cn%2Fq_70%2Fimages03%2F20200620%2F5decfc98f55247f9bbb9c5ce72d215d4.jpeg");
        model.setPersonHandUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596199250870&di=185fe8fedb61698dc9db1c45e3feec00&imgtype=0&src=http%3A%2F%2Fsh.sinaimg.cn%2F2009%2F0518%2F2009518142820.jpg");
        model.setAuthUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596199287417&di=2b0afc6197fc92e9bb32abeaf2c02972&imgtype=0&src=http%3A%2F%2Fwww.cajg.cn%2Fimages%2Fbigclass%2F20119212355061565.jpg");
        ArrayList<String> areas = new ArrayList<>();
        areas.add("黄浦区");
        areas.add("徐汇区");
        areas.add("长宁区");
        areas.add("静安区");
        areas.add("普陀区");
        model.setServiceAreas(areas);
        return model;
    }

    /**
     * Builds one activity detail. The activity runs from now for two days, daily from 09:00 to
     * 18:00 as plain strings. The registration window is placed entirely in the past.
     */
    public static LinbaoDetailModel getLinbaoDetailModel() {
        LinbaoDetailModel model = new LinbaoDetailModel();
        model.setName("临保活动1");
        model.setStartDate(new Date());
        // 60 * 60 * 1000 * 24 * 2 = 172,800,000 ms (two days). This is int arithmetic, so a span
        // of 25 days or more would overflow Integer.MAX_VALUE before the long addition.
        model.setEndDate(new Date(System.currentTimeMillis() + 60 * 60 * 1000 * 24 * 2));
        model.setStartTime("09:00");
        model.setEndTime("18:00");
        // Registration opens two days before now and closes one day before now, so any check
        // against the current time finds it already closed.
        model.setBaoMingStartDate(new Date(System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 2));
        model.setBaoMingEndDate(new Date(System.currentTimeMillis() - 60 * 60 * 1000 * 24));
        model.setAddress("示例市示例路1号4楼");
        model.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595964192127&di=2e09a07f8a81acff77298de5b727cdf5&imgtype=0&src=http%3A%2F%2Fimage.zp365.com%2Fnews%2Fimages%2Fq2%2F63280046106760.jpg");
        model.setDes("招临保！明天20号，江干区招保安临保人员10人， 负责拆迁秩序维护，要求一米七以上，45岁以下特保服装自备整齐，上岗时间八点，具体在岗多少个小时晚上再定，17元一小时，有水有饭吃，下班秒结账，联系电话！");
        // The skill list is the seven combat skills followed by the three new skills used
        // elsewhere in this class.
        ArrayList<String> skills = new ArrayList<>();
        skills.add("散打");
        skills.add("柔道");
        skills.add("空手道");
        skills.add("拳击");
        skills.add("射击");
        skills.add("护卫");
        skills.add("特卫");
        skills.add("医护");
        skills.add("帮扶");
        skills.add("打扫卫生");
        model.setSkills(skills);
        // The content is a complete HTML document stored as one string, so the view that shows it
        // must render HTML rather than plain text.
        model.setContent("<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>传智播客设计学院</title>\n" +
                "    <style type=\"text/css\">\n" +
                "        h1{font-family: Microsoft YaHei;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <img src=\"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2662787817,1077935684&fm=26&gp=0.jpg\" align=\"left\" hspace=\"25\" alt=\"我是图片\" title=\"传智播客\"/>\n" +
                "    <h1 style=\"font-size: 43px; color: red\">传智播客设计学院</h1>\n" +
                "    <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"3\" color=\"#006400\">传智播客设计学院</font>成立于2010年，专注于平面设计师、网页设计师、UI设计师的培养。\n" +
                "    现开设JavaEE、Android、PHP、UI、IOS、前端、C++、网络营销、Python、云计算、全栈工程师、产品经理等培训学科，\n" +
                "    直营分校遍布北京、上海、广州、深圳、武汉、郑州、西安、哈尔滨、长沙、济南、重庆、南京、杭州、成都、石家庄、合肥、太原、厦门等城市。</p>\n" +
                " \n" +
                "    <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"3\" color=\"#006400\">传智播客</font>由一群有活力、有理想、有责任的传智人组成，他们秉承“为莘莘学子改变命运而讲课，为千万学生少走弯路而著书”的使命，\n" +
                "        坚持“务实、质量、创新、分享、专注、责任”的核心价值观，正向着建设成为中国一流的综合性职业教育集团不断迈进。</p>\n" +
                " \n" +
                "    <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"3\" color=\"#006400\">探索教育之路，长途漫漫。</font>传智人希望可以通过自己的努力，寻找出一条更符合人类自然成长规律的教育之路，建立起一个新的教育生态环境，\n" +
                "       让中国的家长和孩子们在现有的教育体系之外，再多一些选择的机会。因此，“探索教育本源，开辟教育新生态”便成为了所有传智人为之奋斗的愿景。</p>\n" +
                " \n" +
                "    <hr/>\n" +
                "    <p><font size=\"3\" color=\"#a9a9a9\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&copy;传智播客设计学院宣</font></p>\n" +
                "</body>\n" +
                "</html>\n");
        return model;
    }

    /**
     * Returns 20 messages with numeric ids 0 to 19. The even check runs first, so even indices are
     * unread system messages. Of the odd indices only 13 becomes an unread activity message, and
     * all the rest are read order messages.
     */
    public static ArrayList<MessageModel> loadMessageModels() {
        ArrayList<MessageModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MessageModel model = new MessageModel();
            model.setId(i);
            String content;
            if (i % 2 == 0) {
                model.setType("system");
                model.setRead(false);
                content = "您的标签信息修改申请已通过，现在可以报名...";
            } else if (i % 13 == 0) {
                model.setType("linbao");
                model.setRead(false);
                content = "您的临保活动报名已经通过，请准时参加！";
            } else {
                model.setType("order");
                model.setRead(true);
                content = "您有新的订单，请您注意处理！";
            }
            model.setContent(content);
            // Every message takes the string InfoTool returns for the current moment, so all
            // messages in one call normally show the same minute.
            model.setCreatedTime(InfoTool.getYearMonthDayHourMinute(new Date()));
            list.add(model);
        }
        return list;
    }

    /**
     * Second page of loadMessageModels with ids 20 to 39 and the same rules. The activity message
     * moves to i = 39, because 26 is even and so is taken by the first branch.
     */
    public static ArrayList<MessageModel> loadMoreMessageModels() {
        ArrayList<MessageModel> list = new ArrayList<>();
        for (int i = 20; i < 40; i++) {
            MessageModel model = new MessageModel();
            model.setId(i);
            String content;
            // Even indices still come first, so 26, although divisible by 13, becomes a system
            // message.
            if (i % 2 == 0) {
                model.setType("system");
                model.setRead(false);
                content = "您的标签信息修改申请已通过，现在可以报名...";
            } else if (i % 13 == 0) {
                model.setType("linbao");
                model.setRead(false);
                content = "您的临保活动报名已经通过，请准时参加！";
            } else {
                model.setType("order");
                model.setRead(true);
                content = "您有新的订单，请您注意处理！";
            }
            model.setContent(content);
            model.setCreatedTime(InfoTool.getYearMonthDayHourMinute(new Date()));
            list.add(model);
        }
        return list;
    }
}
