/*
 * Stand-in for the UnionPay plugin's UPPayAssistEx: no payment is made. startPayByJAR starts the
 * given pay activity (com.unionpay.uppay.PayActivity) for result with the trade number in extra
 * "tn"; it finishes at once with extra "pay_result" = "cancel". Only a test may switch it to answer
 * "success" with answerPaidForTest(true).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static volatile boolean answerPaid;

    /** For tests only: makes the pay activity answer "success" (true) or "cancel" (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static boolean answersPaid() {
        return answerPaid;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
            String sysProvider, String tn, String mode) {
        // Ignores mode; the plugin uses it to choose test or live servers.
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", tn);
        activity.startActivityForResult(intent, 10);
    }
}
