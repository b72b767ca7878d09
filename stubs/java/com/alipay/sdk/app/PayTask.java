/*
 * Stand-in for the Alipay SDK's PayTask: no payment is made. pay() answers unpaid, as when the user
 * cancels: "resultStatus={6001};memo={};result={}". Only a test may switch it to answer paid
 * ("resultStatus={9000};memo={};result={<order>}") with answerPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes pay() answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Returns at once; the SDK blocks while its payment screen runs.
     */
    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
