/*
 * Wraps the app's REST endpoints as static calls: most methods take a relative path constant, fill
 * its %s or %d slots with String.format, add optional query filters, and pass the path, a header
 * map, an optional body and the expected result class to one of RestfulTool's getObject, doPost,
 * doPut, doDelete or postFiles calls, which report back through the RestCallback given. Filters
 * from search models are added as &name=value only when an id is positive or a text is non-empty,
 * so 0 and empty text both mean no filter. The class keeps no mutable state; the one side effect
 * on inputs is uploadFiles writing a header into the caller's map. Many endpoints come in company
 * and admin pairs that differ only in base path or result class.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.text.TextUtils;

import com.elvario.taoanservice.management.entity.AccountContent;
import com.elvario.taoanservice.management.entity.ActivityDetailContent;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.BalanceStatementListContent;
import com.elvario.taoanservice.management.entity.BankAccountContentModel;
import com.elvario.taoanservice.management.entity.BankAccountDataContent;
import com.elvario.taoanservice.management.entity.BankInfoItemContent;
import com.elvario.taoanservice.management.entity.BaoAnInfoContent;
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanPreviewListContent;
import com.elvario.taoanservice.management.entity.CitySearchContentData;
import com.elvario.taoanservice.management.entity.CitySearchRequestModel;
import com.elvario.taoanservice.management.entity.CncpContent;
import com.elvario.taoanservice.management.entity.CompaniesDetailSearchCondition;
import com.elvario.taoanservice.management.entity.CompanyBillListContent;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListContent;
import com.elvario.taoanservice.management.entity.CompanyFreshAndPendingNumModel;
import com.elvario.taoanservice.management.entity.CompanyListContent;
import com.elvario.taoanservice.management.entity.CompanyManagementContent;
import com.elvario.taoanservice.management.entity.CompanyOrderDataAnalysisContent;
import com.elvario.taoanservice.management.entity.CompanyOrderDetailContent;
import com.elvario.taoanservice.management.entity.CompanyOrderListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.entity.CompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.CompanySearchWorkerConditionModel;
import com.elvario.taoanservice.management.entity.CompanyStatusContent;
import com.elvario.taoanservice.management.entity.CompanyTypesContent;
import com.elvario.taoanservice.management.entity.CompanyWorkerListContent;
import com.elvario.taoanservice.management.entity.CompanyWorkersContent;
import com.elvario.taoanservice.management.entity.CompanyWorkersSearchModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.FilesContent;
import com.elvario.taoanservice.management.entity.GetRequestBillSearchModel;
import com.elvario.taoanservice.management.entity.IdContent;
import com.elvario.taoanservice.management.entity.IdModel;
import com.elvario.taoanservice.management.entity.IndustrySearchContentModel;
import com.elvario.taoanservice.management.entity.IndustrySearchRequestModel;
import com.elvario.taoanservice.management.entity.LoginModel;
import com.elvario.taoanservice.management.entity.MessageListContent;
import com.elvario.taoanservice.management.entity.OpenWalletAccountResponsModel;
import com.elvario.taoanservice.management.entity.OrderRequestModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.PincodeModel;
import com.elvario.taoanservice.management.entity.RefObject;
import com.elvario.taoanservice.management.entity.SignHistoryListContent;
import com.elvario.taoanservice.management.entity.SiteOptionData;
import com.elvario.taoanservice.management.entity.SumFreshAndPendingNumModel;
import com.elvario.taoanservice.management.entity.SuperCompanyFreshAndPendingModel;
import com.elvario.taoanservice.management.entity.SuperOrderCompanyListContent;
import com.elvario.taoanservice.management.entity.SuperOrderDataAnalysisContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewDetailContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.entity.SuperPersonFreshAndPendingModel;
import com.elvario.taoanservice.management.entity.SuperSearchCompanyConditionModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonConditionModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListContent;
import com.elvario.taoanservice.management.entity.SuperSumFreshAndPendingNum;
import com.elvario.taoanservice.management.entity.SuperUnReadMessageCountContent;
import com.elvario.taoanservice.management.entity.SuperWorkerReportContent;
import com.elvario.taoanservice.management.entity.UnReadMessageCountContent;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.WalletInfoContent;
import com.elvario.taoanservice.management.entity.WalletVerifyModel;
import com.elvario.taoanservice.management.entity.WorkerDataStatsContent;
import com.elvario.taoanservice.management.entity.WorkerDetailContent;
import com.elvario.taoanservice.management.entity.ZoneModelContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Api工具类
 */
public class ApiTool {

    /**
     * Ends in a slash, while every path constant below starts without one, so joining a path to it
     * by plain concatenation gives exactly one separator.
     */
    private static final String HOST = "http://203.0.113.10:7000/";
    //绑定推送token
    private static final String UPLOAD_TOKEN = "api/v1/app/pushes/tokens";

    //开通企业钱包账户
    private static final String WALLET_OPEN_WALLET_ACCOUNT = "api/v1/admin/cpcns/requests/trd1001/createCompanyAccount";

    //站点可选项列表
    private static final String SITE_OPTIONS = "api/v1/siteOptions/list";

    //超管-公司管理-获取行业
    private static final String GET_INDUSTRY_LIST = "api/v1/admin/industries?offset=%s&limit=%s";

    //超管-公司管理-获取城市列表
    private static final String GET_CITY_LIST = "api/v1/admin/cities?offset=%s&limit=%s";

    //超管-公司管理-获取公司数量的统计
    private static final String SUPER_COMPANY_FRESH_AND_PENDINGNUM = "api/v1/admin/supers/orders/companyFreshAndPendingNum";

    //商户-获取公司数量的统计
    private static final String COMPANY_FRESH_AND_PENDINGNUM = "api/v1/companies/orders/companyFreshAndPendingNum";

    //商户-获取订单数量、待处理订单类型统计
    private static final String SUM_FRESH_AND_PENDINGNUM = "api/v1/companies/orders/sumFreshAndPendingNum";

    //超管-获取订单数量、待处理订单类型统计
    private static final String SUPER_SUM_FRESH_AND_PENDINGNUM = "api/v1/admin/supers/orders/sumSuperFreshAndPendingNum";

    //超管-获取服务人员数量的统计
    private static final String SUPER_PERSON_FRESH_AND_PENDINGNUM = "api/v1/admin/supers/orders/personFreshAndPendingNum";

    //商户-首页-工单数据统计
    private static final String COMPANY_ORDER_DATA_ANALYSIS = "api/v1/companies/orders/dataOverview";


    //商户-查询临保云工单信息
    private static final String WORKER_LINBAO_ORDERS = "api/v1/activities/orders";

    //超管-服务人员-服务人员临保云数据统计
    private static final String SUPER_GET_WORKER_REPORT = "api/v1/admin/workers/report/orders";

    //超管-首页-忽略单个提醒
    private static final String SUPER_TIP_MESSAGES = "api/v1/admin/messages/%s/read";

    //超管-首页-工单数据统计
    private static final String SUPER_ORDER_DATA_ANALYSIS = "api/v1/admin/supers/orders/dataOverview";

    //超管-首页-待审核的商户申请、服务人员申请等
    private static final String SUPER_CHECK_LIST = "api/v1/admin/supers/tickets?applicantType=%s&state=%s&type=%s&offset=%s&limit=%s";

    //商户-首页-待审核的服务人员申请
    private static final String COMPANY_WORKER_CHECK_LIST = "api/v1/companies/tickets?applicantType=%s&type=%s&state=%s&offset=%s&limit=%s";

    //消息列表
    private static final String COMPANY_MESSAGES_LIST = "api/v1/company/messages?offset=%s&limit=%s";
    //消息列表
    private static final String SUPER_MESSAGES_LIST = "api/v1/admin/messages/list?offset=%s&limit=%s";


    //获取某个活动报名的服务人员列表 超管
    private static final String GET_SUPER_ACTIVITY_APPLY_WORKERS_URL = "api/v1/activities/supers/approvals/auditList";

    //获取某个活动 通过/未通过 的服务人员列表 超管
    private static final String GET_SUPER_COMPANY_ACTIVITY_APPLY_WORKERS_URL = "api/v1/activities/supers/approvals/superAuditList";

    //超管审核工单
    private static final String CHECK_COMPANY_URL = "api/v1/admin/supers/tickets";

    //查询单个公司信息 超管
    private static final String COMPANY_INFO_URL = "api/v1/admin/companies/%s?";

    //查询获取报名审核结果列表, 商户管理员
    private static final String GET_COMPANY_ACTIVITY_APPLY_WORKERS_URL = "api/v1/activities/companies/auditList";

    //查询所有的活动列表, 商户管理员
    private static final String GET_COMPANY_ACTIVITY_URL = "api/v1/activities/companies";

    //查询所有的活动列表, 超级管理员
    private static final String GET_SUPER_ACTIVITY_URL = "api/v1/activities/supers/approvals";

    //审核服务人员, 商户管理员
    private static final String CHECK_WORKER_HUO_DONG_URL = "api/v1/activities/companies/%s/audit";

    //审核服务人员, 超级管理员
    private static final String SUPER_CHECK_WORKER_HUO_DONG_URL = "api/v1/activities/supers/approvals/%s/audit";

    //查询服务人员信息
    private static final String GET_WORKER_INFO_URL = "api/v1/activities/companies/worker/%s";

    //查询区域信息
    private static final String ZONES_URL = "api/v1/common/zones";

    //商户管理员获取服务人员待审核的资质列表
    private static final String CHECK_COMPANY_WORKERS_URL = "api/v1/companies/tickets";

