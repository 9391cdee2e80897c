package com.valletro.dagan.entity.result;

import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 党建活动返回信息
 * 
 * @ClassName: ResultAct
 * 
 */
public class ResultAct extends ResultComm implements Serializable,
        NoObfuscateInterface {

}
