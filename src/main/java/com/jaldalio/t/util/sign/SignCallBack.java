/*
 * Receives social sign-in results, where type tells which provider answered; the shown providers
 * always pass an empty gender.
 */
package com.jaldalio.t.util.sign;

/**
 * What a Google (type 1000) or Facebook (type 1001) sign-in hands back.
 */
public interface SignCallBack {

    void onsignSuccess(int type, String id, String nick, String gender, String photoUrl, String email);

    void onsignFail(int type, Exception e);

    void onsignCancel(int type);
}