    //超级管理员获取服务人员待审核的资质列表
    private static final String CHECK_SUPER_WORKERS_URL = "api/v1/admin/supers/tickets";

    //查询单个活动详情
    private static final String ACTIVITY_DETAIL_URL = "api/v1/activities/%s";

    //登录
    private static final String LOGIN_URL = "api/v1/companies/login";

    //管理员登录
    private static final String ADMIN_LOGIN_URL = "api/v1/admin/login";


    //商户注册
    private static final String REGISTER_URL = "api/v1/companies/register";
    //忘记密码
    private static final String COMPANY_RESET_PASSWORD_URL = "api/v1/companies/forgetPassword";
    //忘记密码
    private static final String SUPER_RESET_PASSWORD_URL = "api/v1/admin/forgetPassword";

    //手机号登录
    private static final String LOGIN_BY_MOBILE_URL = "api/v1/companies/loginByMobile";

    //获取短信验证码
    private static final String SEND_MSG_URL = "api/v1/public/sms/%s/send";

    //查询商户服务类型
    private static final String COMPANY_TYPES_URL = "api/v1/common/companyTypes";

    //获取商户信息
    private static final String COMPANY_PROFILE_URL = "api/v1/companies/profile";

    //获取商户状态
    private static final String COMPANY_STATUS_URL = "api/v1/companies/state";

    //创建商户认证信息/保存申请表
    private static final String UPLOAD_COMPANY_PROFILE_URL = "api/v1/companies/enrolling";

    //管理员获取待审核的商户/个人需要资质列表
    private static final String SUPER_CHECK_PREVIEW_URL = "api/v1/admin/supers/tickets/pending?applicantType=%s&state=%s&offset=1&limit=%s";

    //管理员获取审核商户
    private static final String COMPANY_EXAM_URL = "api/v1/admin/supers/tickets/%s/audit";

    //管理员获取审核服务人员
    private static final String SUPER_EMPLOYEE_EXAM_URL = "api/v1/admin/supers/tickets/%s/audit";

    //商户管理员获取待审核的服务人员资质列表
    private static final String COMPANY_EMPLOYEE_CHECK_PREVIEW_URL = "api/v1/companies/tickets/pending?offset=1&limit=%s";

    //商户管理员审核服务人员资质
    private static final String COMPANY_EMPLOYEE_EXAM_URL = "api/v1/companies/tickets/%s/audit";

    //获取某企业的服务人员列表
    private static final String GET_COMPANY_EMPLOYEE_URL = "api/v1/companies/%d/workers?limit=%s&offset=%s";

    //搜索本企业服务人员
    private static final String GET_COMPANY_EMPLOYEE_SEARCH_URL = "api/v1/companies/workers?limit=%s&offset=%s";

    //更新商户基本信息
    private static final String UPDATE_COMPANY_INFO_URL = "api/v1/companies/basic";

    //更新商户区域信息
    private static final String UPDATE_COMPANY_SERVICE_AREA_URL = "api/v1/companies/areas";

    //更新认证资料及申请表
    private static final String COMPANY_APPLICANT_URL = "api/v1/companies/applicant";

    //上下线
    private static final String ONLINE_OFFLINE_URL = "api/v1/activities/%s/%s";

    //文件上传接口，上传文件并将文件信息存储
    private static final String UPLOAD_FILE_URL = "api/v1/common/files/upload";

    //图片上传接口
    private static final String UPLOAD_FILE_URL2 = "api/v1/common/images";

    /**
     * Indexed form-field names for uploadFiles: index 0 gives datas[0].refObjectType, and
     * FILE_PARAM_FORMAT2 gives datas[0].refObjectId at the same index, so the type and id of one
     * file share one index.
     */
    private static final String FILE_PARAM_FORMAT = "datas[%s].refObjectType";
    private static final String FILE_PARAM_FORMAT2 = "datas[%s].refObjectId";

    //上传文件的字段名
    private static final String FILE_KEY = "files";

    //查询临保云个人签到历史记录
    private static final String SIGN_HISTORY = "api/v1/activities/signs/record/his";


    //应用内->钱包->（条件）获取当前登录用户的钱包信息
    private static final String WALLET_INFO = "api/v1/app/company/wallets";
    //重置钱包密码
    private static final String WALLET_RESET = "api/v1/app/company/wallets/resetPassword";

    //核验钱包支付密码的正确性
    private static final String WALLET_VERIFY = "api/v1/app/company/wallets/verifyPassword";
    //激活钱包
    private static final String WALLET_ACTIVE = "api/v1/app/company/wallets/active";

    //用户添加个银行信息
    private static final String ADD_BANK_CARD = "api/v1/app/company/bankAccounts/%d/activeBankCard";

    //给银行卡信息发送验证码
    private static final String GET_CPCN_PINCODE_URL = "api/v1/app/bankAccounts/company/requestCpcnSmsCode";

    //给银行卡信息发送验证码
    private static final String CHANGE_CPCN_PINCODE_URL = "api/v1/app/bankAccounts/company/requestCpcnSmsCode/%d";

    //获取银行信息
    private static final String BANK_LIST = "api/v1/app/banks/list?offset=1";
    /**
     * Same path as DELETE_BANK_ACCOUNT; getBankAccount reads it with GET and deleteCard sends
     * DELETE. The %s slot takes the int id as text, so 12 gives
     * api/v1/app/company/bankAccounts/12.
     */
    private static final String BANK_ACCOUNT_INFO = "api/v1/app/company/bankAccounts/%s";
    //删除已绑定的银行卡
    private static final String DELETE_BANK_ACCOUNT = "api/v1/app/company/bankAccounts/%s";
    //余额明细列表
    private static final String BALANCE_STATEMENT = "api/v1/app/wallets/bills/companyBills?offset=%s&limit=%s";


    //获取已绑定的银行卡列表
    private static final String CARD_LIST = "api/v1/app/company/bankAccounts";
    //更改绑定银行卡
    private static final String CHANGE_BIND_CARD = "api/v1/app/company/wallets/bindFirstBankAccount/%s";
    //应用内->钱包->明细->提现申请
    private static final String WITH_DRAW = "api/v1/app/company/wallets/withdrawApplication";

    //查看账单详情（列表）
    private static final String COMPANY_BILL = "api/v1/app/wallets/bills/companyBillDetails?offset=%s&limit=%s";


    //消息已读
    private static final String TIP_MESSAGES = "api/v1/company/messages/%s/read";

    //超管-公司管理-搜索公司列表
    private static final String SUPER_SEACHER_COMPANY_URL = "api/v1/admin/companies?offset=%s&limit=%s";

    //超管-派单-获取可派单的公司列表
    private static final String SUPER_DISPATCH_SEARCH_COMPANY_URL = "api/v1/admin/companies/available?offset=%s&limit=%s";

    //超管-公司管理
    private static final String SUPER_COMPANIES_COMPANY_MANAGEMENT = "api/v1/admin/companies/companyManagement";

    //超管获取待接单的商户列表
    private static final String SUPER_ORDER_GET_COMPANY_LIST_URL = "api/v1/admin/supers/orders/%d/receivers?offset=%s&limit=%s";

    //超管-订单管理-获取订单列表
    private static final String SUPER_ORDER_LIST_URL = "api/v1/admin/supers/orders?executantType=%s&state=%s&offset=%s&limit=%s";

    //超管-订单管理-获取订单列表
    private static final String SUPER_SEARCH_ORDER_LIST_URL = "api/v1/admin/supers/orders?offset=%s&limit=%s";

    //超管-订单管理-获取订单详情
    private static final String SUPER_ORDER_DETAIL_URL = "api/v1/admin/supers/orders/%d";

    //超管-服务人员管理-获取服务人员详情
    private static final String SUPER_WORKER_DETAIL = "api/v1/admin/workers/%d";

    //超管-服务人员管理-启用服务人员
    private static final String SUPER_WORKER_ENABLE = "api/v1/admin/workers/%d/enable";

    //超管-服务人员管理-禁用服务人员
    private static final String SUPER_WORKER_DISABLE = "api/v1/admin/workers/%d/disable";

    //超管-服务人员管理-删除服务人员
    private static final String SUPER_WORKER_DELETE = "api/v1/admin/workers/%d";

    //超管-公司管理-启用公司
    private static final String SUPER_COMPANY_ENABLE = "api/v1/admin/companies/%d/enable";

    //超管-公司管理-禁用公司
    private static final String SUPER_COMPANY_DISABLE = "api/v1/admin/companies/%d/disable";

    //超管-公司管理-删除公司
    private static final String SUPER_COMPANY_DELETE = "api/v1/admin/companies/%d";

    //超管-订单管理-派单
    private static final String SUPER_ORDER_SEND_ORDERS_URL = "api/v1/admin/supers/orders/%d/dispatch";

    //该接口用于管理员根据条件分页查询服务人员列表
    private static final String SUPER_SEARCH_PERSON_URL = "api/v1/admin/workers?limit=%s&offset=%s";

    //该接口用于管理员查询可派单的服务人员列表
    private static final String SUPER_DISPATCH_SEARCH_PERSON_URL = "api/v1/admin/workers/allavailable?offset=%s&limit=%s";

    //该接口用于管理员更新订单状态为取消
    private static final String SUPER_ORDER_CANCEL_ORDERS_URL = "api/v1/admin/supers/orders/%d/cancel";

    //该接口用于商户更新订单状态为取消
    private static final String COMPANY_ORDER_CANCEL_ORDERS_URL = "api/v1/companies/orders/%d/cancel";

