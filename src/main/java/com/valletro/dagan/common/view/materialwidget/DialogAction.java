/*
 * Identifies which dialog button was pressed; MaterialDialog passes POSITIVE or NEGATIVE.
 */
package com.valletro.dagan.common.view.materialwidget;

/**
 * 对话框按钮类型
 */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
