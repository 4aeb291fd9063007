// Stand-in for the ad, billing, sign-in and analytics SDK: the answer of a data call.
package com.zeus.sdk;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String message);
}
