/*
 * Fetches a user by username and submits login parameters. Each call goes unchanged to the shared
 * HttpClient service, and its RxJava observable is returned. One instance, built eagerly, is
 * shared.
 */
package com.valletro.dagan.data.impl;

import com.valletro.dagan.common.http.HttpClient;
import com.valletro.dagan.data.UserModel;
import com.valletro.dagan.entity.result.ResultUser;

import java.util.Map;

import rx.Observable;

/**
 * 个人数据
 * 
 */
public class IUserModel implements UserModel {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final IUserModel instance = new IUserModel();

    public static IUserModel getInstance() {
        return instance;
    }
    @Override
    public Observable<ResultUser> getUser(String username) {
        return HttpClient.getInstance().getService().getUser(username);
    }

    @Override
    public Observable<ResultUser> doLogin(Map<String, Object> params) {
        return HttpClient.getInstance().getService().doLogin(params);
    }

}
