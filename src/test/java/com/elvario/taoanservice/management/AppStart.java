package com.elvario.taoanservice.management;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvario.taoanservice.management.base.GuidActivity;
import com.elvario.taoanservice.management.base.PrivacyDialogActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start (README): the backend stand-in, the app's host setting pointed at it, and the app launched
 * from base.GuidActivity: the login screen, the privacy dialog, a login as normal01 and the home screen.
 */
public class AppStart extends JobTest {
    @Test
    public void start() {
        System.out.println("Backend stand-in at " + server.url());
        Activity a = show(open(GuidActivity.class, null));
        // Advances the main looper's clock by 2 seconds so that tasks posted with a delay within
        // that time run before the next screen is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a = show(follow(a, CompanyManagerActivity.class));
        Activity p = show(follow(a, PrivacyDialogActivity.class));
        ((CheckBox) p.findViewById(R.id.agree_check_box)).setChecked(true);
        click(p, R.id.agree);
        // The dialog's result only reaches the login screen through receiveResult, because
        // Robolectric does not deliver activity results on its own.
        shadowOf(a).receiveResult(p.getIntent(), Activity.RESULT_OK, shadowOf(p).getResultIntent());
        System.out.println("logging in as normal01 / 123456");
        // type() does not wait for anything. Only the click that follows sends the login and
        // settles.
        type(a, R.id.phoneEt, "normal01");
        type(a, R.id.pwdEt, "123456");
        click(a, R.id.loginView);
        show(follow(a, HomeActivity.class));
    }

    /** Prints the screen's name and its title. */
    private Activity show(Activity a) {
        TextView title = a.findViewById(R.id.titleTv);
        System.out.println("screen: " + a.getClass().getSimpleName() + (title == null ? "" : " " + title.getText()));
        return a;
    }
}
