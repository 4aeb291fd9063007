/*
 * Checks how MainActivity turns AresPlatform's purchase answers into messages and toasts for the
 * game. The AresPlatform shown here answers error 11 unless setPaying(true) is called; in that
 * case it answers 10 with JSON holding the product id and remembers the id for checkPay. The last
 * test calls the platform's listener directly to cover each result code.
 */
package com.peldera.crazytruck;

import static org.junit.Assert.assertEquals;

import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {
    @Test
    public void unpaidPayFailsWithToast() {
        activity.Pay("coins100", "Coins", "100 coins", 6);
        assertEquals(List.of("GlobalA PayCallBack fail_unpaid"), sent());
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPayAndCheckPayGiveTheProductId() {
        // The platform answers unpaid until setPaying(true), which makes pay succeed and records
        // the product id that CheckPay then reports.
        AresPlatform.getInstance().setPaying(true);
        activity.Pay("coins100", "Coins", "100 coins", 6);
        activity.CheckPay();
        assertEquals(List.of("GlobalA PayCallBack succ_coins100", "GlobalA CheckPayCallBack succ_coins100"), sent());
    }

    @Test
    public void checkPayWithoutPaidOrderFails() {
        activity.CheckPay();
        assertEquals(List.of("GlobalA CheckPayCallBack fail_no paid order"), sent());
        assertEquals("no paid order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultBranches() {
        AresInitListener listener = AresPlatform.getInstance().getInitListener();
        // Code 33 is expected to show a fixed toast text of its own, while code 34 shows the
        // message it is given.
        listener.onPayResult(33, "cancelled");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(34, "pending");
        assertEquals("pending", ShadowToast.getTextOfLatestToast());
        // A success with JSON that has no productId is expected to report succ_0.
        listener.onPayResult(10, "{}");
        assertEquals(List.of("GlobalA PayCallBack fail_cancelled", "GlobalA PayCallBack fail_pending",
                "GlobalA PayCallBack succ_0"), sent());
    }
}
