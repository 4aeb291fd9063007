// Stand-in for the ad, billing, sign-in and analytics SDK: a signed-in account; none signs in here.
package com.zeus.sdk.param;

public class AresToken {
}