    //该接口用于商户根据条件分页查询企业订单列表
    private static final String COMPANY_ORDER_LIST_URL = "api/v1/companies/orders?limit=%s&offset=%s";

    //获取某企业下的所有服务人员 商户
    private static final String COMPANY_ORDER_WORKERS_LIST_URL = "api/v1/companies/%d/workers?limit=%s&offset=%s";

    //派单企业获取所有可分配的人员
    private static final String COMPANY_DISPATCH_ORDER_WORKERS_LIST_URL = "api/v1/companies/workers/available?offset=%s";

    //商户对订单进行派单
    private static final String COMPANY_ORDER_DISPATCH_URL = "api/v1/companies/orders/%d/dispatch";

    //该接口用于根据订单id号查询企业订单详情
    private static final String COMPANY_ORDER_DETAIL_URL = "api/v1/companies/orders/%d";

    //该接口用于根据订单id号查询服务人员列表
    private static final String COMPANY_ORDER_WORKER_LIST_URL = "api/v1/companies/orders/%d/workers?limit=%s&offset=%s";

    //商户获取系统未读取消息的数量
    private static final String GET_UNREAD_MSG_COUNT = "api/v1/company/messages/count";

    //超管获取系统未读取消息的数量
    private static final String SUPER_GET_UNREAD_MSG_COUNT = "api/v1/admin/messages/count";

    //商户-服务人员管理-停工
    private static final String COMPANY_WORKER_DISABLE = "api/v1/companies/workers/%d/disable";

    //商户-服务人员管理-复工
    private static final String COMPANY_WORKER_ENABLE = "api/v1/companies/workers/%d/enable";

    //商户-服务人员数据统计
    private static final String COMPANY_WORKER_DATA_STATS = "api/v1/companies/workers/workerDataStats";


    //公共API，注册
    public static void register(Context context, Object o, RestCallback callback) throws UnsupportedEncodingException {
        // A new, empty header map is built for each call, so registration sends no caller headers.
        // The reply is parsed as AccountContent, the result type the login methods also use.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, REGISTER_URL, header, o, AccountContent.class, true, callback);
    }

    //公共API，用手机号登录
    public static void companyLoginByMobile(Context context, LoginModel loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // Same flow as companylogin but against the mobile-login path; the LoginModel body goes
        // through unchanged and the reply is read as AccountContent.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, LOGIN_BY_MOBILE_URL, header, loginModel, AccountContent.class, true, callback);
    }

    //公共API，商户找回密码
    public static void companyResetPwd(Context context, Object loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // The body is typed Object, so any request shape the caller builds is posted as is. Only
        // an ErrorModel is read back, the status-style type most write calls in this class expect.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, COMPANY_RESET_PASSWORD_URL, header, loginModel, ErrorModel.class, true, callback);
    }

    //公共API，超级管理员找回密码
    public static void superResetPwd(Context context, Object loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // Mirrors companyResetPwd and differs only in the admin path it posts to.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, SUPER_RESET_PASSWORD_URL, header, loginModel, ErrorModel.class, true, callback);
    }

