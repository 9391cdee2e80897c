package com.valletro.dagan.entity.result;

import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 文章返回信息
 */
public class ResultArticle extends ResultComm implements Serializable,
        NoObfuscateInterface {

}
