/*
 * Logs out by clearing the stored access and refresh tokens. It then starts SuperManagerActivity
 * when the saved account type is "admin", or CompanyManagerActivity for any other type, as the
 * only activity of a fresh task.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.content.Intent;

import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;

public class TakeOrdersTool {
    public static void logOut(Context context){
        SharedPreferenceTool.saveAccessToken(context,null);
        SharedPreferenceTool.saveRefreshToken(context,null);

        Intent intent;
        // getAccountType must not return null here, because equals is called on its result.
        if (SharedPreferenceTool.getAccountType(context).equals("admin")){
            intent = new Intent(context, SuperManagerActivity.class);
        }else {
            intent = new Intent(context, CompanyManagerActivity.class);
        }
        // clear task, and start a new task
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