    //公共API，商户登录
    public static void companylogin(Context context, LoginModel loginModel, RestCallback callback) throws UnsupportedEncodingException {
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, LOGIN_URL, header, loginModel, AccountContent.class, true, callback);
    }

    //公共API，获取短信验证码
    public static void getPincode(Context context, String smsType, String mobile, RestCallback callback) throws UnsupportedEncodingException {
        // smsType is used twice. It fills the %s path segment, so a value T gives
        // api/v1/public/sms/T/send. It is also stored with the mobile number in the PincodeModel
        // body.
        HashMap<String, String> header = new HashMap<>();
        PincodeModel pincodeModel = new PincodeModel(mobile, smsType);
        RestfulTool.doPost(context, String.format(SEND_MSG_URL, smsType), header, pincodeModel, ErrorModel.class, true, callback);
    }

    //公共API，上传认证资料及申请表
    public static void updateApplicant(Context context, HashMap<String, String> header, Object uploadApplyModel, RestCallback callback) throws UnsupportedEncodingException {
        // Uses PUT on the applicant path, whereas uploadCompanyProfile sends POST to the enrolling
        // path. Both pass the caller's header map on unchanged.
        RestfulTool.doPut(context, COMPANY_APPLICANT_URL, header, uploadApplyModel, ErrorModel.class, true, callback);
    }

    //公共API，上下线
    public static void onLineOffLine(Context context, HashMap<String, String> header, int activityId, String type, RestCallback callback) {
        // activityId and type fill the two %s slots in that order, so 7 and T give
        // api/v1/activities/7/T. The doPut overload without a body argument is used, so no body is
        // sent.
        RestfulTool.doPut(context, String.format(ONLINE_OFFLINE_URL, activityId, type), header, ErrorModel.class, true, callback);
    }

    //查询商户服务类型
    public static void getCompanyTypes(Context context, RestCallback callback) {
        // Sends a fresh empty header map, as getCompanyZones does, so these lookups carry no
        // caller headers.
        RestfulTool.getObject(context, COMPANY_TYPES_URL, new HashMap<String, String>(), CompanyTypesContent.class, true, callback);
    }

    //查询区域信息
    public static void getCompanyZones(Context context, RestCallback callback) {
        RestfulTool.getObject(context, ZONES_URL, new HashMap<String, String>(), ZoneModelContent.class, true, callback);
    }

    //查询商户信息
    public static void getCompanyProfile(Context context, Map<String, String> header, RestCallback callback) {
        // The reply is parsed as UploadApplyModelContent, the same type getCompanyInfo uses. One
        // model therefore serves both a company's own profile and the admin view of a company.
        RestfulTool.getObject(context, COMPANY_PROFILE_URL, header, UploadApplyModelContent.class, true, callback);
    }

    //查询商户状态
    public static void getCompanyStatus(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, COMPANY_STATUS_URL, header, CompanyStatusContent.class, true, callback);
    }

    //上传商户认证资料
    public static void uploadCompanyProfile(Context context, Map<String, String> header, Object uploadApplyModel, RestCallback callback) throws UnsupportedEncodingException {
        // POST on the enrolling path, with the body passed through as given; compare
        // updateApplicant, which uses PUT on a different path.
        RestfulTool.doPost(context, UPLOAD_COMPANY_PROFILE_URL, header, uploadApplyModel, ErrorModel.class, true, callback);
    }

    //获取超级管理员审核列表(商户)
    public static void getSuperCheckList(Context context, HashMap<String, String> header, String applicantType, String state, String type, int offset, int limit, RestCallback callback) {
        // Arguments go in template order: applicantType, state, type, offset, limit. Every slot is
        // %s, so swapping state and type still formats without error but sends the wrong filters.
        RestfulTool.getObject(context, String.format(SUPER_CHECK_LIST, applicantType, state, type, offset, limit), header, CompanyListContent.class, true, callback);
    }

    //获取超级管理员审核列表(个人)
    public static void getSuperCheckList2(Context context, Map<String, String> header, String applicantType, String state, String type, int offset, int limit, RestCallback callback) {
        // Sends the same request as getSuperCheckList and differs only in parsing the reply as
        // BaoanListContent instead of CompanyListContent.
        RestfulTool.getObject(context, String.format(SUPER_CHECK_LIST, applicantType, state, type, offset, limit), header, BaoanListContent.class, true, callback);
    }

    //获取某企业的员工列表 商户
    public static void getCompanyEmployees(Context context, HashMap<String, String> header, int companyId, CompanySearchWorkerConditionModel model, int offset, int limit, RestCallback callback) {
        // The template takes the company id in a %d slot, which needs an int, then limit, then
        // offset. That is the reverse of the offset-then-limit order many other templates here
        // use. The template already holds a '?', so each filter below is joined with '&'.
        StringBuilder url = new StringBuilder();
        url.append(String.format(GET_COMPANY_EMPLOYEE_URL, companyId, limit, offset));
        // A filter is added only when set: ids must be positive, and text must be non-null and
        // non-empty, so 0 or "" leaves it out. The model itself must not be null, or this first
        // getter throws. The model's id is sent under the name orderId.
        if (model.getId() > 0) {
            url.append("&orderId=").append(model.getId());
        }
        if (model.getWorkerTypeId() > 0) {
            url.append("&workerTypeId=").append(model.getWorkerTypeId());
        }
        if (!TextUtils.isEmpty(model.getLineState())) {
            url.append("&lineState=").append(model.getLineState());
        }
        if (model.getCompanyId() > 0) {
            url.append("&companyId=").append(model.getCompanyId());
        }
        if (!TextUtils.isEmpty(model.getEnabled())) {
            url.append("&enabled=").append(model.getEnabled());
        }
        if (!TextUtils.isEmpty(model.getKeywords())) {
            url.append("&keywords=").append(model.getKeywords());
        }

        RestfulTool.getObject(context, url.toString(), header, CompanyEmployeesListContent.class, true, callback);
    }

    //获取某企业的员工列表 商户
    public static void getCompanyEmployeesSearch(Context context, HashMap<String, String> header, CompanySearchWorkerConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // No company id in this path. The filters follow the same positive or non-empty rules as
        // getCompanyEmployees, with orderTimeType and orderStates added.
        url.append(String.format(GET_COMPANY_EMPLOYEE_SEARCH_URL, limit, offset));
        if (model.getId() > 0) {
            url.append("&orderId=").append(model.getId());
        }
        if (model.getWorkerTypeId() > 0) {
            url.append("&workerTypeId=").append(model.getWorkerTypeId());
        }
        if (!TextUtils.isEmpty(model.getLineState())) {
            url.append("&lineState=").append(model.getLineState());
        }
        if (model.getCompanyId() > 0) {
            url.append("&companyId=").append(model.getCompanyId());
        }
        if (!TextUtils.isEmpty(model.getEnabled())) {
            url.append("&enabled=").append(model.getEnabled());
        }
        if (!TextUtils.isEmpty(model.getKeywords())) {
            url.append("&keywords=").append(model.getKeywords());
        }
        if (!TextUtils.isEmpty(model.getOrderTimeType())) {
            url.append("&orderTimeType=").append(model.getOrderTimeType());
        }
        // Joins the states with commas. Each element gets a trailing comma and the substring drops
        // the last character, so ["A","B"] gives "A,B," and then "A,B". The size check ensures at
        // least one comma exists, so the substring never runs on an empty builder.
        if (model.getOrderStates() != null && model.getOrderStates().size() > 0) {
            ArrayList<String> orderStates = model.getOrderStates();
            StringBuilder orderStatesBuilder = new StringBuilder();
            for (String order : orderStates) {
                orderStatesBuilder.append(order).append(",");
            }
            String orderStatesStr = orderStatesBuilder.toString().substring(0, orderStatesBuilder.toString().length() - 1);
            // A list holding only an empty string yields "," and then "", which this check keeps
            // out of the URL. The other comma joins in this class append their result without such
            // a check.
            if (!TextUtils.isEmpty(orderStatesStr)) {
                url.append("&orderStates=" + orderStatesStr);
            }
        }

        RestfulTool.getObject(context, url.toString(), header, CompanyEmployeesListContent.class, true, callback);
    }

    //更新商户区域
    public static void updateCompanyServiceArea(Context context, HashMap<String, String> header, Object o, RestCallback callback) throws UnsupportedEncodingException {
        // Both update calls here PUT the caller's object unchanged and read the reply as
        // ErrorModel; only the path differs.
        RestfulTool.doPut(context, UPDATE_COMPANY_SERVICE_AREA_URL, header, o, ErrorModel.class, true, callback);
    }

    //更新商户基本信息
    public static void updateCompanyInfo(Context context, HashMap<String, String> header, Object o, RestCallback callback) throws UnsupportedEncodingException {
        RestfulTool.doPut(context, UPDATE_COMPANY_INFO_URL, header, o, ErrorModel.class, true, callback);
    }

    //获取商户审核列表(个人)
    public static void getCompanyWorkerCheckList(Context context, HashMap<String, String> header, String applicantType, String type, String state, int offset, int limit, RestCallback callback) {
        // This template puts type before state, unlike SUPER_CHECK_LIST, and the parameter list
        // follows the template's order.
        RestfulTool.getObject(context, String.format(COMPANY_WORKER_CHECK_LIST, applicantType, type, state, offset, limit), header, BaoanListContent.class, true, callback);
    }

    //获取超级管理员审核列表(个人)
    public static void getSuperWorkerCheckList(Context context, HashMap<String, String> header, String applicantType, String type, String state, int offset, int limit, RestCallback callback) {
        // The inline template orders type before state, matching this method's parameters rather
        // than SUPER_CHECK_LIST. The same five values still fill five %s slots in order.
        RestfulTool.getObject(context, String.format("api/v1/admin/supers/tickets?applicantType=%s&type=%s&state=%s&offset=%s&limit=%s", applicantType, type, state, offset, limit), header, BaoanListContent.class, true, callback);
    }

    //签到历史记录
    public static void getSignHistory(Context context, HashMap<String, String> header, int activityId, int workerId, Date createDate, int offset, int limit, RestCallback callback) {
        // The Date is turned into text by InfoTool before formatting, so the query carries
        // whatever text that helper returns, not a Date.
        String dateString = InfoTool.getYearMonthDay2(createDate);
        // SIGN_HISTORY is joined with its query template before String.format runs. The five %s
        // slots are filled in order: activityId, workerId, date text, offset, limit.
        String sb = String.format(SIGN_HISTORY + "?activityId=%s&workerId=%s&createDate=%s&offset=%s&limit=%s", activityId, workerId, dateString, offset, limit);
        RestfulTool.getObject(context, sb, header, SignHistoryListContent.class, true, callback);
    }

    //查询商户信息
    public static void getCompanyInfo(Context context, HashMap<String, String> header, int id, CompaniesDetailSearchCondition condition, RestCallback callback) {
        // COMPANY_INFO_URL already ends in '?', so id 5 gives
        // api/v1/admin/companies/5?&summaryOrder= followed by the condition's value as text. The
        // condition must not be null.
        String url = String.format(COMPANY_INFO_URL, id) +
                "&summaryOrder=" + condition.isSummaryOrder();
        RestfulTool.getObject(context, url, header, UploadApplyModelContent.class, true, callback);
    }

    //超管获取审核商户
    public static void examCompany(Context context, HashMap<String, String> header, int companyId, Object loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // COMPANY_EXAM_URL and SUPER_EMPLOYEE_EXAM_URL hold the same path, so this method and
        // superExamEmployee send identical PUTs. The int given here fills the tickets/%s slot
        // whatever its parameter name.
        String url = String.format(COMPANY_EXAM_URL, companyId);
        RestfulTool.doPut(context, url, header, loginModel, ErrorModel.class, true, callback);
    }

    //商户管理员审核服务人员
    public static void examCompanyEmployee(Context context, HashMap<String, String> header, int companyId, Object loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // Targets the company-side tickets path. The int named companyId fills the tickets/%s
        // segment, and the object is sent unchanged as the PUT body.
        String url = String.format(COMPANY_EMPLOYEE_EXAM_URL, companyId);
        RestfulTool.doPut(context, url, header, loginModel, ErrorModel.class, true, callback);
    }

    //超管审核服务人员资质
    public static void superExamEmployee(Context context, Map<String, String> header, int companyId, Object loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // Same request shape as examCompany, since both constants resolve to the same audit path;
        // only the header parameter type is wider here.
        String url = String.format(SUPER_EMPLOYEE_EXAM_URL, companyId);
        RestfulTool.doPut(context, url, header, loginModel, ErrorModel.class, true, callback);
    }

    //商户管理员获取待审核的人员资质
    public static void getCompanyEmployeeCheckPreview(Context context, HashMap<String, String> header, int limit, RestCallback callback) {
        // Only limit varies. The template pins offset to 1, so this always asks for the first page
        // of pending items.
        String url = String.format(COMPANY_EMPLOYEE_CHECK_PREVIEW_URL, limit);
        RestfulTool.getObject(context, url, header, BaoanPreviewListContent.class, true, callback);
    }

    //管理员获取待审核的服务人员资质列表
    public static void getSuperCheckEmployeePreview(Context context, HashMap<String, String> header, String applyType, String state, int limit, RestCallback callback) {
        // SUPER_CHECK_PREVIEW_URL also pins offset=1, and applyType and state fill its first two
        // slots. getSuperCheckCompanyPreview sends the same request and only parses the reply as
        // CompanyPreviewListContent.
        String url = String.format(SUPER_CHECK_PREVIEW_URL, applyType, state, limit);
        RestfulTool.getObject(context, url, header, BaoanPreviewListContent.class, true, callback);
    }

    //管理员获取待审核的商户列表
    public static void getSuperCheckCompanyPreview(Context context, HashMap<String, String> header, String applyType, String state, int limit, RestCallback callback) {
        // Same URL as getSuperCheckEmployeePreview; the applyType the caller passes decides which
        // kind of applicant the server lists.
        String url = String.format(SUPER_CHECK_PREVIEW_URL, applyType, state, limit);
        RestfulTool.getObject(context, url, header, CompanyPreviewListContent.class, true, callback);
    }

    //查询商户所有的活动列表, 商户管理员
    public static void getCompanyActivities(Context context, HashMap<String, String> header, int actiType, int chekType, String chekTitle, int page, int limit, RestCallback callback) {
        // The path starts with '?' and every optional filter ends with '&', so the fixed sort and
        // paging part can always be appended directly. A value of -1 for actiType or chekType, or
        // an empty title, means no filter.
        String url = GET_COMPANY_ACTIVITY_URL + "?";
        if (actiType != -1) url = url + "activityState=" + actiType + "&";
        if (chekType != -1) url = url + "auditState=" + chekType + "&";
        // The whole URL passes through String.format later, so a raw '%' in the title would be
        // read as a format specifier. Replacing it with "%%25" lets format turn "%%" into "%",
        // leaving "%25", the URL encoding of '%'. For example, "50%" becomes "50%%25" and then
        // "50%25".
        if (!TextUtils.isEmpty(chekTitle)) url = url + "title=" + chekTitle.replace("%", "%%25") + "&";
        // Results are sorted by creation time, newest first. The page argument fills the offset
        // slot.
        url = url + "sby=createdTime&ord=desc&offset=%s&limit=%s";
        // Formatting runs last, after all filters are in place. That is why the title must be
        // escaped first and why the filter values are concatenated rather than formatted.
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, header, ActivityListContent.class, true, callback);
    }

    //查询临保云工单列表, 劳务人员端
    public static void getWorkerLinbaoOrders(Context context, int actiType, int chekType, int page, int limit, RestCallback callback) {
        // Here 0, not -1, turns off the state filter, while chekType is sent as workerId and -1
        // leaves it out. No free text is appended, so format meets no stray '%'. An empty header
        // map is sent.
        String url = WORKER_LINBAO_ORDERS + "?";
        if (actiType != 0) url = url + "workerActivityState=" + actiType + "&";
        if (chekType != -1) url = url + "workerId=" + chekType + "&";
        url = url + "sby=createdTime&ord=desc&offset=%s&limit=%s";
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, new HashMap<String, String>(), ActivityListContent.class, true, callback);
    }

    //查询所有的活动列表, 超级管理员
    public static void getSuperActivities(Context context, HashMap<String, String> header, int actiType, int chekType, String chekTitle, int page, int limit, RestCallback callback) {
        // Built the same way as getCompanyActivities; only the base path differs. Any change to
        // the escaping or the -1 rules should be made in both.
        String url = GET_SUPER_ACTIVITY_URL + "?";
        if (actiType != -1) url = url + "activityState=" + actiType + "&";
        if (chekType != -1) url = url + "auditState=" + chekType + "&";
        if (!TextUtils.isEmpty(chekTitle)) url = url + "title=" + chekTitle.replace("%", "%%25") + "&";
        url = url + "sby=createdTime&ord=desc&offset=%s&limit=%s";
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, header, ActivityListContent.class, true, callback);
    }

    //查询获取报名审核结果列表,  商户管理员
    public static void getCompanyActivityWorkerApplyList(Context context, Map<String, String> header, int actiType, int chekType, String chekTitle, int page, int limit, RestCallback callback) {
        // actiType is sent as the activity id filter and chekTitle as nameOrMobile. Unlike the
        // activity lists, no sort parameters are added.
        String url = GET_COMPANY_ACTIVITY_APPLY_WORKERS_URL + "?";
        if (actiType != -1) url = url + "id=" + actiType + "&";
        if (chekType != -1) url = url + "auditState=" + chekType + "&";
        // Same '%' escaping as getCompanyActivities, needed because String.format runs over the
        // finished URL.
        if (!TextUtils.isEmpty(chekTitle)) url = url + "nameOrMobile=" + chekTitle.replace("%", "%%25") + "&";
        url = url + "offset=%s&limit=%s";
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, header, ActivityPersonListContent.class, true, callback);
    }

    //查询获取某个活动( 通过/未通过 ) 的服务人员列表,   超级管理员
    public static void getSuperActivityWorkerApplyPassOrFailList(Context context, HashMap<String, String> header, int actiType, int chekType, String chekTitle, int page, int limit, RestCallback callback) {
        // Identical construction to getCompanyActivityWorkerApplyList, aimed at the admin pass or
        // fail list path.
        String url = GET_SUPER_COMPANY_ACTIVITY_APPLY_WORKERS_URL + "?";
        if (actiType != -1) url = url + "id=" + actiType + "&";
        if (chekType != -1) url = url + "auditState=" + chekType + "&";
        if (!TextUtils.isEmpty(chekTitle)) url = url + "nameOrMobile=" + chekTitle.replace("%", "%%25") + "&";
        url = url + "offset=%s&limit=%s";
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, header, ActivityPersonListContent.class, true, callback);
    }

    //查询获取某个活动报名列表,  超级管理员
    public static void getSuperActivityWorkerApplyList(Context context, HashMap<String, String> header, int actiType, int chekType, String chekTitle, int page, int limit, RestCallback callback) {
        // Admin list of sign-ups, using the same id, auditState and nameOrMobile filters; -1 or
        // empty text means the filter is absent.
        String url = GET_SUPER_ACTIVITY_APPLY_WORKERS_URL + "?";
        if (actiType != -1) url = url + "id=" + actiType + "&";
        if (chekType != -1) url = url + "auditState=" + chekType + "&";
        if (!TextUtils.isEmpty(chekTitle)) url = url + "nameOrMobile=" + chekTitle.replace("%", "%%25") + "&";
        url = url + "offset=%s&limit=%s";
        url = String.format(url, page, limit);
        RestfulTool.getObject(context, url, header, ActivityPersonListContent.class, true, callback);
    }

    /**
     * The int fills the worker/%s segment of the company-side activity path, and the reply is read
     * as BaoAnInfoContent.
     */
    public static void getWorkerInfo(Context context, HashMap<String, String> header, int superId, RestCallback callback) {
        String url = String.format(GET_WORKER_INFO_URL, superId);
        RestfulTool.getObject(context, url, header, BaoAnInfoContent.class, true, callback);
    }

    //审核服务人员, 商户管理员
    public static void checkWorkerHuoDong(Context context, HashMap<String, String> header, int id, Object sumitObject, RestCallback callback) throws UnsupportedEncodingException {
        // id fills the activities/companies/%s/audit segment, and the submitted object is sent
        // unchanged as the PUT body.
        String url = String.format(CHECK_WORKER_HUO_DONG_URL, id);
        RestfulTool.doPut(context, url, header, sumitObject, ErrorModel.class, true, callback);
    }

    //审核服务人员, 超级管理员
    public static void superCheckWorkerHuoDong(Context context, HashMap<String, String> header, int id, Object sumitObject, RestCallback callback) throws UnsupportedEncodingException {
        // Admin counterpart of checkWorkerHuoDong on the approvals path, with the same body and
        // reply handling.
        String url = String.format(SUPER_CHECK_WORKER_HUO_DONG_URL, id);
        RestfulTool.doPut(context, url, header, sumitObject, ErrorModel.class, true, callback);
    }


    //查询站点可选值
    public static void getSiteOptions(Context context, RestCallback callback) {
        // Builds an empty header map for each call, so the caller supplies no headers for this
        // lookup.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.getObject(context, SITE_OPTIONS, header, SiteOptionData.class, true, callback);
    }


    //管理员登录
    public static void adminLogin(Context context, LoginModel loginModel, RestCallback callback) throws UnsupportedEncodingException {
        // Same as companylogin except for the admin login path; both read the reply as
        // AccountContent.
        HashMap<String, String> header = new HashMap<>();
        RestfulTool.doPost(context, ADMIN_LOGIN_URL, header, loginModel, AccountContent.class, true, callback);
    }

    //查询单个活动详情
    public static void getActivityDetail(Context context, HashMap<String, String> header, int activityId, RestCallback callback) {
        // The activity id fills the single %s path segment, and the reply is read as
        // ActivityDetailContent.
        RestfulTool.getObject(context, String.format(ACTIVITY_DETAIL_URL, activityId), header, ActivityDetailContent.class, true, callback);
    }

    //上传图片
    public static void uploadFiles2(Context context, HashMap<String, String> header, ArrayList<File> files, RestCallback callback) {
        // Sends no extra form fields, only the files under the "files" key. It does not add the
        // X-Requested-With header that uploadFiles sets.
        RestfulTool.postFiles(context, UPLOAD_FILE_URL2, header, new HashMap<String, String>(), FILE_KEY, files, FilesContent.class, true, callback);
    }

    //上传文件，带关联对象参数
    public static void uploadFiles(Context context, Map<String, String> header, ArrayList<File> files, ArrayList<RefObject> refObjectTypes, RestCallback callback) {
        // Writes into the caller's map, so the header stays there after the call returns. A map
        // that rejects put would throw here before any request is made.
        header.put("X-Requested-With", "XMLHttpRequest");
        HashMap<String, String> params = new HashMap<>();
        // Loops over files and reads refObjectTypes at the same index, so refObjectTypes needs at
        // least as many entries as files or get throws IndexOutOfBoundsException. For two files
        // the params are datas[0].refObjectType, datas[0].refObjectId, datas[1].refObjectType and
        // datas[1].refObjectId. An empty file list adds no params.
        for (int i = 0; i < files.size(); i++) {
            params.put(
                    String.format(FILE_PARAM_FORMAT, i),
                    refObjectTypes.get(i).getRefObjectType()
            );
            params.put(
                    String.format(FILE_PARAM_FORMAT2, i),
                    refObjectTypes.get(i).getRefObjectId()
            );
        }
        // The indexed params and the files go in one postFiles call under FILE_KEY, and the reply
        // is read as FilesContent.
        RestfulTool.postFiles(context, UPLOAD_FILE_URL, header, params, FILE_KEY, files, FilesContent.class, true, callback);
    }

    //超管-订单管理-获取订单列表
    public static void getSuperOrderList(Context context, Map<String, String> header, OrderSearchConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // This template takes offset before limit, the reverse of COMPANY_ORDER_LIST_URL used by
        // getCompanyOrderList.
        url.append(String.format(SUPER_SEARCH_ORDER_LIST_URL, offset, limit));
        // Joined the same way as orderStates in getCompanyEmployeesSearch but without the
        // empty-result check, so a list of one empty string still sends "&inStates=".
        if (model.getInStates() != null && model.getInStates().size() > 0) {
            ArrayList<String> orderStates = model.getInStates();
            StringBuilder orderStatesBuilder = new StringBuilder();
            for (String order : orderStates) {
                orderStatesBuilder.append(order).append(",");
            }
            url.append("&inStates=").append(orderStatesBuilder.toString().substring(0, orderStatesBuilder.toString().length() - 1));
        }
        if (!TextUtils.isEmpty(model.getState())) {
            url.append("&state=").append(model.getState());
        }
        if (!TextUtils.isEmpty(model.getExecutantType())) {
            url.append("&executantType=").append(model.getExecutantType());
        }
        if (!TextUtils.isEmpty(model.getFromDate())) {
            url.append("&fromDate=").append(model.getFromDate());
        }
        if (!TextUtils.isEmpty(model.getToDate())) {
            url.append("&toDate=").append(model.getToDate());
        }
        if (!TextUtils.isEmpty(model.getType())) {
            url.append("&type=").append(model.getType());
        }
        if (!TextUtils.isEmpty(model.getKeywords())) {
            url.append("&keywords=").append(model.getKeywords());
        }
        // workerId is sent only when positive, so 0 leaves the worker filter out.
        if (model.getWorkerId() > 0) {
            url.append("&workerId=").append(model.getWorkerId());
        }

        RestfulTool.getObject(context, url.toString(), header, SuperOrderPreviewListContent.class, true, callback);
    }

    //超管-订单管理-获取订单详情
    public static void getSuperOrderDetail(Context context, HashMap<String, String> header, int orderId, RestCallback callback) {
        // orderId fills a %d slot, so an int is required there; the reply is read as
        // SuperOrderPreviewDetailContent.
        RestfulTool.getObject(context, String.format(SUPER_ORDER_DETAIL_URL, orderId), header, SuperOrderPreviewDetailContent.class, true, callback);
    }

    //超管-公司管理-获取公司列表
    public static void getSuperCompanyList(Context context, HashMap<String, String> header, SuperSearchCompanyConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // Offset comes before limit here. Text filters are skipped when null or empty, and
        // superOrderId is skipped unless it is positive.
        url.append(String.format(SUPER_SEACHER_COMPANY_URL, offset, limit));
        if (model.getSuperOrderId() > 0) {
            url.append("&superOrderId=").append(model.getSuperOrderId());
        }
        // isInAreas goes through TextUtils.isEmpty, so it yields text rather than a boolean; an
        // empty value leaves the filter out.
        if (!TextUtils.isEmpty(model.isInAreas())) {
            url.append("&isInAreas=").append(model.isInAreas());
        }
        if (!TextUtils.isEmpty(model.getServiceAreaIds())) {
            url.append("&serviceAreaIds=").append(model.getServiceAreaIds());
        }
        if (!TextUtils.isEmpty(model.getFromDate())) {
            url.append("&fromDate=").append(model.getFromDate());
        }
        if (!TextUtils.isEmpty(model.getToDate())) {
            url.append("&toDate=").append(model.getToDate());
        }
        if (!TextUtils.isEmpty(model.getEnabled())) {
            url.append("&enabled=").append(model.getEnabled());
        }
        if (!TextUtils.isEmpty(model.getKeywords())) {
            url.append("&keywords=").append(model.getKeywords());
        }
        if (!TextUtils.isEmpty(model.getOrderNumberSort())) {
            url.append("&orderNumberSort=").append(model.getOrderNumberSort());
        }
        if (!TextUtils.isEmpty(model.getCompanyTypeId())) {
            url.append("&companyTypeId=").append(model.getCompanyTypeId());
        }
        RestfulTool.getObject(context, url.toString(), header, SuperOrderSearchCompanyPreviewListContent.class, true, callback);
    }

    //超管-派单-获取可派单的公司列表
    public static void getSuperDispatchCompanyList(Context context, HashMap<String, String> header, SuperSearchCompanyConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        url.append(String.format(SUPER_DISPATCH_SEARCH_COMPANY_URL, offset, limit));
        // The same superOrderId value is sent as orderId here but as superOrderId in
        // getSuperCompanyList. Only three of the model's filters are used by this method.
        if (model.getSuperOrderId() > 0) {
            url.append("&orderId=").append(model.getSuperOrderId());
        }
        if (!TextUtils.isEmpty(model.isInAreas())) {
            url.append("&isInAreas=").append(model.isInAreas());
        }
        if (!TextUtils.isEmpty(model.getServiceAreaIds())) {
            url.append("&serviceAreaIds=").append(model.getServiceAreaIds());
        }

        RestfulTool.getObject(context, url.toString(), header, SuperOrderSearchCompanyPreviewListContent.class, true, callback);
    }

    //超管-订单管理-订单派单
    public static void superOrderSendOrder(Context context, HashMap<String, String> header, int id, SuperOrderSendOrderRequestModel model, RestCallback callback) throws UnsupportedEncodingException {
        // id fills the %d in orders/%d/dispatch, and the model is POSTed as the body.
        RestfulTool.doPost(context, String.format(SUPER_ORDER_SEND_ORDERS_URL, id), header, model, ErrorModel.class, true, callback);
    }

    //超管-订单管理-订单取消
    public static void superOrderCancelOrder(Context context, HashMap<String, String> header, int id, OrderRequestModel orderRequestModel, RestCallback callback) throws UnsupportedEncodingException {
        // This admin cancel PUT carries an OrderRequestModel body, unlike the company cancel,
        // which sends none.
        RestfulTool.doPut(context, String.format(SUPER_ORDER_CANCEL_ORDERS_URL, id), header, orderRequestModel, ErrorModel.class, true, callback);
    }

    //商户-订单管理-获取订单列表
    public static void getCompanyOrderList(Context context, HashMap<String, String> header, OrderSearchConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // The template takes limit before offset, so the arguments are passed as limit then
        // offset. The remaining filters mirror getSuperOrderList.
        url.append(String.format(COMPANY_ORDER_LIST_URL, limit, offset));
        if (model.getInStates() != null && model.getInStates().size() > 0) {
            ArrayList<String> inStates = model.getInStates();
            StringBuilder inStatesBuilder = new StringBuilder();
            for (String order : inStates) {
                inStatesBuilder.append(order).append(",");
            }
            // The comma join drops the trailing comma, so ["1","2"] gives "1,2"; as in
            // getSuperOrderList, nothing guards against an empty joined result.
            url.append("&inStates=").append(inStatesBuilder.toString().substring(0, inStatesBuilder.toString().length() - 1));
        }
        if (!TextUtils.isEmpty(model.getState())) {
            url.append("&state=").append(model.getState());
        }
        if (!TextUtils.isEmpty(model.getExecutantType())) {
            url.append("&executantType=").append(model.getExecutantType());
        }
        if (!TextUtils.isEmpty(model.getFromDate())) {
            url.append("&fromDate=").append(model.getFromDate());
        }
        if (!TextUtils.isEmpty(model.getToDate())) {
            url.append("&toDate=").append(model.getToDate());
        }
        if (!TextUtils.isEmpty(model.getType())) {
            url.append("&type=").append(model.getType());
        }
        if (!TextUtils.isEmpty(model.getKeywords())) {
            url.append("&keywords=").append(model.getKeywords());
        }
        if (model.getWorkerId() > 0) {
            url.append("&workerId=").append(model.getWorkerId());
        }

        RestfulTool.getObject(context, url.toString(), header, CompanyOrderListContent.class, true, callback);
    }

    //企业详情-获取服务人员列表
    public static void getCompanyWorkersList(Context context, HashMap<String, String> header, int companyId, CompanyWorkersSearchModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // companyId fills a %d slot, followed by limit and offset. Only lineState is taken from
        // the model.
        url.append(String.format(COMPANY_ORDER_WORKERS_LIST_URL, companyId, limit, offset));
        if (!TextUtils.isEmpty(model.getLineState())) {
            url.append("&lineState=").append(model.getLineState());
        }
        RestfulTool.getObject(context, url.toString(), header, CompanyWorkersContent.class, true, callback);
    }

    //商户-订单管理-派单-获取服务人员列表
    public static void getCompanyDispatchWorkersList(Context context, HashMap<String, String> header, int id, int offset, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // The template has an offset slot but no limit. id is added as companyOrderId only when
        // positive.
        url.append(String.format(COMPANY_DISPATCH_ORDER_WORKERS_LIST_URL, offset));
        if (id > 0) {
            url.append("&companyOrderId=").append(id);
        }
        RestfulTool.getObject(context, url.toString(), header, CompanyWorkersContent.class, true, callback);
    }

    //商户-订单管理-工单详情-获取服务人员列表
    public static void getCompanyOrderWorkersList(Context context, HashMap<String, String> header, int id, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // Slots are filled as order id, limit, offset; the StringBuilder only wraps the formatted
        // string.
        String baseUrl = String.format(COMPANY_ORDER_WORKER_LIST_URL, id, limit, offset);
        url.append(baseUrl);
        RestfulTool.getObject(context, url.toString(), header, CompanyWorkerListContent.class, true, callback);
    }

    //商户-订单管理-订单派单
    public static void conpanyOrderSendOrder(Context context, HashMap<String, String> header, int id, CompanyOrderSendOrderRequestModel model, RestCallback callback) throws UnsupportedEncodingException {
        // id fills the %d dispatch slot, and the model is POSTed unchanged.
        RestfulTool.doPost(context, String.format(COMPANY_ORDER_DISPATCH_URL, id), header, model, ErrorModel.class, true, callback);
    }

    //商户-订单管理-订单取消
    public static void conpanyOrderCancelOrder(Context context, HashMap<String, String> header, int id, RestCallback callback) throws UnsupportedEncodingException {
        // Uses the body-less doPut overload, unlike superOrderCancelOrder, which sends an
        // OrderRequestModel.
        RestfulTool.doPut(context, String.format(COMPANY_ORDER_CANCEL_ORDERS_URL, id), header, ErrorModel.class, true, callback);
    }

    //商户-订单管理-获取订单详情
    public static void getCompanyOrderDetail(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.getObject(context, String.format(COMPANY_ORDER_DETAIL_URL, id), header, CompanyOrderDetailContent.class, true, callback);
    }

    //超管-获取服务人员列表
    public static void getPersonWorkersList(Context context, HashMap<String, String> header, SuperSearchPersonConditionModel model, int offset, int limit, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // limit precedes offset in SUPER_SEARCH_PERSON_URL. orderId is checked as text here,
        // unlike the positive-int check in getCompanyEmployees, and getKeyWords is sent as
        // keywords.
        url.append(String.format(SUPER_SEARCH_PERSON_URL, limit, offset));
        if (!TextUtils.isEmpty(model.getOrderId())) {
            url.append("&orderId=").append(model.getOrderId());
        }
        if (model.getWorkerTypeId() > 0) {
            url.append("&workerTypeId=").append(model.getWorkerTypeId());
        }
        if (!TextUtils.isEmpty(model.getLineState())) {
            url.append("&lineState=").append(model.getLineState());
        }
        if (model.getCompanyId() > 0) {
            url.append("&companyId=").append(model.getCompanyId());
        }
        if (!TextUtils.isEmpty(model.getEnabled())) {
            url.append("&enabled=").append(model.getEnabled());
        }
        if (!TextUtils.isEmpty(model.getKeyWords())) {
            url.append("&keywords=").append(model.getKeyWords());
        }
        if (!TextUtils.isEmpty(model.getOrderTimeType())) {
            url.append("&orderTimeType=").append(model.getOrderTimeType());
        }
        // Same comma join as the other methods; an empty joined result is not filtered out here.
        if (model.getOrderStates() != null && model.getOrderStates().size() > 0) {
            ArrayList<String> orderStates = model.getOrderStates();
            StringBuilder orderStatesBuilder = new StringBuilder();
            for (String order : orderStates) {
                orderStatesBuilder.append(order).append(",");
            }
            url.append("&orderStates=").append(orderStatesBuilder.toString().substring(0, orderStatesBuilder.toString().length() - 1));
        }
        RestfulTool.getObject(context, url.toString(), header, SuperSearchPersonListContent.class, true, callback);
    }

    //超管-派单-获取服务人员列表
    public static void getDispatchPersonWorkersList(Context context, HashMap<String, String> header, SuperSearchPersonConditionModel model, int offset, RestCallback callback) {
        StringBuilder url = new StringBuilder();
        // limit is fixed at 9999, so each call asks for up to 9999 workers and the caller controls
        // only the offset.
        url.append(String.format(SUPER_DISPATCH_SEARCH_PERSON_URL, offset, 9999));
        if (!TextUtils.isEmpty(model.getOrderId())) {
            url.append("&orderId=").append(model.getOrderId());
        }
        if (model.getWorkerTypeId() > 0) {
            url.append("&workerTypeId=").append(model.getWorkerTypeId());
        }
        if (!TextUtils.isEmpty(model.getLineState())) {
            url.append("&lineState=").append(model.getLineState());
        }
        if (model.getCompanyId() > 0) {
            url.append("&companyId=").append(model.getCompanyId());
        }
        if (!TextUtils.isEmpty(model.getEnabled())) {
            url.append("&enabled=").append(model.getEnabled());
        }
        if (!TextUtils.isEmpty(model.getKeyWords())) {
            url.append("&keywords=").append(model.getKeyWords());
        }
        if (!TextUtils.isEmpty(model.getOrderTimeType())) {
            url.append("&orderTimeType=").append(model.getOrderTimeType());
        }
        // workerType is the one filter this method adds beyond those in getPersonWorkersList.
        if (!TextUtils.isEmpty(model.getWorkerType())) {
            url.append("&workerType=").append(model.getWorkerType());
        }
        if (model.getOrderStates() != null && model.getOrderStates().size() > 0) {
            ArrayList<String> orderStates = model.getOrderStates();
            StringBuilder orderStatesBuilder = new StringBuilder();
            for (String order : orderStates) {
                orderStatesBuilder.append(order).append(",");
            }
            url.append("&orderStates=").append(orderStatesBuilder.toString().substring(0, orderStatesBuilder.toString().length() - 1));
        }
        RestfulTool.getObject(context, url.toString(), header, SuperSearchPersonListContent.class, true, callback);
    }

    //超管获取待接单的商户列表
    public static void getSuperOrderCompanyList(Context context, Map<String, String> header, int id, int offset, int limit, RestCallback callback) {
        // Slots are id as %d, then offset and limit; the reply is read as
        // SuperOrderCompanyListContent.
        String baseUrl = String.format(SUPER_ORDER_GET_COMPANY_LIST_URL, id, offset, limit);
        RestfulTool.getObject(context, baseUrl, header, SuperOrderCompanyListContent.class, true, callback);
    }

    //超管-服务人员管理-启用服务人员
    public static void superEnableWorker(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // The enable, disable and delete calls that follow each put the int id into a %d path,
        // send no body, and read the reply as ErrorModel.
        RestfulTool.doPut(context, String.format(SUPER_WORKER_ENABLE, id), header, ErrorModel.class, true, callback);
    }

    //超管-服务人员管理-禁用服务人员
    public static void superDisableWorker(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.doPut(context, String.format(SUPER_WORKER_DISABLE, id), header, ErrorModel.class, true, callback);
    }

    //超管-服务人员管理-删除服务人员
    public static void superDeleteWorker(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // Sends DELETE on the same path that superGetWorkerDetail reads with GET.
        RestfulTool.doDelete(context, String.format(SUPER_WORKER_DELETE, id), header, ErrorModel.class, true, callback);
    }

    //超管-公司管理-启用公司
    public static void superEnableCompany(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.doPut(context, String.format(SUPER_COMPANY_ENABLE, id), header, ErrorModel.class, true, callback);
    }

    //超管-公司管理-禁用公司
    public static void superDisableCompany(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.doPut(context, String.format(SUPER_COMPANY_DISABLE, id), header, ErrorModel.class, true, callback);
    }

    //超管-公司管理-删除公司
    public static void superDeleteCompany(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // Sends DELETE on the admin company path that getCompanyInfo reads with GET, minus the
        // query part.
        RestfulTool.doDelete(context, String.format(SUPER_COMPANY_DELETE, id), header, ErrorModel.class, true, callback);
    }

    //超管-服务人员详情
    public static void superGetWorkerDetail(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.getObject(context, String.format(SUPER_WORKER_DETAIL, id), header, WorkerDetailContent.class, true, callback);
    }

    //应用内->钱包->获取当前登录用户的钱包信息（条件）
    public static void getWalletInfo(Context context, HashMap<String, String> header, RestCallback callback) {
        // Reads the wallet of whichever account the header map identifies, with the reply parsed
        // as WalletInfoContent.
        RestfulTool.getObject(context, WALLET_INFO, header, WalletInfoContent.class, true, callback);
    }

    //激活个人钱包
    public static void walletActive(Context context, HashMap<String, String> header, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // Posts the activation object as given, and the reply is read as ErrorModel.
        RestfulTool.doPost(context, WALLET_ACTIVE, header, model, ErrorModel.class, true, callback);
    }

    //校验支付密码的正确性
    public static void walletVerify(Context context, HashMap<String, String> header, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // The only wallet call that reads its reply as WalletVerifyModel rather than ErrorModel,
        // so the verification outcome comes back as data.
        RestfulTool.doPost(context, WALLET_VERIFY, header, model, WalletVerifyModel.class, true, callback);
    }

    //重置钱包密码
    public static void walletReset(Context context, HashMap<String, String> header, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // Posts the reset request to a fixed path; no account id appears in the URL.
        RestfulTool.doPost(context, WALLET_RESET, header, model, ErrorModel.class, true, callback);
    }

    //用户添加个银行信息
    public static void addBankCard(Context context, HashMap<String, String> header, int bankAccountId, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // bankAccountId fills a %d slot, and the reply is read as IdContent.
        RestfulTool.doPost(context, String.format(ADD_BANK_CARD, bankAccountId), header, model, IdContent.class, true, callback);
    }

    //给银行卡信息发送验证码
    public static void getCncpCode(Context context, HashMap<String, String> header, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // Both code requests read their reply as CncpContent. This one has no id in the path,
        // while getChangeCardCncpCode adds the bank account id as a %d segment.
        RestfulTool.doPost(context, GET_CPCN_PINCODE_URL, header, model, CncpContent.class, true, callback);
    }

    //换卡时给银行卡信息发送验证码
    public static void getChangeCardCncpCode(Context context, HashMap<String, String> header, int bankAccountId, Object model, RestCallback callback) throws UnsupportedEncodingException {
        RestfulTool.doPost(context, String.format(CHANGE_CPCN_PINCODE_URL, bankAccountId), header, model, CncpContent.class, true, callback);
    }

    //获取可选银行列表
    public static void getBankChoseList(Context context, HashMap<String, String> header, RestCallback callback) {
        // BANK_LIST fixes offset=1 and sends no limit, so paging is left to the server's default.
        RestfulTool.getObject(context, BANK_LIST, header, BankInfoItemContent.class, true, callback);
    }

    //获取已绑定的银行信息详情
    public static void getBankAccount(Context context, HashMap<String, String> header, int bankAccountId, RestCallback callback) {
        // The int fills the %s slot, so 12 gives api/v1/app/company/bankAccounts/12.
        RestfulTool.getObject(context, String.format(BANK_ACCOUNT_INFO, bankAccountId), header, BankAccountDataContent.class, true, callback);
    }

    //余额明细列表
    public static void getBalanceStatementList(Context context, HashMap<String, String> header, int offset, int limit, RestCallback callback) {
        // offset then limit fill the template; the StringBuilder only wraps the formatted string.
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(BALANCE_STATEMENT, offset, limit));
        RestfulTool.getObject(context, sb.toString(), header, BalanceStatementListContent.class, true, callback);
    }

    //删除已绑定的银行卡
    public static void deleteCard(Context context, HashMap<String, String> header, int bankAccountId, Object model, RestCallback callback) throws UnsupportedEncodingException {
        // Uses the doDelete overload that carries a body, unlike the admin deletes, which send
        // none.
        RestfulTool.doDelete(context, String.format(DELETE_BANK_ACCOUNT, bankAccountId), header, model, ErrorModel.class, true, callback);
    }

    //获取已绑定的银行卡列表
    public static void getCardList(Context context, HashMap<String, String> header, RestCallback callback) {
        // Fetches the bound cards from a fixed path, and the reply is parsed as
        // BankAccountContentModel.
        RestfulTool.getObject(context, CARD_LIST, header, BankAccountContentModel.class, true, callback);
    }

    //应用内->钱包->（条件）更新个人钱包登录用户绑定的银行账户信息
    public static void changeBindCard(Context context, HashMap<String, String> header, int bankAccountId, RestCallback callback) throws UnsupportedEncodingException {
        // An IdModel made with its no-arg constructor is sent as the body; the account to bind is
        // named only by the path id.
        IdModel idModel = new IdModel();
        RestfulTool.doPut(context, String.format(CHANGE_BIND_CARD, bankAccountId), header, idModel, ErrorModel.class, true, callback);
    }

    //应用内->钱包->明细->提现申请
    public static void withDraw(Context context, HashMap<String, String> header, Object o, RestCallback callback) throws UnsupportedEncodingException {
        // Posts the withdrawal request unchanged to a fixed path, and the reply is read as
        // ErrorModel.
        RestfulTool.doPost(context, WITH_DRAW, header, o, ErrorModel.class, true, callback);
    }

    //开通企业钱包账户
    public static void openWalletAccount(Context context, HashMap<String, String> header, Object o, RestCallback callback) throws UnsupportedEncodingException {
        // The reply is read as OpenWalletAccountResponsModel rather than ErrorModel, so the caller
        // gets data back from opening the account.
        RestfulTool.doPost(context, WALLET_OPEN_WALLET_ACCOUNT, header, o, OpenWalletAccountResponsModel.class, true, callback);
    }

    //商户-账单管理-账单列表
    public static void getBillList(Context context, HashMap<String, String> header, GetRequestBillSearchModel model, int offset, int limit, RestCallback callback) {
        StringBuilder sb = new StringBuilder();
        // Offset before limit. The three text filters are appended only when non-empty.
        sb.append(String.format(COMPANY_BILL, offset, limit));
        if (!TextUtils.isEmpty(model.getNameOrMobile())) {
            sb.append("&nameOrMobile=").append(model.getNameOrMobile());
        }
        if (!TextUtils.isEmpty(model.getType())) {
            sb.append("&type=").append(model.getType());
        }
        if (!TextUtils.isEmpty(model.getYearAndMonth())) {
            sb.append("&yearAndMonth=").append(model.getYearAndMonth());
        }
        RestfulTool.getObject(context, sb.toString(), header, CompanyBillListContent.class, true, callback);
    }

    //商户-服务人员管理-启用服务人员
    public static void companyEnableWorker(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // Company-side enable and disable put the id into a %d slot on the company workers path
        // and send no body.
        RestfulTool.doPut(context, String.format(COMPANY_WORKER_ENABLE, id), header, ErrorModel.class, true, callback);
    }

    //商户-服务人员管理-禁用服务人员
    public static void companyDisableWorker(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        RestfulTool.doPut(context, String.format(COMPANY_WORKER_DISABLE, id), header, ErrorModel.class, true, callback);
    }

    //超管-公司管理
    public static void superCompanyManagement(Context context, HashMap<String, String> header, RestCallback callback) {
        // Issues a PUT with no body and reads CompanyManagementContent from the reply.
        RestfulTool.doPut(context, SUPER_COMPANIES_COMPANY_MANAGEMENT, header, CompanyManagementContent.class, true, callback);
    }

    //绑定推送token
    public static void uploadToken(Context context, HashMap<String, String> header, Object o, boolean needAuth, RestCallback callback) throws UnsupportedEncodingException {
        // The only method here that passes needAuth through from its caller; every other method
        // passes true.
        RestfulTool.doPost(context, UPLOAD_TOKEN, header, o, ErrorModel.class, needAuth, callback);
    }

    //服务人员数据统计
    public static void getWorkerDataStats(Context context, HashMap<String, String> header, RestCallback callback) {
        // Fixed path with no parameters, and the reply is parsed as WorkerDataStatsContent.
        RestfulTool.getObject(context, COMPANY_WORKER_DATA_STATS, header, WorkerDataStatsContent.class, true, callback);
    }

    //消息列表
    public static void getCompanyMessagesList(Context context, HashMap<String, String> header, int offset, int limit, RestCallback callback) {
        // offset then limit fill the company message list template; getSuperMessagesList does the
        // same on the admin path with the same result class.
        String sb = String.format(COMPANY_MESSAGES_LIST, offset, limit);
        RestfulTool.getObject(context, sb, header, MessageListContent.class, true, callback);
    }

    //跟踪单条消息为已读
    public static void tipMessage(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // id fills the %s of messages/%s/read, and a PUT without body marks that one message.
        RestfulTool.doPut(context, String.format(TIP_MESSAGES, id), header, ErrorModel.class, true, callback);
    }

    //超管-工单数据统计
    public static void superOrderDataAnalysis(Context context, HashMap<String, String> header, RestCallback callback) {
        // The admin and company overview calls differ only in path and result class.
        RestfulTool.getObject(context, SUPER_ORDER_DATA_ANALYSIS, header, SuperOrderDataAnalysisContent.class, true, callback);
    }

    //商户-工单数据统计
    public static void companyOrderDataAnalysis(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, COMPANY_ORDER_DATA_ANALYSIS, header, CompanyOrderDataAnalysisContent.class, true, callback);
    }

    //消息列表
    public static void getSuperMessagesList(Context context, HashMap<String, String> header, int offset, int limit, RestCallback callback) {
        String sb = String.format(SUPER_MESSAGES_LIST, offset, limit);
        RestfulTool.getObject(context, sb, header, MessageListContent.class, true, callback);
    }

    //超管跟踪单条消息为已读
    public static void superTipMessage(Context context, HashMap<String, String> header, int id, RestCallback callback) {
        // Admin counterpart of tipMessage: same body-less PUT, on the admin messages path.
        RestfulTool.doPut(context, String.format(SUPER_TIP_MESSAGES, id), header, ErrorModel.class, true, callback);
    }

    //获取系统未读消息
    public static void getUnreadMsgCount(Context context, HashMap<String, String> header, RestCallback callback) {
        // Company and admin unread counts use separate paths and separate result classes.
        RestfulTool.getObject(context, GET_UNREAD_MSG_COUNT, header, UnReadMessageCountContent.class, true, callback);
    }

    //超管获取系统未读消息
    public static void getSuperUnreadMsgCount(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, SUPER_GET_UNREAD_MSG_COUNT, header, SuperUnReadMessageCountContent.class, true, callback);
    }

    //超管-服务人员工单数据统计
    public static void getSuperWorkerReport(Context context, HashMap<String, String> header, RestCallback callback) {
        // Fixed path with no query, and the reply is read as SuperWorkerReportContent.
        RestfulTool.getObject(context, SUPER_GET_WORKER_REPORT, header, SuperWorkerReportContent.class, true, callback);
    }

    //商户根据不同stats统计数量、待处理等信息
    public static void getSumFreshAndPendingNum(Context context, HashMap<String, String> header, RestCallback callback) {
        // The counting calls that follow all use fixed paths without parameters; each reads its
        // own result class.
        RestfulTool.getObject(context, SUM_FRESH_AND_PENDINGNUM, header, SumFreshAndPendingNumModel.class, true, callback);
    }

    //超管根据不同stats统计数量、待处理等信息
    public static void getSuperSumFreshAndPendingNum(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, SUPER_SUM_FRESH_AND_PENDINGNUM, header, SuperSumFreshAndPendingNum.class, true, callback);
    }

    //获取各级公司个数信息
    public static void getSuperCompanyFreshAndPendingNum(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, SUPER_COMPANY_FRESH_AND_PENDINGNUM, header, SuperCompanyFreshAndPendingModel.class, true, callback);
    }

    //获取服务人员个数信息
    public static void getSuperPersonFreshAndPendingNum(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, SUPER_PERSON_FRESH_AND_PENDINGNUM, header, SuperPersonFreshAndPendingModel.class, true, callback);
    }

    //获取各级公司个数信息
    public static void getCompanyFreshAndPendingNum(Context context, HashMap<String, String> header, RestCallback callback) {
        RestfulTool.getObject(context, COMPANY_FRESH_AND_PENDINGNUM, header, CompanyFreshAndPendingNumModel.class, true, callback);
    }

    //获取城市列表
    public static void getCityList(Context context, HashMap<String, String> header, CitySearchRequestModel model, int offset, int limit, RestCallback callback) {
        StringBuilder sb = new StringBuilder();
        // offset then limit fill the template, and name is added only when non-empty.
        sb.append(String.format(GET_CITY_LIST, offset, limit));
        if (!TextUtils.isEmpty(model.getName())) {
            sb.append("&name=").append(model.getName());
        }
        RestfulTool.getObject(context, sb.toString(), header, CitySearchContentData.class, true, callback);
    }

    //获取行业列表
    public static void getIndustryList(Context context, HashMap<String, String> header, IndustrySearchRequestModel model, int offset, int limit, RestCallback callback) {
        StringBuilder sb = new StringBuilder();
        // Built the same way as getCityList, against the industry path, with the reply parsed as
        // IndustrySearchContentModel.
        sb.append(String.format(GET_INDUSTRY_LIST, offset, limit));
        if (!TextUtils.isEmpty(model.getName())) {
            sb.append("&name=").append(model.getName());
        }
        RestfulTool.getObject(context, sb.toString(), header, IndustrySearchContentModel.class, true, callback);
    }

}
