/*
 * Turns a Throwable from a network call into an error code and a user-facing message, then hands
 * them out as an ErrorModel. The constructor does all the work once. It tests the throwable
 * against a fixed chain of exception types, and the first match decides the message and whether
 * the code moves off its default. getErrorModel builds a fresh ErrorModel from the stored pair on
 * each call.
 */
package com.elvario.taoanservice.management.entity;

import android.text.TextUtils;

import com.elvario.taoanservice.management.helpers.AppHolder;
import com.elvario.taoanservice.management.helpers.ExceptionHelper;
import com.elvario.taoanservice.management.tools.GsonTool;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {
    private static final String netServiceException = "网络不给力，请稍候重试！";

    private static final String JSONException = "数据解析失败,请稍后再试！";
    private static final String scopeException = "请求范围不符合要求！";
    private static final String networkError = "当前无网络，请检查你的网络设置！";
    private static final String notifyNoNetwork = "网络连接不可用，请稍后重试！";

    private static final String timeOutPleaseTryAgainLater = "连接超时,请稍后再试！";

    private Throwable throwable;
    private String errorMsg;
    /**
     * Stays the code for every branch that does not parse or read one: unknown host, timeouts,
     * connect failures, JSON syntax errors, unreadable error bodies and unrecognised exceptions.
     */
    private int errorCode = 1001;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;

        if (throwable instanceof UnknownHostException) {
            // An unknown host is split by current connectivity: no active network gives
            // networkError, otherwise notifyNoNetwork.
            if (!ExceptionHelper.isNetworkConnected(AppHolder.getInstance())) {
                errorMsg = networkError;
            } else {
                errorMsg = notifyNoNetwork;
            }
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            errorMsg = timeOutPleaseTryAgainLater;
        } else if (throwable instanceof ConnectException) {
            errorMsg = netServiceException;
        } else if (throwable instanceof HttpStatusCodeException) { //请求失败异常
            String message = ((HttpStatusCodeException) throwable).getResult();
            if (TextUtils.isEmpty(message)) {
                message = throwable.getLocalizedMessage();
                // With no response body, the localized message is taken as the status. For
                // example, "416" selects scopeException here and sets errorCode to 416 below.
                if ("416".equals(message)) {
                    errorMsg = scopeException;
                } else {
                    errorMsg = throwable.getMessage();
                    if (TextUtils.isEmpty(errorMsg)){
                        errorMsg=message;
                    }
                }
                // Requires message to be a decimal integer string; anything else makes parseInt
                // throw NumberFormatException out of the constructor.
                errorCode = Integer.parseInt(message);
            } else {
                ErrorModel errorModel;
                try {
                    errorModel = GsonTool.fromJson(message, ErrorModel.class);
                } catch (JsonSyntaxException e) {
                    errorModel = null;
                }
                // A null from the parser and a caught JsonSyntaxException both end here, leaving
                // errorCode at 1001 with the JSON message.
                if (errorModel != null) {
                    errorCode = errorModel.getCode();
                    errorMsg = errorModel.getError();
                } else {
                    errorMsg = JSONException;
                }
            }
        } else if (throwable instanceof JsonSyntaxException) {
            errorMsg = JSONException;
        } else if (throwable instanceof ParseException) {
            String code = throwable.getLocalizedMessage();
            errorCode = Integer.parseInt(code);
            errorMsg = throwable.getMessage();
            if (TextUtils.isEmpty(errorMsg)){
                errorMsg=code;
            }
        } else {
            errorMsg = throwable.getMessage();
        }
    }

    public ErrorModel getErrorModel() {
        return new ErrorModel(errorCode, errorMsg);
    }

    /**
     * Writes the replacement into errorMsg itself, so it also appears in every later
     * getErrorModel() call on this object; a non-empty message is left as is.
     */
    public ErrorModel getErrorModel(String replaceErrorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = replaceErrorMsg;
        }
        return getErrorModel();
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
