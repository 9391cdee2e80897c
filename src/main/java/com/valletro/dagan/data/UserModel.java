package com.valletro.dagan.data;

import com.valletro.dagan.entity.result.ResultUser;

import java.util.Map;

import rx.Observable;

/**
 * User lookup by guid and login, each returned as an Observable.
 */
public interface UserModel {
    Observable<ResultUser> getUser(String guid);
    Observable<ResultUser> doLogin(Map<String, Object> params);
}
