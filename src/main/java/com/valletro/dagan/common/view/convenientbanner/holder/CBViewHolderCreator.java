/*
 * Factory interface; createHolder supplies a fresh page holder, one per call.
 */
package com.valletro.dagan.common.view.convenientbanner.holder;

/**
 * 创建轮播页的 Holder
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
