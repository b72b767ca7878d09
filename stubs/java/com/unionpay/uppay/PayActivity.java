/*
 * Stand-in for the UnionPay plugin's pay screen: makes no payment and finishes at once with the
 * result extra "pay_result" = "cancel" ("success" only after a test's
 * UPPayAssistEx.answerPaidForTest(true)). Must be declared in the manifest.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.answersPaid() ? "success" : "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
