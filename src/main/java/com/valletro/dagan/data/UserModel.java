package com.valletro.dagan.data;

import com.valletro.dagan.entity.result.ResultUser;

import java.util.Map;

import rx.Observable;

/**
 * User lookup by username and login, each returned as an Observable.
 */
public interface UserModel {
    Observable<ResultUser> getUser(String username);
    Observable<ResultUser> doLogin(Map<String, Object> params);
}
