/*
 * Single no-argument hook that ThankYouFragment calls from onDestroy when it is being removed.
 */
package com.torsaria.paymentMethodsView;

public interface UpdateClassroomPageCallback {
    void onPageRefresh();
}
