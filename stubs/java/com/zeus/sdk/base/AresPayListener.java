// Stand-in for the ad, billing, sign-in and analytics SDK: the answer of an order check.
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String message);
}
