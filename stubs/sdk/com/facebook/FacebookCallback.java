// Stand-in for the Facebook login callback (sign-in service, not rebuilt).
package com.facebook;

/**
 * No onError here, unlike Facebook's.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();
}
