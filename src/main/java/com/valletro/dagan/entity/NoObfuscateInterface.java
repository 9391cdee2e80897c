package com.valletro.dagan.entity;

/**
 * 标记接口：实现类不参与混淆
 */
public interface NoObfuscateInterface {
}
